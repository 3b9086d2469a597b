/*
 * Shows payment tickets that are awaiting settlement and lets staff record a payment by mode or
 * open a ticket's bill. onViewCreated connects the adapter, whose row tap opens the mode dialog,
 * to the ViewModel's pending tickets, currency, loading flag and error, and starts no fetch
 * itself. Picking a mode hands the ticket and the mode name to PaymentsViewModel.confirmPayment,
 * and View Bill navigates to the bill preview with one reference string.
 */
package com.zalvelor.app.ui.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvelor.app.R
import com.zalvelor.app.data.models.PaymentTicket
import com.zalvelor.app.databinding.FragmentPaymentsBinding

class PaymentsFragment : Fragment() {
    private var _binding: FragmentPaymentsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: PaymentsViewModel by viewModels()
    private lateinit var adapter: PaymentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty; rows come from pendingTickets.
        adapter = PaymentAdapter(emptyList()) { ticket -> showPaymentModeDialog(ticket) }
        binding.rvPayments.layoutManager = LinearLayoutManager(context)
        binding.rvPayments.adapter = adapter

        // The ViewModel keeps the list live through its realtime subscription; each emission
        // replaces it whole.
        viewModel.pendingTickets.observe(viewLifecycleOwner) { tickets ->
            adapter.updatePayments(tickets)
            // The empty-state card shows only when the latest emission has no tickets.
            binding.cardEmptyState.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        }

        // Currency reaches the adapter apart from the tickets, so a change re-renders without a
        // new ticket list.
        viewModel.currency.observe(viewLifecycleOwner) { adapter.updateCurrency(it) }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.skeleton.root.visibility = if (loading) View.VISIBLE else View.GONE
            binding.contentLayout.visibility = if (loading) View.GONE else View.VISIBLE
        }

        // Cleared after the toast so LiveData's redelivery to a recreated view does not repeat it.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
    }

    private fun showPaymentModeDialog(ticket: PaymentTicket) {
        // A tapped row sends its label by index, so the second row sends "UPI"; choosing a row
        // also closes the dialog.
        val modes = arrayOf("Cash", "UPI", "Card")
        AlertDialog.Builder(requireContext())
            .setTitle("Select Payment Mode")
            .setItems(modes) { _, which -> viewModel.confirmPayment(ticket, modes[which]) }
            .setNeutralButton("View Bill") { _, _ -> openBill(ticket) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun openBill(ticket: PaymentTicket) {
        // The bill preview resolves an order id to all orders of its bill, and a payment id to its
        // bill.
        val billRef = ticket.orders.firstOrNull()?.id ?: ticket.paymentDocumentId ?: return
        findNavController().navigate(
            PaymentsFragmentDirections.actionPaymentsFragmentToBillPreviewFragment(billRef)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
