/*
 * Fills a kitchen order receipt layout from a KOTPrintPayload and can turn it into a bitmap.
 * render writes the header text, one inflated row per item and the optional instructions into a
 * given binding. renderToBitmap inflates a fresh binding and calls render first, because the
 * number of rows decides the height. It then measures at a fixed width with unbounded height, lays
 * the view out, and draws it onto a white bitmap.
 */
package com.zalvelor.app.data.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvelor.app.R
import com.zalvelor.app.databinding.ItemKotLineBinding
import com.zalvelor.app.databinding.LayoutKotReceiptBinding
import java.text.SimpleDateFormat
import java.util.Locale

object KOTRenderer {

    fun render(binding: LayoutKotReceiptBinding, payload: KOTPrintPayload, context: Context) {
        // The check ignores case, so "5" becomes "T5" while "t5" stays as it is.
        val tableStr = if (payload.tableNumber.startsWith("T", true)) payload.tableNumber else "T${payload.tableNumber}"
        // Strip a trailing "TABLE <id>" from the label; the table is shown separately in the header
        val sequenceStr = payload.label.replace(Regex("\\s+TABLE\\s+\\S+\\s*$", RegexOption.IGNORE_CASE), "").trim()
        // If nothing is left after the table suffix is removed, the header falls back to "KOT".
        binding.tvKotHeader.text = context.getString(R.string.kot_table_format, sequenceStr.ifBlank { "KOT" }, tableStr)
        binding.tvKotOrderNo.text = context.getString(R.string.order_no_prefix, payload.orderNumber)
        val formatter = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
        binding.tvKotDateTime.text = context.getString(R.string.date_prefix, formatter.format(payload.timestamp))

        // The table already appears in the header text, so the separate table field stays hidden.
        binding.tvKotTableNo.visibility = View.GONE

        // Clears rows from any earlier render, so reusing a binding does not duplicate items.
        binding.kotItemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        payload.items.forEach { item ->
            val lineBinding = ItemKotLineBinding.inflate(inflater, binding.kotItemsContainer, false)
            lineBinding.tvKotItemQty.text = item.quantity.toString()
            lineBinding.tvKotItemName.text = item.name
            // Null or empty extras hide the extras line for that row.
            if (!item.extras.isNullOrEmpty()) {
                lineBinding.tvKotItemExtras.text = context.getString(R.string.item_extra_prefix, item.extras)
                lineBinding.tvKotItemExtras.visibility = View.VISIBLE
            } else {
                lineBinding.tvKotItemExtras.visibility = View.GONE
            }
            binding.kotItemsContainer.addView(lineBinding.root)
        }

        // The instructions and their divider are shown or hidden together and set in both
        // branches, so a reused binding never keeps stale visibility.
        if (!payload.instructions.isNullOrEmpty()) {
            binding.tvKotInstructions.text = context.getString(R.string.kot_instructions_format, payload.instructions)
            binding.tvKotInstructions.visibility = View.VISIBLE
            binding.kotBottomDivider.visibility = View.VISIBLE
        } else {
            binding.tvKotInstructions.visibility = View.GONE
            binding.kotBottomDivider.visibility = View.GONE
        }
    }

    fun renderToBitmap(context: Context, payload: KOTPrintPayload, widthPx: Int): Bitmap {
        val inflater = LayoutInflater.from(context)
        val binding = LayoutKotReceiptBinding.inflate(inflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        render(binding, payload, context)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        // The width is fixed to the target pixel width, and UNSPECIFIED lets the content choose
        // the height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.root.measure(widthSpec, heightSpec)
        val actualHeight = binding.root.measuredHeight

        // Layout must follow measure before draw; otherwise the views have no bounds to draw into.
        binding.root.layout(0, 0, widthPx, actualHeight)

        val bitmap = Bitmap.createBitmap(widthPx, actualHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts transparent, so white is painted before the view is drawn.
        canvas.drawColor(Color.WHITE)
        binding.root.draw(canvas)
        return bitmap
    }
}
