/*
 * Holds one stock item, which defaults to unit kg, zero stock, a low-stock threshold of 1.0 and
 * active.
 */
package com.zalvelor.app.data.models

data class RawMaterial(
    val id: String = "",
    val name: String = "",
    val unit: String = "kg",
    val currentStock: Double = 0.0,
    val lowStockThreshold: Double = 1.0,
    val isActive: Boolean = true
)
