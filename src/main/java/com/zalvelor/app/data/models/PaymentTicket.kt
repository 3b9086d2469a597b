/*
 * Bundles a table session with its orders and combined items; paymentDocumentId defaults to null.
 */
package com.zalvelor.app.data.models

data class PaymentTicket(
    val session: TableSession,
    val orders: List<Order>,
    val combinedItems: List<CombinedItem>,
    val paymentDocumentId: String? = null
)
