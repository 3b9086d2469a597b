/*
 * Holds one menu entry; every property has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.zalvelor.app.data.models

data class MenuItem(
    val id: String = "",
    val categoryId: String = "",
    val name: String = "",
    val description: String = "",
    val price: Double = 0.0,
    val inStock: Boolean = true,
    val isVeg: Boolean = false,
    val imageUrl: String = ""
)
