/*
 * Category record; every field has a default, and active starts true.
 */
package com.zalvelor.app.data.models

data class Category(
    val id: String = "",
    val name: String = "",
    val displayOrder: Int = 0,
    val active: Boolean = true
)
