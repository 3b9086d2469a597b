/*
 * Shows an order's bill as a receipt preview and prints it to a Bluetooth or USB printer through
 * PrinterManager. When the view is created, it loads the restaurant strings from resources and
 * starts a background fetch for the order ID taken from the navigation arguments. renderBill
 * merges the payment and table details into the payload, draws the receipt and stores the result
 * in currentPayload, which doPrint needs before it will print. Printing runs through permission
 * checks, then reuses the live connection, the saved printer or a picker dialog. After a
 * successful connection, the printer type and address are saved in "printer_prefs" so later prints
 * skip the picker.
 */
package com.zalvelor.app.ui.payments

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalvelor.app.R
import com.zalvelor.app.data.printer.BillRenderer
import com.zalvelor.app.data.printer.PrintPayload
import com.zalvelor.app.data.printer.PrinterManager
import com.zalvelor.app.data.printer.PrinterStatus
import com.zalvelor.app.data.printer.PrinterType
import com.zalvelor.app.databinding.FragmentBillPreviewBinding
import com.zalvelor.app.ui.payments.fetchBillDetails as fetchBillDetailsInBackground
import io.appwrite.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillPreviewFragment : Fragment() {

    /**
     * onDestroyView sets this back to null, and from then on the binding getter throws
     * NullPointerException, as it does before onCreateView runs.
     */
    internal var _binding: FragmentBillPreviewBinding? = null
    private val binding get() = _binding!!
    internal val args: BillPreviewFragmentArgs by navArgs()

    /**
     * This stays null until renderBill runs, and doPrint quietly returns while it is null.
     */
    internal var currentPayload: PrintPayload? = null

    // ── Restaurant info ───────────────────────────────────────────────────────
    internal var restaurantName    = "Sample Bistro"
    /**
     * onViewCreated replaces these blanks with resource strings, except restaurantAddress, which
     * nothing in this class assigns.
     */
    internal var restaurantPhone   = ""
    internal var restaurantEmail   = ""
    internal var restaurantAddress = ""
    internal var billFooterText    = ""
    internal var poweredByText     = ""

    // ── Tax settings ──────────────────────────────────────────────────────────
    internal var taxEnabled      = true
    internal var taxType         = "single"
    internal var taxLabel        = "Tax"
    internal var taxPercentage   = 0.0
    internal var sgstPercentage  = 0.0
    internal var cgstPercentage  = 0.0
    internal var taxInclusive    = false

    // ── Permissions ──────────────────────────────────────────────────────────
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.entries.all { it.value }
        // The map holds only the permissions that were just requested, so every one of them must
        // be granted, and a single denial cancels the print with a toast.
        if (allGranted) {
            handlePrintAction()
        } else {
            Toast.makeText(context, R.string.bluetooth_permission_required, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBillPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Override default values with resource values
        restaurantName    = getString(R.string.app_name)
        // This runs again each time the view is recreated, so the resource values always win over
        // the defaults above.
        restaurantPhone   = getString(R.string.config_support_phone)
        restaurantEmail   = getString(R.string.config_support_email)
        billFooterText    = getString(R.string.config_bill_footer)
        poweredByText     = getString(R.string.config_powered_by)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_change_printer -> {
                    showPrinterTypeSelectionDialog()
                    true
                }
                else -> false
            }
        }

        binding.fabPrint.setOnClickListener {
            checkPermissionsAndPrint()
        }

        fetchBillDetails(args.orderId)
    }

    internal fun checkPermissionsAndPrint() {
        // On API 31 (S) and newer, the Bluetooth scan and connect permissions are requested at
        // runtime. Older releases use the legacy install-time pair instead.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN
            )
        }

        // Only missing permissions are requested. For example, if CONNECT is already granted and
        // SCAN is not, the launcher asks only for SCAN.
        val neededPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }

        if (neededPermissions.isEmpty()) {
            handlePrintAction()
        } else {
            requestPermissionLauncher.launch(neededPermissions.toTypedArray())
        }
    }

    private fun handlePrintAction() {
        // An existing connection is reused as it is, so the saved preferences are read only when
        // no printer is connected.
        val currentStatus = PrinterManager.getStatus()
        if (currentStatus is PrinterStatus.Connected) {
            doPrint()
        } else {
            val prefs = requireContext().getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
            val savedType = prefs.getString("bill_printer_type", PrinterType.BLUETOOTH.name)
            // A missing address means no printer has ever connected successfully, so the user
            // picks one instead.
            val savedAddress = prefs.getString("bill_printer_address", null)

            if (savedAddress != null) {
                // A null type falls back to BLUETOOTH. valueOf throws if the stored string is not
                // a PrinterType name.
                connectAndPrint(PrinterType.valueOf(savedType ?: PrinterType.BLUETOOTH.name), savedAddress)
            } else {
                showPrinterTypeSelectionDialog()
            }
        }
    }

    private fun showPrinterTypeSelectionDialog() {
        // The order of this array must match the indices in the when below: 0 is Bluetooth and 1
        // is USB.
        val types = arrayOf("Bluetooth Printer", "USB OTG Printer")
        AlertDialog.Builder(requireContext())
            .setTitle("Select Printer Type")
            .setItems(types) { _, which ->
                when (which) {
                    0 -> showPrinterSelectionDialog()
                    1 -> showUsbPrinterSelectionDialog()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * This suppresses the lint warning for reading bondedDevices and device names, which need
     * BLUETOOTH_CONNECT on API 31 and newer.
     */
    @SuppressLint("MissingPermission")
    private fun showPrinterSelectionDialog() {
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bluetoothManager.adapter
        if (adapter == null || !adapter.isEnabled) {
            Toast.makeText(context, "Bluetooth is disabled", Toast.LENGTH_SHORT).show()
            return
        }

        // Only bonded devices are offered, and no discovery scan is run.
        val pairedDevices = adapter.bondedDevices.toList()
        if (pairedDevices.isEmpty()) {
            Toast.makeText(context, R.string.no_paired_printers, Toast.LENGTH_SHORT).show()
            return
        }

        // Each entry shows the device name above its MAC address. The list keeps the order of
        // pairedDevices, so the clicked index maps straight back to a device.
        val deviceNames = pairedDevices.map { "${it.name}\n${it.address}" }.toTypedArray()

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_printer)
            .setItems(deviceNames) { _, which ->
                val device = pairedDevices[which]
                connectAndPrint(PrinterType.BLUETOOTH, device.address)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showUsbPrinterSelectionDialog() {
        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        // Every attached USB device is listed, whether or not it is a printer.
        val deviceList = usbManager.deviceList

        if (deviceList.isEmpty()) {
            Toast.makeText(context, "No USB devices found", Toast.LENGTH_SHORT).show()
            return
        }

        val devices = deviceList.values.toList()
        val deviceNames = devices.map { "${it.manufacturerName} ${it.productName}\n(ID: ${it.deviceId})" }.toTypedArray()

        AlertDialog.Builder(requireContext())
            .setTitle("Select USB Printer")
            .setItems(deviceNames) { _, which ->
                val device = devices[which]
                // For USB, the device name serves as the address, and that is the value saved to
                // preferences after a successful connection.
                connectAndPrint(PrinterType.USB, device.deviceName)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun connectAndPrint(type: PrinterType, address: String) {
        // The spinner is shown before the coroutine starts and is hidden once connectBill returns,
        // whatever the outcome.
        binding.loading.visibility = View.VISIBLE
        lifecycleScope.launch {
            val status = PrinterManager.connectBill(requireContext(), type, address)
            binding.loading.visibility = View.GONE
            // Only a Connected result saves the printer and prints. An Error reopens the type
            // picker, and any other status ends the flow without a message.
            if (status is PrinterStatus.Connected) {
                val prefs = requireContext().getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
                prefs.edit()
                    .putString("bill_printer_type", type.name)
                    .putString("bill_printer_address", address)
                    .apply()
                doPrint()
            } else if (status is PrinterStatus.Error) {
                Toast.makeText(
                    context,
                    getString(R.string.print_failed, status.message),
                    Toast.LENGTH_LONG
                ).show()
                showPrinterTypeSelectionDialog() // Retry/Change
            }
        }
    }

    private fun doPrint() {
        // Printing before the bill has rendered does nothing at all.
        val payload = currentPayload ?: return
        lifecycleScope.launch {
            binding.loading.visibility = View.VISIBLE
            val status = PrinterManager.printBill(requireContext(), payload)
            withContext(Dispatchers.Main) { binding.loading.visibility = View.GONE }

            // A Printed status, or the Connected a LAN printer reports after printing, is success.
            if (status is PrinterStatus.Printed || status is PrinterStatus.Connected) {
                Toast.makeText(context, R.string.print_success, Toast.LENGTH_SHORT).show()
            } else if (status is PrinterStatus.Error) {
                Toast.makeText(context, getString(R.string.print_failed, status.message), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun fetchBillDetails(inputId: String) {
        // This method only shows the spinner and contains no code that hides it again.
        binding.loading.visibility = View.VISIBLE

        lifecycleScope.launch {
            // The fetch runs in the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            fetchBillDetailsInBackground(inputId)
        }
    }

    /**
     * Renders the bill receipt with all order data.
     */
    fun renderBill(payload: PrintPayload, paymentDoc: Document<Map<String, Any>>?, tableName: String) {
        // The payment document's "payment_method" field takes precedence. If the document is null
        // or the field is missing, the payload's own method is used. Any value type is accepted
        // through toString.
        val paymentMethod = paymentDoc?.data?.get("payment_method")?.toString()
            ?: payload.paymentMethod

        // copy keeps every other field and overrides only these three. For example, a payload for
        // table "T1" paid "CASH" becomes "T4" paid "UPI" when the document says "UPI" and
        // tableName is "T4".
        val finalPayload = payload.copy(
            tableName = tableName,
            paymentMethod = paymentMethod,
            billFooter = billFooterText
        )

        // Store payload for printing
        currentPayload = finalPayload

        // Stretch the receipt to full width
        binding.billLayout?.let { billBinding ->
            val params = billBinding.root.layoutParams
            // The receipt width is widened to fill its parent before rendering.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            billBinding.root.layoutParams = params

            BillRenderer.render(billBinding, finalPayload, requireContext())

            // This is set after render, so this faint alpha is the value the watermark shows.
            billBinding.ivWatermark.alpha = 0.05f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
