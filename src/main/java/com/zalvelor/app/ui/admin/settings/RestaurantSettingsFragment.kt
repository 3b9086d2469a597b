/*
 * Edits the restaurant's name, contact details, bill footer and powered-by text through a
 * fragment-scoped RestaurantSettingsViewModel. onViewCreated wires the buttons and registers every
 * observer before asking for the settings, so the loaded values land in observers that are already
 * in place. Each field's LiveData overwrites its EditText, and the user role decides whether the
 * fields can be edited and Save is shown. A successful save shows a toast and leaves the screen,
 * and each error is shown once and then reset.
 */
package com.zalvelor.app.ui.admin.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalvelor.app.R
import com.zalvelor.app.databinding.FragmentRestaurantSettingsBinding

class RestaurantSettingsFragment : Fragment() {

    private var _binding: FragmentRestaurantSettingsBinding? = null
    private val binding get() = _binding!!

    private val viewModel: RestaurantSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRestaurantSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        observeViewModel()
        // The fetch comes after the observers are registered, so no result arrives before there is
        // an observer to receive it.
        viewModel.fetchSettings()
    }

    private fun setupUI() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        binding.btnSave.setOnClickListener {
            // All six values are trimmed and passed by position, so this order must match the
            // saveSettings parameters.
            viewModel.saveSettings(
                binding.etRestaurantName.text.toString().trim(),
                binding.etSupportPhone.text.toString().trim(),
                binding.etSupportEmail.text.toString().trim(),
                binding.etAddress.text.toString().trim(),
                binding.etBillFooter.text.toString().trim(),
                binding.etPoweredBy.text.toString().trim()
            )
        }
    }

    private fun observeViewModel() {
        // Only developer and admin can edit. Any other role, including null, gets read-only fields
        // and no Save button.
        viewModel.userRole.observe(viewLifecycleOwner) { role ->
            val hasAccess = (role == "developer" || role == "admin")
            listOf(
                binding.etRestaurantName, binding.etSupportPhone, binding.etSupportEmail,
                binding.etAddress, binding.etBillFooter, binding.etPoweredBy
            ).forEach { it.isEnabled = hasAccess }
            binding.btnSave.visibility = if (hasAccess) View.VISIBLE else View.GONE
        }

        // setText runs on every emission, so a new value from the view model replaces anything the
        // user has typed but not saved.
        viewModel.restaurantName.observe(viewLifecycleOwner) { binding.etRestaurantName.setText(it) }
        viewModel.supportPhone.observe(viewLifecycleOwner) { binding.etSupportPhone.setText(it) }
        viewModel.supportEmail.observe(viewLifecycleOwner) { binding.etSupportEmail.setText(it) }
        viewModel.address.observe(viewLifecycleOwner) { binding.etAddress.setText(it) }
        viewModel.billFooterText.observe(viewLifecycleOwner) { binding.etBillFooter.setText(it) }
        viewModel.poweredByText.observe(viewLifecycleOwner) { binding.etPoweredBy.setText(it) }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Save is disabled while loading, so it cannot be pressed again until the current
            // request ends.
            binding.btnSave.isEnabled = !isLoading
        }

        // Only a true value reacts: it shows the saved toast and returns to the previous screen.
        viewModel.saveSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                Toast.makeText(requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                // Resetting after the toast keeps a recreated view from showing the same error
                // again.
                viewModel.resetError()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
