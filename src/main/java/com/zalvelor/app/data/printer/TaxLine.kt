/*
 * One named tax amount shown in a receipt's tax breakdown.
 */
package com.zalvelor.app.data.printer

data class TaxLine(
    val label: String,
    val amount: Double
)
