/*
 * Runs an admin screen that lists offers from OffersViewModel, with adding and editing done in a
 * dialog and deleting after a confirmation. onViewCreated sets up the adapter and layout manager,
 * registers the LiveData observers, and then asks the view model to load the target lookups and
 * the offers. The category and item name maps from those lookups are cached in fields, and the
 * target picker inside the edit dialog reads them later. Saving builds a new Offer from the
 * dialog's fields and passes it to saveOffer, while a confirmed delete passes only the id to
 * deleteOffer. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.zalvelor.app.ui.admin.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvelor.app.R
import com.zalvelor.app.data.models.Offer
import com.zalvelor.app.databinding.FragmentOffersBinding

class OffersFragment : Fragment() {
    private var _binding: FragmentOffersBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView has cleared _binding; the
     * observers that use it are tied to viewLifecycleOwner, so they stop with the view.
     */
    private val binding get() = _binding!!
    private val viewModel: OffersViewModel by viewModels()
    private lateinit var adapter: OfferAdapter
    /**
     * Holds the latest id-to-name map delivered by the view model and starts empty, so a target
     * picker opened before the lookups arrive shows the "No targets found" toast.
     */
    private var categoryNameById: Map<String, String> = emptyMap()
    private var itemNameById: Map<String, String> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first lambda handles an edit tap on an offer and the second a delete tap by id; the
        // list starts empty and is filled by the offers observer.
        adapter = OfferAdapter(emptyList(), { offer -> showEditDialog(offer) }, { offerId ->
            showDeleteConfirmation(offerId)
        })
        binding.rvOffers.apply {
            // Tablets get a grid whose column count comes from resources, and other devices get a
            // single-column list.
            layoutManager = if (resources.getBoolean(R.bool.is_tablet)) {
                GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))
            } else {
                LinearLayoutManager(context)
            }
            // The qualified reference is needed because a bare adapter inside apply would resolve
            // to the RecyclerView's own adapter property.
            adapter = this@OffersFragment.adapter
        }

        binding.fabAddOffer.setOnClickListener {
            showEditDialog(null)
        }

        viewModel.offers.observe(viewLifecycleOwner) { offers ->
            adapter.updateOffers(offers)
            binding.tvEmpty.visibility = if (offers.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // Clearing the error after the toast keeps the same message from showing again when
        // LiveData redelivers its last value to a new observer, for example after the view is
        // recreated.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        // These observers only store the maps; nothing is redrawn until the target picker is
        // opened.
        viewModel.categoryNameById.observe(viewLifecycleOwner) { categoryNameById = it }
        viewModel.itemNameById.observe(viewLifecycleOwner) { itemNameById = it }

        // Both loads are started here, and their results arrive only through the observers
        // registered above.
        viewModel.fetchTargetLookups()
        viewModel.fetchOffers()
    }

    private fun showDeleteConfirmation(offerId: String) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Offer")
            .setMessage("Are you sure you want to delete this offer?")
            .setPositiveButton("Delete") { _, _ -> viewModel.deleteOffer(offerId) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEditDialog(offer: Offer?) {
        // The view is inflated with no parent because the AlertDialog hosts it.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_offer, null)
        val etName = dialogView.findViewById<EditText>(R.id.etOfferName)
        val spOfferType = dialogView.findViewById<Spinner>(R.id.spOfferType)
        val cbIsActive = dialogView.findViewById<CheckBox>(R.id.cbIsActive)
        val etPriority = dialogView.findViewById<EditText>(R.id.etPriority)
        val cbStackable = dialogView.findViewById<CheckBox>(R.id.cbStackable)

        val layoutDiscount = dialogView.findViewById<LinearLayout>(R.id.layoutDiscountConfig)
        val spDiscountType = dialogView.findViewById<Spinner>(R.id.spDiscountType)
        val etDiscountValue = dialogView.findViewById<EditText>(R.id.etDiscountValue)

        val layoutBogo = dialogView.findViewById<LinearLayout>(R.id.layoutBogoConfig)
        val etBuyQty = dialogView.findViewById<EditText>(R.id.etBuyQty)
        val etGetQty = dialogView.findViewById<EditText>(R.id.etGetQty)

        val layoutCombo = dialogView.findViewById<LinearLayout>(R.id.layoutComboConfig)
        val etComboPrice = dialogView.findViewById<EditText>(R.id.etComboPrice)

        val spTargetScope = dialogView.findViewById<Spinner>(R.id.spTargetScope)
        val layoutTargetIds = dialogView.findViewById<View>(R.id.layoutTargetIds)
        val etTargetIds = dialogView.findViewById<EditText>(R.id.etTargetIds)
        val etMinCartAmount = dialogView.findViewById<EditText>(R.id.etMinCartAmount)
        val etBannerText = dialogView.findViewById<EditText>(R.id.etBannerText)
        val layoutCoupon = dialogView.findViewById<View>(R.id.layoutCouponCode)
        val etCouponCode = dialogView.findViewById<EditText>(R.id.etCouponCode)

        val etTimeStart = dialogView.findViewById<EditText>(R.id.etTimeStart)
        val etTimeEnd = dialogView.findViewById<EditText>(R.id.etTimeEnd)
        val etDaysOfWeek = dialogView.findViewById<EditText>(R.id.etDaysOfWeek)

        // Typing into the target field is blocked: it cannot take focus and a tap opens a name
        // picker instead.
        etTargetIds.isFocusable = false
        etTargetIds.isClickable = true
        etTargetIds.setOnClickListener {
            // With no scope selected, the fallback "CART" maps to an empty source, so the toast is
            // shown.
            val scope = spTargetScope.selectedItem?.toString() ?: "CART"
            // ITEM and PRODUCT both choose from the item names, and any other scope gets an empty
            // map.
            val source = when (scope) {
                "ITEM" -> itemNameById
                "PRODUCT" -> itemNameById
                "CATEGORY" -> categoryNameById
                else -> emptyMap()
            }
            if (source.isEmpty()) {
                Toast.makeText(requireContext(), "No targets found for $scope", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Entries are sorted by name ignoring case and labelled "name (id)", so
            // {"c2":"drinks","c1":"Bakery"} lists "Bakery (c1)" and then "drinks (c2)".
            val entries = source.entries.sortedBy { it.value.lowercase() }
            val labels = entries.map { "${it.value} (${it.key})" }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setTitle("Select $scope")
                .setItems(labels) { _, which ->
                    etTargetIds.setText(entries[which].key)
                }
                .show()
        }

        // Shows only the config section for the chosen type; a type outside these four hides all
        // four sections.
        spOfferType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null parent turns into the text "null", which matches no type and hides every
                // section.
                val type = parent?.getItemAtPosition(position).toString()
                layoutDiscount.visibility = if (type == "DISCOUNT") View.VISIBLE else View.GONE
                layoutBogo.visibility = if (type == "BOGO") View.VISIBLE else View.GONE
                layoutCombo.visibility = if (type == "COMBO") View.VISIBLE else View.GONE
                layoutCoupon.visibility = if (type == "COUPON") View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spTargetScope.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val scope = parent?.getItemAtPosition(position).toString()
                // The target id row is shown only for scopes that take ids, and CART or any other
                // scope hides it.
                layoutTargetIds.visibility = when (scope) {
                    "ITEM", "PRODUCT", "CATEGORY" -> View.VISIBLE
                    else -> View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The listeners are attached before these spinner selections are set, so the selections
        // also bring section visibility into line with the loaded offer.
        if (offer != null) {
            etName.setText(offer.name)
            cbIsActive.isChecked = offer.isActive
            etPriority.setText(offer.priority.toString())
            cbStackable.isChecked = offer.stackable
            etMinCartAmount.setText(offer.minCartAmount.toString())
            etBannerText.setText(offer.bannerText)
            etCouponCode.setText(offer.couponCode)
            etTimeStart.setText(offer.timeStart)
            etTimeEnd.setText(offer.timeEnd)
            // Lists are shown joined by commas, and Save splits them again on commas.
            etDaysOfWeek.setText(offer.daysOfWeek.joinToString(","))
            etTargetIds.setText(offer.targetIds.joinToString(","))

            val typesArray = resources.getStringArray(R.array.offer_types)
            // indexOf gives -1 when the stored value is not in the resource array, and the spinner
            // then keeps its default position.
            val typeIdx = typesArray.indexOf(offer.offerType)
            if (typeIdx >= 0) spOfferType.setSelection(typeIdx)

            val scopesArray = resources.getStringArray(R.array.target_scopes)
            val scopeIdx = scopesArray.indexOf(offer.targetScope)
            if (scopeIdx >= 0) spTargetScope.setSelection(scopeIdx)

            val discTypesArray = resources.getStringArray(R.array.discount_types)
            val discIdx = discTypesArray.indexOf(offer.discountType)
            if (discIdx >= 0) spDiscountType.setSelection(discIdx)

            etDiscountValue.setText(offer.discountValue.toString())
            etBuyQty.setText(offer.buyQuantity.toString())
            etGetQty.setText(offer.getQuantity.toString())
            etComboPrice.setText(offer.comboPrice.toString())
        }

        // Save builds a new Offer from every field, hidden sections included, taking the id of the
        // edited offer or "" for a new one. Unparsable numbers become 0 or 0.0, target ids are
        // emptied when the scope is CART, and comma lists are trimmed with blanks dropped, so " a,
        // ,b " becomes [a, b].
        AlertDialog.Builder(requireContext())
            .setTitle(if (offer == null) "Add Offer" else "Edit Offer")
            .setView(dialogView)
            .setPositiveButton("Save") { _, _ ->
                val newOffer = Offer(
                    id = offer?.id ?: "",
                    name = etName.text.toString(),
                    offerType = spOfferType.selectedItem.toString(),
                    isActive = cbIsActive.isChecked,
                    priority = etPriority.text.toString().toIntOrNull() ?: 0,
                    stackable = cbStackable.isChecked,

                    targetScope = spTargetScope.selectedItem.toString(),
                    targetIds = if (spTargetScope.selectedItem.toString() == "CART") emptyList() else
                        etTargetIds.text.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() },
                    minCartAmount = etMinCartAmount.text.toString().toDoubleOrNull() ?: 0.0,

                    buyQuantity = etBuyQty.text.toString().toIntOrNull() ?: 0,
                    getQuantity = etGetQty.text.toString().toIntOrNull() ?: 0,

                    discountType = spDiscountType.selectedItem.toString(),
                    discountValue = etDiscountValue.text.toString().toDoubleOrNull() ?: 0.0,
                    comboPrice = etComboPrice.text.toString().toDoubleOrNull() ?: 0.0,

                    bannerText = etBannerText.text.toString(),
                    couponCode = etCouponCode.text.toString(),
                    timeStart = etTimeStart.text.toString(),
                    timeEnd = etTimeEnd.text.toString(),
                    daysOfWeek = etDaysOfWeek.text.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() }
                )
                // The dialog closes on Save whatever the outcome; any message the view model posts
                // to error appears through the toast observer.
                viewModel.saveOffer(newOffer)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views, because the fragment
        // instance can outlive its view.
        _binding = null
    }
}
