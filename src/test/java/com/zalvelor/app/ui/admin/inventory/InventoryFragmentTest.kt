/*
 * Uses the Inventory admin screen to add a raw material below its threshold and check the
 * low-stock alert. It then maps that material into a recipe for a seeded menu item. Both additions
 * go through add, which selects a tab, taps its add button, fills the dialog fields and taps Save.
 * The stored documents are checked afterwards, and each tab's list is read back for its formatted
 * text.
 */
package com.zalvelor.app.ui.admin.inventory

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.zalvelor.app.MainActivity
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** J12: Admin -> Inventory, a raw material under its threshold raises the alert; a recipe mapping. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InventoryFragmentTest {

    @Test
    fun lowRawMaterialRaisesAlertAndRecipeMapsIt() {
        val activity = TestSupport.startAsAdmin()
        // Latte is the only menu item in the reset store, so it is the only item the recipe dialog
        // can pick.
        val latte = TestSupport.seed("menu_items", mapOf("name" to "Latte", "price" to 120.0))
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnInventoryManagement).isEnabled }
        TestSupport.click(activity, R.id.btnInventoryManagement)
        assertEquals(R.id.inventoryFragment, TestSupport.destination(activity))

        // Stock 0.5 under threshold 2 should raise the low-stock alert once the material is saved.
        add(activity, 0, R.id.etName to "Milk", R.id.etUnit to "L", R.id.etStock to "0.5", R.id.etThreshold to "2")
        // The alert becomes the latest dialog after the save, and its message identifies it.
        TestSupport.waitUntil { TestSupport.latestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Low stock: Milk" }
        TestSupport.screenshot(TestSupport.latestDialog()!!.window!!.decorView, "inventory_low_stock")
        (TestSupport.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only the quantity is filled; Latte and Milk are expected from the dialog's preselected
        // choices, the only ones present.
        add(activity, 1, R.id.etQty to "0.2")
        TestSupport.waitUntil { TestSupport.documents("recipe_mappings").size == 1 }
        val milk = TestSupport.documents("raw_materials").single()
        // Numbers are expected as doubles (0.5, 2.0), and a new material is expected to be active.
        assertEquals(listOf(0.5, 2.0, true), listOf(milk["current_stock"], milk["low_stock_threshold"], milk["is_active"]))
        val recipe = TestSupport.documents("recipe_mappings").single()
        assertEquals(listOf(latte.id, milk["\$id"], 0.2),
            listOf(recipe["menu_item_id"], recipe["raw_material_id"], recipe["quantity_per_unit"]))

        val recipes = page(activity, 1)
        // 0.2 is expected with two decimals and the material's unit, L.
        TestSupport.waitUntil { TestSupport.texts(recipes).contains("Uses 0.20 L of Milk") }
        TestSupport.screenshot(activity.window.decorView, "inventory_recipes")
        // Returning to tab 0 reads its page again; 0.5 is expected as 0.50 with its unit.
        assertTrue(TestSupport.texts(page(activity, 0)).contains("Stock: 0.50 L"))
        TestSupport.screenshot(activity.window.decorView, "inventory_raw_materials")
    }

    /** Opens the tab, taps its add button, fills the dialog and taps Save. */
    private fun add(activity: MainActivity, tab: Int, vararg fields: Pair<Int, String>) {
        page(activity, tab).findViewById<View>(R.id.fabAdd).performClick()
        TestSupport.idle()
        val dialog = TestSupport.latestDialog() as AlertDialog
        fields.forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    private fun page(activity: MainActivity, tab: Int): View {
        val host = TestSupport.currentFragment(activity)!!
        host.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // Advancing a second of looper time lets the tab switch finish before the page fragment,
        // tagged f plus its position, is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return host.childFragmentManager.findFragmentByTag("f$tab")!!.requireView()
    }
}
