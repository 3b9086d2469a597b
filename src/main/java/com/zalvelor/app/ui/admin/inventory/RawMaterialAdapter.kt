/*
 * Shows raw materials in a RecyclerView, one row per item, with name, stock, low-stock threshold
 * (each with its unit) and an active or inactive status. Taps on a row's edit and delete icons go
 * to callbacks the owner supplies: edit receives the whole item, delete only its id. The owner
 * replaces the whole list through updateItems.
 */
package com.zalvelor.app.ui.admin.inventory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.RawMaterial
import com.zalvelor.app.databinding.ItemRawMaterialBinding

class RawMaterialAdapter(
    private var items: List<RawMaterial>,
    private val onEdit: (RawMaterial) -> Unit,
    private val onDelete: (String) -> Unit
) : RecyclerView.Adapter<RawMaterialAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRawMaterialBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRawMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Both colors are set in every branch because recycled holders keep the colors of the row they
     * showed before. For example, stock 2.0 with threshold 2.0 is highlighted, and 2.5 with
     * threshold 2.0 is not.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        
        with(holder.binding) {
            tvMaterialName.text = item.name
            tvStockInfo.text = context.getString(R.string.stock_format, item.currentStock, item.unit)
            tvThresholdInfo.text = context.getString(R.string.low_threshold_format, item.lowStockThreshold, item.unit)
            
            if (item.isActive) {
                tvStatus.text = context.getString(R.string.active)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.status_paid))
            } else {
                tvStatus.text = context.getString(R.string.inactive)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.status_unpaid))
            }

            // Highlight stock at or below the low-stock threshold
            if (item.currentStock <= item.lowStockThreshold) {
                tvStockInfo.setTextColor(ContextCompat.getColor(context, R.color.status_unpaid))
            } else {
                tvStockInfo.setTextColor(ContextCompat.getColor(context, R.color.brand_dark))
            }

            // Listeners are set again on each bind so that a recycled holder reports its current
            // item and not the one it showed before.
            ivEdit.setOnClickListener { onEdit(item) }
            ivDelete.setOnClickListener { onDelete(item.id) }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Swaps the list reference without diffing, so notifyDataSetChanged rebinds every visible row.
     */
    fun updateItems(newItems: List<RawMaterial>) {
        items = newItems
        notifyDataSetChanged()
    }
}
