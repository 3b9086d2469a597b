/*
 * Lists dining tables for admin editing and sends add, edit and delete actions to TableViewModel.
 * onViewCreated gives the adapter two callbacks into this fragment's dialogs, wires the add
 * button, observes the ViewModel's table list, loading flag and error, then starts the first
 * fetch. Confirmed dialogs call the ViewModel, which writes to the backend and refetches, so the
 * list changes only through the tables observer. The view binding exists from onCreateView to
 * onDestroyView, while the fragment itself may outlive its view.
 */
package com.zalvelor.app.ui.admin.tables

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
import com.zalvelor.app.data.models.TableModel
import com.zalvelor.app.databinding.DialogEditTableBinding
import com.zalvelor.app.databinding.FragmentTablesBinding
import com.zalvelor.app.databinding.ItemTableAdminBinding

class TableFragment : Fragment() {

    private var _binding: FragmentTablesBinding? = null
    /**
     * Non-null access to the view binding; reading it before onCreateView or after onDestroyView
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and redelivers
     * the last table list to a recreated view.
     */
    private val viewModel: TableViewModel by viewModels()
    private lateinit var adapter: TableAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTablesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty; rows arrive through updateItems once tables emits. The first lambda opens
        // the edit dialog prefilled, the second asks before deleting.
        adapter = TableAdapter(emptyList(), { showEditDialog(it) }, { showDeleteConfirmation(it) })
        binding.rvTables.layoutManager = LinearLayoutManager(context)
        binding.rvTables.adapter = adapter

        binding.fabAdd.setOnClickListener { showEditDialog(null) }

        viewModel.tables.observe(viewLifecycleOwner) { adapter.updateItems(it) }

        // Skeleton and content are shown one at a time; fetchTables sets true before its request
        // and false in finally, so a failed fetch still reveals the content.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.contentLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.skeleton.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // LiveData replays its last value to a new observer, so the error is cleared after the
        // toast to keep it from reappearing on a recreated view; the null that clearError emits is
        // skipped by let.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        // Runs on every view creation, including a return from the back stack, so the list is
        // reloaded each time.
        viewModel.fetchTables()
    }

    private fun showDeleteConfirmation(table: TableModel) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Table")
            .setMessage("Are you sure you want to delete table '${table.tableNo}'?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteTable(table.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Serves both add (table is null and the fields stay as inflated) and edit (fields prefilled
     * from table).
     */
    private fun showEditDialog(table: TableModel?) {
        val dialogBinding = DialogEditTableBinding.inflate(layoutInflater)
        if (table != null) {
            dialogBinding.etTableName.setText(table.tableNo)
            dialogBinding.etTableCode.setText(table.tableCode)
            dialogBinding.cbIsActive.isChecked = table.active
        }

        AlertDialog.Builder(requireContext())
            .setTitle(if (table == null) "Add Table" else "Edit Table")
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { _, _ ->
                val tableNo = dialogBinding.etTableName.text.toString().trim()
                // Checked after trim, so a name of only spaces is rejected with a toast and
                // nothing is saved.
                if (tableNo.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.name_cannot_be_empty, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // An empty id marks a new table: TableViewModel.saveTable creates a document under
                // a fresh unique id for it and updates the existing document otherwise.
                viewModel.saveTable(
                    TableModel(
                        id = table?.id ?: "",
                        tableNo = tableNo,
                        tableCode = dialogBinding.etTableCode.text.toString().trim(),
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

    class TableAdapter(
        private var items: List<TableModel>,
        private val onEdit: (TableModel) -> Unit,
        private val onDelete: (TableModel) -> Unit
    ) : RecyclerView.Adapter<TableAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemTableAdminBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemTableAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvTableNumber.text = root.context.getString(R.string.table_label, item.tableNo)
                tvCode.text = item.tableCode
                // Status text and color both follow active: the paid color for active tables, the
                // unpaid color otherwise.
                tvStatus.text = root.context.getString(if (item.active) R.string.active else R.string.inactive)
                tvStatus.setTextColor(ContextCompat.getColor(root.context, if (item.active) R.color.status_paid else R.color.status_unpaid))
                ivEdit.setOnClickListener { onEdit(item) }
                ivDelete.setOnClickListener { onDelete(item) }
            }
        }

        override fun getItemCount() = items.size

        /**
         * Swaps in the list the ViewModel emitted and redraws every row.
         */
        fun updateItems(newItems: List<TableModel>) {
            items = newItems
            notifyDataSetChanged()
        }
    }
}
