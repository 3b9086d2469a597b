/*
 * Runs category management. An empty name is refused, two categories are added out of display
 * order, the second row listed is edited, and the first is deleted. After each step the stored
 * documents and the list text are compared, with the list sorted by display order rather than by
 * when rows were added.
 */
package com.zalvelor.app.ui.menu

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J9: Admin -> Categories: add, refuse an empty name, edit, delete; the list shows what is stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryFragmentTest {

    /**
     * Returns the most recent dialog, the one the previous click opened.
     */
    private fun dialog() = TestSupport.latestDialog() as AlertDialog

    /**
     * Fills the name, display order and active flag, confirms, and drains the main looper so the
     * save and the refresh run.
     */
    private fun save(name: String, order: String, active: Boolean) = dialog().run {
        findViewById<EditText>(R.id.etCategoryName)!!.setText(name)
        findViewById<EditText>(R.id.etCategoryOrder)!!.setText(order)
        findViewById<CheckBox>(R.id.cbIsActive)!!.isChecked = active
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    @Test
    fun addEditDeleteCategories() {
        val activity = TestSupport.startAsAdmin()
        TestSupport.click(activity, R.id.btnCategoryManagement)
        assertEquals(R.id.categoryFragment, TestSupport.destination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.rvCategories)
        // Read afresh on each call: the name, display order and active flag of each category.
        val stored = { TestSupport.documents("categories").map { listOf(it["name"], it["display_order"], it["is_active"]) } }

        TestSupport.click(activity, R.id.fabAdd)
        save("", "1", true)
        assertEquals(activity.getString(R.string.name_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        // Nothing is stored for the refused add.
        assertEquals(0, TestSupport.documents("categories").size)

        TestSupport.click(activity, R.id.fabAdd)
        // Snacks is added first with order 2 and Drinks second with order 1, so the list must
        // reorder them.
        save("Snacks", "2", true)
        TestSupport.click(activity, R.id.fabAdd)
        save("Drinks", "1", true)
        TestSupport.waitUntil { list.adapter!!.itemCount == 2 }
        // Listed by display order: Drinks first.
        assertEquals(listOf("Drinks", "Display Order: 1", "Active", "Snacks", "Display Order: 2", "Active"), TestSupport.texts(list))

        // Position 1 is Snacks, since Drinks sorts first.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivEdit).performClick()
        TestSupport.idle()
        TestSupport.screenshot(dialog().window!!.decorView, "category_dialog")
        save("Snacks & Sides", "3", false)
        TestSupport.waitUntil { TestSupport.texts(list).contains("Snacks & Sides") }
        // Typed as "3", the display order is stored as the number 3. The comparison uses sets
        // because the stored order is not under test.
        assertEquals(setOf(listOf("Drinks", 1, true), listOf("Snacks & Sides", 3, false)), stored().toSet())
        TestSupport.screenshot(activity.window.decorView, "categories")

        // Position 0 is still Drinks, since order 1 sorts before 3; confirming deletes it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivDelete).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(listOf("Snacks & Sides", 3, false)), stored())
        // Inactive categories stay in the list, shown as "Inactive".
        assertEquals(listOf("Snacks & Sides", "Display Order: 3", "Inactive"), TestSupport.texts(list))
    }
}
