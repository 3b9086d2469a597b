/*
 * Hides the loading view; does nothing when the binding is null.
 */
package com.zalvelor.app.ui.payments

import android.view.View

internal fun BillPreviewFragment.hideLoading() {
    _binding?.loading?.visibility = View.GONE
}
