/*
 * Keeps one printer connection per role (bill, kitchen, service) in a process-wide singleton and
 * sends print jobs to them. The connect methods build or reuse a Printer for a type and address.
 * Each print method checks its role's status, calls autoReconnectAll to restore connections from
 * the type and address saved in the "printer_prefs" shared preferences, and then sends a payload.
 * The three nullable printer fields are the only shared state. disconnect clears them, and the
 * status getters only read them.
 */
package com.zalvelor.app.data.printer

import android.content.Context
import android.util.Log
import com.zalvelor.app.data.diagnostics.AppCrashLogger

object PrinterManager {

    private const val TAG = "PrinterManager"
    private const val RECONNECT_TAG = "PrinterReconnectDebug"

    /**
     * Each field stays null until its role's connect method runs, and goes back to null after
     * disconnect(). A null role reports Disconnected and makes the print methods try
     * autoReconnectAll first.
     */
    private var billPrinter: Printer? = null
    private var kitchenPrinter: Printer? = null
    private var servicePrinter: Printer? = null

    suspend fun connectBill(context: Context, type: PrinterType, address: String): PrinterStatus {
        Log.d(TAG, "Connecting Bill printer: $type at $address")
        // Reuse the existing printer if type/address are unchanged
        if (!(billPrinter?.address == address && billPrinter?.type == type)) {
            // A null billPrinter fails the equality check, so a printer is created. A printer
            // whose type or address changed is disconnected before it is replaced, so the old link
            // is not left open.
            billPrinter?.disconnect()
            billPrinter = createPrinter(type, address)
        }
        // connect is called even when the existing printer is reused, so calling connectBill again
        // with the same settings retries the connection on the same object.
        val status = billPrinter?.connect(context) ?: PrinterStatus.Error("Failed to init Bill printer")
        if (status is PrinterStatus.Connected) {
            Log.d(RECONNECT_TAG, "PRINTER_CONNECTED role=BILL name=$address")
        }
        return status
    }

    suspend fun connectKitchen(context: Context, type: PrinterType, address: String): PrinterStatus {
        Log.d(TAG, "Connecting Kitchen printer: $type at $address")
        // Reuse the existing printer if type/address are unchanged
        if (!(kitchenPrinter?.address == address && kitchenPrinter?.type == type)) {
            kitchenPrinter?.disconnect()
            kitchenPrinter = createPrinter(type, address)
        }
        val status = kitchenPrinter?.connect(context) ?: PrinterStatus.Error("Failed to init Kitchen printer")
        if (status is PrinterStatus.Connected) {
            Log.d(RECONNECT_TAG, "PRINTER_CONNECTED role=KITCHEN name=$address")
        }
        return status
    }

    suspend fun connectService(context: Context, type: PrinterType, address: String): PrinterStatus {
        Log.d(TAG, "Connecting Service printer: $type at $address")
        // Same reuse rule as the bill and kitchen roles: the printer is rebuilt only when the type
        // or address differs.
        if (!(servicePrinter?.address == address && servicePrinter?.type == type)) {
            servicePrinter?.disconnect()
            servicePrinter = createPrinter(type, address)
        }
        val status = servicePrinter?.connect(context) ?: PrinterStatus.Error("Failed to init Service printer")
        if (status is PrinterStatus.Connected) {
            Log.d(RECONNECT_TAG, "PRINTER_CONNECTED role=SERVICE name=$address")
        }
        return status
    }

    /**
     * The when has no else branch, so a new PrinterType value will not compile until it gets a
     * branch here.
     */
    private fun createPrinter(type: PrinterType, address: String): Printer {
        return when (type) {
            PrinterType.BLUETOOTH -> BluetoothPrinter(address)
            PrinterType.LAN -> LanPrinter(address)
            PrinterType.USB -> UsbPrinter(address)
        }
    }

