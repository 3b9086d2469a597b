/*
 * Shows a loaded bill in the preview and, when autoPrint is set, starts the print flow.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.printer.PrintPayload

internal fun BillPreviewFragment.renderLoadedBill(
    payload: PrintPayload,
    paymentDoc: io.appwrite.models.Document<Map<String, Any>>?,
    tableName: String
) {
    // The load can finish after the screen closes, so nothing is rendered if the binding,
    // attachment or view is gone.
    if (_binding == null || !isAdded || view == null) {
        android.util.Log.w("BillPreviewDebug", "Bill loaded but preview screen was closed. UI update skipped.")
        return
    }

    renderBill(payload, paymentDoc, tableName)

    // Auto-print only while the preview is still attached
    if (args.autoPrint && _binding != null && isAdded) {
        checkPermissionsAndPrint()
    }
}
