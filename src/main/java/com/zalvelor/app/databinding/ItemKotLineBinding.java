/*
 * Binds the three TextViews of item_kot_line, one line of a KOT. inflate inflates the row and
 * passes it to bind. bind resolves tvKotItemExtras, tvKotItemName and tvKotItemQty under the root
 * in that order, then casts the root to LinearLayout and calls the private constructor. A view
 * that is not found ends the lookups and raises the exception at the end of bind.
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
 * Typed references to the views of item_kot_line, one KOT row rooted at a LinearLayout.
 */
public final class ItemKotLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvKotItemExtras;

  @NonNull
  public final TextView tvKotItemName;

  @NonNull
  public final TextView tvKotItemQty;

  /**
   * Private, so every instance has passed all three lookups in bind.
   */
  private ItemKotLineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKotItemExtras,
      @NonNull TextView tvKotItemName, @NonNull TextView tvKotItemQty) {
    this.rootView = rootView;
    this.tvKotItemExtras = tvKotItemExtras;
    this.tvKotItemName = tvKotItemName;
    this.tvKotItemQty = tvKotItemQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKotLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row, and a given parent only shapes LayoutParams. addView below
    // attaches the row only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kot_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKotLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tvKotItemExtras;
      TextView tvKotItemExtras = ViewBindings.findChildViewById(rootView, id);
      if (tvKotItemExtras == null) {
        break missingId;
      }

      id = R.id.tvKotItemName;
      TextView tvKotItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvKotItemName == null) {
        break missingId;
      }

      id = R.id.tvKotItemQty;
      TextView tvKotItemQty = ViewBindings.findChildViewById(rootView, id);
      if (tvKotItemQty == null) {
        break missingId;
      }

      return new ItemKotLineBinding((LinearLayout) rootView, tvKotItemExtras, tvKotItemName,
          tvKotItemQty);
    }
    // If tvKotItemExtras is absent, id is still R.id.tvKotItemExtras, and the message names it in
    // its package:id/name form even when the other two are absent as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
