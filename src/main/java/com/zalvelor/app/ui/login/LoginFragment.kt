/*
 * Runs the staff login screen. On view creation it asks for notification permission on Android 13
 * and newer, then tries to resume an existing Appwrite session; if that fails, the user signs in
 * with email and password. Both paths end in resolveRoleAndRoute, which loads the user document,
 * checks the user is active, stores the tenant client id, refreshes branding settings, starts the
 * print service and navigates by role. The binding is only valid between onCreateView and
 * onDestroyView, and the coroutines run in the view lifecycle scope.
 */
package com.zalvelor.app.ui.login

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.printer.ZalveLorPrintService
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.session.TenantSessionManager
import com.zalvelor.app.databinding.FragmentLoginBinding
import io.appwrite.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Fixed switch: when false, startPrintService only logs a warning and returns.
     */
    private val ENABLE_BACKGROUND_PRINT_SERVICE = true

    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    // Permission launcher for Android 13+ notifications
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLogin.setOnClickListener {
            performLogin()
        }

        // 1. Request Notification Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission result is ignored, so the login flow does not wait for or depend on
            // it.
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // 2. Check for Existing Session on Start
        restoreSession()
    }

    /**
     * If account.get throws because there is no session, the catch just shows the login form.
     * Exceptions from resolveRoleAndRoute, such as inactive user or role mismatch, also land in
     * that catch silently, and the session is not deleted.
     */
    private fun restoreSession() {
        binding.loading.isVisible = true
        binding.btnLogin.isEnabled = false

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val account = withContext(Dispatchers.IO) {
                    AppwriteManager.account.get()
                }

                // Session is valid! Now fetch Role to know where to route
                resolveRoleAndRoute(account.email)

            } catch (e: Exception) {
                // Not logged in or session expired. Show login UI.
                binding.loading.isVisible = false
                binding.btnLogin.isEnabled = true
            }
        }
    }

    private fun performLogin() {
        val email = binding.etEmail.text.toString()
        val password = binding.etPassword.text.toString()

        // Only empty strings are rejected, so input made only of whitespace is still sent to the
        // server.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(context, getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show()
            return
        }

        binding.loading.isVisible = true
        binding.btnLogin.isEnabled = false

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 1. Create Session (Appwrite Auth)
                withContext(Dispatchers.IO) {
                    // The account's email is read back from account.get after the session is
                    // created, instead of reusing the typed text.
                    AppwriteManager.account.createEmailPasswordSession(email, password)
                }

                // 2. Get User Role from Database & Navigate
                val account = withContext(Dispatchers.IO) { AppwriteManager.account.get() }
                resolveRoleAndRoute(account.email)

            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_fragment", "LoginFragment", e)

                // Clean up if login failed (e.g. account deleted but session cookie remains)
                withContext(Dispatchers.IO) {
                    // Cleanup errors are swallowed so they cannot replace the original error shown
                    // below.
                    try { AppwriteManager.account.deleteSession("current") } catch (_: Exception) {}
                }

                // Messages are checked in order, with "invalid" first: a message like "Invalid
                // credentials" becomes "wrong password". The thrown "user not found" matches the
                // second branch. Messages such as "inactive user" or "role mismatch: cashier" are
                // shown as they are.
                val errorMsg = when {
                    e.message?.contains("invalid", ignoreCase = true) == true -> "wrong password"
                    e.message?.contains("not found", ignoreCase = true) == true -> "user not found"
                    else -> e.message ?: "unknown error"
                }

                Toast.makeText(context, getString(R.string.login_failed, errorMsg), Toast.LENGTH_LONG).show()
                binding.loading.isVisible = false
                binding.btnLogin.isEnabled = true
            }
        }
    }

    private suspend fun resolveRoleAndRoute(email: String) {

        // Fetch from 'users' collection using email, scoped to the client first,
        // then falling back to any matching user
        val userDoc = withContext(Dispatchers.IO) {
            // The first query matches the email within CLIENT_ID. If it finds nothing, the second
            // query matches the email across all clients with limit 1. If both find nothing, the
            // Elvis throws.
            AppwriteManager.databases.listDocuments(
                databaseId = "cafe_luxe",
                collectionId = "users",
                queries = listOf(
                    Query.equal("email", email),
                    Query.equal("client_id", AppwriteManager.CLIENT_ID)
                )
            ).documents.firstOrNull()
                ?: AppwriteManager.databases.listDocuments(
                    databaseId = "cafe_luxe",
                    collectionId = "users",
                    queries = listOf(Query.equal("email", email), Query.limit(1))
                ).documents.firstOrNull()
        } ?: throw Exception("user not found")

        // CHECK: Is the user active?
        if (userDoc.data["active"] != true) {
            // Only a boolean true passes; a missing field or the string "true" is rejected.
            throw Exception("inactive user")
        }

        // A blank or missing client_id leaves the previously active client id unchanged.
        val resolvedClientId = userDoc.data["client_id"]?.toString()?.trim().orEmpty()
        if (resolvedClientId.isNotBlank()) {
            TenantSessionManager.setActiveClientId(resolvedClientId)
        }

        // Runs before the role check, so branding is saved even for users who are later rejected
        // for their role.
        cacheRestaurantBranding()

        // Lowercasing lets "Admin" match "admin"; a missing role becomes "" and falls to the else
        // branch.
        val role = userDoc.data["role"]?.toString()?.lowercase() ?: ""

        // SUCCESS: Now that we know who the user is, start the printer service
        startPrintService()

        // AUTO-ROUTE BASED ON ROLE
        when (role) {
            "admin", "developer" -> {
                findNavController().navigate(R.id.action_loginFragment_to_adminFragment)
            }
            "kitchen" -> {
                findNavController().navigate(R.id.action_loginFragment_to_kitchenFragment)
            }
            else -> {
                // Role is empty or doesn't match a known role; the print service started above
                // is stopped again.
                requireContext().stopService(Intent(requireContext(), ZalveLorPrintService::class.java))
                // The exception goes to the caller's catch, which reports it or just reshows the
                // login form.
                throw Exception("role mismatch: $role")
            }
        }
    }

    private suspend fun cacheRestaurantBranding() {
        try {
            val settingsDocs = AppwriteManager.listScopedDocuments("settings")
            // associate keeps the last value for a duplicate key, and a missing key or value
            // becomes the text "null".
            val settingsMap = settingsDocs.documents.associate {
                it.data["key"].toString() to it.data["value"].toString()
            }
            // Skipped when the fetch throws, so earlier saved branding stays in place.
            RestaurantBrandingManager.save(settingsMap)
        } catch (_: Exception) {
            // Keep cached values if branding refresh fails.
        }
    }

    private fun startPrintService() {
        if (!ENABLE_BACKGROUND_PRINT_SERVICE) {
            Log.w("PrintService", "Background print service disabled temporarily")
            return
        }

        val serviceIntent = Intent(requireContext(), ZalveLorPrintService::class.java)
        try {
            // Failures are logged but not rethrown, so navigation still happens without the
            // service.
            ContextCompat.startForegroundService(requireContext(), serviceIntent)
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_fragment", "LoginFragment", e)
            Log.e("PrintService", "Failed to start service", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; binding must not be used after this.
        _binding = null
    }
}
