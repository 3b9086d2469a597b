/*
 * Loads a bill's details on the IO dispatcher, switching to the main thread for UI work. Any
 * Exception is reported, logged with the input id, and shown through showBillLoadError. The
 * loading indicator is hidden on every path.
 */
package com.zalvelor.app.ui.payments

import android.util.Log

import com.zalvelor.app.data.diagnostics.AppCrashLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillPreviewFragment.fetchBillDetails(inputId: String) {
    try {
        withContext(Dispatchers.IO) {
            loadBillDetails(inputId)
        }
    } catch (e: Exception) {
        AppCrashLogger.reportHandledError("staff_app_fragment", "BillPreviewFragment", e)
        Log.e("BillPreviewDebug", "Error resolving bill for $inputId", e)
        withContext(Dispatchers.Main) {
            showBillLoadError(e)
        }
    } finally {
        // In finally, so hideLoading runs after both success and failure.
        withContext(Dispatchers.Main) {
            hideLoading()
        }
    }
}
