/*
 * Carries the bill preview screen's navigation arguments: a required order id and an auto-print
 * flag that defaults to false. Both are stored under the keys "orderId" and "autoPrint", whether
 * written to a Bundle or to a SavedStateHandle. The two factory methods read those keys back and
 * rebuild the same value. A missing or null order id makes them throw IllegalArgumentException.
 */
package com.zalvelor.app.ui.payments

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * autoPrint has a default, so callers and both readers can leave it out and get false.
 */
data class BillPreviewFragmentArgs(
  val orderId: String,
  val autoPrint: Boolean = false
) : NavArgs {
  /**
   * The key strings here must match the ones fromBundle reads, or a round trip would fail on a
   * missing orderId.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putBoolean("autoPrint", this.autoPrint)
    return result
  }

  /**
   * Writes the same two keys as toBundle, so fromSavedStateHandle can rebuild an equal instance.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["orderId"] = this.orderId
    result["autoPrint"] = this.autoPrint
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BillPreviewFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = BillPreviewFragmentArgs::class.java.classLoader
      // A key that is present but holds null is rejected just like a missing key; an empty string
      // is accepted.
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __autoPrint : Boolean
      // The flag is optional: when the key is absent it falls back to false instead of throwing.
      if (bundle.containsKey("autoPrint")) {
        __autoPrint = bundle.getBoolean("autoPrint")
      } else {
        __autoPrint = false
      }
      return BillPreviewFragmentArgs(__orderId, __autoPrint)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BillPreviewFragmentArgs {
      val __orderId : String?
      if (savedStateHandle.contains("orderId")) {
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      // This is nullable, unlike in fromBundle, because a SavedStateHandle can hold a null under
      // the key; that case throws, while an absent key gives false.
      val __autoPrint : Boolean?
      if (savedStateHandle.contains("autoPrint")) {
        __autoPrint = savedStateHandle["autoPrint"]
        if (__autoPrint == null) {
          throw IllegalArgumentException("Argument \"autoPrint\" of type boolean does not support null values")
        }
      } else {
        __autoPrint = false
      }
      return BillPreviewFragmentArgs(__orderId, __autoPrint)
    }
  }
}
