/*
 * Admin screen that lists addon options and lets the user add, edit or delete them through
 * dialogs. Two streams from an activity-scoped view model drive it: options fill the adapter, and
 * groups are cached for the edit dialog's spinner. Edit and delete icons on each row call back
 * into the fragment, which builds an AlertDialog, and only a confirmed dialog calls deleteOption
 * or saveOption. The binding is usable only between onCreateView and onDestroyView.
 */
package com.zalvelor.app.ui.admin.addons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.AddonGroup
import com.zalvelor.app.data.models.AddonOption
import com.zalvelor.app.databinding.FragmentAddonListBinding
import com.zalvelor.app.databinding.ItemAddonOptionBinding

class AddonOptionsFragment : Fragment() {
    private var _binding: FragmentAddonListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so other fragments in that activity share the same options and
     * groups.
     */
    private val viewModel: AddonsViewModel by activityViewModels()
    private lateinit var adapter: AddonOptionAdapter
    /**
     * Empty until the first groups emission; a dialog opened before then shows an empty spinner
     * and saves an empty groupId.
     */
    private var groups: List<AddonGroup> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The list starts empty and is filled by the options observer; the two lambdas route row
        // icon clicks to the dialogs.
        adapter = AddonOptionAdapter(emptyList(), 
            { option -> showEditDialog(option) },
            { option -> showDeleteConfirmation(option) }
        )
        
        binding.recyclerView.apply {
            // Tablets get a grid with the span count from resources, and phones get a
            // single-column list.
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            layoutManager = if (isTablet) {
                GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))
            } else {
                LinearLayoutManager(context)
            }
            // The qualified name is needed because inside apply a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@AddonOptionsFragment.adapter
        }
        
        // Null opens the dialog in add mode.
        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        // Observing with viewLifecycleOwner stops updates after onDestroyView and avoids duplicate
        // observers when the view is recreated.
        viewModel.options.observe(viewLifecycleOwner) { adapter.updateItems(it) }
        viewModel.groups.observe(viewLifecycleOwner) { this.groups = it }
    }

    private fun showDeleteConfirmation(option: AddonOption) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Option")
            .setMessage("Are you sure you want to delete '${option.name}'?")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.deleteOption(option.id)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEditDialog(option: AddonOption?) {
        // No parent is passed because the AlertDialog supplies the container for this view.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_addon_option, null)
        val spGroup = dialogView.findViewById<Spinner>(R.id.spGroup)
        val etName = dialogView.findViewById<EditText>(R.id.etOptionName)
        val etPrice = dialogView.findViewById<EditText>(R.id.etPrice)
        val cbDefault = dialogView.findViewById<CheckBox>(R.id.cbIsDefault)
        val cbActive = dialogView.findViewById<CheckBox>(R.id.cbIsActive)
        val etOrder = dialogView.findViewById<EditText>(R.id.etSortOrder)
        val etTag = dialogView.findViewById<EditText>(R.id.etDisplayTag)

        // Spinner positions match indexes into the groups shown here, which is how the Save
        // handler maps the selection back to a group, even if the observer has replaced the list.
        val shownGroups = groups
        val groupNames = groups.map { it.name }
        spGroup.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, groupNames).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Fields are prefilled only in edit mode; in add mode they keep the layout's defaults.
        option?.let {
            etName.setText(it.name)
            etPrice.setText(it.price.toString())
            cbDefault.isChecked = it.isDefault
            cbActive.isChecked = it.isActive
            etOrder.setText(it.sortOrder.toString())
            etTag.setText(it.displayTag)
            
            // Pre-select group
            val groupIndex = groups.indexOfFirst { g -> g.id == it.groupId }
            // With no matching group (index -1), the spinner keeps its default position, which is
            // the first group when the list is not empty.
            if (groupIndex >= 0) spGroup.setSelection(groupIndex)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (option == null) "Add Option" else "Edit Option")
            .setView(dialogView)
            .setPositiveButton("Save") { _, _ ->
                val selectedGroup = shownGroups.getOrNull(spGroup.selectedItemPosition)
                // Add mode sends an empty id and edit mode keeps the original one. Unparsable
                // numbers fall back to zero, so a price of "12,5" becomes 0.0 and a blank sort
                // order becomes 0.
                val updated = AddonOption(
                    id = option?.id ?: "",
                    groupId = selectedGroup?.id ?: "",
                    name = etName.text.toString(),
                    price = etPrice.text.toString().toDoubleOrNull() ?: 0.0,
                    isDefault = cbDefault.isChecked,
                    isActive = cbActive.isChecked,
                    sortOrder = etOrder.text.toString().toIntOrNull() ?: 0,
                    displayTag = etTag.text.toString()
                )
                viewModel.saveOption(updated)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Holds a list that updateItems replaces whole rather than editing in place.
     */
    class AddonOptionAdapter(
        private var items: List<AddonOption>,
        private val onEdit: (AddonOption) -> Unit,
        private val onDelete: (AddonOption) -> Unit
    ) : RecyclerView.Adapter<AddonOptionAdapter.ViewHolder>() {
        class ViewHolder(val binding: ItemAddonOptionBinding) : RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemAddonOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvOptionName.text = item.name
                // Locale.US fixes the decimal separator as a dot, so a price of 12.5 shows as
                // ₹12.50 on every device.
                tvPrice.text = String.format(java.util.Locale.US, "₹%.2f", item.price)
                tvGroupId.text = "Group ID: ${item.groupId}"
                tvStatus.text = if (item.isActive) "Active" else "Inactive"
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.isActive) R.color.status_paid else R.color.status_unpaid))
                
                // Listeners are reset on every bind so that a recycled holder reports its current
                // item, not the item it showed earlier.
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }
        override fun getItemCount(): Int = items.size
        /**
         * notifyDataSetChanged rebinds every row, since there is no diffing between the old and
         * new lists.
         */
        fun updateItems(newItems: List<AddonOption>) { items = newItems; notifyDataSetChanged() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases view references, because the fragment can outlive its view while on the back
        // stack.
        _binding = null
    }
}
