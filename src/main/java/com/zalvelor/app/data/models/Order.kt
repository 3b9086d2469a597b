/*
 * Holds one order; every field has a default, so an Order can be built with no arguments.
 */
package com.zalvelor.app.data.models

/**
 * Statuses are plain strings that default to pending, unpaid and not_printed, orderRound starts at
 * 1, and itemsJson defaults to an empty JSON array.
 */
data class Order(
    val id: String = "",
    val tableId: String = "",
    val tableNumber: String = "",
    val billId: String = "",
    val sessionId: String = "",
    val orderRound: Int = 1,
    val isAddMore: Boolean = false,
    val orderNumber: String = "",
    val status: String = "pending",
    val paymentStatus: String = "unpaid",
    val kotStatus: String = "not_printed",
    val totalAmount: Double = 0.0,
    val discountAmount: Double = 0.0,
    val taxAmount: Double = 0.0,
    val cgstAmount: Double = 0.0,
    val sgstAmount: Double = 0.0,
    val itemsSummary: String = "",
    val itemsJson: String = "[]",
    val kitchenInstructions: String = ""
)
