/*
 * Connection and print states that a Printer reports; only Error carries detail, a message.
 */
package com.zalvelor.app.data.printer

sealed class PrinterStatus {
    object Disconnected : PrinterStatus()
    object Connecting   : PrinterStatus()
    object Connected    : PrinterStatus()
    object Printed      : PrinterStatus()
    data class Error(val message: String) : PrinterStatus()
}
