/*
 * Lets staff assign a Bluetooth or USB printer to each of three roles (bill, kitchen and service),
 * connect it, test-print and reconnect all printers. roleViews maps a role string to its views. In
 * roleViews, choosePrinter, testPrint and statusText, any role other than bill or kitchen is
 * treated as service. Choosing a device saves the role's type and address first, then connects
 * through PrinterManager in viewLifecycleOwner's scope and refreshes the shown statuses. Status
 * text combines PrinterManager's live status with whether an address is saved. Paper size is
 * stored only when Save is pressed, while the other choices are stored as soon as they are made.
 */
package com.zalvelor.app.ui.admin.settings

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.printer.KOTPrintPayload
import com.zalvelor.app.data.printer.PrintItem
import com.zalvelor.app.data.printer.PrintPayload
import com.zalvelor.app.data.printer.PrinterManager
import com.zalvelor.app.data.printer.PrinterStatus
import com.zalvelor.app.data.printer.PrinterType
import com.zalvelor.app.data.printer.ZalveLorPrintService
import com.zalvelor.app.databinding.FragmentPrinterSettingsBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chooses the bill, kitchen and service printers. Each choice is kept in printer_prefs as
 * "<role>_printer_type" / "<role>_printer_address", the keys PrinterManager.autoReconnectAll reads.
 */
class PrinterSettingsFragment : Fragment() {

