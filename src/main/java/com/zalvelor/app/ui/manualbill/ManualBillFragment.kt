/*
 * Builds a takeaway bill by hand and then takes it through a payment request and a confirmation.
 * The view model supplies menu items and categories, and the fragment caches the latest lists. A
 * chip row, horizontal swipes and a search box filter which item rows are shown, and plus and
 * minus buttons set quantities in a map keyed by item id. The total preview is recomputed on each
 * change. The create button asks the view model for a payment request and shows a dialog, and its
 * Mark Paid button confirms payment, after which all inputs are reset.
 */
package com.zalvelor.app.ui.manualbill

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.zalvelor.app.R
import com.zalvelor.app.data.models.Category
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.databinding.FragmentManualBillBinding
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.launch

class ManualBillFragment : Fragment() {
    private var _binding: FragmentManualBillBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so code that can run after the view is gone
     * reads _binding instead.
     */
    private val binding get() = _binding!!
    private val viewModel: ManualBillViewModel by viewModels()
    /**
     * Quantities by item id survive re-renders and filter changes, so items hidden by the category
     * or search filter keep their counts and still add to the subtotal; entries are only removed
     * by clear() after payment.
     */
    private val qtyMap = mutableMapOf<String, Int>()
    private var latestItems: List<MenuItem> = emptyList()
    private var latestCategories: List<Category> = emptyList()
    /**
     * "ALL" is a sentinel meaning no category filter, and it is also the first position in both
     * chip order and swipe order.
     */
    private var selectedCategoryId: String = "ALL"
    /**
     * Kept trimmed and lowercased so renderItems can compare it directly against lowercased item
     * names.
     */
    private var searchQuery: String = ""
    /**
     * X position of the last ACTION_DOWN on the item list, compared against the ACTION_UP position
     * to detect a swipe.
     */
    private var swipeDownX = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManualBillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.etItemSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "  Tea " becomes "tea", which matches an item named "Masala Tea".
                searchQuery = s?.toString()?.trim()?.lowercase() ?: ""
                renderItems()
            }
            override fun afterTextChanged(s: android.text.Editable?) = Unit
        })
        binding.etDiscount.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = recalc()
            override fun afterTextChanged(s: android.text.Editable?) = Unit
        })

        // New prices or items change both the rows and the subtotal, so this re-renders the rows
        // and recalculates.
        viewModel.menuItems.observe(viewLifecycleOwner) {
            latestItems = it
            renderItems()
            recalc()
        }
        viewModel.categories.observe(viewLifecycleOwner) { cats ->
            latestCategories = cats
            renderCategoryChips()
            renderItems()
        }
        // Clearing the error after showing it keeps the same message from toasting again when the
        // observer re-attaches.
        viewModel.error.observe(viewLifecycleOwner) { err ->
            if (!err.isNullOrBlank()) {
                Toast.makeText(requireContext(), err, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
        // Horizontal swipe over the item list switches to the neighbouring category
        binding.itemsScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning false leaves the event to the scroll view, so vertical scrolling still
                // works.
                android.view.MotionEvent.ACTION_DOWN -> {
                    swipeDownX = event.x
                    false
                }
                android.view.MotionEvent.ACTION_UP -> {
                    val deltaX = event.x - swipeDownX
                    // A 70-pixel threshold applies. A leftward swipe moves forward: down at 300
                    // and up at 200 gives a delta of -100, dir 1 and the next category. A consumed
                    // ACTION_UP returns true.
                    if (kotlin.math.abs(deltaX) > 70) {
                        val dir = if (deltaX < 0) 1 else -1
                        moveCategory(dir)
                        true
                    } else false
                }
                else -> false
            }
        }

        binding.btnCreateBill.setOnClickListener {
            val customerName = binding.etCustomerName.text.toString().trim()
            if (customerName.isBlank()) {
                Toast.makeText(requireContext(), "Customer name required", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Scans latestItems, so counts for ids that are no longer on the menu are ignored,
            // while items hidden by the filters are still included.
            val selected = latestItems.filter { (qtyMap[it.id] ?: 0) > 0 }
            if (selected.isEmpty()) {
                Toast.makeText(requireContext(), "Select at least one item", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // For example, 2 × 50.0 plus 1 × 30.0 gives a subtotal of 130.0.
            val subtotal = selected.sumOf { (qtyMap[it.id] ?: 0) * it.price }
            // Empty or non-numeric text counts as 0, and a discount equal to the subtotal passes,
            // giving a zero total.
            val discount = binding.etDiscount.text.toString().toDoubleOrNull() ?: 0.0
            if (discount < 0 || discount > subtotal) {
                Toast.makeText(requireContext(), "Invalid discount", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val items = selected.map { it to (qtyMap[it.id] ?: 0) }
            // Disabled until the request finishes, so a second tap cannot start a parallel
            // request.
            binding.btnCreateBill.isEnabled = false
            binding.btnCreateBill.text = "Creating QR..."
            lifecycleScope.launch {
                try {
                    val payment = viewModel.createPaymentRequest(customerName, items, discount)
                    showPaymentDialog(payment)
                } catch (e: Exception) {
                    // A screen left during the request is gone (the request is cancelled with
                    // it): nothing is shown and only the finally block runs.
                    Toast.makeText(context ?: return@launch, "Payment request failed: ${e.message}", Toast.LENGTH_LONG).show()
                } finally {
                    // This also runs on success, right after the dialog is shown, because
                    // showPaymentDialog does not wait for the dialog to close. The button is reset
                    // only while its view exists.
                    _binding?.btnCreateBill?.isEnabled = true
                    _binding?.btnCreateBill?.text = "Create Takeaway Bill"
                }
            }
        }
    }

    /** Renders category chips and keeps the selected chip scrolled into view. */
    private fun renderCategoryChips() {
        // Chips are rebuilt from scratch on each call, so their styling always reflects the
        // current selectedCategoryId.
        binding.categoryChipsContainer.removeAllViews()
        // "All" always comes first, then categories in list order; moveCategory uses the same
        // order.
        val categoryPairs = listOf("ALL" to "All") + latestCategories.map { it.id to it.name }
        binding.tvSelectedCategory.text = "Category: ${selectedCategoryName()}"
        categoryPairs.forEach { (id, name) ->
            val selected = selectedCategoryId == id
            val chip = MaterialButton(requireContext()).apply {
                text = name
                textSize = 13f
                isAllCaps = false
                // Heights, widths, padding and corner radius here are raw pixel values, not
                // converted from dp.
                minHeight = 44
                minimumHeight = 44
                minWidth = 0
                cornerRadius = 28
                insetTop = 0
                insetBottom = 0
                setPadding(22, 0, 22, 0)
                strokeWidth = if (selected) 2 else 1
                strokeColor = ColorStateList.valueOf(Color.parseColor(if (selected) "#6B4B2A" else "#D8C7AD"))
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(if (selected) "#F2D3A4" else "#FFF7EA"))
                setTextColor(Color.parseColor(if (selected) "#3F2B18" else "#7B6A55"))
                // Re-rendering the chips moves the highlight to the tapped chip before the items
                // are filtered.
                setOnClickListener { selectedCategoryId = id; renderCategoryChips(); renderItems() }
            }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48)
                .apply { setMargins(0, 0, 10, 0) }
            binding.categoryChipsContainer.addView(chip, lp)
            if (selected) {
                // post defers the scroll until after layout, when chip.left is known. The chip
                // lands about a third of the strip from the left: left 600 with width 900 gives
                // 300. Chips near the start clamp to 0.
                chip.post {
                    val targetX = (chip.left - binding.categoryScrollView.width / 3).coerceAtLeast(0)
                    binding.categoryScrollView.smoothScrollTo(targetX, 0)
                }
            }
        }
    }

    private fun selectedCategoryName(): String {
        if (selectedCategoryId == "ALL") return "All"
        // An id that matches no category falls back to the "All" label.
        return latestCategories.firstOrNull { it.id == selectedCategoryId }?.name ?: "All"
    }

    private fun moveCategory(direction: Int) {
        val ids = listOf("ALL") + latestCategories.map { it.id }
        if (ids.isEmpty()) return
        // An id that is not in the list gives -1, which is clamped to 0 (the "ALL" position).
        val currentIndex = ids.indexOf(selectedCategoryId).coerceAtLeast(0)
        // Clamped with no wrap-around. With [ALL, a, b] and b selected, +1 gives 3, which clamps
        // back to 2, so nothing changes and nothing re-renders.
        val nextIndex = (currentIndex + direction).coerceIn(0, ids.lastIndex)
        if (nextIndex != currentIndex) {
            selectedCategoryId = ids[nextIndex]
            renderCategoryChips()
            renderItems()
        }
    }

    private fun renderItems() {
        binding.itemsContainer.removeAllViews()
        // The category filter applies first, then a substring match of the query against each
        // lowercased name.
        val categoryItems = if (selectedCategoryId == "ALL") latestItems else latestItems.filter { it.categoryId == selectedCategoryId }
        val filteredItems = if (searchQuery.isBlank()) categoryItems else categoryItems.filter { it.name.lowercase().contains(searchQuery) }
        filteredItems.forEach { item ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                isBaselineAligned = false
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = 96
                setPadding(18, 14, 18, 14)
                background = resources.getDrawable(R.drawable.bg_glass_card, null)
            }
            val title = TextView(requireContext()).apply {
                // A price of 45.5 shows as "₹45.50" on the line below the name.
                text = "${item.name}\n₹%.2f".format(item.price)
                textSize = 15f
                includeFontPadding = true
                setLineSpacing(2f, 1f)
                setTextColor(resources.getColor(R.color.text_primary, null))
                setTypeface(null, Typeface.BOLD)
            }
            val minus = Button(requireContext()).apply { text = "−"; minWidth = 56; minHeight = 46; textSize = 18f }
            val qty = TextView(requireContext()).apply {
                text = (qtyMap[item.id] ?: 0).toString()
                textSize = 18f
                setPadding(12, 0, 12, 0)
                gravity = Gravity.CENTER
            }
            val plus = Button(requireContext()).apply { text = "+"; minWidth = 56; minHeight = 46; textSize = 18f }
            minus.setOnClickListener {
                // Clamped at 0, so quantities never go negative; a zero entry stays in the map and
                // is skipped by the filters that check for > 0.
                val n = (qtyMap[item.id] ?: 0) - 1
                qtyMap[item.id] = n.coerceAtLeast(0)
                // Only this row's count text is updated rather than re-rendering the list, so the
                // scroll position is kept.
                qty.text = (qtyMap[item.id] ?: 0).toString()
                recalc()
            }
            plus.setOnClickListener {
                val n = (qtyMap[item.id] ?: 0) + 1
                // The lower clamp has no effect on an increment, and there is no upper limit.
                qtyMap[item.id] = n.coerceAtLeast(0)
                qty.text = (qtyMap[item.id] ?: 0).toString()
                recalc()
            }
            row.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 8, 0, 8)
            }
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(minus)
            row.addView(qty)
            row.addView(plus)
            binding.itemsContainer.addView(row)
        }
    }

    private fun recalc() {
        // Sums over every loaded item, not just the visible ones, matching the subtotal the create
        // button computes.
        val subtotal = latestItems.sumOf { (qtyMap[it.id] ?: 0) * it.price }
        val discount = binding.etDiscount.text.toString().toDoubleOrNull() ?: 0.0
        // Percent of the subtotal: subtotal 200 with discount 30 gives 15.0%. The preview does not
        // reject invalid discounts; only the create button checks them.
        val pct = if (subtotal > 0.0) (100.0 * discount / subtotal) else 0.0
        // A discount larger than the subtotal shows a final total of 0.00 instead of a negative
        // number.
        val total = (subtotal - discount).coerceAtLeast(0.0)
        binding.tvTotalPreview.text =
            "Subtotal ₹%.2f\nDiscount ₹%.2f (%.1f%%)\nFinal ₹%.2f".format(subtotal, discount, pct, total)
    }

    /**
     * Builds the label rows for the payment dialog, with 8 pixels of vertical padding each.
     */
    private fun createTextView(text: String, sp: Float, bold: Boolean = false): TextView =
        TextView(requireContext()).apply {
            this.text = text
            this.textSize = sp
            setPadding(0, 8, 0, 8)
            if (bold) setTypeface(Typeface.DEFAULT_BOLD)
        }

    private fun showPaymentDialog(payment: PaymentRequestResult) {
        val box = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 28, 40, 10)
            addView(createTextView("MOCK PAYMENT", 12f, true).apply { setTextColor(Color.rgb(20, 120, 80)) })
            // Shows the amount returned by the payment request, not the locally computed total.
            addView(createTextView("₹%.2f".format(payment.amount), 30f, true))
            addView(createTextView("Request ID", 12f, true))
            addView(createTextView(payment.requestId, 13f))
            addView(createTextView("QR / Payment Link", 12f, true))
            // Blank URLs are replaced with a placeholder so the row is never empty.
            addView(createTextView(payment.qrUrl.ifBlank { "No QR URL returned" }, 13f))
            addView(createTextView("UPI Intent", 12f, true))
            addView(createTextView(payment.upiIntentUrl.ifBlank { "No UPI intent returned" }, 13f))
            addView(createTextView("Order will be sent to kitchen only after Mark Paid.", 12f))
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Payment Ready")
            .setView(box)
            .setNegativeButton("Close", null)
            .setPositiveButton("Mark Paid") { _, _ -> }
            .create()

        // Replace the positive button's click handling so the dialog stays open until payment is confirmed
        dialog.setOnShowListener {
            // getButton only returns the button after the dialog is shown, which is why this runs
            // in the show listener.
            val paidButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Replacing the listener bypasses the builder's automatic dismiss, so the dialog
            // closes only on success.
            paidButton.setOnClickListener {
                paidButton.isEnabled = false
                paidButton.text = "Processing..."
                lifecycleScope.launch {
                    try {
                        val billId = viewModel.markMockPaymentSuccess(payment.requestId)
                        Toast.makeText(requireContext(), "Order sent to kitchen: $billId", Toast.LENGTH_LONG).show()
                        // Resets the bill. Clearing the search and discount text also fires their
                        // watchers, which re-render and recalculate again.
                        qtyMap.clear()
                        binding.etCustomerName.setText("")
                        binding.etDiscount.setText("")
                        binding.etItemSearch.setText("")
                        renderItems()
                        recalc()
                        // Dismissed only after the screen is reset, so the user returns to an
                        // empty bill.
                        dialog.dismiss()
                    } catch (e: Exception) {
                        // As above, a screen left while the call was pending shows nothing.
                        Toast.makeText(context ?: return@launch, "Payment confirm failed: ${e.message}", Toast.LENGTH_LONG).show()
                        // Re-enabled so the user can try the confirmation again.
                        paidButton.isEnabled = true
                        paidButton.text = "Mark Paid"
                    }
                }
            }
        }
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views; pending coroutines
        // check _binding to see whether the view still exists.
        _binding = null
    }
}
