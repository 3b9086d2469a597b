/*
 * Runs the kitchen flow under Robolectric with Bluetooth turned off, so a seeded KOT print job
 * fails, then checks the failure alert and that its Reprint button queues a new KOT job. It also
 * checks that after ten further alerts are dismissed, the next failure still raises one. Documents
 * go through TestSupport's seeded collections, and time moves forward by idling the main looper.
 */
package com.zalvelor.app

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.zalvelor.app.data.printer.PrinterManager
import com.zalvelor.app.data.printer.ZalveLorPrintService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** J4 (with J5's failure path): a KOT that fails to print raises the alert; Reprint queues it again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun failedKotRaisesAlertAndReprintQueuesKotJob() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { PrinterManager.disconnect() } // a fresh process holds no printer from an earlier test
        // With the adapter off, the Bluetooth kitchen printer set below cannot be reached, so the
        // seeded job's print attempt fails.
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        // commit writes synchronously, so the printer settings are in place before the app starts.
        app.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE).edit()
            .putString("kitchen_printer_type", "BLUETOOTH").putString("kitchen_printer_address", "00:11:22:33:44:66").commit()

        TestSupport.startAsKitchen()
        // Builds the print service from the intent the kitchen start issued, so the test controls
        // its lifecycle and can destroy it later.
        val service = Robolectric.buildService(ZalveLorPrintService::class.java, shadowOf(app).nextStartedService).create()
        val order = TestSupport.seed("orders", mapOf("table_number" to "4", "kot_status" to "pending", "items_json" to """[{"name":"Dal Makhani","quantity":1}]"""))
        val job = TestSupport.seed("print_jobs", mapOf("order_id" to order.id, "table_number" to "4", "label" to "NEW KOT", "job_type" to "KOT", "status" to "pending", "items_json" to """[{"name":"Dal Makhani","quantity":1}]"""))
        // Reads the order's current kot_status on each call, so the waits below see updates.
        fun orderKot() = TestSupport.documents("orders").first { it["\$id"] == order.id }["kot_status"]
        TestSupport.waitUntil { orderKot() == "failed" }
        assertEquals("failed", TestSupport.documents("print_jobs").first { it["\$id"] == job.id }["status"])

        // The watcher polls every 10 s.
        TestSupport.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); TestSupport.latestDialog()?.isShowing == true }
        val dialog = TestSupport.latestDialog() as AlertDialog
        TestSupport.screenshot(dialog.window!!.decorView, "kot_failed_alert")
        assertEquals("KOT print nahi hui", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        service.destroy() // so the queued reprint stays as Reprint left it
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reprint should queue a new KOT job labelled with the table number, after which the order
        // returns to not_printed.
        TestSupport.waitUntil { TestSupport.documents("print_jobs").any { it["label"] == "REPRINT KOT TABLE 4" } }
        val reprint = TestSupport.documents("print_jobs").first { it["label"] == "REPRINT KOT TABLE 4" }
        assertEquals(listOf("KOT", "pending", order.id), listOf(reprint["job_type"], reprint["status"], reprint["order_id"]))
        TestSupport.waitUntil { orderKot() == "not_printed" }

        // Ten more failures, each ignored; a failure after them is raised all the same.
        repeat(10) { TestSupport.seed("orders", mapOf("table_number" to "1$it", "kot_status" to "failed")) }
        var shown: android.app.Dialog = dialog
        // Waits for a showing dialog that is, by identity, not the last one returned, then records
        // it so one alert is never counted twice.
        fun nextAlert(): AlertDialog {
            TestSupport.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); TestSupport.latestDialog().let { it !== shown && it!!.isShowing } }
            return (TestSupport.latestDialog() as AlertDialog).also { shown = it }
        }
        // Each of the ten alerts is dismissed with its negative button.
        repeat(10) { nextAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        TestSupport.seed("orders", mapOf("table_number" to "9", "kot_status" to "failed"))
        assertEquals("Table 9 ki KOT print nahi hui. Reprint karna hai?",
            nextAlert().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
