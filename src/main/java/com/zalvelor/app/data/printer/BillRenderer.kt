/*
 * Fills a receipt layout binding from a PrintPayload and turns it into a white-backed bitmap.
 * render writes the header, item lines, totals, tax rows, adjustment and footer into an existing
 * binding, inflating one line view per item into the cleared items container. renderToBitmap
 * inflates a fresh binding, calls render, then measures at an exact pixel width with unbounded
 * height, lays out and draws onto an ARGB_8888 bitmap sized to the measured content. The object
 * keeps no state between calls.
 */
package com.zalvelor.app.data.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalvelor.app.R
import com.zalvelor.app.databinding.ItemBillLineBinding
import com.zalvelor.app.databinding.LayoutBillReceiptBinding
import java.text.SimpleDateFormat
import java.util.Locale

object BillRenderer {

    /**
     * Each optional view is explicitly shown or hidden, and the items container is cleared first,
     * so rendering the same binding again leaves no stale rows.
     */
    fun render(binding: LayoutBillReceiptBinding, payload: PrintPayload, context: Context) {
        // 1) Order Type (uppercase)
        binding.tvOrderTypeHeader.text = payload.orderType.uppercase(Locale.US)

        // 2) Restaurant name
        binding.tvRestaurantName.text = (if (payload.restaurantName.isNullOrBlank()) {
            // A null or blank name falls back to the configured string; both are uppercased with
            // Locale.US so the result does not change with the device locale.
            context.getString(R.string.config_restaurant_name)
        } else {
            payload.restaurantName
        }).uppercase(Locale.US)

        // Ensure restaurant name is rendered first in its parent layout
        binding.tvRestaurantName.visibility = View.VISIBLE
        binding.tvRestaurantName.textSize = 16f
        binding.tvRestaurantName.letterSpacing = 0.02f
        binding.tvRestaurantName.maxLines = 1
        binding.tvRestaurantName.includeFontPadding = false
        // The safe cast skips reordering when the parent is not a LinearLayout. The view is
        // removed before being added at index 0 because addView throws if the child already has a
        // parent.
        val parent = binding.tvRestaurantName.parent as? LinearLayout
        if (parent != null) {
            parent.removeView(binding.tvRestaurantName)
            parent.addView(binding.tvRestaurantName, 0)
        }

        // 3) Table name
        binding.tvTableName.text = context.getString(R.string.table_no_prefix, payload.tableName)

        // 4) Token / Bill No
        binding.tvTokenBillNo.text = if (payload.tokenNumber != null) {
            context.getString(R.string.token_no_prefix, payload.tokenNumber)
        } else {
            // Without a token, only the last four characters of the order number are shown, so
            // "ORD-000123" becomes "0123"; shorter numbers are kept whole.
            context.getString(R.string.bill_no_prefix, payload.orderNumber.takeLast(4))
        }

        // 5) Formatted Date & Full Order No
        binding.tvFormattedDate.text = context.getString(
            R.string.date_prefix,
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(payload.timestamp)
        )
        binding.tvFullOrderNo.text = context.getString(R.string.order_no_prefix, payload.orderNumber)

        // Populate Items
        binding.itemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        payload.items.forEach { item ->
            val itemBinding = ItemBillLineBinding.inflate(
                inflater,
                binding.itemsContainer,
                false
            )
            itemBinding.tvItemName.text = item.name
            itemBinding.tvItemQty.text = item.quantity.toString()
            itemBinding.tvItemRate.text = String.format(Locale.US, "%.2f", item.price)
            // The rate column shows the unit price and this column the line total: a price of 12.5
            // with quantity 3 prints "37.50".
            itemBinding.tvItemPrice.text = String.format(Locale.US, "%.2f", item.price * item.quantity)
            // GONE rather than INVISIBLE, so an item without extras takes no vertical space.
            if (!item.extras.isNullOrEmpty()) {
                itemBinding.tvItemExtras.text = context.getString(R.string.item_extra_prefix, item.extras)
                itemBinding.tvItemExtras.visibility = View.VISIBLE
            } else {
                itemBinding.tvItemExtras.visibility = View.GONE
            }
            binding.itemsContainer.addView(itemBinding.root)
        }

        // Order-level Instructions
        if (!payload.instructions.isNullOrEmpty()) {
            binding.tvBillInstructions.text = context.getString(R.string.instructions_prefix, payload.instructions)
            binding.tvBillInstructions.visibility = View.VISIBLE
        } else {
            binding.tvBillInstructions.visibility = View.GONE
        }

        // Totals
        binding.tvBillSubtotal.text = String.format(Locale.US, "%.2f", payload.subtotal)
        binding.tvBillDiscount.text = String.format(Locale.US, "%.2f", payload.discount)
        binding.tvBillGrandTotal.text = String.format(Locale.US, "%.2f", payload.totalAmount)

        // 6) Tax breakup
        // Hide all by default; only show rows that have a non-zero tax line
        binding.rowCgst.visibility = View.GONE
        binding.rowSgst.visibility = View.GONE
        binding.rowTax.visibility = View.GONE
        payload.taxes.forEach { t ->
            if (t.amount <= 0.001) return@forEach
            // Labels match by case-insensitive prefix, so "cgst 2.5%" goes to the CGST row. A
            // later tax in the same branch overwrites the earlier one's label and amount.
            when {
                t.label.startsWith("CGST", ignoreCase = true) -> {
                    binding.rowCgst.visibility = View.VISIBLE
                    binding.tvCgstLabel.text = t.label
                    binding.tvBillCgst.text = String.format(Locale.US, "%.2f", t.amount)
                }
                t.label.startsWith("SGST", ignoreCase = true) -> {
                    binding.rowSgst.visibility = View.VISIBLE
                    binding.tvSgstLabel.text = t.label
                    binding.tvBillSgst.text = String.format(Locale.US, "%.2f", t.amount)
                }
                else -> {
                    binding.rowTax.visibility = View.VISIBLE
                    binding.tvTaxLabel.text = t.label
                    binding.tvBillTax.text = String.format(Locale.US, "%.2f", t.amount)
                }
            }
        }

        // 7) Round OFF / OFFER APPLIED if adjustment is non-zero
        if (kotlin.math.abs(payload.adjustment) > 0.01) {
            binding.rowAdjustment.visibility = View.VISIBLE
            binding.tvAdjustmentLabel.text = if (payload.adjustment < 0 && payload.discount <= 0.01) {
                context.getString(R.string.offer_applied_label)
            } else {
                context.getString(R.string.adjustment_label)
            }
            binding.tvBillAdjustment.text = String.format(Locale.US, "%.2f", payload.adjustment)
        } else {
            binding.rowAdjustment.visibility = View.GONE
        }

        // Footer
        binding.tvBillPaymentMethod.text = payload.paymentMethod
        binding.tvBillFooter.text = payload.billFooter
        binding.tvPoweredBy.text = "Powered by Acme Softworks"
        // Faint logo watermark behind the receipt
        binding.ivWatermark.setImageResource(R.drawable.zalvelor_logo)
        binding.ivWatermark.alpha = 0.08f

        // The tax figure sums every tax line, including those skipped above for being near zero.
        Log.d(
            "DiscountDebug",
            "items=${payload.items.size} subtotal=${payload.subtotal} discount=${payload.discount} tax=${payload.taxes.sumOf { it.amount }} adjustment=${payload.adjustment} total=${payload.totalAmount}"
        )
    }

    fun renderToBitmap(context: Context, payload: PrintPayload, widthPx: Int): Bitmap {
        val inflater = LayoutInflater.from(context)
        val binding = LayoutBillReceiptBinding.inflate(inflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        render(binding, payload, context)
        // EXACTLY fixes the width at widthPx, while UNSPECIFIED height lets the content grow, so
        // measuredHeight is the full receipt length.
        val spec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.root.measure(spec, heightSpec)
        val height = binding.root.measuredHeight
        // The view is never attached to a window, so measure and layout must run here; without
        // them the children have no size and nothing is drawn.
        binding.root.layout(0, 0, widthPx, height)

        Log.d(
            "ReceiptLayoutDebug",
            "date=${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(payload.timestamp)} orderNo=${payload.orderNumber} items=${payload.items.size} height=$height width=$widthPx"
        )

        // createBitmap throws IllegalArgumentException if the measured height is zero.
        val bmp = Bitmap.createBitmap(widthPx, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // A new ARGB_8888 bitmap is fully transparent, so it is filled white before the view draws
        // on top.
        canvas.drawColor(Color.WHITE)
        binding.root.draw(canvas)
        return bmp
    }
}
