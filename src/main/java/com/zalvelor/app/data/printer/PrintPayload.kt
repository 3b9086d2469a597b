/*
 * Holds everything one receipt print needs: order identity, items, totals with a per-tax
 * breakdown, payment details and restaurant header and footer text.
 */
package com.zalvelor.app.data.printer

/**
 * The two time fields read the clock separately at construction, so their defaults may differ by a
 * few milliseconds.
 */
data class PrintPayload(
    val orderNumber: String,
    val tableName: String,
    val items: List<PrintItem>,
    val instructions: String?,
    val subtotal: Double,
    val discount: Double,
    val taxes: List<TaxLine>,
    val totalAmount: Double,
    val paymentStatus: String,
    val paymentMethod: String = "Manual",
    val timestamp: Long = System.currentTimeMillis(),
    val orderType: String = "DINE-IN",
    val printedBy: String = "ADMIN",
    val printedOn: Long = System.currentTimeMillis(),
    val tokenNumber: String? = null,
    val adjustment: Double = 0.0,
    val restaurantName: String = "Sample Restaurant",
    val restaurantPhone: String = "",
    val restaurantEmail: String = "",
    val restaurantAddress: String = "",
    val billFooter: String = "Thank you for visiting!",
    val poweredBy: String = "Powered by ExampleSoft"
)
