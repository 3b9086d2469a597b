/*
 * Walks the Add-ons admin screen: it creates a group, two options under it and one item mapping
 * through the tab dialogs, then checks the stored documents and the options list. Each tab is a
 * child fragment tagged f plus its position. page selects the tab and advances the looper by a
 * second before the fragment is looked up. The last part holds the AppwriteStore lock while a
 * second group is saved and two dialogs are opened. Saving afterwards must keep the group each
 * dialog showed when it opened.
 */
package com.zalvelor.app.ui.admin.addons

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.zalvelor.app.MainActivity
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import io.appwrite.AppwriteStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** J11: Admin -> Add-ons, a group with two options mapped to a menu item. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddonsFragmentTest {

    @Test
    fun groupWithTwoOptionsMappedToMenuItem() {
        val activity = TestSupport.startAsAdmin()
        val latte = TestSupport.seed("menu_items", mapOf("name" to "Latte", "price" to 120.0))
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnAddonsManagement).isEnabled }
        TestSupport.click(activity, R.id.btnAddonsManagement)
        assertEquals(R.id.addonsFragment, TestSupport.destination(activity))

        // The group is awaited in the store before tab 1 is used, so the option dialogs have a
        // group to attach to.
        add(activity, 0, R.id.etGroupName to "Milk")
        TestSupport.waitUntil { TestSupport.documents("addon_groups").size == 1 }
        add(activity, 1, R.id.etOptionName to "Oat", R.id.etPrice to "20")
        add(activity, 1, R.id.etOptionName to "Soy", R.id.etPrice to "25")
        TestSupport.waitUntil { TestSupport.documents("addon_options").size == 2 }
        // No fields are filled, so the mapping dialog's preselected item and group are saved; with
        // one menu item and one group, these are Latte and Milk.
        add(activity, 2)
        TestSupport.waitUntil { TestSupport.documents("item_addon_map").size == 1 }

        val groupId = TestSupport.documents("addon_groups").single()["\$id"]
        // Options are expected in creation order, each carrying the single group's id.
        assertEquals(listOf("Oat" to groupId, "Soy" to groupId),
            TestSupport.documents("addon_options").map { it["name"] to it["group_id"] })
        val mapping = TestSupport.documents("item_addon_map").single()
        assertEquals(latte.id to groupId, mapping["item_id"] to mapping["group_id"])

        val options = page(activity, 1)
        TestSupport.waitUntil { TestSupport.texts(options).contains("Soy") }
        // A price of 20 is expected with the rupee sign and two decimals.
        assertTrue(TestSupport.texts(options).contains("₹20.00"))
        TestSupport.screenshot(activity.window.decorView, "addons_options")

        // The lists reload while an option and a mapping dialog are open (a group saved just before):
        // Save keeps the group that each dialog showed.
        lateinit var optionDialog: AlertDialog
        lateinit var mappingDialog: AlertDialog
        // Code that synchronizes on AppwriteStore from another thread blocks here, so those store
        // calls wait until both dialogs are open.
        synchronized(AppwriteStore) {
            // Cheese, with sort order -1, exists before the saves below, yet Ghee and the new
            // mapping are still expected on Milk's id.
            add(activity, 0, R.id.etGroupName to "Cheese", R.id.etSortOrder to "-1")
            optionDialog = open(activity, 1, R.id.etOptionName to "Ghee")
            mappingDialog = open(activity, 2)
        }
        val viewModel = ViewModelProvider(activity)[AddonsViewModel::class.java]
        // Two groups in the view model shows the reload happened while both dialogs were still
        // open.
        TestSupport.waitUntil { viewModel.groups.value?.size == 2 }
        optionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        mappingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Three options and two mappings in total: the earlier ones plus the one of each saved
        // here.
        TestSupport.waitUntil { TestSupport.documents("item_addon_map").size == 2 && TestSupport.documents("addon_options").size == 3 }
        assertEquals(groupId, TestSupport.documents("addon_options").single { it["name"] == "Ghee" }["group_id"])
        assertEquals(listOf(groupId, groupId), TestSupport.documents("item_addon_map").map { it["group_id"] })
    }

    /** Opens the tab, taps its add button, fills the dialog and taps Save. */
    private fun add(activity: MainActivity, tab: Int, vararg fields: Pair<Int, String>) {
        // One idle does not ensure the document is written, so callers then wait on the store.
        open(activity, tab, *fields).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    private fun open(activity: MainActivity, tab: Int, vararg fields: Pair<Int, String>): AlertDialog {
        page(activity, tab).findViewById<View>(R.id.fabAdd).performClick()
        TestSupport.idle()
        val dialog = TestSupport.latestDialog() as AlertDialog
        // Each pair is a field id and the text to type; a field missing from the dialog fails the
        // test at the !!.
        fields.forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
        return dialog
    }

    private fun page(activity: MainActivity, tab: Int): View {
        val host = TestSupport.currentFragment(activity)!!
        host.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // idleFor advances the main looper's clock by a second and runs the work that becomes due,
        // so the tab switch completes before the page is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // ViewPager2's FragmentStateAdapter tags each page f plus its item id, which here is the
        // tab position.
        return host.childFragmentManager.findFragmentByTag("f$tab")!!.requireView()
    }
}