    suspend fun printBill(context: Context, payload: PrintPayload): PrinterStatus {
        // Fallback to kitchen printer if bill printer is not available
        var activePrinter = billPrinter ?: kitchenPrinter
        // A null printer also fails this check. After reconnecting, the choice is made again
        // because autoReconnectAll may have just created billPrinter where only kitchenPrinter
        // existed before. Unlike printKOT, the print is still attempted if the printer is still
        // not connected.
        if (activePrinter?.status !is PrinterStatus.Connected) {
            autoReconnectAll(context)
            activePrinter = billPrinter ?: kitchenPrinter
        }
        if (activePrinter == null) return PrinterStatus.Error("No printer configured")

        // Exceptions from rendering or printing are logged, reported and turned into an Error
        // status, so callers always get a PrinterStatus back.
        return try {
            activePrinter.print(context, payload, null)
        } catch (e: Exception) {
            Log.e(TAG, "Bill render/print failed", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "PrinterManager/bill_render_print_failed", e)
            PrinterStatus.Error("Bill failed: ${e.message}")
        }
    }

    suspend fun printKOT(context: Context, payload: KOTPrintPayload): PrinterStatus {
        // KOT always goes to kitchen printer only
        if (kitchenPrinter == null || kitchenPrinter?.status !is PrinterStatus.Connected) {
            autoReconnectAll(context)
        }

        // The field is read again after reconnecting. A missing printer and a printer that is
        // present but not connected give different messages, so the user knows whether to change
        // settings or check the hardware.
        val printer = kitchenPrinter ?: return PrinterStatus.Error("Kitchen printer is not configured. Please select kitchen printer in Printer Settings.")
        if (printer.status !is PrinterStatus.Connected) {
            return PrinterStatus.Error("Kitchen printer is not connected. Please turn on printer, check paper, and reconnect.")
        }
        
        // The kitchen ticket reuses the bill payload with every money field set to zero. The
        // ticket label travels in paymentStatus, and orderType marks the payload as "KOT".
        val kotPayload = PrintPayload(
            orderNumber = payload.orderNumber,
            tableName = payload.tableNumber,
            items = payload.items,
            instructions = payload.instructions,
            subtotal = 0.0, discount = 0.0, taxes = emptyList(), totalAmount = 0.0,
            paymentStatus = payload.label,
            orderType = "KOT"
        )
        return printer.print(context, kotPayload, null)
    }

    suspend fun printServiceSlip(context: Context, payload: KOTPrintPayload): PrinterStatus {
        // The enabled flag defaults to false, so with no saved setting no slip is attempted and
        // the call returns Printed.
        val sharedPrefs = context.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
        val isEnabled = sharedPrefs.getBoolean("service_printer_enabled", false)
        if (!isEnabled) return PrinterStatus.Printed // Silently succeed if disabled
        
        if (servicePrinter == null || servicePrinter?.status !is PrinterStatus.Connected) {
            autoReconnectAll(context)
        }
        
        val printer = servicePrinter ?: return PrinterStatus.Error("Service printer is enabled but not configured.")
        if (printer.status !is PrinterStatus.Connected) {
            return PrinterStatus.Error("Service printer is not connected.")
        }
        
        // The slip leaves out instructions and always carries the fixed pickup label in place of a
        // payment status.
        val slipPayload = PrintPayload(
            orderNumber = payload.orderNumber,
            tableName = payload.tableNumber,
            items = payload.items,
            instructions = null,
            subtotal = 0.0, discount = 0.0, taxes = emptyList(), totalAmount = 0.0,
            paymentStatus = "WAITER PICKUP SLIP",
            orderType = "SERVICE_SLIP"
        )
        return printer.print(context, slipPayload, null)
    }

