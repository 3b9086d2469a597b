/*
 * Shows the add-on admin screen as three tabs over an activity-scoped AddonsViewModel, and turns
 * its loading and error LiveData into a spinner and a one-time toast. The pager adapter creates
 * each tab fragment on demand and TabLayoutMediator titles the tabs from the same list. The
 * fragment asks the view model for data every time its view is created.
 */
package com.zalvelor.app.ui.admin.addons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zalvelor.app.databinding.FragmentAddonsBinding

class AddonsFragment : Fragment() {

    private var _binding: FragmentAddonsBinding? = null
    private val binding get() = _binding!!
    // Shared with the three tab fragments, which read their lists from it.
    private val viewModel: AddonsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab order must match the positions in createFragment, and any position from 2 up
        // maps to mappings.
        val tabs = listOf("Groups", "Options", "Mappings")
        // Passing this fragment makes the tab fragments children of this fragment's
        // FragmentManager and lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AddonGroupsFragment()
                1 -> AddonOptionsFragment()
                else -> AddonMappingsFragment()
            }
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
                // Clearing the error after the toast keeps a recreated view from showing the same
                // message again when the LiveData replays its last value.
                viewModel.clearError()
            }
        }

        // This runs on every onViewCreated, including a return from the back stack, so the lists
        // are requested again each time the view comes back.
        viewModel.fetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
