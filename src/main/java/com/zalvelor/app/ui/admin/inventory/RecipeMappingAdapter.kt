/*
 * Shows recipe mappings in a RecyclerView list, each row naming a menu item and the raw material
 * it uses. Each row looks up its menu item and material by id when it is bound, using lists held
 * alongside the mappings. updateData swaps all three lists together and redraws every row. Edit
 * and delete taps go back to the caller, edit with the whole mapping and delete with only its id.
 */
package com.zalvelor.app.ui.admin.inventory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.data.models.RawMaterial
import com.zalvelor.app.data.models.RecipeMapping
import com.zalvelor.app.databinding.ItemRecipeMappingBinding

class RecipeMappingAdapter(
    private var items: List<RecipeMapping>,
    private var menuItems: List<MenuItem>,
    private var rawMaterials: List<RawMaterial>,
    private val onEdit: (RecipeMapping) -> Unit,
    private val onDelete: (String) -> Unit
) : RecyclerView.Adapter<RecipeMappingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRecipeMappingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecipeMappingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Both lookups are linear searches on every bind; a missing id gives null, so the row
        // shows fallback text instead of failing.
        val menuItem = menuItems.find { it.id == item.menuItemId }
        val rawMaterial = rawMaterials.find { it.id == item.rawMaterialId }

        holder.binding.apply {
            tvMenuItemName.text = menuItem?.name ?: "Unknown Item"
            // With no matching material, the unit is left empty and the name becomes "Unknown
            // Material", while the quantity is still shown.
            tvMaterialInfo.text = context.getString(
                R.string.uses_format,
                item.quantityPerUnit,
                rawMaterial?.unit ?: "",
                rawMaterial?.name ?: "Unknown Material"
            )

            // Both branches set the text and the colour, because a recycled holder would otherwise
            // keep the previous row's colour.
            if (item.isActive) {
                tvStatus.text = context.getString(R.string.active)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.status_paid))
            } else {
                tvStatus.text = context.getString(R.string.inactive)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.status_unpaid))
            }

            // Listeners are reattached on every bind so that a recycled row acts on the mapping it
            // now shows.
            ivEdit.setOnClickListener { onEdit(item) }
            ivDelete.setOnClickListener { onDelete(item.id) }
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<RecipeMapping>, newMenuItems: List<MenuItem>, newMaterials: List<RawMaterial>) {
        items = newItems
        menuItems = newMenuItems
        rawMaterials = newMaterials
        // Every row is redrawn because a changed menu item or material list can alter any row's
        // lookup, not only rows whose mapping changed.
        notifyDataSetChanged()
    }
}
