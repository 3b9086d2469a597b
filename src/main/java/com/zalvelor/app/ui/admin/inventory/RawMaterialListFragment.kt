/*
 * Lists raw materials from an InventoryViewModel shared across the activity, and lets the admin
 * add, edit or delete them through dialogs. Each list the view model emits goes into the adapter.
 * The adapter's edit and delete callbacks open the dialogs here, and confirming a dialog calls
 * saveRawMaterial or deleteRawMaterial on the view model. The binding is only valid from
 * onCreateView to onDestroyView.
 */
package com.zalvelor.app.ui.admin.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvelor.app.R
import com.zalvelor.app.data.models.RawMaterial
import com.zalvelor.app.databinding.FragmentInventoryListBinding

class RawMaterialListFragment : Fragment() {
    private var _binding: FragmentInventoryListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: InventoryViewModel by activityViewModels()
    private lateinit var adapter: RawMaterialAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInventoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RawMaterialAdapter(emptyList(), 
            onEdit = { showEditDialog(it) },
            onDelete = { showDeleteConfirmation(it) }
        )
        
        binding.recyclerView.apply {
            // Tablets get a grid whose column count comes from a resource, and other devices get a
            // single-column list.
            layoutManager = if (resources.getBoolean(R.bool.is_tablet)) {
                GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))
            } else {
                LinearLayoutManager(context)
            }
            // The qualified name is needed because a plain `adapter` inside apply would mean the
            // RecyclerView's own property.
            adapter = this@RawMaterialListFragment.adapter
        }

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so it
        // never updates a cleared binding.
        viewModel.rawMaterials.observe(viewLifecycleOwner) { adapter.updateItems(it) }
        binding.fabAdd.setOnClickListener { showEditDialog(null) }
    }

    /**
     * A null rm opens an empty form for a new entry. A non-null rm prefills the form, and its id
     * is carried into the saved object.
     */
    private fun showEditDialog(rm: RawMaterial?) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_raw_material, null)
        val etName = dialogView.findViewById<EditText>(R.id.etName)
        val etUnit = dialogView.findViewById<EditText>(R.id.etUnit)
        val etStock = dialogView.findViewById<EditText>(R.id.etStock)
        val etThreshold = dialogView.findViewById<EditText>(R.id.etThreshold)
        val cbActive = dialogView.findViewById<CheckBox>(R.id.cbActive)

        if (rm != null) {
            etName.setText(rm.name)
            etUnit.setText(rm.unit)
            etStock.setText(rm.currentStock.toString())
            etThreshold.setText(rm.lowStockThreshold.toString())
            // For a new entry, the checkbox keeps the state set in the layout.
            cbActive.isChecked = rm.isActive
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (rm == null) "Add Raw Material" else "Edit Raw Material")
            .setView(dialogView)
            .setPositiveButton(R.string.save) { _, _ ->
                val name = etName.text.toString()
                val unit = etUnit.text.toString()
                // Input that does not parse as a number falls back to 0.0 for stock and 1.0 for
                // threshold. For example, an empty threshold field saves as 1.0.
                val stock = etStock.text.toString().toDoubleOrNull() ?: 0.0
                val threshold = etThreshold.text.toString().toDoubleOrNull() ?: 1.0
                val active = cbActive.isChecked

                // With an empty name nothing is saved, and the dialog still closes without a
                // message.
                if (name.isNotEmpty()) {
                    viewModel.saveRawMaterial(RawMaterial(rm?.id ?: "", name, unit, stock, threshold, active))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The delete reaches the view model only after the user confirms here.
     */
    private fun showDeleteConfirmation(id: String) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Material")
            .setMessage("Are you sure you want to delete this raw material?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteRawMaterial(id) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is cleared to release the view
        // hierarchy.
        _binding = null
    }
}
