/*
 * Links a menu item to a raw material with a per-unit quantity.
 */
package com.zalvelor.app.data.models

data class RecipeMapping(
    val id: String = "",
    val menuItemId: String = "",
    val rawMaterialId: String = "",
    val quantityPerUnit: Double = 0.0,
    val isActive: Boolean = true
)
