/*
 * Builds payment tickets for table sessions waiting on payment. It first loads up to 50 pending
 * payment documents and indexes them by bill id, then up to 50 sessions with status
 * payment_pending, newest first. For each session it fetches the matching orders, sums their money
 * fields and merges their line items. Where the backend left subtotal, GST split or total at zero,
 * it derives them. Each ticket carries the session, its orders, the merged items and the id of any
 * pending payment for the same bill.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.models.CombinedItem
import com.zalvelor.app.data.models.Order
import com.zalvelor.app.data.models.PaymentTicket
import com.zalvelor.app.data.models.TableSession
import com.zalvelor.app.data.repository.AppwriteManager

import io.appwrite.Query

/**
 * The payments query, the sessions query and one orders query per session run one after another,
 * and tickets keep the sessions' newest-first order.
 */
internal suspend fun PaymentsViewModel.buildPendingTickets(): List<PaymentTicket> {
    val paymentsResponse = AppwriteManager.listScopedDocuments(
        "payments",
        listOf(
            Query.equal("payment_status", listOf("PENDING", "PENDING_VERIFICATION")),
            Query.orderDesc("\$createdAt"),
            Query.limit(50)
        )
    )
    if (paymentsResponse.documents.isNotEmpty()) {
        android.util.Log.d("DashboardNavDebug", "PAYMENT_PENDING_FOUND count=${paymentsResponse.documents.size} ids=${paymentsResponse.documents.map { it.id }}")
    }
    // When two pending payments share a bill id, associateBy keeps the last in the list, which is
    // the oldest given the descending order.
    val pendingPaymentsMap = paymentsResponse.documents.associateBy { it.data["bill_id"]?.toString() ?: "" }

    val sessionsResponse = AppwriteManager.listScopedDocuments(
        "table_sessions",
        listOf(
            Query.equal("status", "payment_pending"),
            Query.orderDesc("\$createdAt"),
            Query.limit(50)
        )
    )

    val tickets = mutableListOf<PaymentTicket>()
    for (sessionDoc in sessionsResponse.documents) {
        val sData = sessionDoc.data
        val billId = sData["bill_id"]?.toString() ?: ""
        val sessionId = sData["session_id"]?.toString() ?: ""
        val tableId = sData["table_id"]?.toString() ?: ""
        // A session without a bill id yields no ticket.
        if (billId.isEmpty()) continue
        val existingPayment = pendingPaymentsMap[billId]
        if (existingPayment != null) {
            android.util.Log.d("DashboardNavDebug", "PAYMENT_REQUEST_EXISTS billId=$billId id=${existingPayment.id}")
        }

        // Orders must match bill, session and table ids together, so an order that shares only the
        // bill id is not counted.
        val ordersResponse = AppwriteManager.listScopedDocuments(
            "orders",
            listOf(
                Query.equal("bill_id", billId),
                Query.equal("session_id", sessionId),
                Query.equal("table_id", tableId)
            )
        )
        
        var aggSubtotal = 0.0
        var aggDiscount = 0.0
        var aggTax = 0.0
        var aggCgst = 0.0
        var aggSgst = 0.0
        var aggTotal = 0.0
        
        val orders = mutableListOf<Order>()
        for (oDoc in ordersResponse.documents) {
            val oData = oDoc.data
            
            // Do NOT reverse-calculate GST if fields exist. Use backend values directly.
            val oSubtotal = (oData["subtotal"] as? Number)?.toDouble() ?: 0.0
            // Falls back from discount_amount to discount, then to 0, and a non-numeric value
            // counts as absent.
            val oDiscount = (oData["discount_amount"] as? Number)?.toDouble() ?: (oData["discount"] as? Number)?.toDouble() ?: 0.0
            val oTax = (oData["tax_amount"] as? Number)?.toDouble() ?: (oData["tax"] as? Number)?.toDouble() ?: 0.0
            val oCgst = (oData["cgst_amount"] as? Number)?.toDouble() ?: 0.0
            val oSgst = (oData["sgst_amount"] as? Number)?.toDouble() ?: 0.0
            val oTotal = (oData["total_amount"] as? Number)?.toDouble() ?: 0.0
            
            aggSubtotal += oSubtotal
            aggDiscount += oDiscount
            aggTax += oTax
            aggCgst += oCgst
            aggSgst += oSgst
            aggTotal += oTotal
            
            orders.add(
                Order(
                    id = oDoc.id,
                    tableId = tableId,
                    tableNumber = oData["table_number"]?.toString() ?: "",
                    orderNumber = oData["order_number"]?.toString() ?: "N/A",
                    status = oData["status"]?.toString() ?: "pending",
                    paymentStatus = oData["payment_status"]?.toString() ?: "unpaid",
                    discountAmount = oDiscount,
                    taxAmount = oTax,
                    cgstAmount = oCgst,
                    sgstAmount = oSgst,
                    totalAmount = oTotal,
                    kitchenInstructions = oData["kitchen_instructions"]?.toString() ?: ""
                )
            )
        }

        // parseItemsToMap gets the same map for every order, so items from all orders accumulate
        // in one insertion-ordered map.
        val combinedItemsMap = linkedMapOf<String, CombinedItem>()
        for (oDoc in ordersResponse.documents) {
            val oData = oDoc.data
            // Only the first non-null of items_json, order_items and items is used.
            val itemsJson = oData["items_json"] ?: oData["order_items"] ?: oData["items"]
            parseItemsToMap(itemsJson, combinedItemsMap)
        }

        // Fall back to derived values when the backend didn't send the aggregates or the GST split
        if (aggSubtotal == 0.0) {
            // Applies when the summed order subtotals come to zero, and uses the merged items'
            // amounts instead.
            aggSubtotal = combinedItemsMap.values.sumOf { it.amount }
        }
        // Example: a tax of 18.0 with no CGST or SGST gives 9.0 each. The split only happens when
        // both are zero.
        if (aggTax > 0 && aggCgst == 0.0 && aggSgst == 0.0) {
            aggCgst = aggTax / 2.0
            aggSgst = aggTax / 2.0
        }
        
        if (aggTotal == 0.0) {
            // Example: subtotal 200, discount 20, CGST 9 and SGST 9 give 198. Tax enters only
            // through the CGST and SGST split.
            aggTotal = aggSubtotal - aggDiscount + aggCgst + aggSgst
        }
        
        android.util.Log.d("PaymentCardTaxDebug", "billId=$billId subtotal=$aggSubtotal discount=$aggDiscount tax=$aggTax cgst=$aggCgst sgst=$aggSgst total=$aggTotal")

        val session = TableSession(
            id = sessionDoc.id,
            tableId = tableId,
            tableNumber = sData["table_number"]?.toString() ?: "N/A",
            billId = billId,
            sessionId = sessionId,
            status = sData["status"]?.toString() ?: "",
            paymentStatus = sData["payment_status"]?.toString() ?: "",
            totalAmount = aggTotal,
            subtotal = aggSubtotal,
            discount = aggDiscount,
            tax = aggTax,
            cgst = aggCgst,
            sgst = aggSgst
        )
        // paymentDocumentId is null when the bill has no pending payment.
        tickets.add(PaymentTicket(session, orders, combinedItemsMap.values.toList(), paymentDocumentId = existingPayment?.id))
    }
    // Empty when no session has payment_pending status or none carries a bill id.
    return tickets
}
