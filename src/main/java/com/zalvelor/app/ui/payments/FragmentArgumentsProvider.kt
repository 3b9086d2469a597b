package com.zalvelor.app.ui.payments

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        // Fails fast with IllegalStateException when the fragment was created without arguments.
        return checkNotNull(result) { "Fragment $fragment has null arguments" }
    }
}
