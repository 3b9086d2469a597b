/*
 * Checks the printer settings journey against Robolectric's Bluetooth shadows. One bonded device
 * is set up, picked as the kitchen printer, saved to shared preferences and sent a test print,
 * then the service printer checkbox is toggled on and off. Selection has to succeed first, because
 * the status, the stored prefs and the test print all depend on the chosen device.
 */
package com.zalvelor.app.ui.admin.settings

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** J20: a bonded Bluetooth kitchen printer is chosen and test-printed; the service printer is turned on and off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterSettingsFragmentTest {

    @Test
    fun bondedKitchenPrinterIsChosenAndTestPrinted() {
        val app = RuntimeEnvironment.getApplication()
        // Granted up front so the fragment's Bluetooth calls are not blocked by a missing runtime
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("66:77:88:99:AA:BB")
        shadowOf(printer).setName("Kitchen TM-30")
        // The picker lists bonded devices, and this single device is expected as entry 0.
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // Whatever the app writes to this printer's socket is read back from this sink after the
        // test print.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        val prefs = app.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)

        val activity = TestSupport.startAsAdmin()
        TestSupport.click(activity, R.id.btnPrinterSettings)
        TestSupport.click(activity, R.id.btnKitchenSelect)
        val picker = TestSupport.latestDialog() as AlertDialog
        // Each picker entry shows the device name and its address on two lines.
        assertEquals("Kitchen TM-30\n66:77:88:99:AA:BB", picker.listView.adapter.getItem(0).toString())
        picker.listView.performItemClick(null, 0, 0)
        val status = activity.findViewById<TextView>(R.id.tvKitchenStatus)
        TestSupport.waitUntil { status.text == activity.getString(R.string.printer_connected) }
        // The choice is stored as type "BLUETOOTH" plus the device address under the kitchen_
        // keys.
        assertEquals("BLUETOOTH" to "66:77:88:99:AA:BB",
            prefs.getString("kitchen_printer_type", null) to prefs.getString("kitchen_printer_address", null))

        TestSupport.click(activity, R.id.btnKitchenTest)
        // Waiting for the success toast means the sink is read only once printing has reported
        // done.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.print_success) }
        // available() gives the number of bytes written so far, and the array is sized to hold all
        // of them.
        val printed = ByteArray(sink.available()).also { sink.read(it) }
        assertTrue(String(printed, Charsets.US_ASCII).contains("Test item"))
        // The output starts with 0x1B, the ASCII escape byte that opens a printer command.
        assertEquals(0x1B, printed[0].toInt())

        // The checkbox writes the preference at once, without pressing Save.
        TestSupport.click(activity, R.id.cbServicePrinterEnabled)
        assertTrue(prefs.getBoolean("service_printer_enabled", false))
        TestSupport.screenshot(activity.findViewById<View>(R.id.btnSave).parent as View, "printer_settings")
        TestSupport.click(activity, R.id.cbServicePrinterEnabled)
        // A default of true would make this fail if the key were missing, so it proves false was
        // actually stored.
        assertEquals(false, prefs.getBoolean("service_printer_enabled", true))
    }
}
