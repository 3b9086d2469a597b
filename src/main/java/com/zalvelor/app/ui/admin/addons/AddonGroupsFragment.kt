/*
 * Shows addon groups in a list or grid and lets the user add, edit or delete them through dialogs.
 * The fragment builds an AddonGroupAdapter with edit and delete callbacks, then hands it each list
 * that the activity-scoped AddonsViewModel emits through groups. Dialog actions call only
 * saveGroup or deleteGroup on the view model and never touch the adapter, so a change reaches the
 * screen only when groups emits again. The view binding is valid only between onCreateView and
 * onDestroyView.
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
import com.zalvelor.app.databinding.FragmentAddonListBinding
import com.zalvelor.app.databinding.ItemAddonGroupBinding

class AddonGroupsFragment : Fragment() {

    private var _binding: FragmentAddonListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: AddonGroupAdapter
    /**
     * Scoped to the hosting activity, so other fragments of that activity share the same groups
     * data.
     */
    private val viewModel: AddonsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty; rows appear once the groups observer below delivers a list.
        adapter = AddonGroupAdapter(
            emptyList(),
            onEdit = { showEditDialog(it) },
            onDelete = { showDeleteConfirmation(it) }
        )

        binding.recyclerView.apply {
            // Tablets get a grid whose column count comes from resources; other devices get a
            // single-column list.
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            layoutManager = if (isTablet) {
                GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))
            } else {
                LinearLayoutManager(context)
            }
            // The label is needed because inside apply a bare adapter would resolve to the
            // RecyclerView's own adapter property.
            adapter = this@AddonGroupsFragment.adapter
        }

        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed and the binding is
        // cleared.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            adapter.updateItems(groups)
        }
    }

    private fun showDeleteConfirmation(group: AddonGroup) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Group")
            .setMessage("Are you sure you want to delete '${group.name}'?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteGroup(group.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEditDialog(group: AddonGroup?) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_addon_group, null)
        
        val etName = dialogView.findViewById<EditText>(R.id.etGroupName)
        val spType = dialogView.findViewById<Spinner>(R.id.spSelectionType)
        val etMin = dialogView.findViewById<EditText>(R.id.etMinSelect)
        val etMax = dialogView.findViewById<EditText>(R.id.etMaxSelect)
        val cbRequired = dialogView.findViewById<CheckBox>(R.id.cbIsRequired)
        val cbActive = dialogView.findViewById<CheckBox>(R.id.cbIsActive)
        val etOrder = dialogView.findViewById<EditText>(R.id.etSortOrder)
        val etTemplate = dialogView.findViewById<EditText>(R.id.etTemplateKey)

        // Spinner position matters: index 0 is SINGLE and index 1 is MULTIPLE, which is what the
        // setSelection call below relies on.
        val types = arrayOf("SINGLE", "MULTIPLE")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, types)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spType.adapter = adapter

        if (group != null) {
            etName.setText(group.name)
            // Any stored type other than MULTIPLE selects position 0, so it is shown and saved
            // again as SINGLE.
            spType.setSelection(if (group.selectionType == "MULTIPLE") 1 else 0)
            etMin.setText(group.minSelect.toString())
            etMax.setText(group.maxSelect.toString())
            cbRequired.isChecked = group.isRequired
            cbActive.isChecked = group.isActive
            etOrder.setText(group.sortOrder.toString())
            etTemplate.setText(group.templateKey)
        }

        // The title and the id passed to the new AddonGroup depend on whether a group was
        // supplied; a new group gets an empty id.
        AlertDialog.Builder(requireContext())
            .setTitle(if (group == null) "Add Group" else "Edit Group")
            .setView(dialogView)
            .setPositiveButton("Save") { _, _ ->
                val newGroup = AddonGroup(
                    id = group?.id ?: "",
                    name = etName.text.toString(),
                    selectionType = spType.selectedItem.toString(),
                    minSelect = etMin.text.toString().toIntOrNull() ?: 0,
                    maxSelect = etMax.text.toString().toIntOrNull() ?: 1,
                    isRequired = cbRequired.isChecked,
                    isActive = cbActive.isChecked,
                    sortOrder = etOrder.text.toString().toIntOrNull() ?: 0,
                    templateKey = etTemplate.text.toString()
                )
                // Only the view model is told; the list refreshes when groups emits afterwards.
                viewModel.saveGroup(newGroup)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // lives on.
        _binding = null
    }

    /**
     * Holds a list that updateItems replaces wholesale; edit and delete taps are passed to the
     * fragment's callbacks.
     */
    class AddonGroupAdapter(
        private var items: List<AddonGroup>,
        private val onEdit: (AddonGroup) -> Unit,
        private val onDelete: (AddonGroup) -> Unit
    ) : RecyclerView.Adapter<AddonGroupAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemAddonGroupBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemAddonGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvGroupName.text = item.name
                // Sort order is shown with an S prefix, so a value of 3 reads "S3".
                tvPriority.text = "S${item.sortOrder}"
                tvSelectionInfo.text = "Type: ${item.selectionType} | Min: ${item.minSelect} | Max: ${item.maxSelect}"
                tvStatus.text = if (item.isActive) "Active" else "Inactive"
                // Active rows use the status_paid colour and inactive rows the status_unpaid
                // colour.
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.isActive) R.color.status_paid else R.color.status_unpaid))
                
                // The listeners are set again on every bind so they capture this position's
                // current item and not one a recycled holder showed before.
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }

        override fun getItemCount() = items.size
        fun updateItems(newItems: List<AddonGroup>) {
            items = newItems
            // Redraws every row, because no diff is computed between the old and new lists.
            notifyDataSetChanged()
        }
    }
}
