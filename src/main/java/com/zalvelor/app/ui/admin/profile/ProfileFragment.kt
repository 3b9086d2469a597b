/*
 * Shows the signed-in user's name, role and order totals from a fragment-scoped ProfileViewModel,
 * and handles logout. The observers only render LiveData, with the loading flag driving a progress
 * view and each error shown once as a toast. Logout deletes the current backend session on IO and
 * clears tenant and branding state whether or not that succeeds. It then switches to Main to stop
 * the print service and navigate to login.
 */
package com.zalvelor.app.ui.admin.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.printer.ZalveLorPrintService
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.session.TenantSessionManager
import com.zalvelor.app.databinding.FragmentProfileBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * viewModels scopes this view model to the fragment, so it is not shared with other screens.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null user sets null text, which leaves the name field blank.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            binding.tvUserName.text = user?.name
        }
        viewModel.userRole.observe(viewLifecycleOwner) { role ->
            binding.tvUserRole.text = "${getString(R.string.role_label)}: $role"
        }
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            stats?.let {
                binding.tvTotalOrders.text = "${getString(R.string.total_orders)}: ${it.totalOrders}"
                // Locale.US keeps a dot as the decimal separator on every device, with no
                // grouping, so 1234.5 shows as ₹1234.50.
                binding.tvTotalRevenue.text =
                    "${getString(R.string.total_sales)}: ${String.format(Locale.US, "₹%.2f", it.totalRevenue)}"
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.isVisible = isLoading
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        binding.btnLogout.setOnClickListener { performLogout() }
    }

    /** Delete session, clear tenant and branding, stop printer service, go to login. */
    private fun performLogout() {
        // Deleting the session is a network call, so it runs on IO and navigation switches back
        // to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The "current" id deletes only the session of this device.
                AppwriteManager.account.deleteSession("current")
            } catch (e: Exception) {
                // A failed delete is reported but does not stop logout, so local state is still
                // cleared and the user still reaches login.
                AppCrashLogger.reportHandledError("staff_app_fragment", "ProfileFragment", e)
            }
            // Tenant and branding are cleared after the network call and before any UI work, still
            // on IO.
            TenantSessionManager.clear()
            RestaurantBrandingManager.clear()
            // Stopping the service and navigating need the main thread and an attached fragment,
            // so they are the last steps. lifecycleScope is cancelled if the fragment is destroyed
            // first.
            withContext(Dispatchers.Main) {
                // The print service is stopped before leaving, so it is not left running after the
                // session and tenant are cleared.
                requireContext().stopService(Intent(requireContext(), ZalveLorPrintService::class.java))
                findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToLoginFragment())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
