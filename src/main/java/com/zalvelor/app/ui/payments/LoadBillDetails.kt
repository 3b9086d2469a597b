/*
 * Runs the two-argument loadBillDetails overload inside a new coroutine scope.
 */
package com.zalvelor.app.ui.payments

import kotlinx.coroutines.coroutineScope

internal suspend fun BillPreviewFragment.loadBillDetails(inputId: String) = coroutineScope {
    loadBillDetails(inputId, this@loadBillDetails)
}
