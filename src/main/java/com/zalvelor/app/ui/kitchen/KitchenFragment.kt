/*
 * Shows the kitchen's order list from KitchenViewModel and alerts staff when the view model flags
 * a new order. The view model's LiveData drives the adapter, loading spinner, error toasts and
 * new-order alerts. Each one-shot signal is cleared right after it is handled. A SoundPool is
 * created with each view and released in onDestroyView. The header button either returns to the
 * admin screen or logs out, depending on which screen opened the kitchen.
 */
package com.zalvelor.app.ui.kitchen

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.Order
import com.zalvelor.app.data.printer.ZalveLorPrintService
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.session.TenantSessionManager
import com.zalvelor.app.databinding.FragmentKitchenBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KitchenFragment : Fragment() {

    private var _binding: FragmentKitchenBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: OrderAdapter
    private val viewModel by viewModels<KitchenViewModel>()
    private val alertedKotOrderIds = mutableSetOf<String>()
    private var kotAlertShowing = false

    private var soundPool: SoundPool? = null
    /**
     * Holds the sample id from SoundPool.load; 0 means nothing is loaded, and
     * playNotificationSound then skips SoundPool.
     */
    private var soundId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKitchenBinding.inflate(inflater, container, false)
        // The pool is built per view and released in onDestroyView, so each new view loads the
        // sound again.
        initSoundPool()
        return binding.root
    }

    private fun initSoundPool() {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // One stream is enough because the alert is a single short sample; the
        // notification-ringtone usage routes it like a ringtone rather than media.
        @Suppress("DEPRECATION")
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(audioAttributes)
            .build()

        // Loading is asynchronous, so a play call made before this fires can return 0 and fall
        // through to the MediaPlayer path.
        soundPool?.setOnLoadCompleteListener { _, sampleId, status ->
            if (status == 0) {
                Log.d("KitchenSound", "Sound loaded successfully: $sampleId")
            } else {
                Log.e("KitchenSound", "Sound failed to load: $sampleId, status: $status")
            }
        }
        // If the pool is null the id stays 0, which disables the SoundPool path.
        soundId = soundPool?.load(requireContext(), R.raw.new_order, 1) ?: 0
        Log.d("KitchenSound", "SoundPool.load called for R.raw.new_order, soundId assigned: $soundId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Header title - dynamic branding
        binding.tvTitle.text = "${RestaurantBrandingManager.restaurantName()} Kitchen"
        // The list starts empty until the orders observer delivers data; tapping an order's
        // reprint action sends that order to the view model.
        adapter = OrderAdapter(emptyList()) { order ->
            viewModel.reprintKot(order)
        }
        binding.rvOrders.apply {
            // Tablets get a multi-column grid whose span count comes from resources, and phones
            // get a single vertical list.
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            layoutManager = if (isTablet) {
                GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))
            } else {
                LinearLayoutManager(context)
            }
            adapter = this@KitchenFragment.adapter
        }
        // Observe ViewModel
        viewModel.orders.observe(viewLifecycleOwner) { orders ->
            adapter.updateOrders(orders)
        }
        // Clearing the error after the toast keeps LiveData from showing it again to a later
        // observer, and the null check skips the cleared value.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
        // The flag is reset after playing so one detection gives one alert, not a repeat each time
        // the view is recreated.
        viewModel.newOrderDetected.observe(viewLifecycleOwner) { isNew ->
            Log.d("KitchenSound", "newOrderDetected observer fired: $isNew")
            if (isNew) {
                playNotificationSound()
                viewModel.clearNewOrderFlag()
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.isVisible = isLoading
        }
        // Back button opens Admin when Kitchen opened from Admin Panel.
        val openedFromAdmin =
            findNavController().previousBackStackEntry?.destination?.id == R.id.adminFragment
        // The previous back-stack entry is checked once at view creation, and the click listener
        // below reuses that result.
        if (openedFromAdmin) {
            binding.btnLogout.text = "Back to Admin"
        }
        binding.btnLogout.setOnClickListener {
            if (openedFromAdmin) {
                findNavController().navigateUp()
            } else {
                performLogout()
            }
        }

        // Manual test trigger for sound debugging
        binding.tvTitle.setOnClickListener {
            Log.d("KitchenSound", "Manual test trigger clicked")
            playNotificationSound()
            Toast.makeText(requireContext(), getString(R.string.playing_alert_sound), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showKotPrintAlertIfNeeded(orders: List<Order>) {
        if (kotAlertShowing) return
        val failedOrder = orders.firstOrNull { order ->
            val status = order.kotStatus.lowercase().trim()
            (status == "failed" || status == "not_printed") && !alertedKotOrderIds.contains(order.id)
        } ?: return

        alertedKotOrderIds.add(failedOrder.id)
        kotAlertShowing = true
        val tableLabel = failedOrder.tableNumber.ifBlank { failedOrder.tableId }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("KOT print nahi hui")
            .setMessage("Table $tableLabel ki KOT print nahi hui. Reprint karna hai?")
            .setPositiveButton("Reprint") { _, _ ->
                viewModel.reprintKot(failedOrder)
            }
            .setNegativeButton("Ignore", null)
            .setOnDismissListener { kotAlertShowing = false }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the pool after release makes later play calls get stream 0 and use the fallbacks
        // instead of the released pool.
        soundPool?.release()
        soundPool = null
        _binding = null
    }

    /** Stop printer service, delete session, clear data, go to login. */
    private fun performLogout() {
        // Runs on IO because the session delete is a network call; navigation switches back to
        // Main. The success and failure paths both end on the login screen, and the failure path
        // reports the error first.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                requireContext().stopService(Intent(requireContext(), ZalveLorPrintService::class.java))
                AppwriteManager.account.deleteSession("current")
                TenantSessionManager.clear()
                RestaurantBrandingManager.clear()
                withContext(Dispatchers.Main) {
                    findNavController().navigate(R.id.action_kitchenFragment_to_loginFragment)
                }
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_fragment", "KitchenFragment", e)
                withContext(Dispatchers.Main) {
                    findNavController().navigate(R.id.action_kitchenFragment_to_loginFragment)
                }
            }
        }
    }

    /**
     * Vibrates first, then tries SoundPool, MediaPlayer and the system notification ringtone in
     * order, stopping at the first that starts. Each failure is reported and never thrown to the
     * caller.
     */
    private fun playNotificationSound() {
        Log.d("KitchenSound", "playNotificationSound() triggered")
        triggerVibration()
        if (soundId != 0) {
            // Arguments are full left and right volume, priority 1, no loop and normal rate; a
            // result of 0 means playback did not start.
            val streamId = soundPool?.play(soundId, 1f, 1f, 1, 0, 1f) ?: 0
            if (streamId != 0) {
                Log.d("KitchenSound", "SoundPool played successfully")
                return
            }
        }
        Log.d("KitchenSound", "SoundPool failed or not ready, trying MediaPlayer...")
        try {
            // Uses the application context so playback is not tied to the fragment. A null result
            // is turned into an exception to reach the ringtone fallback.
            val mp = MediaPlayer.create(requireContext().applicationContext, R.raw.new_order)
                ?: throw Exception("MediaPlayer.create returned null")
            mp.setVolume(1f, 1f)
            // Releases the player once the sound ends, since no reference is kept.
            mp.setOnCompletionListener { it.release() }
            mp.start()
            Log.d("KitchenSound", "MediaPlayer started successfully")
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_fragment", "KitchenFragment", e)
            Log.e("KitchenSound", "MediaPlayer failed: ${e.message}, using system ringtone")
            try {
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                RingtoneManager.getRingtone(requireContext(), defaultUri)?.play()
            } catch (ex: Exception) {
                AppCrashLogger.reportHandledError("staff_app_fragment", "KitchenFragment", ex)
                Log.e("KitchenSound", "All playback paths failed")
            }
        }
    }

    private fun triggerVibration() {
        try {
            val vibrator = ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
            if (vibrator != null && vibrator.hasVibrator()) {
                // Waits 0 ms, then gives three 500 ms pulses with 200 ms gaps, about 1.9 s in all.
                // The -1 repeat index plays the pattern once.
                val pattern = longArrayOf(0, 500, 200, 500, 200, 500)
                // VibrationEffect needs API 26; older devices use the deprecated pattern overload
                // with the same timings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(pattern, -1)
                }
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_fragment", "KitchenFragment", e)
            Log.e("KitchenSound", "Vibration failed: ${e.message}")
        }
    }
}
