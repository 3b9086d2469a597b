/*
 * Robolectric tests of the payment-confirmation screen, driven through TestSupport against seeded
 * documents. openPayments starts the app as admin, runs a seed function, opens the screen and
 * waits for a ticket heading; modeDialog then taps btnConfirmPayment and returns the dialog it
 * raised. One test confirms a bill through the dialog's second list entry and then checks
 * payments, orders and the table session. The other two use the dialog's neutral button to open
 * the bill preview: one prints it to a shadow Bluetooth printer, the other opens a payment that
 * has no table session.
 */
package com.zalvelor.app.ui.payments

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalvelor.app.MainActivity
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import com.zalvelor.app.data.printer.PrinterManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.util.UUID

/** J14 and J15: a table awaiting payment, its ticket, its bill, printing it and confirming it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentsFragmentTest {

    /**
     * Builds one bill, B1001, for table 5: a payment_pending session S77, two unpaid orders (200 +
     * 10 tax = 210 and 100 + 5 tax = 105) and a PENDING payment of 315 tied to the first order,
     * which matches the orders' combined total.
     */
    private fun seedTableAwaitingPayment() {
        TestSupport.seed("tables", mapOf("table_no" to "5"), id = "t5")
        TestSupport.seed("table_sessions", mapOf("status" to "payment_pending", "bill_id" to "B1001",
            "session_id" to "S77", "table_id" to "t5", "table_number" to "5"))
        val bill = mapOf("bill_id" to "B1001", "session_id" to "S77", "table_id" to "t5", "table_number" to "5",
            "payment_status" to "unpaid")
        val first = TestSupport.seed("orders", bill + mapOf("order_number" to "ORD-101", "subtotal" to 200,
            "tax_amount" to 10, "total_amount" to 210, "items_json" to """[{"name":"Paneer Tikka","quantity":1,"price":200}]"""))
        TestSupport.seed("orders", bill + mapOf("order_number" to "ORD-102", "subtotal" to 100,
            "tax_amount" to 5, "total_amount" to 105, "items_json" to """[{"name":"Masala Chai","quantity":2,"price":50}]"""))
        TestSupport.seed("payments", mapOf("bill_id" to "B1001", "session_id" to "S77", "order_id" to first.id,
            "amount" to 315, "payment_status" to "PENDING"))
    }

    /**
     * The seed runs after the admin start and before the screen is opened, so a test can add
     * documents by wrapping the default seed in its own lambda.
     */
    private fun openPayments(seed: () -> Unit = ::seedTableAwaitingPayment): MainActivity {
        val activity = TestSupport.startAsAdmin()
        seed()
        TestSupport.click(activity, R.id.btnPaymentConfirmation)
        TestSupport.waitUntil { TestSupport.texts(activity.window.decorView).any { it.startsWith("Table ") } }
        return activity
    }

    private fun modeDialog(activity: MainActivity): AlertDialog {
        TestSupport.click(activity, R.id.btnConfirmPayment)
        return TestSupport.latestDialog() as AlertDialog
    }

    @Test
    fun ticketShowsTotalsAndConfirmMarksPaymentAndOrdersPaid() {
        val activity = openPayments {
            seedTableAwaitingPayment()
            // A second PENDING payment on the same bill, with no order_id and its own amount of
            // 100; the assertions below expect confirming the ticket to mark it PAID and leave
            // that 100 unchanged.
            TestSupport.seed("payments", mapOf("bill_id" to "B1001", "amount" to 100, "payment_status" to "PENDING",
                "\$createdAt" to "2030-01-01T00:00:00.000+00:00"))
        }
        val texts = TestSupport.texts(activity.window.decorView)
        TestSupport.screenshot(activity.window.decorView, "payments")
        // Worked totals: subtotal 200 + 100 = 300, and tax 10 + 5 = 15 shown as CGST 7.50 and SGST
        // 7.50, for an amount of 315; the item lines of both orders are joined by a newline.
        assertTrue(texts.toString(), texts.containsAll(listOf("Table 5 (Bill: B1001)", "Subtotal: ₹300.00",
            "CGST: ₹7.50", "SGST: ₹7.50", "Amount: ₹ 315.00", "1 x Paneer Tikka\n2 x Masala Chai")))

        // Picks the second entry of the mode list; the check on method below expects it to be
        // recorded as UPI.
        modeDialog(activity).listView.performItemClick(null, 1, 1)
        TestSupport.waitUntil { activity.findViewById<View>(R.id.cardEmptyState).isShown &&
            TestSupport.documents("orders").all { it["payment_status"] == "PAID" } }

        // The ticket's own payment takes the bill's amount; the bill's other pending payment keeps its own.
        assertEquals(listOf("PAID" to 315.0, "PAID" to 100.0),
            TestSupport.documents("payments").map { it["payment_status"] to (it["amount"] as Number).toDouble() })
        assertEquals("UPI", TestSupport.documents("payments").first()["method"])
        assertEquals(listOf("PAID", "PAID"), TestSupport.documents("orders").map { it["payment_status"] })
        assertTrue(TestSupport.documents("table_sessions").isEmpty())
    }

    @Test
    fun ticketOpensItsBillAndPrintsOnChosenBluetoothPrinter() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { PrinterManager.disconnect() } // a fresh process holds no printer from an earlier test
        // Grants the Bluetooth scan and connect runtime permissions, then enables a shadow adapter
        // whose only bonded device is the printer.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // The printed bytes are read from this sink, so the test expects the app's socket to the
        // same device to write into it.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        val activity = openPayments {
            seedTableAwaitingPayment()
            TestSupport.seed("settings", mapOf("key" to "bill_footer_text", "value" to "Come again soon"))
        }

        // The neutral button opens the bill preview instead of confirming; the footer shown comes
        // from the bill_footer_text setting seeded above.
        modeDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestSupport.waitUntil { TestSupport.texts(activity.window.decorView).containsAll(listOf("Paneer Tikka", "Masala Chai")) }
        assertTrue(TestSupport.texts(activity.window.decorView).contains("Come again soon"))
        assertEquals(R.id.billPreviewFragment, TestSupport.destination(activity))
        TestSupport.screenshot(activity.window.decorView, "bill_preview")

        // Printing raises two dialogs in turn, and the first entry is chosen in each; the saved
        // bill_printer_address checked at the end shows that the chosen device was the bonded
        // printer.
        TestSupport.click(activity, R.id.fabPrint)
        (TestSupport.latestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Runs pending main-thread work so that the second dialog exists before latestDialog is
        // read again.
        TestSupport.idle()
        (TestSupport.latestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val written = ByteArrayOutputStream()
        TestSupport.waitUntil {
            // Bytes are drained as they arrive and kept across polls until the text contains
            // posvendor.example; only then is the whole bill checked.
            while (sink.available() > 0) written.write(sink.read())
            written.toString("US-ASCII").contains("posvendor.example")
        }
        val bill = written.toString("US-ASCII")
        // The printed bill writes the currency as Rs. with no space, unlike the ₹ on screen.
        assertTrue(bill, bill.contains("Paneer Tikka") && bill.contains("Masala Chai") && bill.contains("Rs.315.00")
            && bill.contains("Come again soon"))
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.print_success) }
        assertEquals(printer.address, app.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
            .getString("bill_printer_address", null))
    }

    @Test
    fun paymentWithoutTableSessionOpensItsBillByPaymentId() {
        // Seeds only an order and a PENDING_VERIFICATION payment for bill B2002, with table 9 on
        // the payment and no table_sessions document, plus a currency setting of $ that replaces ₹
        // on the ticket.
        val activity = openPayments {
            TestSupport.seed("orders", mapOf("bill_id" to "B2002", "session_id" to "S9", "total_amount" to 90,
                "items_json" to """[{"name":"Cold Coffee","quantity":1,"price":90}]"""))
            TestSupport.seed("payments", mapOf("bill_id" to "B2002", "session_id" to "S9", "amount" to 90,
                "table_number" to "9", "payment_status" to "PENDING_VERIFICATION"))
            TestSupport.seed("settings", mapOf("key" to "currency", "value" to "$"))
        }
        TestSupport.waitUntil { TestSupport.texts(activity.window.decorView).contains("Amount: $ 90.00") }

        modeDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The bill is drawn, then the loading view hidden, in two main-thread steps.
        TestSupport.waitUntil { TestSupport.texts(activity.window.decorView).contains("Cold Coffee") &&
            activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }
}
