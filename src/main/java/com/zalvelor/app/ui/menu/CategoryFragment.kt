/*
 * Lists menu categories for admin editing and sends add, edit and delete actions to MenuViewModel.
 * onViewCreated wires an adapter whose edit and delete taps open this fragment's dialogs, observes
 * the category list and error, then triggers the first fetch. Confirmed dialogs hand a Category to
 * the ViewModel, and the screen changes only when categories emits again. The view binding exists
 * from onCreateView to onDestroyView.
 */
package com.zalvelor.app.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.data.models.Category
import com.zalvelor.app.databinding.DialogEditCategoryBinding
import com.zalvelor.app.databinding.FragmentCategoriesBinding
import com.zalvelor.app.databinding.ItemCategoryAdminBinding

class CategoryFragment : Fragment() {

    private var _binding: FragmentCategoriesBinding? = null
    /**
     * Throws a NullPointerException if read outside the view's lifetime, between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * A MenuViewModel scoped to this fragment; MenuFragment's own viewModels() call gets a
     * separate instance.
     */
    private val viewModel: MenuViewModel by viewModels()
    private lateinit var adapter: CategoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CategoryAdapter(emptyList(), { showEditDialog(it) }, { showDeleteConfirmation(it) })
        binding.rvCategories.layoutManager = LinearLayoutManager(context)
        binding.rvCategories.adapter = adapter

        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        // Bound to viewLifecycleOwner, so emissions stop reaching the adapter once the view is
        // destroyed.
        viewModel.categories.observe(viewLifecycleOwner) { adapter.updateItems(it) }

        // Cleared after the toast because LiveData hands its last value to each new observer, and
        // a recreated view would show the message again.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        // Fetched each time the view is created.
        viewModel.fetchCategories()
    }

    private fun showDeleteConfirmation(category: Category) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Category")
            .setMessage("Are you sure you want to delete '${category.name}'?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteCategory(category.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * A null category opens an empty Add dialog; otherwise the fields start from the category's
     * name, display order and active flag.
     */
    private fun showEditDialog(category: Category?) {
        val dialogBinding = DialogEditCategoryBinding.inflate(layoutInflater)
        if (category != null) {
            dialogBinding.etCategoryName.setText(category.name)
            dialogBinding.etCategoryOrder.setText(category.displayOrder.toString())
            dialogBinding.cbIsActive.isChecked = category.active
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (category == null) "Add Category" else "Edit Category")
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { _, _ ->
                val name = dialogBinding.etCategoryName.text.toString().trim()
                if (name.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.name_cannot_be_empty, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // Keeps the category's id on edit and uses an empty id for a new one. Display
                // order takes whatever toIntOrNull accepts, so blank text or text such as "2a"
                // saves as 0.
                viewModel.saveCategory(
                    Category(
                        id = category?.id ?: "",
                        name = name,
                        displayOrder = dialogBinding.etCategoryOrder.text.toString().toIntOrNull() ?: 0,
                        active = dialogBinding.cbIsActive.isChecked
                    )
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shows each category's name, display order and active status, and passes that row's Category
     * to the edit or delete callback.
     */
    class CategoryAdapter(
        private var items: List<Category>,
        private val onEdit: (Category) -> Unit,
        private val onDelete: (Category) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemCategoryAdminBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemCategoryAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvName.text = item.name
                // Rendered as the localized label, a colon and the number; display order 3 gives
                // "<label>: 3".
                tvOrder.text = "${root.context.getString(R.string.display_order_label)}: ${item.displayOrder}"
                tvStatus.text = root.context.getString(if (item.active) R.string.active else R.string.inactive)
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.active) R.color.status_paid else R.color.status_unpaid))
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }

        override fun getItemCount() = items.size

        /**
         * Replaces the list and redraws every row.
         */
        fun updateItems(newItems: List<Category>) {
            items = newItems
            notifyDataSetChanged()
        }
    }
}
