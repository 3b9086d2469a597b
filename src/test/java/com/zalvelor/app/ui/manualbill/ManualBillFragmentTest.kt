/*
 * Runs a manual takeaway bill. Menu items are seeded and quantities added, a missing customer name
 * is refused, a discount is applied, and the bill is paid through the payment dialog, producing
 * one paid takeaway order. The test then leaves the screen while the payment request, and later
 * the Mark Paid step, is still in progress, and checks that nothing crashes and that the completed
 * second order is stored.
 */
package com.zalvelor.app.ui.manualbill

import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J21: a manual takeaway bill with a discount, paid through the mock gateway, reaches the kitchen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class ManualBillFragmentTest {

    @Test
    fun takeawayWithDiscountIsPaidAndSentToKitchen() {
        val activity = TestSupport.startAsAdmin()
        // Both items share category cat1, so two rows are expected in the list.
        TestSupport.seed("categories", mapOf("name" to "Snacks"), id = "cat1")
        TestSupport.seed("menu_items", mapOf("name" to "Tea", "price" to 30.0, "category_id" to "cat1"))
        TestSupport.seed("menu_items", mapOf("name" to "Sandwich", "price" to 90.0, "category_id" to "cat1"))
        TestSupport.click(activity, R.id.btnManualBill)

        val items = activity.findViewById<LinearLayout>(R.id.itemsContainer)
        TestSupport.waitUntil { items.childCount == 2 }
        // Two Tea at 30 and one Sandwich at 90 give 150 before the discount.
        plus(items, "Tea"); plus(items, "Tea"); plus(items, "Sandwich")
        TestSupport.click(activity, R.id.btnCreateBill)
        // Without a customer name, the bill is refused with this toast.
        assertEquals("Customer name required", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.etCustomerName).setText("Ravi")
        activity.findViewById<EditText>(R.id.etDiscount).setText("20")
        // 150 − 20 = 130, shown as "Final ₹130.00" at the end of the preview.
        assertTrue(activity.findViewById<TextView>(R.id.tvTotalPreview).text.endsWith("Final ₹130.00"))
        TestSupport.screenshot(activity.window.decorView, "manual_bill")
        TestSupport.click(activity, R.id.btnCreateBill)
        // The payment dialog is shown asynchronously, so the test waits for it.
        TestSupport.waitUntil { (TestSupport.latestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = TestSupport.latestDialog() as AlertDialog
        TestSupport.screenshot(dialog.window!!.decorView, "manual_bill_payment")

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog closing marks the end of the paid flow before the stored order is read.
        TestSupport.waitUntil { !dialog.isShowing }
        val order = TestSupport.documents("orders").single()
        assertEquals("Order sent to kitchen: ${order["bill_id"]}", ShadowToast.getTextOfLatestToast())
        // The order is stored as a takeaway for Ravi with total 130 after the discount of 20, and
        // marked paid.
        assertEquals(listOf("TAKEAWAY", "Ravi", 130.0, 20.0, "paid"),
            listOf(order["order_type"], order["customer_name"], order["total_amount"], order["discount_amount"], order["payment_status"]))
        // Only Tea was added twice, so the entry at index 1 of items_json is Tea.
        assertEquals(2, JSONArray(order["items_json"].toString()).getJSONObject(1).getInt("quantity"))
        // The form is cleared after a successful bill.
        assertEquals("", activity.findViewById<EditText>(R.id.etCustomerName).text.toString())

        // Back while the payment request, then while Mark Paid, is on its way.
        plus(items, "Tea")
        activity.findViewById<EditText>(R.id.etCustomerName).setText("Meera")
        // Clicked directly and followed at once by leaving the screen, so the payment request is
        // still in progress when the fragment goes away.
        activity.findViewById<android.view.View>(R.id.btnCreateBill).performClick()
        TestSupport.leaveScreen(activity)
        TestSupport.settle()
        // On reopening, the screen builds its item list anew, so fresh view references are taken.
        TestSupport.click(activity, R.id.btnManualBill)
        val shown = activity.findViewById<LinearLayout>(R.id.itemsContainer)
        TestSupport.waitUntil { shown.childCount == 2 }
        plus(shown, "Tea")
        activity.findViewById<EditText>(R.id.etCustomerName).setText("Meera")
        TestSupport.click(activity, R.id.btnCreateBill)
        // Waits for a new payment dialog rather than the first one.
        TestSupport.waitUntil { (TestSupport.latestDialog() as AlertDialog).isShowing && TestSupport.latestDialog() !== dialog }
        (TestSupport.latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Mark Paid is pressed and the screen is left before its result arrives.
        TestSupport.leaveScreen(activity)
        // Waits for the second order to be stored even though its screen is gone.
        TestSupport.waitUntil { TestSupport.documents("orders").size == 2 }
        TestSupport.settle()
        // No crash may be recorded from callbacks that arrive after the screen has gone.
        assertEquals(null, TestSupport.crashReport())
    }

    /**
     * Presses the add control on the first row whose name starts with the given text. Child 0 of
     * each row holds the name and child 3 the control.
     */
    private fun plus(items: LinearLayout, name: String) {
        val row = (0 until items.childCount).map { items.getChildAt(it) as LinearLayout }
            .first { (it.getChildAt(0) as TextView).text.startsWith(name) }
        row.getChildAt(3).performClick()
    }
}
