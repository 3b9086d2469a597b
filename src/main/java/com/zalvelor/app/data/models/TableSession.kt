/*
 * Holds a table's billing state, tying together table, bill, session and client ids with money
 * totals.
 */
package com.zalvelor.app.data.models

/**
 * Every field has a default, so a no-argument instance has blank ids and zero amounts.
 */
data class TableSession(
    val id: String = "",
    val tableId: String = "",
    val tableNumber: String = "",
    val billId: String = "",
    val sessionId: String = "",
    val status: String = "",
    val paymentStatus: String = "",
    val totalAmount: Double = 0.0,
    val subtotal: Double = 0.0,
    val discount: Double = 0.0,
    val tax: Double = 0.0,
    val cgst: Double = 0.0,
    val sgst: Double = 0.0,
    val clientId: String = ""
)
