/*
 * Holds one order line's name, quantity, price and optional extras text.
 */
package com.zalvelor.app.data.printer

data class PrintItem(
    val name: String,
    val quantity: Int,
    val price: Double,
    val extras: String?
)
