/*
 * Shows a list of offers in a RecyclerView, one row per offer with its name, type, priority,
 * banner text and a coloured active or inactive status. The row's tap and long press hand the
 * offer, or just its id, back to the caller through the two constructor callbacks.
 */
package com.zalvelor.app.ui.admin.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.Offer
import com.zalvelor.app.databinding.ItemOfferBinding

class OfferAdapter(
    private var offers: List<Offer>,
    private val onEdit: (Offer) -> Unit,
    private val onDelete: (String) -> Unit
) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

    class OfferViewHolder(val binding: ItemOfferBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = ItemOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        val binding = holder.binding
        binding.tvOfferName.text = offer.name
        binding.tvOfferType.text = offer.offerType
        // Priority is shown with a P prefix, so a priority of 3 reads "P3".
        binding.tvPriority.text = "P${offer.priority}"
        binding.tvBannerText.text = offer.bannerText
        binding.tvStatus.text = if (offer.isActive) "Active" else "Inactive"
        // Active offers reuse the status_paid colour and inactive ones status_unpaid.
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(binding.root.context,
                if (offer.isActive) R.color.status_paid else R.color.status_unpaid))

        // Tap edits the offer, long press requests its deletion by id
        binding.root.setOnClickListener { onEdit(offer) }
        // Returning true consumes the long press, so the click listener does not also run and open
        // the editor.
        binding.root.setOnLongClickListener { onDelete(offer.id); true }
    }

    override fun getItemCount() = offers.size

    /**
     * Swaps in the whole new list and rebinds every row, since no per-item diff is computed.
     */
    fun updateOffers(newOffers: List<Offer>) {
        offers = newOffers
        notifyDataSetChanged()
    }
}
