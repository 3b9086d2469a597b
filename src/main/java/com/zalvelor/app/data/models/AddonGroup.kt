/*
 * Holds an add-on group's selection settings, such as selectionType, minSelect and maxSelect;
 * every property has a default, so no arguments are required.
 */
package com.zalvelor.app.data.models

data class AddonGroup(
    val id: String = "",
    val name: String = "",
    val selectionType: String = "SINGLE",
    val minSelect: Int = 0,
    val maxSelect: Int = 1,
    val isRequired: Boolean = false,
    val isActive: Boolean = true,
    val sortOrder: Int = 0,
    val templateKey: String = ""
)
