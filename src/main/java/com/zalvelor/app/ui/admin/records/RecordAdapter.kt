/*
 * Shows a list of RecordModel entries as RecyclerView rows built from ItemRecordBinding, filling
 * labels, a rupee amount and a coloured status dot. Tapping a row or its delete icon passes that
 * row's record to the matching callback given at construction. The adapter changes nothing itself;
 * updateRecords swaps in a whole new list and redraws every row.
 */
package com.zalvelor.app.ui.admin.records

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.RecordModel
import com.zalvelor.app.databinding.ItemRecordBinding
import java.util.Locale

class RecordAdapter(
    private var records: List<RecordModel>,
    private val onDelete: (RecordModel) -> Unit,
    private val onClick: (RecordModel) -> Unit
) : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    class RecordViewHolder(val binding: ItemRecordBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        val b = holder.binding
        val ctx = holder.itemView.context

        b.tvOrderNumber.text    = record.displayLabel
        b.tvTimestamp.text      = record.timestamp
        b.tvTableName.text      = ctx.getString(R.string.table_label, record.tableName)
        b.tvItems.text          = record.itemsSummary
        // US locale keeps a dot decimal separator with two places and no grouping, so 1234.5 shows
        // as ₹1234.50.
        b.tvAmount.text         = String.format(Locale.US, "₹%.2f", record.amount)
        b.tvPaymentMethod.text  = ctx.getString(R.string.method_label, record.paymentMethod)
        // Only the first character is capitalised, so "paid" shows as "Paid"; an empty status
        // stays empty.
        b.tvPaymentStatus.text  = record.paymentStatus.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }

        // Status dot colour
        val dotColor = when (record.paymentStatus.lowercase()) {
            "paid" -> ctx.getColor(R.color.success_green)
            else   -> ctx.getColor(R.color.danger_red)
        }
        // Green only for "paid" in any letter case; every other value, including empty, gets red.
        b.viewStatusDot.backgroundTintList =
            ColorStateList.valueOf(dotColor)

        // Interactions
        b.root.setOnClickListener   { onClick(record) }
        // Listeners are reset on each bind, so a recycled row reports its current record, not an
        // earlier one.
        b.ivDelete.setOnClickListener { onDelete(record) }
    }

    override fun getItemCount(): Int = records.size

    fun updateRecords(newRecords: List<RecordModel>) {
        records = newRecords
        // The list is replaced without computing any differences.
        notifyDataSetChanged()
    }
}
