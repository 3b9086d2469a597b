/*
 * Runs buildPendingTickets inside a coroutineScope and returns its tickets.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.models.PaymentTicket

import kotlinx.coroutines.coroutineScope

suspend fun PaymentsViewModel.fetchPendingTickets(): List<PaymentTicket> = coroutineScope {
    buildPendingTickets()
}
