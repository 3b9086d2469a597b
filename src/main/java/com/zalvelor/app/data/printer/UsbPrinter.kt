/*
 * Drives a USB receipt printer through Android's USB host API. connect finds the device named by
 * address, claims its first interface and picks a bulk OUT endpoint. print then sends the bytes
 * from EscPosBillGenerator over that endpoint in chunks. The device, connection, interface and
 * endpoint fields are shared state that connect sets and disconnectInternal clears together, so
 * print reconnects whenever status is not Connected or a handle is missing. An IOException during
 * printing leads to one reconnect and one retry, and all blocking USB work runs on Dispatchers.IO.
 */
package com.zalvelor.app.data.printer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsbPrinter(
    override val address: String // Device Name
) : Printer {
    override val type = PrinterType.USB
    /**
     * Callers can read status but only this class writes it, and every connect, print and
     * disconnect path stores the outcome it returns.
     */
    override var status: PrinterStatus = PrinterStatus.Disconnected
        private set

    private var usbDevice: UsbDevice? = null
    private var usbConnection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    private var usbEndpoint: UsbEndpoint? = null

    override suspend fun connect(context: Context): PrinterStatus = withContext(Dispatchers.IO) {
        try {
            status = PrinterStatus.Connecting
            // A connection left open by an earlier failure is closed before it is replaced.
            disconnectInternal()
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceList = usbManager.deviceList
            // UsbManager.deviceList is keyed by device name, so address must match
            // UsbDevice.deviceName exactly; an unplugged printer gives null here.
            val device = deviceList[address]

            if (device == null) {
                status = PrinterStatus.Error("USB Device not found")
                return@withContext status
            }
            usbDevice = device

            // Permission is granted asynchronously, so this call only shows the system prompt. The
            // result is seen the next time connect runs and checks hasPermission again.
            if (!usbManager.hasPermission(device)) {
                // Permission is granted asynchronously, so the caller is asked to try again
                requestPermission(context, usbManager, device)
                status = PrinterStatus.Error("USB Permission requested. Try again.")
                return@withContext status
            }

            // openDevice returns null when the device cannot be opened.
            val connection = usbManager.openDevice(device)
            if (connection == null) {
                status = PrinterStatus.Error("Failed to open USB connection")
                return@withContext status
            }
            usbConnection = connection

            // Claim interface
            val intf = device.getInterface(0)
            // Only interface 0 is tried. Passing true forces a kernel driver bound to it to detach
            // so this connection can claim it.
            if (usbConnection!!.claimInterface(intf, true)) {
                usbInterface = intf
                
                // Find output endpoint
                for (i in 0 until intf.endpointCount) {
                    val ep = intf.getEndpoint(i)
                    // A bulk OUT endpoint is the one the host writes to. The first match wins and
                    // the loop stops there.
                    if (ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.direction == UsbConstants.USB_DIR_OUT) {
                        usbEndpoint = ep
                        break
                    }
                }

                // Without a writable endpoint, the claimed interface is released and the
                // connection closed before the error is reported.
                if (usbEndpoint == null) {
                    usbConnection!!.releaseInterface(intf)
                    usbConnection!!.close()
                    status = PrinterStatus.Error("No USB output endpoint found")
                    return@withContext status
                }
                
                status = PrinterStatus.Connected
                Log.d("PrintDebug", "Connected to USB printer: ${device.deviceName}")
            } else {
                usbConnection!!.close()
                status = PrinterStatus.Error("Failed to claim USB interface")
            }

        } catch (e: Exception) {
            Log.e("PrintDebug", "USB Connection failed", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/USB Connection failed", e)
            status = PrinterStatus.Error(e.message ?: "Connection failed")
            // Dropping the half-built handles makes print's null checks force a fresh connect next
            // time.
            disconnectInternal()
        }
        status
    }

    private fun requestPermission(context: Context, usbManager: UsbManager, device: UsbDevice) {
        // From Android 12 (S), a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
        // lets repeated requests reuse the intent with request code 0.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val permissionIntent = PendingIntent.getBroadcast(
            context, 0, Intent(ACTION_USB_PERMISSION), flags
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    override suspend fun disconnect() = withContext(Dispatchers.IO) {
        Log.d("PrintDebug", "Disconnecting USB printer")
        disconnectInternal()
        status = PrinterStatus.Disconnected
    }

    /**
     * The interface is released before the connection is closed, because releasing needs an open
     * connection. The finally block clears all four fields even if closing throws. This method
     * leaves status alone, so each caller sets it.
     */
    private fun disconnectInternal() {
        try {
            if (usbInterface != null && usbConnection != null) {
                usbConnection!!.releaseInterface(usbInterface)
            }
            usbConnection?.close()
        } catch (e: Exception) {
            Log.e("PrintDebug", "Error closing USB connection", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/Error closing USB connection", e)
        } finally {
            usbInterface = null
            usbConnection = null
            usbEndpoint = null
            usbDevice = null
        }
    }

    override suspend fun print(context: Context, payload: PrintPayload, bitmap: Bitmap?): PrinterStatus = withContext(Dispatchers.IO) {
        // Checking the handles as well as status catches a Connected status that is left over
        // after the fields were cleared.
        if (status !is PrinterStatus.Connected || usbConnection == null || usbEndpoint == null) {
            Log.d("PrintDebug", "USB printer not connected, attempting reconnect")
            val connectResult = connect(context)
            if (connectResult !is PrinterStatus.Connected) return@withContext connectResult
        }

        try {
            executePrint(payload, bitmap)
            PrinterStatus.Printed
        } catch (e: IOException) {
            Log.e("PrintDebug", "USB print failed with IOException, retrying...", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/USB print failed with IOException, retrying...", e)
            disconnectInternal()
            val connectResult = connect(context)
            if (connectResult !is PrinterStatus.Connected) return@withContext connectResult
            
            try {
                executePrint(payload, bitmap)
                PrinterStatus.Printed
            } catch (innerE: Exception) {
                Log.e("PrintDebug", "USB retry print failed", innerE)
                AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/USB retry print failed", innerE)
                status = PrinterStatus.Error(innerE.message ?: "Retry failed")
                status
            }
        } catch (e: Exception) {
            Log.e("PrintDebug", "USB print failed", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/USB print failed", e)
            status = PrinterStatus.Error(e.message ?: "Print failed")
            status
        }
    }

    @Throws(IOException::class)
    private fun executePrint(payload: PrintPayload, bitmap: Bitmap?) {
        val data = EscPosBillGenerator.generateBill(payload, bitmap)
        // Send in chunks
        val chunkSize = (usbEndpoint?.maxPacketSize ?: 64) * 8
        var offset = 0
        while (offset < data.size) {
            val length = minOf(chunkSize, data.size - offset)
            val chunk = data.copyOfRange(offset, offset + length)
            // Each chunk has a 5000 ms timeout. bulkTransfer returns the bytes sent, or a negative
            // value on failure, and a null result means the connection was already cleared.
            val sentBytes = usbConnection?.bulkTransfer(usbEndpoint, chunk, chunk.size, 5000)
            if (sentBytes == null || sentBytes < 0) {
                throw IOException("USB bulk transfer failed at offset $offset")
            }
            // The offset advances by the bytes actually sent, so a partial write is resent from
            // where it stopped. For example, 1200 bytes go out as 512, 512 and 176 when every
            // transfer completes.
            offset += sentBytes
        }
        Log.d("PrintDebug", "Data written to USB printer")
    }

    companion object {
        /**
         * This is the action of the broadcast that the permission request sends when the user
         * answers the prompt.
         */
        private const val ACTION_USB_PERMISSION = "com.zalvelor.app.USB_PERMISSION"
    }
}
