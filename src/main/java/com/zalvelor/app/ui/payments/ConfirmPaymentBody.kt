/*
 * Confirms a payment ticket by marking its orders paid, closing the table session, writing a
 * payment record and, when a table id is known, queuing a final-bill print job. confirmPaymentBody
 * launches the work in viewModelScope and runs the backend writes on the IO dispatcher. Only after
 * they succeed does it refresh pending payments and deduct stock for each order. The writes run
 * one after another, so an exception part-way leaves the earlier writes in place. An exception
 * anywhere in the launched block is reported, logged and its message is published to _error.
 */
package com.zalvelor.app.ui.payments

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.PaymentTicket
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.BillDataStabilizer
import io.appwrite.ID
import io.appwrite.exceptions.AppwriteException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

private suspend fun PaymentsViewModel.confirmPaymentIo(ticket: PaymentTicket, paymentMode: String) {
        // SimpleDateFormat is not thread-safe, so a new formatter is built for each call; it gives
        // UTC time with milliseconds and a literal Z suffix.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val now = formatter.format(Date())

        val primaryOrder = ticket.orders.firstOrNull()
        val primaryOrderId = primaryOrder?.id.orEmpty()
        // The session's table id comes first, then the first order's; an empty result later skips
        // the print job.
        val billTableId = ticket.session.tableId.ifEmpty { primaryOrder?.tableId.orEmpty() }
        // Fallback chain: session number unless empty or "N/A", then the first order's table
        // number, then its table id, then "UNKNOWN". For example, session "N/A", order table
        // number "" and table id "T5" give "T5".
        val billTableNumber = ticket.session.tableNumber.takeIf {
            it.isNotEmpty() && it != "N/A"
        } ?: primaryOrder?.tableNumber?.takeIf { it.isNotEmpty() }
            ?: primaryOrder?.tableId?.takeIf { it.isNotEmpty() }
            ?: "UNKNOWN"
        // One converted total is reused for the session update and for the payment document.
        val finalTotal = toAppwriteDouble(ticket.session.totalAmount)

        // Each order is marked COMPLETED with the chosen mode; if one update throws, the later
        // orders and all following steps are skipped.
        for (order in ticket.orders) {
            AppwriteManager.updateScopedDocument(
                "orders",
                order.id,
                mapOf(
                    "payment_status" to "COMPLETED",
                    "payment_method" to paymentMode
                )
            )
        }

        // A blank session id skips only the session update; the payment record and print job still
        // go ahead.
        if (ticket.session.id.isBlank()) {
            Log.w(
                "PaymentsViewModel",
                "Skipping table session update because session document id is missing for billId=${ticket.session.billId}"
            )
        } else {
            // Only an AppwriteException triggers the retry, and if the retry also fails that
            // exception propagates.
            try {
                AppwriteManager.updateScopedDocument(
                    "table_sessions",
                    ticket.session.id,
                    mapOf(
                        "status" to "closed",
                        "payment_status" to "paid",
                        "total_amount" to finalTotal
                    )
                )
            } catch (_: AppwriteException) {
                // Retry without the total when the first update is rejected
                AppwriteManager.updateScopedDocument(
                    "table_sessions",
                    ticket.session.id,
                    mapOf(
                        "status" to "closed",
                        "payment_status" to "paid"
                    )
                )
            }
        }

        val paymentData = mutableMapOf<String, Any>(
            "client_id" to AppwriteManager.CLIENT_ID,
            "order_id" to primaryOrderId,
            "bill_id" to ticket.session.billId,
            "session_id" to ticket.session.sessionId,
            "table_number" to billTableNumber,
            "amount" to finalTotal,
            "payment_method" to paymentMode,
            "payment_mode" to paymentMode,
            "payment_status" to "COMPLETED",
            "verified_by" to "staff_app",
            "verified_at" to now,
            "customer_marked_paid" to true
        )
        val paymentDocumentId = ticket.paymentDocumentId
        // With a known payment document id the record is updated in place; otherwise a new record
        // is created under a generated unique id.
        if (paymentDocumentId != null) {
            AppwriteManager.updateScopedDocument(
                "payments",
                paymentDocumentId,
                paymentData
            )
        } else {
            AppwriteManager.createScopedDocument(
                "payments",
                ID.unique(),
                paymentData
            )
        }

        // Without any table id, the function ends after the payment record and no print job is
        // queued.
        if (billTableId.isEmpty()) {
            return
        }

        // The bill contents are rebuilt from the first order id alone, not from every order on the
        // ticket.
        val finalPayload = BillDataStabilizer.buildFinalBillPayload(
            null,
            null,
            primaryOrderId
        )

        val itemsJsonArray = JSONArray()
        for (item in finalPayload.items) {
            JSONObject().apply {
                put("name", item.name)
                put("quantity", item.quantity)
                put("rate", item.price)
                // Line amount is price times quantity, for example 2 × 150.0 = 300.0, passed
                // through toAppwriteDouble; modifiers are added only when extras are present.
                put("amount", toAppwriteDouble(item.price * item.quantity))
                if (item.extras != null) put("modifiers", item.extras)
            }.also { itemsJsonArray.put(it) }
        }

        val fullSnapshot = JSONObject().apply {
            put("items", itemsJsonArray)
            put("subtotal", finalPayload.subtotal)
            put("discount", finalPayload.discount)
            put("grand_total", finalPayload.totalAmount)
            put("bill_id", ticket.session.billId)
            put("session_id", ticket.session.sessionId)
            put("table_number", billTableNumber)
            put("payment_method", paymentMode)
            put("created_at", finalPayload.timestamp)
            // Taxes whose labels start with CGST or SGST go under the keys cgst and sgst; a later
            // match replaces an earlier one, and other labels are dropped.
            for (tax in finalPayload.taxes) {
                if (tax.label.startsWith("CGST")) put("cgst", tax.amount)
                if (tax.label.startsWith("SGST")) put("sgst", tax.amount)
            }
        }

        // The print job starts as pending and carries the whole bill snapshot as a JSON string in
        // items_json.
        AppwriteManager.createScopedDocument(
            "print_jobs",
            ID.unique(),
            mapOf(
                "client_id" to AppwriteManager.CLIENT_ID,
                "table_id" to billTableId,
                "table_number" to billTableNumber,
                "session_id" to ticket.session.sessionId,
                "bill_id" to ticket.session.billId,
                "order_id" to primaryOrderId,
                "label" to "FINAL BILL TABLE $billTableNumber",
                "job_type" to "FINAL_BILL",
                "printer_type" to "BILL",
                "status" to "pending",
                "items_json" to fullSnapshot.toString(),
                "total_amount" to finalPayload.totalAmount,
                "created_at_custom" to now
            )
        )
}

fun PaymentsViewModel.confirmPaymentBody(ticket: PaymentTicket, paymentMode: String) {
    viewModelScope.launch {
        try {
            // After the IO block the coroutine resumes on viewModelScope's main dispatcher for the
            // refresh and stock steps.
            withContext(Dispatchers.IO) {
                confirmPaymentIo(ticket, paymentMode)
            }
            
            // ===== STOCK & MASTER ITEM REDUCTION (After Payment Success) =====
            Log.d("DashboardNavDebug", "PAYMENT_CONFIRM_SUCCESS billId=${ticket.session.billId}")
            // Refresh payments
            fetchPendingPayments()
            
            // Reduce raw material stock for all orders in this bill
            ticket.orders.forEach { order ->
                deductStockForOrder(order.id)
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
            Log.e("PaymentsViewModel", "Confirm failed", e)
            Log.e("DashboardNavDebug", "PAYMENT_CONFIRM_FAILED billId=${ticket.session.billId} error=${e.message}")
            // The exception message can be null, in which case _error is set to null.
            _error.value = e.message
        }
    }
}
