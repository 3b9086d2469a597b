/*
 * Describes one offer as flat fields, grouped by the comments into targeting, buy-X-get-Y,
 * discount, combo, branding, coupon and schedule; type, scope, day and time values are plain
 * strings that nothing here checks.
 */
package com.zalvelor.app.data.models

/**
 * With only defaults, an offer is active, GLOBAL in scope and a PERCENTAGE discount of zero, with
 * no coupon or schedule.
 */
data class Offer(
    val id: String = "",
    val name: String = "",
    val offerType: String = "",
    val isActive: Boolean = true,
    val priority: Int = 0,
    val stackable: Boolean = false,

    // Targeting
    val targetScope: String = "GLOBAL",
    val targetIds: List<String> = emptyList(),
    val minCartAmount: Double = 0.0,

    // Buy X get Y
    val buyQuantity: Int = 0,
    val getQuantity: Int = 0,

    // Discount
    val discountType: String = "PERCENTAGE",
    val discountValue: Double = 0.0,

    // Combo
    val comboPrice: Double = 0.0,

    // Branding
    val bannerText: String = "",

    // Coupon
    val couponCode: String = "",

    // Schedule
    val daysOfWeek: List<String> = emptyList(),
    val timeStart: String = "",
    val timeEnd: String = ""
)
