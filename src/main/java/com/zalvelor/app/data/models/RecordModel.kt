/*
 * Holds one order record's display text alongside its payment figures and status.
 */
package com.zalvelor.app.data.models

/**
 * No field has a default, so every value must be supplied.
 */
data class RecordModel(
    val id: String,
    val orderNumber: String,
    val displayLabel: String,
    val timestamp: String,
    val tableName: String,
    val itemsSummary: String,
    val amount: Double,
    val discountAmount: Double,
    val taxAmount: Double,
    val paymentMethod: String,
    val paymentStatus: String
)
