/*
 * Describes a table by number and code, active by default.
 */
package com.zalvelor.app.data.models

data class TableModel(
    val id: String = "",
    val tableNo: String = "",
    val tableCode: String = "",
    val active: Boolean = true
)
