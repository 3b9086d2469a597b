package com.zalvelor.app.ui.manualbill

/**
 * A payment request created for a manual takeaway bill, as shown in the QR/UPI dialog.
 */
data class PaymentRequestResult(
    val requestId: String,
    val amount: Double,
    val qrUrl: String,
    val upiIntentUrl: String,
    val gateway: String
)