    /**
     * Roles are restored in the order bill, service, kitchen. A role is restored only when its
     * type and address are both saved and its current printer is missing or not connected, so
     * connected printers are left alone. For example, with "LAN" and an address saved for the bill
     * role and billPrinter null, connectBill creates a LanPrinter. A saved type that matches no
     * enum name makes valueOf throw. The exception is caught for that role only, so the other
     * roles are still tried.
     */
    suspend fun autoReconnectAll(context: Context) {
        val sharedPrefs = context.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
        Log.d(RECONNECT_TAG, "PRINTER_AUTO_CONNECT_START")
        
        // 1. Reconnect Bill
        val bType = sharedPrefs.getString("bill_printer_type", null)
        val bAddr = sharedPrefs.getString("bill_printer_address", null)
        if (bType != null && bAddr != null) {
            val current = billPrinter
            if (current == null || current.status !is PrinterStatus.Connected) {
                try {
                    val type = PrinterType.valueOf(bType)
                    connectBill(context, type, bAddr)
                } catch (e: Exception) {
                    Log.e(RECONNECT_TAG, "PRINTER_DISCONNECTED_REASON role=BILL error=${e.message}")
                    AppCrashLogger.reportHandledError("staff_app_printer", "PrinterManager/reconnect_bill_failed", e)
                }
            }
        }
        
        // 2. Reconnect Service (Service Printer)
        val sEnabled = sharedPrefs.getBoolean("service_printer_enabled", false)
        val sType = sharedPrefs.getString("service_printer_type", null)
        val sAddr = sharedPrefs.getString("service_printer_address", null)
        // The service role also needs its enabled flag. Its failures are only logged, not reported
        // to AppCrashLogger like the other two roles.
        if (sEnabled && sType != null && sAddr != null) {
            val current = servicePrinter
            if (current == null || current.status !is PrinterStatus.Connected) {
                try {
                    val type = PrinterType.valueOf(sType)
                    connectService(context, type, sAddr)
                } catch (e: Exception) {
                    Log.e(RECONNECT_TAG, "PRINTER_DISCONNECTED_REASON role=SERVICE error=${e.message}")
                }
            }
        }
        
        // 3. Reconnect Kitchen
        val kType = sharedPrefs.getString("kitchen_printer_type", null)
        val kAddr = sharedPrefs.getString("kitchen_printer_address", null)
        if (kType != null && kAddr != null) {
            val current = kitchenPrinter
            if (current == null || current.status !is PrinterStatus.Connected) {
                try {
                    val type = PrinterType.valueOf(kType)
                    connectKitchen(context, type, kAddr)
                } catch (e: Exception) {
                    Log.e(RECONNECT_TAG, "PRINTER_DISCONNECTED_REASON role=KITCHEN error=${e.message}")
                    AppCrashLogger.reportHandledError("staff_app_printer", "PrinterManager/reconnect_kitchen_failed", e)
                }
            }
        }
    }

    fun getBillStatus(): PrinterStatus = billPrinter?.status ?: PrinterStatus.Disconnected
    fun getKitchenStatus(): PrinterStatus = kitchenPrinter?.status ?: PrinterStatus.Disconnected
    fun getServiceStatus(): PrinterStatus = servicePrinter?.status ?: PrinterStatus.Disconnected

    /**
     * Combines only the bill and kitchen roles, and the service printer is ignored. A bill error
     * wins over a kitchen error, and either error wins over Connected. For example, bill
     * Disconnected and kitchen Connected gives Connected, while bill Error and kitchen Connected
     * gives the bill Error.
     */
    fun getStatus(): PrinterStatus {
        val billStatus = getBillStatus()
        val kitchenStatus = getKitchenStatus()
        return when {
            billStatus is PrinterStatus.Error -> billStatus
            kitchenStatus is PrinterStatus.Error -> kitchenStatus
            billStatus is PrinterStatus.Connected || kitchenStatus is PrinterStatus.Connected -> PrinterStatus.Connected
            else -> PrinterStatus.Disconnected
        }
    }

    /**
     * The fields are set to null after disconnecting. The next print call then finds no printer
     * and runs autoReconnectAll, which creates fresh printers from the saved settings.
     */
    suspend fun disconnect() {
        Log.d(TAG, "Disconnecting all printers")
        Log.d(RECONNECT_TAG, "PRINTER_DISCONNECTED_REASON role=ALL error=Manual/AppExit")
        billPrinter?.disconnect()
        kitchenPrinter?.disconnect()
        servicePrinter?.disconnect()
        billPrinter = null
        kitchenPrinter = null
        servicePrinter = null
    }
}
