/*
 * Runs the admin profile journey in Robolectric. It seeds payments with mixed status spellings and
 * amount formats, logs in as admin, opens Profile, checks the order count and revenue, then logs
 * out. The expected figures follow from the seeded rows alone.
 */
package com.zalvelor.app.ui.admin.profile

import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J17: the admin opens Profile from the dashboard, sees name, role, orders and revenue, logs out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileFragmentTest {

    @Test
    fun adminSeesPaidOrdersAndLogsOut() {
        val activity = TestSupport.startApp()
        // The counted rows use "PAID", "completed" and "paid", so status matching must ignore case
        // and accept "completed". The amount "₹1,200" must parse to 1200.
        TestSupport.seed("payments", mapOf("payment_status" to "PAID", "amount" to 100))
        TestSupport.seed("payments", mapOf("payment_status" to "completed", "amount" to 250.5))
        TestSupport.seed("payments", mapOf("payment_status" to "paid", "amount" to "₹1,200"))
        // The pending row is left out of both figures. That gives 3 + 100 = 103 orders and 100 +
        // 250.5 + 1200 + 100 × 1 = 1650.5, shown as ₹1650.50.
        TestSupport.seed("payments", mapOf("payment_status" to "pending", "amount" to 999))
        repeat(100) { TestSupport.seed("payments", mapOf("payment_status" to "PAID", "amount" to 1)) }
        TestSupport.login(activity, TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD)
        // The click is held back until the dashboard enables the Profile button, which the test
        // takes as the dashboard being ready.
        TestSupport.waitUntil { activity.findViewById<android.view.View>(R.id.btnProfile)?.isEnabled == true }
        TestSupport.click(activity, R.id.btnProfile)

        val root = activity.window.decorView
        TestSupport.waitUntil { TestSupport.texts(root).contains("Total Orders: 103") }
        TestSupport.screenshot(root, "profile")
        assertTrue(TestSupport.texts(root).containsAll(listOf("Admin", "Role: admin", "Total Sales: ₹1650.50")))

        TestSupport.click(activity, R.id.btnLogout)
        TestSupport.waitUntil { TestSupport.destination(activity) == R.id.loginFragment }
        // Logout must also make login the graph's start destination, not only the screen now
        // shown.
        assertEquals(R.id.loginFragment, TestSupport.navController(activity).graph.startDestination)
    }
}
