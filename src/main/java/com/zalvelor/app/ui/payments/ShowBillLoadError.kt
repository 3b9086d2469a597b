/*
 * Shows a long toast for a failed bill load, but only while the binding exists and the fragment is
 * attached.
 */
package com.zalvelor.app.ui.payments

import android.widget.Toast

internal fun BillPreviewFragment.showBillLoadError(e: Exception) {
    if (_binding != null && isAdded) {
        // A message containing "No orders found", in any case, gets the not-found text; any other
        // message, or none, gets the retry text.
        val msg = if (e.message?.contains("No orders found", ignoreCase = true) == true) {
            "Bill details not found. Please refresh payments or reopen this bill."
        } else {
            "Unable to load bill. Please try again."
        }
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }
}
