package com.zalvelor.app.ui.kitchen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.Order
import com.zalvelor.app.databinding.ItemOrderBinding

/**
 * One card per kitchen order. itemsSummary already holds the item lines with their extras, as
 * KitchenViewModel builds it.
 */
class OrderAdapter(
    private var orders: List<Order>,
    private val onReprint: (Order) -> Unit
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    class OrderViewHolder(val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        val context = holder.itemView.context

        with(holder.binding) {
            tvOrderNumber.text = context.getString(R.string.order_no_prefix, order.orderNumber)
            // Falls back to the table id when no table number is set, as the KOT alert does.
            tvTableNumber.text = context.getString(R.string.table_label, order.tableNumber.ifBlank { order.tableId })
            tvStatus.text = context.getString(R.string.status_label_with_value, order.status)
            tvKotStatus.text = "KOT: ${order.kotStatus}"
            tvKotStatus.setTextColor(ContextCompat.getColor(context,
                if (order.kotStatus == "printed") R.color.status_paid else R.color.status_unpaid))
            tvItems.text = order.itemsSummary

            // Visibility is set on both paths so a recycled card never keeps another order's note.
            tvInstructions.text = context.getString(R.string.instructions_prefix, order.kitchenInstructions)
            tvInstructions.visibility = if (order.kitchenInstructions.isBlank()) View.GONE else View.VISIBLE

            btnReprintKot.setOnClickListener { onReprint(order) }
        }
    }

    override fun getItemCount() = orders.size

    fun updateOrders(newOrders: List<Order>) {
        orders = newOrders
        notifyDataSetChanged()
    }
}
