/*
 * Lists recipe mappings, each linking a menu item to a raw material with a per-unit quantity, and
 * lets the user add, edit or delete them through dialogs. Data comes from an InventoryViewModel
 * scoped to the activity, so it is shared with other fragments there. Changes to any of its three
 * observed lists rebuild the adapter from the latest values of all three. The adapter's edit and
 * delete callbacks open dialogs that pass their results to saveRecipe or deleteRecipe. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.zalvelor.app.ui.admin.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvelor.app.R
import com.zalvelor.app.data.models.RecipeMapping
import com.zalvelor.app.databinding.FragmentInventoryListBinding

class RecipeMappingListFragment : Fragment() {
    private var _binding: FragmentInventoryListBinding? = null
    /**
     * Throws if read outside the view lifecycle, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: InventoryViewModel by activityViewModels()
    private lateinit var adapter: RecipeMappingAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInventoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty and is filled once the observers below deliver data.
        adapter = RecipeMappingAdapter(emptyList(), emptyList(), emptyList(), { recipe ->
            showEditDialog(recipe)
        }, { id ->
            showDeleteConfirmation(id)
        })

        // On tablets the list becomes a grid whose column count comes from resources; otherwise it
        // is a single-column list.
        binding.recyclerView.layoutManager = if (binding.recyclerView.resources.getBoolean(R.bool.is_tablet)) {
            GridLayoutManager(binding.recyclerView.context, binding.recyclerView.resources.getInteger(R.integer.grid_span_count))
        } else {
            LinearLayoutManager(binding.recyclerView.context)
        }
        binding.recyclerView.adapter = adapter

        // Each observer reloads all three lists rather than only the one that changed, so recipes
        // are never shown against an older set of materials or items.
        viewModel.recipes.observe(viewLifecycleOwner) { updateAdapter() }
        viewModel.rawMaterials.observe(viewLifecycleOwner) { updateAdapter() }
        viewModel.menuItems.observe(viewLifecycleOwner) { updateAdapter() }

        binding.fabAdd.setOnClickListener {
            showEditDialog(null)
        }
    }

    private fun updateAdapter() {
        // A list with no value yet is treated as empty.
        val recipes = viewModel.recipes.value ?: emptyList()
        val materials = viewModel.rawMaterials.value ?: emptyList()
        val items = viewModel.menuItems.value ?: emptyList()
        adapter.updateData(recipes, items, materials)
    }

    private fun showEditDialog(recipe: RecipeMapping?) {
        val materials = viewModel.rawMaterials.value ?: emptyList()
        val items = viewModel.menuItems.value ?: emptyList()
        // The spinners need at least one entry each, because the save handler indexes into both
        // lists. If either list is empty, the dialog is not shown, and this includes taps on the
        // add button.
        if (materials.isEmpty() || items.isEmpty()) return

        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_recipe, null)
        val spMenuItem = dialogView.findViewById<Spinner>(R.id.spMenuItem)
        val spRawMaterial = dialogView.findViewById<Spinner>(R.id.spRawMaterial)
        val etQty = dialogView.findViewById<EditText>(R.id.etQty)
        val cbActive = dialogView.findViewById<CheckBox>(R.id.cbActive)

        // Setup Menu Item Spinner
        val miAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items.map { it.name })
        miAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spMenuItem.adapter = miAdapter

        // Setup Raw Material Spinner
        val rmAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, materials.map { "${it.name} (${it.unit})" })
        rmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spRawMaterial.adapter = rmAdapter

        // When editing, each spinner is preselected by id. If that id is no longer in the list,
        // the spinner keeps its first entry, and saving would remap the recipe to that entry.
        if (recipe != null) {
            val miIndex = items.indexOfFirst { it.id == recipe.menuItemId }
            if (miIndex != -1) spMenuItem.setSelection(miIndex)
            val rmIndex = materials.indexOfFirst { it.id == recipe.rawMaterialId }
            if (rmIndex != -1) spRawMaterial.setSelection(rmIndex)
            etQty.setText(recipe.quantityPerUnit.toString())
            cbActive.isChecked = recipe.isActive
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (recipe == null) "Add Recipe Mapping" else "Edit Recipe Mapping")
            .setView(dialogView)
            .setPositiveButton(R.string.save) { _, _ ->
                val selectedMI = items[spMenuItem.selectedItemPosition]
                val selectedRM = materials[spRawMaterial.selectedItemPosition]
                // Blank or unparseable input, such as "abc", is saved as a quantity of 0.0.
                val qty = etQty.text.toString().toDoubleOrNull() ?: 0.0
                // Editing keeps the recipe's own id, while adding passes an empty one, so both
                // paths go through saveRecipe.
                val id = recipe?.id ?: ""
                viewModel.saveRecipe(RecipeMapping(id, selectedMI.id, selectedRM.id, qty, cbActive.isChecked))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showDeleteConfirmation(id: String) {
        // Nothing is deleted unless the user confirms; Cancel just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Recipe")
            .setMessage("Are you sure you want to delete this recipe mapping?")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.deleteRecipe(id)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to stop it holding
        // the destroyed view hierarchy.
        _binding = null
    }
}
