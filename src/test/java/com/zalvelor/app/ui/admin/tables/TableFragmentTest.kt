/*
 * Runs the table management journey. Two tables are added through the dialog, the second is edited
 * to a new number, code and inactive state, and the first is deleted. After each change the stored
 * documents and the list text are compared, so the list must show what is stored and in the same
 * order.
 */
package com.zalvelor.app.ui.admin.tables

import android.content.DialogInterface
import android.view.View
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

/** J10: Admin -> Tables: add two, edit one, delete one; the list shows what is stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TableFragmentTest {

    /**
     * Returns the dialog most recently shown, which is the add, edit or delete dialog just opened.
     */
    private fun dialog() = TestSupport.latestDialog() as AlertDialog

    /**
     * Fills the table dialog, confirms it, and drains the main looper so the save and the list
     * refresh are processed.
     */
    private fun save(tableNo: String, code: String, active: Boolean) = dialog().run {
        findViewById<EditText>(R.id.etTableName)!!.setText(tableNo)
        findViewById<EditText>(R.id.etTableCode)!!.setText(code)
        findViewById<CheckBox>(R.id.cbIsActive)!!.isChecked = active
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    @Test
    fun addEditDeleteTables() {
        val activity = TestSupport.startAsAdmin()
        TestSupport.click(activity, R.id.btnTableManagement)
        assertEquals(R.id.tableFragment, TestSupport.destination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.rvTables)
        // A lambda, so each call reads the documents afresh. It yields the number, code and active
        // flag of each table.
        val stored = { TestSupport.documents("tables").map { listOf(it["table_no"], it["table_code"], it["is_active"]) } }

        TestSupport.click(activity, R.id.fabAdd)
        save("1", "T1", true)
        TestSupport.click(activity, R.id.fabAdd)
        save("2", "T2", true)
        // Both adds are waited on together, since each save refreshes the list asynchronously.
        TestSupport.waitUntil { list.adapter!!.itemCount == 2 }

        // Position 1 is table "2", which becomes "2A" with code "T2A" and is marked inactive.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivEdit).performClick()
        save("2A", "T2A", false)
        TestSupport.waitUntil { TestSupport.texts(list).contains("T2A") }
        // Editing updates the document in place: there are still two tables, in the order they
        // were added.
        assertEquals(listOf(listOf("1", "T1", true), listOf("2A", "T2A", false)), stored())
        // Each row shows "Table: " plus the number, then the code, then Active or Inactive.
        assertEquals(listOf("Table: 1", "T1", "Active", "Table: 2A", "T2A", "Inactive"), TestSupport.texts(list))
        TestSupport.screenshot(activity.window.decorView, "tables")

        // Position 0 is table "1". The positive button of the confirmation deletes it, leaving
        // only 2A.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(listOf("2A", "T2A", false)), stored())
    }
}
