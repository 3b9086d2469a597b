/*
 * Sends ESC/POS bills to a Bluetooth printer over an RFCOMM serial socket and keeps a status that
 * callers can read. connect closes any old socket and opens a new one. print first reconnects when
 * the link looks down, then writes the generated bytes. If that write throws an IOException, print
 * closes the link, reconnects and tries exactly once more. The socket and its stream are shared
 * state set by connect and cleared together by disconnectInternal, and all blocking I/O runs on
 * Dispatchers.IO.
 */
package com.zalvelor.app.data.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BluetoothPrinter(override val address: String) : Printer {
    override val type = PrinterType.BLUETOOTH
    /**
     * Only this class changes status. Connected can outlive a link that dropped silently, so print
     * also checks the socket itself.
     */
    override var status: PrinterStatus = PrinterStatus.Disconnected
        private set

    /**
     * Set only in connect and nulled together with outputStream in disconnectInternal.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var outputStream: OutputStream? = null
    // Standard Bluetooth SPP (Serial Port Profile) UUID
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    @SuppressLint("MissingPermission")
    override suspend fun connect(context: Context): PrinterStatus = withContext(Dispatchers.IO) {
        try {
            status = PrinterStatus.Connecting
            
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            
            // With no adapter or Bluetooth switched off, this returns Error before any socket is
            // created.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                status = PrinterStatus.Error("Bluetooth is off. Please turn on Bluetooth and try again.")
                return@withContext status
            }

            // A malformed address makes getRemoteDevice throw IllegalArgumentException, which the
            // catch below turns into an Error status.
            val device = bluetoothAdapter.getRemoteDevice(address)
            // A socket left from a dropped link is closed before it is replaced.
            disconnectInternal()
            bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            
            // Connect to the printer
            bluetoothSocket?.connect()
            outputStream = bluetoothSocket?.outputStream
            
            status = PrinterStatus.Connected
            Log.d("PrintDebug", "Connected to Bluetooth printer at $address")
            status
        } catch (e: Exception) {
            Log.w("PrintDebug", "Bluetooth printer connection issue: ${friendlyPrinterError(e)}")
            status = PrinterStatus.Error(friendlyPrinterError(e))
            // Closes a socket that was created but failed to connect, so the next attempt starts
            // clean.
            disconnectInternal()
            status
        }
    }

    /**
     * Status becomes Disconnected even when closing fails, because disconnectInternal logs and
     * swallows close errors.
     */
    override suspend fun disconnect() = withContext(Dispatchers.IO) {
        Log.d("PrintDebug", "Disconnecting Bluetooth printer")
        disconnectInternal()
        status = PrinterStatus.Disconnected
    }

    @SuppressLint("MissingPermission")
    private fun disconnectInternal() {
        try {
            // The stream is closed before the socket. If it throws, socket close is skipped, but
            // finally still drops both references.
            outputStream?.close()
            bluetoothSocket?.close()
        } catch (e: Exception) {
            Log.w("PrintDebug", "Bluetooth socket close issue: ${friendlyPrinterError(e)}")
        } finally {
            outputStream = null
            bluetoothSocket = null
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun print(context: Context, payload: PrintPayload, bitmap: Bitmap?): PrinterStatus = withContext(Dispatchers.IO) {
        // For example, if status is still Connected but the printer was powered off, isConnected
        // is false and a reconnect happens before writing.
        if (status !is PrinterStatus.Connected || bluetoothSocket?.isConnected != true) {
            Log.d("PrintDebug", "Printer disconnected or stale, attempting reconnect")
            val connectStatus = connect(context)
            if (connectStatus !is PrinterStatus.Connected) return@withContext connectStatus
        }

        // Only IOException gets a retry. Any other exception goes straight to the last catch
        // without one.
        try {
            executePrint(payload, bitmap)
            PrinterStatus.Printed
        } catch (e: IOException) {
            Log.w("PrintDebug", "Print connection issue, retrying: ${friendlyPrinterError(e)}")
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/Print connection issue, retrying", e)
            // Drops the broken socket before reconnecting.
            disconnectInternal()
            
            val retryStatus = connect(context)
            if (retryStatus is PrinterStatus.Connected) {
                try {
                    // The bill is regenerated and sent again from its first byte, not resumed.
                    executePrint(payload, bitmap)
                    PrinterStatus.Printed
                } catch (e2: Exception) {
                    Log.w("PrintDebug", "Retry print failed: ${friendlyPrinterError(e2)}")
                    AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/Retry print failed", e2)
                    status = PrinterStatus.Error(friendlyPrinterError(e2))
                    status
                }
            } else {
                // An Error status that connect has already stored.
                retryStatus
            }
        } catch (e: Exception) {
            Log.w("PrintDebug", "Print failed: ${friendlyPrinterError(e)}")
            AppCrashLogger.reportHandledError("staff_app_printer", "PrintDebug/Print failed", e)
            status = PrinterStatus.Error(friendlyPrinterError(e))
            status
        }
    }

    /**
     * Exceptions are left to propagate so that print can decide whether to retry.
     */
    private fun executePrint(payload: PrintPayload, bitmap: Bitmap?) {
        val escPosData = EscPosBillGenerator.generateBill(payload, bitmap)
        
        // DO NOT hide the exception here, let it bubble up for retry! 
        // Sending the raw ESC/POS data to outputStream
        val chunkSize = 4096
        // Writes in 4096-byte pieces. For example, 10000 bytes go out as 4096, 4096 and 1808.
        var i = 0
        while (i < escPosData.size) {
            val length = Math.min(chunkSize, escPosData.size - i)
            outputStream?.write(escPosData, i, length)
            i += length
        }
        outputStream?.flush()

        Log.d("PrintDebug", "Data written and flushed to Bluetooth printer")
    }

    /**
     * Lowercased message substrings are checked in order, and the first match wins. A null message
     * becomes empty and falls to the generic text.
     */
    private fun friendlyPrinterError(error: Throwable): String {
        val raw = (error.message ?: "").lowercase()
        return when {
            "socket closed" in raw || "read failed" in raw || "timeout" in raw ->
                "Printer connection failed. Please check printer power, Bluetooth pairing, and selected device."
            "broken pipe" in raw || "connection reset" in raw ->
                "Printer disconnected during printing. Please reconnect printer and try again."
            "permission" in raw ->
                "Bluetooth permission is missing. Please allow Bluetooth permission from app settings."
            "device" in raw && "not found" in raw ->
                "Selected printer was not found. Please select the printer again."
            else -> "Printer error. Please check printer connection and try again."
        }
    }
}
