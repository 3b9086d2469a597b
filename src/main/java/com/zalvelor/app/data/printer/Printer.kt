package com.zalvelor.app.data.printer

import android.content.Context
import android.graphics.Bitmap

/**
 * Strategy interface for all kitchen printer implementations.
 * Each implementation handles connection, send, disconnect, and status for one printer type.
 */
interface Printer {
    val type: PrinterType
    val address: String
    val status: PrinterStatus

    /**
     * Returns the resulting status instead of throwing through the interface.
     */
    suspend fun connect(context: Context): PrinterStatus

    /** Send the receipt. Returns updated status. Bitmap is optional. */
    suspend fun print(context: Context, payload: PrintPayload, bitmap: Bitmap? = null): PrinterStatus

    /**
     * Returns nothing, so read status afterwards.
     */
    suspend fun disconnect()
}
