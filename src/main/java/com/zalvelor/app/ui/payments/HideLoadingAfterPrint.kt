package com.zalvelor.app.ui.payments

import android.view.View

/**
 * Does nothing when _binding or its loading view is null.
 */
private fun BillPreviewFragment.hideLoading() {
    _binding?.loading?.visibility = View.GONE
}
