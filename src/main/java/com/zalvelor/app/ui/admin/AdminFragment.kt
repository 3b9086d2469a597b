/*
 * Runs the admin dashboard of a restaurant staff app. It shows counts from AdminViewModel's stats
 * in summary cards, swaps the content for a skeleton while isLoading is true, and sends button and
 * card taps to other screens through Navigation actions. Both navigation helpers first check that
 * the NavController is still at adminFragment, so a tap that arrives after another screen has
 * opened is dropped. Two dialogs let staff view or clear the last saved crash report, or post an
 * issue report as JSON from a background thread. Each resume starts the print foreground service,
 * and the view binding exists only between onCreateView and onDestroyView.
 */
package com.zalvelor.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.printer.ZalveLorPrintService
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.databinding.FragmentAdminBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AdminFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws a
     * NullPointerException if it is read outside that window, so any late callback must not touch
     * it.
     */
    private var _binding: FragmentAdminBinding? = null
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the ViewModel to this fragment, so stats and loading state survive
     * configuration changes and are not fetched again.
     */
    private val viewModel: AdminViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentAdminBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivWatermark.visibility = View.GONE
        binding.tvHeader.text = RestaurantBrandingManager.restaurantName()

        // Observe Stats
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            binding.tvMenuCount.text = stats.menuItemsCount.toString()
            // Observing with viewLifecycleOwner stops these updates at onDestroyView, before
            // _binding is nulled.
            binding.tvCategoryCount.text = stats.categoryCount.toString()
            binding.tvTableCount.text = stats.tableCount.toString()
            binding.tvPendingOrdersCount.text = stats.pendingOrdersCount.toString()
            // The total sales card is hidden again on every stats emission, whatever the layout
            // declares.
            binding.cardTotalSales.visibility = View.GONE
            
            // The low-stock badge appears only for a positive count. For example, 3 shows "3",
            // while 0 or a negative count hides the badge.
            if (stats.lowStockCount > 0) {
                binding.tvLowStockAlert.text = stats.lowStockCount.toString()
                binding.tvLowStockAlert.visibility = View.VISIBLE
            } else {
                binding.tvLowStockAlert.visibility = View.GONE
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.contentLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
            // Content and skeleton are always set to opposite states, so exactly one of them is
            // visible.
            binding.skeleton.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Disable navigation buttons while loading
            binding.btnMenuManagement.isEnabled = !isLoading
            // Only these seven buttons are locked during loading. Profile, inventory, tax,
            // restaurant settings and the optional buttons stay enabled.
            binding.btnCategoryManagement.isEnabled = !isLoading
            binding.btnTableManagement.isEnabled = !isLoading
            binding.btnPaymentConfirmation.isEnabled = !isLoading
            binding.btnBusinessRecords.isEnabled = !isLoading
            binding.btnOffersManagement.isEnabled = !isLoading
            binding.btnAddonsManagement.isEnabled = !isLoading
        }

        // Navigation
        binding.btnProfile.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_profileFragment)
        }

        // The safe call reflects a nullable binding property, meaning this view is missing from at
        // least one layout variant. In that layout no listener is attached.
        binding.btnManualBill?.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_manualBillFragment)
        }

        binding.btnMenuManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_menuFragment)
        }
        
        binding.btnCategoryManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_categoryFragment)
        }

        binding.btnTableManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_tableFragment)
        }
        
        binding.btnAddonsManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_addonsFragment)
        }

        binding.btnPaymentConfirmation.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_paymentsFragment)
        }

        binding.btnBusinessRecords.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_recordsFragment)
        }

        binding.btnOffersManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_offersFragment)
        }

        binding.btnInventoryManagement.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_inventoryFragment)
        }

        binding.btnTaxSettings.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_taxSettingsFragment)
        }

        binding.btnRestaurantSettings.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_restaurantSettingsFragment)
        }

        binding.btnPrinterSettings?.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_printerSettingsFragment)
        }

        binding.btnKitchenMonitor?.setOnClickListener {
            navigateFromAdmin(R.id.action_adminFragment_to_kitchenFragment)
        }

        binding.btnReportIssue.setOnClickListener {
            showRestaurantIssueDialog()
        }

        binding.btnCrashDiagnostics?.setOnClickListener {
            showCrashDiagnosticsDialog()
        }

        // Dashboard card click listeners
        binding.cardMenuCount.setOnClickListener {
            // Dashboard cards go through navigateSafe, which does nothing visible when navigation
            // is refused. The buttons above use navigateFromAdmin, which shows a toast instead.
            android.util.Log.d("DashboardNavDebug", "Clicked Menu Items")
            navigateSafe(R.id.action_adminFragment_to_menuFragment)
        }

        binding.cardCategoryCount.setOnClickListener {
            android.util.Log.d("DashboardNavDebug", "Clicked Categories")
            navigateSafe(R.id.action_adminFragment_to_categoryFragment)
        }

        binding.cardTableCount.setOnClickListener {
            android.util.Log.d("DashboardNavDebug", "Clicked Active Tables")
            navigateSafe(R.id.action_adminFragment_to_tableFragment)
        }

        binding.cardPendingCount.setOnClickListener {
            android.util.Log.d("DashboardNavDebug", "Clicked Pending Orders")
            navigateSafe(R.id.action_adminFragment_to_paymentsFragment)
        }

        binding.cardTotalSales.setOnClickListener {
            android.util.Log.d("DashboardNavDebug", "Clicked Total Sales")
            navigateSafe(R.id.action_adminFragment_to_recordsFragment)
        }
    }


    /**
     * Navigates only when the current destination is adminFragment. A null destination also fails
     * this check and shows the "return to dashboard" toast. Errors thrown by navigate, such as an
     * action missing from the graph, are caught, shown as a toast and logged, but are not sent to
     * AppCrashLogger.
     */
    private fun navigateFromAdmin(actionId: Int) {
        val navController = findNavController()
        val currentDestinationId = navController.currentDestination?.id
        if (currentDestinationId != R.id.adminFragment) {
            Toast.makeText(requireContext(), "Please return to Admin dashboard and try again.", Toast.LENGTH_SHORT).show()
            return
        }
        runCatching {
            navController.navigate(actionId)
        }.onFailure {
            Toast.makeText(requireContext(), "Unable to open this section. Please try again.", Toast.LENGTH_SHORT).show()
            android.util.Log.e("AdminNavDebug", "Navigation failed for action=$actionId", it)
        }
    }

    private fun showCrashDiagnosticsDialog() {
        // A blank result, whether empty or only whitespace, shows the placeholder message instead
        // of an empty dialog.
        val crashText = AppCrashLogger.getLastCrash(requireContext())
        val message = if (crashText.isBlank()) {
            "No saved crash report found on this device."
        } else {
            // Long reports are cut to their first 3500 characters, which keeps the dialog message
            // bounded.
            crashText.take(3500)
        }
        // Close only dismisses the dialog. Clear deletes the stored report. Test Alert sends a
        // made-up RuntimeException through reportHandledError, so the alert path can be checked
        // without a real crash.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Crash Diagnostics")
            .setMessage(message)
            .setNegativeButton("Close", null)
            .setNeutralButton("Clear") { _, _ ->
                AppCrashLogger.clearLastCrash(requireContext())
                Toast.makeText(requireContext(), "Last crash report cleared.", Toast.LENGTH_SHORT).show()
            }
            .setPositiveButton("Test Alert") { _, _ ->
                AppCrashLogger.reportHandledError(
                    "staff_app_manual_test",
                    "AdminFragment/CrashDiagnostics",
                    RuntimeException("Manual test error alert from Admin Crash Diagnostics")
                )
                Toast.makeText(requireContext(), "Test alert sent.", Toast.LENGTH_LONG).show()
            }
            .show()
    }

    private fun showRestaurantIssueDialog() {
        // These labels fill the spinner in this order. The first one is selected until the user
        // picks another.
        val categories = arrayOf(
            "Printer / KOT issue",
            "Payment issue",
            "Menu item issue",
            "QR table issue",
            "App sync issue",
            "Other issue"
        )
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Padding values are raw pixels, not dp, so the spacing changes with screen density.
            setPadding(32, 12, 32, 0)
        }
        val spinner = Spinner(requireContext()).apply {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, categories)
        }
        val input = EditText(requireContext()).apply {
            hint = "Write custom issue message"
            minLines = 3
            // Combining the text class with the multi-line flag lets the field wrap and accept
            // line breaks.
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        container.addView(spinner)
        container.addView(input)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Report Restaurant Issue")
            .setMessage("This will notify support instantly on Telegram.")
            .setView(container)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Send") { _, _ ->
                val category = spinner.selectedItem?.toString().orEmpty()
                // If selectedItem is null, the category becomes an empty string and the message
                // begins with ": ".
                val custom = input.text?.toString()?.trim().orEmpty()
                // The trimmed text must have at least 5 characters. For example, "  hi  " trims to
                // "hi" (2 characters) and is rejected. The dialog still closes, because
                // AlertDialog buttons dismiss after their listener runs, so the user must open it
                // again.
                if (custom.length < 5) {
                    Toast.makeText(requireContext(), "Write issue details first.", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                sendRestaurantIssue(category, custom)
            }
            .show()
    }

    private fun sendRestaurantIssue(category: String, details: String) {
        // This toast shows on the main thread before the background work starts. Each outcome
        // toast below is posted later.
        Toast.makeText(requireContext(), "Sending issue...", Toast.LENGTH_SHORT).show()
        // Network I/O runs off the main thread, where Android would throw
        // NetworkOnMainThreadException. Toasts are posted back to the UI thread through the
        // activity held here, so they still show after this screen has been left.
        val activity = requireActivity()
        kotlin.concurrent.thread {
            var connection: java.net.HttpURLConnection? = null
            try {
                val payload = org.json.JSONObject()
                payload.put("clientId", AppwriteManager.CLIENT_ID)
                payload.put("severity", "support")
                payload.put("source", "restaurant_issue")
                payload.put("page", "android_staff_app/admin_dashboard")
                // Category and details are joined into one message field, for example "Payment
                // issue: card declined twice".
                payload.put("message", "$category: $details")
                payload.put("userAgent", "ZalveLor Staff Android ${android.os.Build.MODEL}")

                // The request is a POST with a JSON body. No connect or read timeouts are set, so
                // the HttpURLConnection defaults apply.
                val url = java.net.URL("https://alerts.example/api/alerts/error")
                connection = url.openConnection() as java.net.HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.doOutput = true
                // toByteArray() encodes as UTF-8, matching the JSON content type. use closes the
                // output stream even if the write throws.
                connection.outputStream.use { it.write(payload.toString().toByteArray()) }
                // Reading responseCode sends the request and blocks until the server replies. Any
                // 2xx counts as success, so 201 is sent while 404 or 500 shows the failure toast
                // without an exception.
                val code = connection.responseCode
                val ok = code in 200..299
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        if (ok) "Issue sent to support." else "Issue send failed.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // Network or I/O errors, such as having no connection, take this path. They are
                // reported, logged and shown as a failure toast, and are never rethrown from the
                // thread.
                AppCrashLogger.reportHandledError("staff_app_fragment", "AdminFragment", e)
                android.util.Log.e("RestaurantIssue", "Issue report failed", e)
                activity.runOnUiThread {
                    Toast.makeText(activity, "Issue send failed.", Toast.LENGTH_LONG).show()
                }
            } finally {
                // connection is still null if the failure happened before openConnection.
                // Otherwise the connection is released whether the send worked or not.
                connection?.disconnect()
            }
        }
    }

    /**
     * Applies the same adminFragment check as navigateFromAdmin but gives the user no feedback.
     * Every exception, including one from findNavController, is reported to AppCrashLogger and
     * logged.
     */
    private fun navigateSafe(actionId: Int) {
        try {
            val navController = findNavController()
            // Verify we're on the admin screen before navigating
            if (navController.currentDestination?.id == R.id.adminFragment) {
                navController.navigate(actionId)
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_fragment", "AdminFragment", e)
            android.util.Log.e("DashboardNavDebug", "Navigation failed", e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. If the service is already running, Android
        // delivers another start to the same instance rather than creating a second one.
        ensurePrintServiceRunning()
    }

    private fun ensurePrintServiceRunning() {
        try {
            val intent = Intent(requireContext(), ZalveLorPrintService::class.java)
            // ContextCompat calls startForegroundService on API 26 and later, and startService on
            // earlier versions. On newer versions the platform requires the service to call
            // startForeground soon after it starts.
            ContextCompat.startForegroundService(requireContext(), intent)
            android.util.Log.d("PrintServiceDebug", "PRINT_SERVICE_STARTED_FROM_ADMIN_RESUME")
        } catch (e: Exception) {
            // A failed start is reported and logged, not rethrown, so resuming the dashboard
            // cannot crash because of the print service.
            AppCrashLogger.reportHandledError("staff_app_fragment", "AdminFragment", e)
            android.util.Log.e("PrintServiceDebug", "PRINT_SERVICE_START_FAILED", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack. Clearing the binding stops it from
        // holding on to the destroyed view hierarchy.
        _binding = null
    }
}
