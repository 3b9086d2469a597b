/*
 * Builds the navigation request from the records screen to the bill preview, wrapping an order id
 * and print flag as a NavDirections action id plus argument Bundle.
 */
package com.zalvelor.app.ui.admin.records

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalvelor.app.R

class RecordsFragmentDirections private constructor() {
  private data class ActionRecordsFragmentToBillPreviewFragment(
    public val orderId: String,
    public val autoPrint: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_recordsFragment_to_billPreviewFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        // autoPrint is always written, so it is false in the Bundle when callers omit it.
        result.putBoolean("autoPrint", this.autoPrint)
        return result
      }
  }

  public companion object {
    /**
     * Exposed only as NavDirections, so this factory is the one way to build it.
     */
    public fun actionRecordsFragmentToBillPreviewFragment(orderId: String, autoPrint: Boolean =
        false): NavDirections = ActionRecordsFragmentToBillPreviewFragment(orderId, autoPrint)
  }
}
