/*
 * Checks that restaurant settings load an existing value, save edits from the form and update the
 * dashboard header. A seeded restaurant_name row must be shown in the form and then overwritten in
 * place.
 */
package com.zalvelor.app.ui.admin.settings

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import io.appwrite.AppwriteStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J19: restaurant settings load, save, and the dashboard header follows the new name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestaurantSettingsFragmentTest {

    @Test
    fun renamedRestaurantIsSavedAndShownOnDashboard() {
        // The store is cleared first and the app is started with freshData = false, so the seeded
        // settings row is kept when the app starts.
        AppwriteStore.reset()
        val old = TestSupport.seed("settings", mapOf("key" to "restaurant_name", "value" to "Old Cafe"))
        val activity = TestSupport.startApp(freshData = false).also {
            TestSupport.login(it, TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD)
        }
        fun edit(id: Int) = activity.findViewById<EditText>(id)
        TestSupport.click(activity, R.id.btnRestaurantSettings)
        // Editing before the loaded value appears risks that value replacing the typed text.
        TestSupport.waitUntil { edit(R.id.etRestaurantName)?.text.toString() == "Old Cafe" }

        edit(R.id.etRestaurantName).setText("Spice Route")
        edit(R.id.etSupportPhone).setText("9876543210")
        edit(R.id.etBillFooter).setText("Come again")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // hints float up
        TestSupport.screenshot(activity.findViewById<View>(R.id.btnSave).parent as View, "restaurant_settings")
        TestSupport.click(activity, R.id.btnSave)
        // Saving returns to the admin dashboard.
        TestSupport.waitUntil { TestSupport.destination(activity) == R.id.adminFragment }

        assertEquals(activity.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast())
        val stored = TestSupport.documents("settings")
        // Six settings documents are expected in all. The name is found under the seeded
        // document's id, so saving updated that row rather than adding a second restaurant_name.
        assertEquals(6, stored.size)
        assertEquals("Spice Route", stored.first { it["\$id"] == old.id }["value"])
        assertEquals("9876543210", stored.first { it["key"] == "support_phone" }["value"])
        // The header is read after returning, so it must show the saved name rather than the value
        // loaded at login.
        assertEquals("Spice Route", activity.findViewById<TextView>(R.id.tvHeader).text.toString())
    }
}
