/*
 * Shows add-on mappings from the activity-shared AddonsViewModel in a RecyclerView and lets the
 * user add, edit or delete them through dialogs. The mappings LiveData feeds the adapter, while
 * the groups and menu items LiveData only refresh cached lists that the edit dialog reads to fill
 * its two spinners. Row icons call back into the fragment, which opens either a confirmation that
 * calls deleteMapping or an edit dialog that builds an AddonMapping and passes it to saveMapping.
 * The view binding exists only between onCreateView and onDestroyView.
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
import com.zalvelor.app.data.models.AddonMapping
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.databinding.FragmentAddonListBinding
import com.zalvelor.app.databinding.ItemAddonMappingBinding

class AddonMappingsFragment : Fragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in that
     * activity share this instance and its data.
     */
    private val viewModel: AddonsViewModel by activityViewModels()
    private var _binding: FragmentAddonListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: AddonMappingAdapter
    /**
     * Replaced by the observers; these stay empty until the first emission, so a dialog opened
     * before then has empty spinners.
     */
    private var groups = listOf<AddonGroup>()
    private var menuItems = listOf<MenuItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty and is filled when mappings first emits.
        adapter = AddonMappingAdapter(
            emptyList(),
            onEdit = { item -> showEditDialog(item) },
            onDelete = { item -> showDeleteConfirmation(item) }
        )

        // Tablets get a grid with grid_span_count columns; other devices get a single-column list.
        val isTablet = binding.recyclerView.resources.getBoolean(R.bool.is_tablet)

        binding.recyclerView.layoutManager = if (isTablet) {
            GridLayoutManager(
                binding.recyclerView.context,
                binding.recyclerView.resources.getInteger(R.integer.grid_span_count)
            )
        } else LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter

        binding.fabAdd.setOnClickListener {
            // Passing null puts the dialog in add mode, with the title "Add Mapping" and fields
            // left at their layout defaults.
            showEditDialog(null)
        }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed, so they never
        // reach a nulled binding.
        viewModel.mappings.observe(viewLifecycleOwner) { list ->
            adapter.updateItems(list)
        }
        viewModel.groups.observe(viewLifecycleOwner) { groups = it }
        viewModel.menuItems.observe(viewLifecycleOwner) { menuItems = it }
    }

    private fun showDeleteConfirmation(item: AddonMapping) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Mapping")
            .setMessage("Are you sure you want to delete this mapping?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteMapping(item.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEditDialog(item: AddonMapping?) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_addon_mapping, null)

        val spItem = dialogView.findViewById<Spinner>(R.id.spItem)
        val spGroup = dialogView.findViewById<Spinner>(R.id.spGroup)
        val cbActive = dialogView.findViewById<CheckBox>(R.id.cbIsActive)
        val cbCustom = dialogView.findViewById<CheckBox>(R.id.cbIsCustom)
        val etOverride = dialogView.findViewById<EditText>(R.id.etPriceOverride)
        val etOrder = dialogView.findViewById<EditText>(R.id.etSortOrder)

        // The lists as shown: the observers may replace the cached ones while the dialog is open.
        val shownItems = menuItems
        val shownGroups = groups
        // Names keep list order, so spinner position 2 maps to shownItems[2].
        val itemNames = menuItems.map { it.name }
        val itemAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, itemNames)
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spItem.adapter = itemAdapter

        val groupNames = groups.map { it.name }
        val groupAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, groupNames)
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spGroup.adapter = groupAdapter

        if (item != null) {
            cbActive.isChecked = item.isActive
            cbCustom.isChecked = item.isCustom
            etOverride.setText(item.priceOverride?.toString() ?: "")
            etOrder.setText(item.sortOrder.toString())

            // If the saved item or group is no longer listed, indexOfFirst returns -1, the spinner
            // keeps position 0, and saving then assigns the first entry.
            val itemIndex = menuItems.indexOfFirst { it.id == item.itemId }
            if (itemIndex >= 0) spItem.setSelection(itemIndex)

            val groupIndex = groups.indexOfFirst { it.id == item.groupId }
            if (groupIndex >= 0) spGroup.setSelection(groupIndex)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (item == null) "Add Mapping" else "Edit Mapping")
            .setView(dialogView)
            .setPositiveButton("Save") { _, _ ->
                val selectedItem = shownItems.getOrNull(spItem.selectedItemPosition)
                // Spinner positions index straight into the lists the spinners were built from,
                // in the same order.
                val selectedGroup = shownGroups.getOrNull(spGroup.selectedItemPosition)

                // A new object is always built, and reusing the edited mapping's id lets
                // saveMapping tell an edit from an addition.
                viewModel.saveMapping(AddonMapping(
                    id = item?.id ?: "",
                    itemId = selectedItem?.id ?: "",
                    groupId = selectedGroup?.id ?: "",
                    isActive = cbActive.isChecked,
                    isCustom = cbCustom.isChecked,
                    priceOverride = etOverride.text.toString().toDoubleOrNull(),
                    sortOrder = etOrder.text.toString().toIntOrNull() ?: 0
                ))
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    /**
     * Holds a plain list that is replaced wholesale; the edit and delete icons forward the bound
     * mapping to the fragment's callbacks.
     */
    class AddonMappingAdapter(
        private var items: List<AddonMapping>,
        private val onEdit: (AddonMapping) -> Unit,
        private val onDelete: (AddonMapping) -> Unit
    ) : RecyclerView.Adapter<AddonMappingAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemAddonMappingBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemAddonMappingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                // Rows show raw ids, not item or group names.
                tvMappingId.text = "Mapping: ${item.id}"
                tvItemInfo.text = "Item ID: ${item.itemId}"
                tvGroupInfo.text = "Group ID: ${item.groupId}"
                tvStatus.text = if (item.isActive) "Active" else "Inactive"
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.isActive) R.color.status_paid else R.color.status_unpaid))
                // Listeners are set again on each bind, so a recycled holder acts on the mapping
                // it currently shows.
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }

        override fun getItemCount() = items.size

        fun updateItems(newItems: List<AddonMapping>) {
            items = newItems
            // Redraws every row, since no diff is computed between the old and new lists.
            notifyDataSetChanged()
        }
    }
}
