/*
 * Predicate that matches tickets whose session document id equals the given ticket's.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.models.PaymentTicket

private class ConfirmPaymentTicketFilter(
    private val ticket: PaymentTicket
) : (PaymentTicket) -> Boolean {
    override fun invoke(it: PaymentTicket): Boolean = it.session.id == ticket.session.id
}
