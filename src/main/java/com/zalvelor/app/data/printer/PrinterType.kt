/*
 * Kinds of connection a kitchen printer can use.
 */
package com.zalvelor.app.data.printer

enum class PrinterType { BLUETOOTH, USB, LAN }