    private var _binding: FragmentPrinterSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * This is a getter that calls requireContext on each use, so it works only while the fragment
     * is attached.
     */
    private val prefs get() = requireContext().getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)

    /** The role whose Bluetooth device list waits for the permission answer. */
    private var pendingRole: String? = null

    /**
     * The launcher is registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val bluetoothPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // On grant, the device list reopens for the role that asked. On denial pendingRole is
            // left as it was.
            pendingRole?.let { selectBluetooth(it) }
        } else {
            Toast.makeText(requireContext(), R.string.bluetooth_permission_required, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * label is a string resource id, used to name the role in the reconnect summary.
     */
    private class RoleViews(
        val label: Int, val bt: RadioButton, val usb: RadioButton,
        val select: View, val test: View, val address: TextView, val status: TextView
    )

    /**
     * A new RoleViews is built from the current binding on every call, so this must only be called
     * while the view exists.
     */
    private fun roleViews(role: String) = when (role) {
        "bill" -> RoleViews(R.string.bill_printer_label, binding.rbBillBT, binding.rbBillUSB,
            binding.btnBillSelect, binding.btnBillTest, binding.tvBillAddress, binding.tvBillStatus)
        "kitchen" -> RoleViews(R.string.kitchen_printer_label, binding.rbKitchenBT, binding.rbKitchenUSB,
            binding.btnKitchenSelect, binding.btnKitchenTest, binding.tvKitchenAddress, binding.tvKitchenStatus)
        else -> RoleViews(R.string.service_printer_label, binding.rbServiceBT, binding.rbServiceUSB,
            binding.btnServiceSelect, binding.btnServiceTest, binding.tvServiceAddress, binding.tvServiceStatus)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrinterSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        for (role in ROLES) {
            val views = roleViews(role)
            // Only a saved USB type checks USB. A missing or any other value defaults to
            // Bluetooth.
            if (prefs.getString("${role}_printer_type", null) == PrinterType.USB.name) {
                views.usb.isChecked = true
            } else {
                views.bt.isChecked = true
            }
            views.select.setOnClickListener {
                // The radio state is read at click time. Switching the radio stores nothing,
                // because the type is saved only when a device is chosen.
                if (views.usb.isChecked) selectUsb(role) else selectBluetooth(role)
            }
            views.test.setOnClickListener { testPrint(role) }
        }

        // PrinterManager reads this flag on every slip and reconnect, so it is kept at once.
        binding.cbServicePrinterEnabled.isChecked = prefs.getBoolean("service_printer_enabled", false)
        binding.cbServicePrinterEnabled.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("service_printer_enabled", isChecked).apply()
        }

        // Paper size is stored as 58 or 80, and any other stored value shows as 58.
        if (prefs.getInt(PAPER_SIZE_KEY, 58) == 80) binding.rb80mm.isChecked = true else binding.rb58mm.isChecked = true
        binding.btnSave.setOnClickListener {
            // Unlike the printer choices and the service flag, the paper size is written only
            // here.
            prefs.edit().putInt(PAPER_SIZE_KEY, if (binding.rb80mm.isChecked) 80 else 58).apply()
            Toast.makeText(requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show()
        }

        binding.btnReconnectManual.setOnClickListener { reconnectAll() }

        binding.btnAllowBackground.setOnClickListener {
            // The package: URI names this app in the system prompt for exemption from battery
            // optimisation.
            startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:${requireContext().packageName}"))
            )
        }

        // The last poll time is read from this same printer_prefs file. A value of 0, the default
        // when nothing is stored, shows as "-".
        val lastPoll = prefs.getLong(ZalveLorPrintService.LAST_POLL_KEY, 0L)
        binding.tvLastPoll.text = "${getString(R.string.last_background_poll_label)}: ${if (lastPoll > 0) formatTime(lastPoll) else "-"}"
        // The last reconnect line is filled only if a result was saved by reconnectAll.
        prefs.getString(LAST_RECONNECT_KEY, null)?.let {
            binding.tvLastReconnect.text = getString(R.string.last_reconnect_result, it)
        }
        updateStatuses()
    }

    @SuppressLint("MissingPermission")
    private fun selectBluetooth(role: String) {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), so older versions go
        // straight to the device list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            // The role is remembered so the permission callback can reopen this same list.
            pendingRole = role
            bluetoothPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
            return
        }
        // The adapter is null on a device without Bluetooth, and that case shares the turned-off
        // toast.
        val adapter = (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (adapter == null || !adapter.isEnabled) {
            Toast.makeText(requireContext(), R.string.please_turn_on_bluetooth, Toast.LENGTH_SHORT).show()
            return
        }
        // Only bonded devices are listed; a printer is paired in the system settings first.
        val devices = adapter.bondedDevices.toList()
        if (devices.isEmpty()) {
            Toast.makeText(requireContext(), R.string.no_paired_printers, Toast.LENGTH_SHORT).show()
            return
        }
        // The tapped index maps back into devices because the labels are built from that same list
        // in the same order. Each label shows the device name and then its address.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_printer)
            .setItems(devices.map { "${it.name}\n${it.address}" }.toTypedArray()) { _, which ->
                choosePrinter(role, PrinterType.BLUETOOTH, devices[which].address)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun selectUsb(role: String) {
        // Only the values of deviceList are used, and deviceName is taken from each device below.
        val devices = (requireContext().getSystemService(Context.USB_SERVICE) as UsbManager).deviceList.values.toList()
        if (devices.isEmpty()) {
            Toast.makeText(requireContext(), R.string.no_usb_devices_found, Toast.LENGTH_SHORT).show()
            return
        }
        // Each label shows the manufacturer and product, then the device name on a second line.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_printer)
            .setItems(devices.map { "${it.manufacturerName} ${it.productName}\n${it.deviceName}" }.toTypedArray()) { _, which ->
                // UsbPrinter finds its device by deviceName, the key of UsbManager.deviceList.
                choosePrinter(role, PrinterType.USB, devices[which].deviceName)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun choosePrinter(role: String, type: PrinterType, address: String) {
        // The type and address are saved before connecting, so the choice persists even if the
        // connection fails, and autoReconnectAll can retry it later.
        prefs.edit()
            .putString("${role}_printer_type", type.name)
            .putString("${role}_printer_address", address)
            .apply()
        roleViews(role).status.text = getString(R.string.connecting_to_printer)
        // The context is captured before launching, so the coroutine does not call requireContext
        // after the fragment detaches.
        val context = requireContext()
        // This scope is cancelled when the view is destroyed, which ends a connect still waiting
        // in PrinterManager.
        viewLifecycleOwner.lifecycleScope.launch {
            when (role) {
                "bill" -> PrinterManager.connectBill(context, type, address)
                "kitchen" -> PrinterManager.connectKitchen(context, type, address)
                else -> PrinterManager.connectService(context, type, address)
            }
            updateStatuses()
        }
    }

    private fun testPrint(role: String) {
        val context = requireContext()
        // A single placeholder item is shared by the bill payload and the kitchen and service slip
        // payload.
        val items = listOf(PrintItem("Test item", 1, 0.0, null))
        val kot = KOTPrintPayload(
            jobId = "test", orderNumber = "TEST", tableNumber = "TEST",
            label = "TEST", items = items, instructions = null
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // The bill role prints a bill with all totals at zero and the current restaurant name.
            // Kitchen and service print the same KOT payload through different PrinterManager
            // calls.
            val status = when (role) {
                "bill" -> PrinterManager.printBill(
                    context,
                    PrintPayload(
                        orderNumber = "TEST", tableName = "TEST", items = items, instructions = null,
                        subtotal = 0.0, discount = 0.0, taxes = emptyList(), totalAmount = 0.0,
                        paymentStatus = "TEST", restaurantName = RestaurantBrandingManager.restaurantName()
                    )
                )
                "kitchen" -> PrinterManager.printKOT(context, kot)
                else -> PrinterManager.printServiceSlip(context, kot)
            }
            // Only an Error status counts as a failure, and every other returned status shows the
            // success toast.
            if (status is PrinterStatus.Error) {
                Toast.makeText(context, getString(R.string.print_failed, status.message), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, R.string.print_success, Toast.LENGTH_SHORT).show()
            }
            updateStatuses()
        }
    }

    private fun reconnectAll() {
        // The text is set at once as feedback, before the reconnect finishes.
        binding.tvLastReconnect.text = getString(R.string.reconnecting)
        viewLifecycleOwner.lifecycleScope.launch {
            PrinterManager.autoReconnectAll(requireContext())
            updateStatuses()
            // The result reads as the time followed by each role's status in ROLES order, for
            // example "05 Mar, 14:07:09 - <bill label>: <status>, <kitchen label>: <status>,
            // <service label>: <status>".
            val result = "${formatTime(System.currentTimeMillis())} - " +
                ROLES.joinToString(", ") { "${getString(roleViews(it).label)}: ${statusText(it)}" }
            // The saved text is already built from resource strings, and onViewCreated shows it as
            // stored the next time the screen opens.
            prefs.edit().putString(LAST_RECONNECT_KEY, result).apply()
            binding.tvLastReconnect.text = getString(R.string.last_reconnect_result, result)
        }
    }

    /**
     * Each call rereads the saved addresses and PrinterManager's live statuses. It runs after
     * setup, each connect, each test print and each reconnect.
     */
    private fun updateStatuses() {
        for (role in ROLES) {
            val views = roleViews(role)
            // A role with no saved address shows the no-device-selected text.
            val address = prefs.getString("${role}_printer_address", null)
            views.address.text = "${getString(R.string.saved_printer_label)}: ${address ?: getString(R.string.no_device_selected)}"
            views.status.text = statusText(role)
        }
    }

    private fun statusText(role: String): String {
        val status = when (role) {
            "bill" -> PrinterManager.getBillStatus()
            "kitchen" -> PrinterManager.getKitchenStatus()
            else -> PrinterManager.getServiceStatus()
        }
        // The when covers every PrinterStatus case, and Printed is shown the same as Connected.
        return when (status) {
            PrinterStatus.Connected, PrinterStatus.Printed -> getString(R.string.printer_connected)
            PrinterStatus.Connecting -> getString(R.string.connecting_to_printer)
            is PrinterStatus.Error -> status.message
            // A saved address tells the two cases apart: without one the role shows as not
            // configured, with one it shows as disconnected.
            PrinterStatus.Disconnected -> getString(
                if (prefs.getString("${role}_printer_address", null) == null) R.string.printer_not_configured
                else R.string.printer_disconnected
            )
        }
    }

    /**
     * The default locale sets the month name, so 5 March at 14:07:09 shows as "05 Mar, 14:07:09"
     * in English.
     */
    private fun formatTime(millis: Long): String =
        SimpleDateFormat("dd MMM, HH:mm:ss", Locale.getDefault()).format(Date(millis))

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * This order sets the loop order on screen and the order of roles in the reconnect
         * summary.
         */
        private val ROLES = listOf("bill", "kitchen", "service")
        private const val PAPER_SIZE_KEY = "paper_size"
        private const val LAST_RECONNECT_KEY = "last_reconnect_result"
    }
}
