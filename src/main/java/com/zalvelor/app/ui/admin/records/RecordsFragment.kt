/*
 * Lists business records from a fragment-scoped RecordsViewModel, with a daily total, a summary
 * line, single delete, clear-all and CSV export. The adapter starts empty and is refilled from the
 * records LiveData. One adapter callback asks to delete a record and the other opens its bill
 * preview. Deletes pass through confirmation dialogs before reaching the view model. The clear-all
 * check and the export both read the view model's current records value, so they act on the list
 * last posted.
 */
package com.zalvelor.app.ui.admin.records

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvelor.app.R
import com.zalvelor.app.data.models.RecordModel
import com.zalvelor.app.databinding.FragmentRecordsBinding
import java.io.File
import java.util.Locale

class RecordsFragment : Fragment() {
    private var _binding: FragmentRecordsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: RecordsViewModel by viewModels()
    private lateinit var adapter: RecordAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty, and the records observer below supplies the real list.
        adapter = RecordAdapter(emptyList(), { record -> showDeleteConfirmation(record) }, { record ->
            // The record id is the bill-session id that the bill preview loads.
            findNavController().navigate(RecordsFragmentDirections.actionRecordsFragmentToBillPreviewFragment(record.id))
        })
        binding.rvRecords.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecords.adapter = adapter

        binding.btnExportCsv.setOnClickListener { exportCsv() }
        binding.btnClearAll.setOnClickListener { showClearAllConfirmation() }

        viewModel.records.observe(viewLifecycleOwner) { records ->
            adapter.updateRecords(records)
            // The empty text depends only on this list, so it is shown just when a loaded list has
            // no records.
            binding.tvEmpty.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        }

        // The total is formatted with Locale.US and two decimals, so 250.0 shows as ₹250.00 inside
        // the resource string.
        viewModel.dailyTotal.observe(viewLifecycleOwner) { total ->
            binding.tvDailyTotal.text = getString(R.string.records_total, String.format(Locale.US, "₹%.2f", total))
        }

        // With 3 orders, discount 10 and tax 12.5, the numbers read 3, ₹10.00 and ₹12.50, and the
        // payment summary goes on a second line after the newline.
        viewModel.summary.observe(viewLifecycleOwner) { summary ->
            binding.tvTitleSub.text = String.format(
                Locale.US, "%s: %d · %s: ₹%.2f · %s: ₹%.2f\n%s: %s",
                getString(R.string.summary_orders), summary.orderCount,
                getString(R.string.summary_discount), summary.discountTotal,
                getString(R.string.summary_tax), summary.taxTotal,
                getString(R.string.summary_payment), summary.paymentMethodSummary
            )
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.skeleton.root.visibility = if (loading) View.VISIBLE else View.GONE
            binding.rvRecords.visibility = if (loading) View.GONE else View.VISIBLE
            if (loading) binding.tvEmpty.visibility = View.GONE
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
    }

    private fun showDeleteConfirmation(record: RecordModel) {
        // The message names the record by label and time, but a confirmed delete passes only the
        // record id.
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Record")
            .setMessage("Delete ${record.displayLabel} (${record.timestamp})?")
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteRecord(record.id) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showClearAllConfirmation() {
        // A null value, meaning records have not arrived yet, is treated like an empty list, and
        // no dialog opens.
        if (viewModel.records.value.isNullOrEmpty()) {
            Toast.makeText(context, R.string.no_records_to_clear, Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.clear_all)
            .setMessage("Delete all business records? This cannot be undone.")
            .setPositiveButton(R.string.clear_all) { _, _ -> viewModel.clearAllRecords() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun exportCsv() {
        // The list is taken once at click time, so records posted during the export are not
        // included.
        val records = viewModel.records.value
        if (records.isNullOrEmpty()) {
            Toast.makeText(context, R.string.no_records_to_export, Toast.LENGTH_SHORT).show()
            return
        }
        // The local csv helper wraps each field in quotes and doubles inner quotes, so the fields
        // a"b and 1 become "a""b","1".
        try {
            // Quotes every field, doubling inner quotes, since items hold commas and line breaks.
            fun csv(vararg fields: Any) = fields.joinToString(",") { "\"" + it.toString().replace("\"", "\"\"") + "\"" }
            // The fixed name in cacheDir means each export overwrites the previous file.
            val file = File(requireContext().cacheDir, "business_records.csv")
            file.writeText(buildString {
                appendLine(csv("Order", "Bill ID", "Date", "Table", "Items", "Amount", "Discount", "Tax", "Payment Method", "Status"))
                records.forEach {
                    // Amounts use Locale.US with two decimals, so the CSV always has dot decimals,
                    // for example 99.5 as 99.50.
                    appendLine(csv(it.displayLabel, it.orderNumber, it.timestamp, it.tableName, it.itemsSummary,
                        String.format(Locale.US, "%.2f", it.amount), String.format(Locale.US, "%.2f", it.discountAmount),
                        String.format(Locale.US, "%.2f", it.taxAmount), it.paymentMethod, it.paymentStatus))
                }
            })
            // The authority is the package name plus ".fileprovider". getUriForFile throws if no
            // provider with that authority covers this cache path, and the catch below handles it.
            val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant lets the receiving app open this content URI without any wider
                // file access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The chooser lets the user pick the receiving app, and a failed launch is also caught
            // below.
            startActivity(Intent.createChooser(intent, getString(R.string.export_csv)))
        } catch (e: Exception) {
            // A failure to write the file, build the URI or start the chooser gives the same short
            // toast, and the exception is not logged.
            Toast.makeText(context, R.string.export_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
