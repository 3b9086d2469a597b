/*
 * Binds a list of payment tickets to RecyclerView rows. Each row shows the table and bill id, the
 * amounts and tax lines, the ordered items and the status. Its confirm button passes that row's
 * ticket to the onConfirm callback. The list and the currency symbol are mutable; updatePayments
 * and updateCurrency replace them and redraw every row. All amounts are formatted to two decimals
 * with Locale.US, so the decimal separator is always a dot.
 */
package com.zalvelor.app.ui.payments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvelor.app.R
import com.zalvelor.app.data.models.PaymentTicket
import com.zalvelor.app.databinding.ItemPaymentBinding

import java.util.Locale

class PaymentAdapter(
        private var payments: List<PaymentTicket>,
        private var currencySymbol: String = "₹",
        private val onConfirm: (PaymentTicket) -> Unit
) : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

    /**
     * Holds the inflated row binding, so each bind reaches the views without looking them up.
     */
    class PaymentViewHolder(val binding: ItemPaymentBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding =
                ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val ticket = payments[position]
        val context = holder.itemView.context

        holder.binding.apply {
            tvOrderInfo.text =
                    "Table ${ticket.session.tableNumber} (Bill: ${ticket.session.billId})"

            // A total of 1234.5 with "₹" gives "₹ 1234.50", with a space, which is then placed
            // into the amount_label string resource.
            tvAmount.text =
                    context.getString(
                            R.string.amount_label,
                            "$currencySymbol ${String.format(Locale.US, "%.2f", ticket.session.totalAmount)}"
                    )
            tvSubtotal.text = "Subtotal: $currencySymbol${String.format(Locale.US, "%.2f", ticket.session.subtotal)}"
            tvDiscount.text = "Discount: $currencySymbol${String.format(Locale.US, "%.2f", ticket.session.discount)}"
            
            // Split CGST/SGST takes precedence over a single combined GST line
            if (ticket.session.cgst > 0.0 || ticket.session.sgst > 0.0) {
                // For example, cgst 4.5 and sgst 4.5 show two lines and hide GST even if tax is 9.
                // Every branch sets all three visibilities because a recycled row may still hold
                // the previous ticket's state.
                tvTax.visibility = View.GONE
                tvCgst.text = "CGST: $currencySymbol${String.format(Locale.US, "%.2f", ticket.session.cgst)}"
                tvCgst.visibility = View.VISIBLE
                tvSgst.text = "SGST: $currencySymbol${String.format(Locale.US, "%.2f", ticket.session.sgst)}"
                tvSgst.visibility = View.VISIBLE
            } else if (ticket.session.tax > 0.0) {
                tvTax.text = "GST: $currencySymbol${String.format(Locale.US, "%.2f", ticket.session.tax)}"
                tvTax.visibility = View.VISIBLE
                tvCgst.visibility = View.GONE
                tvSgst.visibility = View.GONE
            } else {
                tvTax.visibility = View.GONE
                tvCgst.visibility = View.GONE
                tvSgst.visibility = View.GONE
            }
            
            // Each item becomes one line, so quantity 2 and name "Tea" gives "2 x Tea"; an empty
            // list gives an empty string.
            val itemsSummary = ticket.combinedItems.joinToString("\n") { 
                "${it.quantity} x ${it.name}"
            }
            tvPaymentMethod.text = itemsSummary

            // A status of "paid" is shown as "Status: PAID".
            tvStatus.text = "Status: ${ticket.session.status.uppercase(Locale.US)}"

            // The listener is set again on every bind so that a recycled row confirms its current
            // ticket, not an earlier one.
            btnConfirmPayment.setOnClickListener { onConfirm(ticket) }
        }
    }

    override fun getItemCount() = payments.size

    /**
     * Keeps the given list itself and rebinds every row.
     */
    fun updatePayments(newPayments: List<PaymentTicket>) {
        payments = newPayments
        notifyDataSetChanged()
    }

    /**
     * Only changes text on the next bind; notifyDataSetChanged forces that bind for the visible
     * rows.
     */
    fun updateCurrency(newCurrency: String) {
        currencySymbol = newCurrency
        notifyDataSetChanged()
    }
}
