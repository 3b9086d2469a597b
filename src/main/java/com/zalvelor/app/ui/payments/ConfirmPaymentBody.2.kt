package com.zalvelor.app.ui.payments

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.PaymentTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun PaymentsViewModel.confirmPaymentBody(ticket: PaymentTicket, paymentMode: String) {
    viewModelScope.launch {
        try {
            // If this call throws, the refresh and the stock deduction below are both skipped, so
            // stock only changes after a confirmed payment.
            withContext(Dispatchers.IO) {
                confirmPaymentIo(ticket, this@confirmPaymentBody, paymentMode)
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
            // The exception message goes to the UI error state and may be null.
            _error.value = e.message
        }
    }
}
