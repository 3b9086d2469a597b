/*
 * Pairs an item id with a group id; priceOverride stays null unless set.
 */
package com.zalvelor.app.data.models

data class AddonMapping(
    val id: String = "",
    val itemId: String = "",
    val groupId: String = "",
    val isActive: Boolean = true,
    val isCustom: Boolean = false,
    val priceOverride: Double? = null,
    val sortOrder: Int = 0
)
