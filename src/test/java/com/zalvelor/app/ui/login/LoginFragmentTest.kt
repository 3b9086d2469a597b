/*
 * Checks login outcomes. Admins reach the dashboard and their tenant session survives a restart,
 * and kitchen users reach the kitchen screen. Wrong passwords, empty fields, inactive users and
 * unknown roles are refused. Each refusal leaves the app on login with the button usable again,
 * and its toast carries the reason.
 */
package com.zalvelor.app.ui.login

import android.view.View
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import com.zalvelor.app.data.session.TenantSessionManager
import io.appwrite.AppwriteStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J3: logging in, routing by role, restoring the session, and each refusal. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @Test
    fun adminGoesToDashboardAndTheSessionIsRestoredOnNextStart() {
        val activity = TestSupport.startAsAdmin()
        assertEquals(R.id.adminFragment, TestSupport.destination(activity))
        // Logging in records the tenant as the active client.
        assertEquals(TestSupport.CLIENT_ID, TenantSessionManager.getActiveClientId())

        // Starting again without fresh data should restore the session and skip the login screen.
        val again = TestSupport.startApp(freshData = false)
        assertEquals(R.id.adminFragment, TestSupport.destination(again))
    }

    @Test
    fun kitchenGoesToKitchen() {
        val activity = TestSupport.startAsKitchen()
        assertEquals(R.id.kitchenFragment, TestSupport.destination(activity))
    }

    @Test
    fun wrongPasswordStaysOnLogin() {
        val activity = TestSupport.startApp()
        // A wrong password is reported with the reason "wrong password".
        TestSupport.login(activity, TestSupport.ADMIN_EMAIL, "nope")
        assertRefused(activity, "wrong password")
    }

    @Test
    fun emptyFieldAsksForBoth() {
        val activity = TestSupport.startApp()
        TestSupport.login(activity, TestSupport.ADMIN_EMAIL, "")
        // An empty password gets the fill-all-fields message rather than a login failure reason.
        assertEquals(activity.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, TestSupport.destination(activity))
    }

    @Test
    fun inactiveUserAndUnknownRoleAreRefused() {
        val activity = TestSupport.startApp()
        // The kitchen user document is switched to inactive while the password still matches, so
        // the refusal comes from the active flag.
        AppwriteStore.updateDocument(TestSupport.DB, "users", "kitchen", mapOf("active" to false))
        TestSupport.login(activity, TestSupport.KITCHEN_EMAIL, TestSupport.KITCHEN_PASSWORD)
        assertRefused(activity, "inactive user")

        // The user is reactivated but given a role that is neither admin nor kitchen.
        AppwriteStore.updateDocument(TestSupport.DB, "users", "kitchen", mapOf("active" to true, "role" to "waiter"))
        TestSupport.login(activity, TestSupport.KITCHEN_EMAIL, TestSupport.KITCHEN_PASSWORD)
        assertRefused(activity, "role mismatch: waiter")
    }

    /**
     * Shared by every refusal case: the toast text, the screen and the login button are checked
     * together.
     */
    private fun assertRefused(activity: com.zalvelor.app.MainActivity, reason: String) {
        // The reason is substituted into the login_failed string, so the toast must match it
        // exactly.
        assertEquals(activity.getString(R.string.login_failed, reason), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, TestSupport.destination(activity))
        // The login button must be enabled again after a refusal so the user can retry.
        assertTrue(activity.findViewById<View>(R.id.btnLogin).isEnabled)
    }
}
