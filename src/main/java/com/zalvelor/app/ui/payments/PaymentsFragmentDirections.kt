package com.zalvelor.app.ui.payments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalvelor.app.R

/**
 * The private constructor means callers only get directions through the companion factory below.
 */
class PaymentsFragmentDirections private constructor() {
  /**
   * Pairs one navigation action id with its arguments; as a data class, two instances with equal
   * orderId and autoPrint compare equal.
   */
  private data class ActionPaymentsFragmentToBillPreviewFragment(
    public val orderId: String,
    public val autoPrint: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_paymentsFragment_to_billPreviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // autoPrint is always written to the Bundle, so it holds false when the caller leaves it
        // out.
        result.putString("orderId", this.orderId)
        result.putBoolean("autoPrint", this.autoPrint)
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, which keeps the private class hidden from callers.
     */
    public fun actionPaymentsFragmentToBillPreviewFragment(orderId: String, autoPrint: Boolean =
        false): NavDirections = ActionPaymentsFragmentToBillPreviewFragment(orderId, autoPrint)
  }
}
