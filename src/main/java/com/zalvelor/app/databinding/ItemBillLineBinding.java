/*
 * Maps item_bill_line to five TextView fields for one bill row. inflate inflates the row layout,
 * attaches it to the parent only on request and passes it to bind. bind looks up tvItemExtras,
 * tvItemName, tvItemPrice, tvItemQty and tvItemRate under the root in that order, then casts the
 * root to LinearLayout and calls the private constructor. Every field is therefore non-null on any
 * returned binding.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;

/**
 * Typed references to the views of item_bill_line, one bill row rooted at a LinearLayout.
 */
public final class ItemBillLineBinding implements ViewBinding {
  /**
   * Private; callers reach the row's root through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemExtras;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemQty;

  @NonNull
  public final TextView tvItemRate;

  private ItemBillLineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemExtras,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice, @NonNull TextView tvItemQty,
      @NonNull TextView tvItemRate) {
    this.rootView = rootView;
    this.tvItemExtras = tvItemExtras;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvItemQty = tvItemQty;
    this.tvItemRate = tvItemRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the parent, when given, only supplies LayoutParams during
    // inflation. Adding the row to the parent happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bill_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // A row without tvItemName stops at the second check, so the later price, quantity and rate
      // lookups never run.
      id = R.id.tvItemExtras;
      TextView tvItemExtras = ViewBindings.findChildViewById(rootView, id);
      if (tvItemExtras == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvItemQty;
      TextView tvItemQty = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQty == null) {
        break missingId;
      }

      id = R.id.tvItemRate;
      TextView tvItemRate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new ItemBillLineBinding((LinearLayout) rootView, tvItemExtras, tvItemName,
          tvItemPrice, tvItemQty, tvItemRate);
    }
    // The message carries the full resource name, for example one ending in :id/tvItemRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
