/*
 * Holds what a kitchen order ticket print job needs, with the timestamp defaulting to its creation
 * time in milliseconds.
 */
package com.zalvelor.app.data.printer

data class KOTPrintPayload(
    val jobId: String,
    val orderNumber: String,
    val tableNumber: String,
    val label: String,
    val items: List<PrintItem>,
    val instructions: String?,
    val timestamp: Long = System.currentTimeMillis()
)
