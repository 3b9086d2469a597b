/*
 * Option record tied to a group through groupId; price defaults to 0.0 when omitted.
 */
package com.zalvelor.app.data.models

data class AddonOption(
    val id: String = "",
    val groupId: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val isDefault: Boolean = false,
    val isActive: Boolean = true,
    val sortOrder: Int = 0,
    val displayTag: String = ""
)
