/*
 * Shows the inventory admin screen as two tabs, raw materials and recipe mapping, over an
 * activity-scoped InventoryViewModel. The view model's loading, error and low-stock LiveData
 * become a spinner, a toast and a dialog. Each one-shot message is cleared on the view model right
 * after it is shown. The fragment starts no load itself.
 */
package com.zalvelor.app.ui.admin.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zalvelor.app.R
import com.zalvelor.app.databinding.FragmentInventoryBinding

class InventoryFragment : Fragment() {

    private var _binding: FragmentInventoryBinding? = null
    private val binding get() = _binding!!
    // Shared with both tab fragments; the view model loads and subscribes when first created.
    private val viewModel: InventoryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInventoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Titles come from string resources. Position 0 is raw materials and any other position is
        // recipe mapping, so this list and createFragment must keep the same order.
        val tabs = listOf(getString(R.string.raw_materials), getString(R.string.recipe_mapping))
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) RawMaterialListFragment() else RecipeMappingListFragment()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
        // A null alert means there is nothing to show, which is the state that clearing leaves
        // behind.
        viewModel.lowStockAlert.observe(viewLifecycleOwner) { alert ->
            alert?.let {
                AlertDialog.Builder(requireContext())
                    .setTitle("Low Stock Alert")
                    .setMessage(it)
                    .setPositiveButton("OK", null)
                    .show()
                // Clearing straight after show keeps the dialog from opening again when a
                // recreated view's observer receives the last value. The open dialog does not
                // depend on the value after that.
                viewModel.clearLowStockAlert()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
