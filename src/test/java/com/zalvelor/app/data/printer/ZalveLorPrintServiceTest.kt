/*
 * Checks that the print service, once login starts it, takes pending print jobs from the Appwrite
 * store and writes their receipts to a bonded Bluetooth kitchen printer. Before the app starts,
 * the test grants BLUETOOTH_CONNECT, enables the shadow adapter, bonds one device and saves it as
 * the kitchen printer in printer_prefs, so the service finds it on its first run. The socket's
 * outputStreamSink collects every byte the app writes. Each wait on a document's status marks when
 * a job's bytes can be read. A KOT job is checked first, then a FINAL_BILL job on the same sink.
 */
package com.zalvelor.app.data.printer

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** J5: after login the background service prints pending KOT and bill jobs on the kitchen printer. */
@RunWith(RobolectricTestRunner::class)
class ZalveLorPrintServiceTest {

    @Test
    fun pendingKotJobIsPrintedOnBondedBluetoothKitchenPrinter() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // commit writes the preferences synchronously, so they are stored before startApp launches
        // anything.
        app.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE).edit()
            .putString("kitchen_printer_type", "BLUETOOTH")
            .putString("kitchen_printer_address", printer.address)
            .commit()
        // The shadow device hands out one socket; what the app writes to it comes out of its sink.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink

        // The settings row is seeded after startApp, because startApp resets the store, and it is
        // in place before the bill job is printed later.
        TestSupport.startApp().also {
            TestSupport.seed("settings", mapOf("key" to "restaurant_name", "value" to "Spice Route"))
            TestSupport.login(it, TestSupport.KITCHEN_EMAIL, TestSupport.KITCHEN_PASSWORD)
        }
        // The login screen started the service; run it as Android would.
        Robolectric.buildService(ZalveLorPrintService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        // The order and job are seeded after the service is running, so the running service has to
        // find them rather than its start-up.
        val order = TestSupport.seed("orders", mapOf("table_number" to "7", "kot_status" to "not_printed"))
        // One item uses quantity and the other qty; the assertions expect both counts, 2 and 1, to
        // be printed before the item names.
        val job = TestSupport.seed("print_jobs", mapOf(
            "order_id" to order.id, "table_number" to "7", "label" to "NEW KOT TABLE 7", "job_type" to "KOT",
            "status" to "pending",
            "items_json" to """[{"name":"Paneer Tikka","quantity":2,"price":180},{"name":"Masala Chai","qty":1,"price":40}]"""
        ))

        // The order is marked after the job.
        TestSupport.waitUntil { TestSupport.documents("orders").first { it["\$id"] == order.id }["kot_status"] != "not_printed" }
        // The sink is read only once the order is marked, so it holds this job's whole output;
        // reading consumes the bytes, so the bill's output can later be read on its own.
        val printed = String(ByteArray(sink.available()).also { sink.read(it) }, Charsets.US_ASCII)
        println(printed)
        // Each line is expected to show the quantity, four spaces and the name, and table_number 7
        // is expected as T7.
        assertTrue(printed.contains("2    Paneer Tikka") && printed.contains("1    Masala Chai") && printed.contains("T7"))
        assertEquals("printed", TestSupport.documents("print_jobs").first { it["\$id"] == job.id }["status"])
        assertEquals("printed", TestSupport.documents("orders").first { it["\$id"] == order.id }["kot_status"])
        // getLong returns its default of 0 when nothing is stored, so a positive value shows that
        // the service recorded a poll time.
        assertTrue(app.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE).getLong(ZalveLorPrintService.LAST_POLL_KEY, 0) > 0)

        // A bill job falls back to the kitchen printer and carries the saved branding.
        val bill = TestSupport.seed("print_jobs", mapOf("order_id" to order.id, "job_type" to "FINAL_BILL", "status" to "pending"))
        // Any status other than pending ends the wait, so the content check below still runs on a
        // job left in another state.
        TestSupport.waitUntil { TestSupport.documents("print_jobs").first { it["\$id"] == bill.id }["status"] != "pending" }
        val billBytes = String(ByteArray(sink.available()).also { sink.read(it) }, Charsets.US_ASCII)
        // The message argument puts the printed text into the failure report.
        assertTrue(billBytes, billBytes.contains("Spice Route"))
    }
}
