/*
 * Name, quantity and amount have no defaults, so all three are required.
 */
package com.zalvelor.app.data.models

data class CombinedItem(
    val name: String,
    val quantity: Int,
    val amount: Double
)
