/*
 * Lists menu items for admin editing, showing each item's category by name, and sends add, edit
 * and delete actions to MenuViewModel. onViewCreated observes menu items, categories and error,
 * then fetches categories and items. The edit dialog keeps its binding and any picked image in
 * fragment fields, because the image picker's result arrives in a callback registered once for the
 * whole fragment rather than inside the dialog. Saving passes the built item and the picked file,
 * or null when none was picked, to the ViewModel.
 */
package com.zalvelor.app.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.Category
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.databinding.DialogEditMenuItemBinding
import com.zalvelor.app.databinding.FragmentMenuBinding
import com.zalvelor.app.databinding.ItemMenuAdminBinding
import java.io.File

class MenuFragment : Fragment() {

    private var _binding: FragmentMenuBinding? = null
    private val binding get() = _binding!!
    private val viewModel: MenuViewModel by viewModels()
    private lateinit var adapter: MenuItemAdapter
    /**
     * Latest categories emitted; the edit dialog reads them for its spinner.
     */
    private var categories: List<Category> = emptyList()

    // The open edit dialog and the image picked in it; the picker's result lands here.
    private var dialogBinding: DialogEditMenuItemBinding? = null
    private var selectedImageFile: File? = null

    /**
     * Registered when the fragment is constructed, since the activity result API requires
     * registration before the fragment is started.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        // Storage uploads from a path, so the picked content is copied into the cache first.
        val file = File(requireContext().cacheDir, "menu_item_image")
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        selectedImageFile = file
        // Null-safe because the dialog may be dismissed before the picker returns, and dismissal
        // clears dialogBinding.
        dialogBinding?.ivItemImage?.setImageURI(uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = MenuItemAdapter(emptyList(), emptyMap(), { showEditDialog(it) }, { showDeleteConfirmation(it) })
        binding.rvMenuItems.layoutManager = LinearLayoutManager(context)
        binding.rvMenuItems.adapter = adapter

        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        viewModel.menuItems.observe(viewLifecycleOwner) { adapter.updateItems(it) }

        // Keeps the list for the dialog and gives the adapter an id-to-name map; the rows redraw,
        // so names appear once categories arrive even if items loaded first.
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            categories = list
            adapter.updateCategoryNames(list.associate { it.id to it.name })
        }

        // Cleared after the toast so the value LiveData redelivers to a recreated view is not
        // shown twice.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        // Both requests start here and may finish in either order, since rows show the raw
        // category id until names arrive.
        viewModel.fetchCategories()
        viewModel.fetchMenuItems()
    }

    private fun showDeleteConfirmation(item: MenuItem) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Item")
            .setMessage("Are you sure you want to delete '${item.name}'?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteMenuItem(item.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Resets the picked image on every call, so a file picked in an earlier dialog is never saved
     * with this one.
     */
    private fun showEditDialog(item: MenuItem?) {
        val dialog = DialogEditMenuItemBinding.inflate(layoutInflater)
        dialogBinding = dialog
        selectedImageFile = null

        // Spinner rows follow categories one to one, which lets selectedItemPosition index back
        // into that list.
        val spinnerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, categories.map { it.name })
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dialog.spItemCategory.adapter = spinnerAdapter

        if (item != null) {
            dialog.etItemName.setText(item.name)
            dialog.etItemPrice.setText(item.price.toInt().toString())
            dialog.cbInStock.isChecked = item.inStock
            // An item whose category is not in the list leaves the spinner at its default
            // position.
            val categoryIdx = categories.indexOfFirst { it.id == item.categoryId }
            if (categoryIdx >= 0) dialog.spItemCategory.setSelection(categoryIdx)
        }

        dialog.btnSelectImage.setOnClickListener { pickImage.launch("image/*") }

        AlertDialog.Builder(requireContext())
            .setTitle(if (item == null) "Add Menu Item" else "Edit Menu Item")
            .setView(dialog.root)
            .setPositiveButton("Save") { _, _ ->
                val name = dialog.etItemName.text.toString().trim()
                if (name.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.name_cannot_be_empty, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // With no categories loaded the spinner has no selection and the item keeps its
                // old category.
                val category = categories.getOrNull(dialog.spItemCategory.selectedItemPosition)
                // Copying from the existing item keeps fields the dialog doesn't show, and a new
                // item starts from MenuItem() defaults. A price that is blank or not a number
                // saves as 0.0, and a new item with no category available gets an empty
                // categoryId.
                val newItem = (item ?: MenuItem()).copy(
                    name = name,
                    price = dialog.etItemPrice.text.toString().toDoubleOrNull() ?: 0.0,
                    categoryId = category?.id ?: item?.categoryId ?: "",
                    inStock = dialog.cbInStock.isChecked
                )
                // selectedImageFile is null unless an image was picked while this dialog was open.
                viewModel.saveMenuItem(newItem, selectedImageFile)
            }
            .setNegativeButton("Cancel", null)
            .setOnDismissListener { dialogBinding = null }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    class MenuItemAdapter(
        private var items: List<MenuItem>,
        private var categoryNames: Map<String, String>,
        private val onEdit: (MenuItem) -> Unit,
        private val onDelete: (MenuItem) -> Unit
    ) : RecyclerView.Adapter<MenuItemAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemMenuAdminBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemMenuAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvItemName.text = item.name
                // Two decimals inside price_format; a price of 120.0 shows as 120.00.
                tvItemPrice.text = root.context.getString(R.string.price_format, String.format("%.2f", item.price))
                // Falls back to the raw id when the map lacks it, as before categories have
                // loaded.
                tvCategory.text = categoryNames[item.categoryId] ?: item.categoryId
                tvStatus.text = root.context.getString(if (item.inStock) R.string.in_stock else R.string.out_of_stock)
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.inStock) R.color.status_paid else R.color.status_unpaid))
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }

        override fun getItemCount() = items.size

        fun updateItems(newItems: List<MenuItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        /**
         * Redraws all rows, since any row's category label may change.
         */
        fun updateCategoryNames(names: Map<String, String>) {
            categoryNames = names
            notifyDataSetChanged()
        }
    }
}
