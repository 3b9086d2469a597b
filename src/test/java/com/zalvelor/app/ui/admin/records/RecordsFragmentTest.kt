/*
 * Exercises the business records screen. It seeds three paid orders on two days and checks per-day
 * numbering, row text and the day total, then opens one bill, deletes another and exports the rest
 * as CSV. The taller screen qualifier lets all three rows be laid out at once, which the
 * childCount waits rely on.
 */
package com.zalvelor.app.ui.admin.records

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J16: paid bills by day, open one's bill, delete one, export the rest as CSV. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class RecordsFragmentTest {

    @Test
    fun paidBillsShowByDayOpenDeleteAndExport() {
        val activity = TestSupport.startAsAdmin()
        // The orders point at this table through table_id "t5", which is how a row can show
        // "Table: 5".
        TestSupport.seed("tables", mapOf("table_no" to "5"), id = "t5")
        paidOrder("billA", "sesA", "2025-03-01T11:00:00.000+00:00", 120.0, "Tea")
        paidOrder("billB", "sesB", "2025-03-01T11:30:00.000+00:00", 80.0, "Coffee")
        // billC is two days after billA and billB, so it sorts first and starts its own day at
        // ORD-01. On the earlier day, billB (11:30) is ORD-02, ahead of billA (11:00) as ORD-01.
        paidOrder("billC", "sesC", "2025-03-03T11:00:00.000+00:00", 200.0, "Cake")
        TestSupport.click(activity, R.id.btnBusinessRecords)

        val list = activity.findViewById<RecyclerView>(R.id.rvRecords)
        // Waits for both the adapter count and the laid-out children, since getChildAt reads
        // attached views only.
        TestSupport.waitUntil { list.adapter?.itemCount == 3 && list.childCount == 3 }
        val rows = (0 until 3).map { TestSupport.texts(list.getChildAt(it)) }
        // Newest first; each day numbered from its first bill.
        assertEquals(listOf("ORD-01", "ORD-02", "ORD-01"), rows.map { it[0] })
        // Row 1 is billB. Its single item line comes from paidOrder's items_json, where the
        // quantity is 1.
        assertTrue(rows[1].containsAll(listOf("₹80.00", "Table: 5", "Items:\n1 x Coffee")))
        // 120 + 80 + 200 = 400, formatted with two decimals.
        assertEquals("Total: ₹400.00", activity.findViewById<TextView>(R.id.tvDailyTotal).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvTitleSub).text.startsWith("Orders: 3"))
        TestSupport.screenshot(activity.window.decorView, "records")

        list.getChildAt(0).performClick()
        TestSupport.idle()
        val nav = TestSupport.navController(activity)
        assertEquals(R.id.billPreviewFragment, nav.currentDestination?.id)
        // The bill preview receives the order id as the bill id and the session id joined by a
        // hyphen.
        assertEquals("billC-sesC", nav.currentBackStackEntry?.arguments?.getString("orderId"))
        activity.onBackPressed()
        TestSupport.idle()

        // The list is looked up again after returning, since the fragment's view may have been
        // rebuilt.
        val records = activity.findViewById<RecyclerView>(R.id.rvRecords)
        TestSupport.waitUntil { records.childCount == 3 }
        // Row 1 is still billB, so after the dialog is confirmed, billA and billC should remain.
        records.getChildAt(1).findViewById<android.view.View>(R.id.ivDelete).performClick()
        TestSupport.idle()
        (TestSupport.latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { records.adapter?.itemCount == 2 }
        // The field values are untyped, so they are sorted by their string form.
        assertEquals(listOf("billA", "billC"), TestSupport.documents("orders").map { it["bill_id"] }.sortedBy { "$it" })

        TestSupport.click(activity, R.id.btnExportCsv)
        // Robolectric returns null once no started activity remains, which ends the sequence. So
        // first fails if no chooser was started.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val csv = activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // One header line starting with "Order" plus one line per remaining order gives 3.
        assertEquals(3, csv.lines().count { it.startsWith("\"ORD-") || it.startsWith("\"Order\"") })
        assertTrue(csv.contains("\"billA\"") && csv.contains("\"billC\""))
        assertFalse(csv.contains("billB"))
    }

    /**
     * Seeds one paid order whose only item costs the whole total, so total_amount and the item
     * price agree.
     */
    private fun paidOrder(billId: String, sessionId: String, createdAt: String, total: Double, item: String) =
        TestSupport.seed("orders", mapOf(
            "\$createdAt" to createdAt, "bill_id" to billId, "session_id" to sessionId, "table_id" to "t5",
            "items_json" to "[{\"name\":\"$item\",\"quantity\":1,\"price\":$total}]",
            "total_amount" to total, "payment_status" to "paid"
        ))
}
