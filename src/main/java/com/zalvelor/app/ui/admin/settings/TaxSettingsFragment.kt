/*
 * Shows the tax settings screen and lets privileged users edit them. Values loaded by the view
 * model reach the inputs through LiveData observers, and Save reads the inputs back and passes
 * them to saveTaxSettings. The user's role decides whether the inputs are editable and whether
 * Save is shown. The binding exists only between onCreateView and onDestroyView, so every access
 * to it must happen inside the view lifecycle.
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
import com.zalvelor.app.databinding.FragmentTaxSettingsBinding

class TaxSettingsFragment : Fragment() {

    private var _binding: FragmentTaxSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private val viewModel: TaxSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaxSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        observeViewModel()
        // This runs on every view creation, so the settings are fetched again when the screen
        // comes back from the back stack.
        viewModel.fetchTaxSettings()
    }

    private fun setupUI() {
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Any checked id other than rbSingleTax, including -1 when the group is cleared, shows the
        // split layout.
        binding.rgTaxType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbSingleTax) {
                binding.layoutSingleTax.visibility = View.VISIBLE
                binding.layoutSplitTax.visibility = View.GONE
            } else {
                binding.layoutSingleTax.visibility = View.GONE
                binding.layoutSplitTax.visibility = View.VISIBLE
            }
        }

        binding.btnSave.setOnClickListener {
            val enabled = binding.switchTaxEnabled.isChecked
            val label = binding.etTaxLabel.text.toString().trim()
            val percentage = binding.etTaxPercentage.text.toString().trim().toDoubleOrNull()
            val inclusive = binding.rbInclusive.isChecked
            // If neither option is checked, the type falls through to "split".
            val taxType = if (binding.rbSingleTax.isChecked) "single" else "split"
            val cgst = binding.etCgstPercentage.text.toString().trim().toDoubleOrNull()
            val sgst = binding.etSgstPercentage.text.toString().trim().toDoubleOrNull()
            
            viewModel.saveTaxSettings(enabled, label, percentage, inclusive, taxType, cgst, sgst)
        }
    }

    private fun observeViewModel() {
        viewModel.userRole.observe(viewLifecycleOwner) { role ->
            val hasAccess = (role == "developer" || role == "admin")
            binding.switchTaxEnabled.isEnabled = hasAccess
            binding.rbSingleTax.isEnabled = hasAccess
            binding.rbSplitTax.isEnabled = hasAccess
            binding.etTaxLabel.isEnabled = hasAccess
            binding.etTaxPercentage.isEnabled = hasAccess
            binding.etCgstPercentage.isEnabled = hasAccess
            binding.etSgstPercentage.isEnabled = hasAccess
            binding.rbInclusive.isEnabled = hasAccess
            binding.rbExclusive.isEnabled = hasAccess
            
            binding.btnSave.visibility = if (hasAccess) View.VISIBLE else View.GONE
            binding.tvManagedBy.visibility = if (hasAccess) View.GONE else View.VISIBLE
        }

        viewModel.taxEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.switchTaxEnabled.isChecked = enabled
        }

        viewModel.taxType.observe(viewLifecycleOwner) { type ->
            if (type == "split") {
                binding.rbSplitTax.isChecked = true
                binding.layoutSingleTax.visibility = View.GONE
                binding.layoutSplitTax.visibility = View.VISIBLE
            } else {
                binding.rbSingleTax.isChecked = true
                binding.layoutSingleTax.visibility = View.VISIBLE
                binding.layoutSplitTax.visibility = View.GONE
            }
        }

        viewModel.taxLabel.observe(viewLifecycleOwner) { label ->
            binding.etTaxLabel.setText(label)
        }

        // The field shows the value's toString form, so the text the user sees is whatever that
        // produces.
        viewModel.taxPercentage.observe(viewLifecycleOwner) { percentage ->
            binding.etTaxPercentage.setText(percentage.toString())
        }

        viewModel.cgstPercentage.observe(viewLifecycleOwner) { percentage ->
            binding.etCgstPercentage.setText(percentage.toString())
        }

        viewModel.sgstPercentage.observe(viewLifecycleOwner) { percentage ->
            binding.etSgstPercentage.setText(percentage.toString())
        }

        viewModel.taxInclusive.observe(viewLifecycleOwner) { inclusive ->
            if (inclusive) {
                binding.rbInclusive.isChecked = true
            } else {
                binding.rbExclusive.isChecked = true
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Save stays disabled while loading, so taps during a request do nothing.
            binding.btnSave.isEnabled = !isLoading
        }

        viewModel.saveSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                Toast.makeText(requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                // The error is handed back to the view model once its toast is shown. The null
                // check means a cleared value shows nothing.
                viewModel.resetError()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not kept while the fragment itself stays
        // alive, for example on the back stack.
        _binding = null
    }
}
