/*
 * Returns a fragment's argument Bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments.
 */
package com.zalvelor.app.ui.payments

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
