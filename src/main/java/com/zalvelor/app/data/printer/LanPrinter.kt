/*
 * Tracks a LAN printer's connection state in memory only. print succeeds only after connect has
 * set Connected, and it logs the order number.
 */
package com.zalvelor.app.data.printer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

/**
 * Implementation of Printer for LAN Printers.
 * No network I/O is performed; connection and printing only update the status.
 */
class LanPrinter(override val address: String) : Printer {

    override val type = PrinterType.LAN
    override var status: PrinterStatus = PrinterStatus.Disconnected
        private set

    override suspend fun connect(context: Context): PrinterStatus {
        // Connecting is replaced by Connected straight away, so callers only see Connected when
        // the call returns.
        status = PrinterStatus.Connecting
        Log.d("LanPrinter", "Connecting to LAN printer at $address")
        status = PrinterStatus.Connected
        return status
    }

    override suspend fun disconnect() {
        Log.d("LanPrinter", "Disconnecting LAN printer")
        status = PrinterStatus.Disconnected
    }

    override suspend fun print(context: Context, payload: PrintPayload, bitmap: Bitmap?): PrinterStatus {
        // Any state other than Connected, such as Connecting, gives an Error and leaves status as
        // it is.
        if (status !is PrinterStatus.Connected) return PrinterStatus.Error("Printer not connected")
        
        Log.d("PrintDebug", "Printing via LAN: ${payload.orderNumber}")
        
        // Success is reported as Connected, and the status field is not changed.
        return PrinterStatus.Connected
    }
}
