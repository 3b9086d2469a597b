/*
 * Binds the views of an item_order card, a MaterialButton and six text views, rooted at a
 * MaterialCardView. Both inflate overloads end in bind, which looks up the seven ids below the
 * root in a fixed order and builds the binding only when all of them are present. A missing id
 * aborts with a NullPointerException naming that id, so a layout edit that drops or renames a view
 * surfaces at the first bind.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed view references for item_order, whose root is a MaterialCardView. All seven child views
 * must exist or bind throws.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnReprintKot;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvKotStatus;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTableNumber;

  private ItemOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnReprintKot, @NonNull TextView tvInstructions,
      @NonNull TextView tvItems, @NonNull TextView tvKotStatus, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvStatus, @NonNull TextView tvTableNumber) {
    this.rootView = rootView;
    this.btnReprintKot = btnReprintKot;
    this.tvInstructions = tvInstructions;
    this.tvItems = tvItems;
    this.tvKotStatus = tvKotStatus;
    this.tvOrderNumber = tvOrderNumber;
    this.tvStatus = tvStatus;
    this.tvTableNumber = tvTableNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller decides where the returned
    // card goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false makes inflate return the card itself
    // rather than the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup exit with a single break and share the one error
    // path after it.
    missingId: {
      id = R.id.btnReprintKot;
      // findChildViewById returns its result typed by the assignment, so a view of another class
      // with this id throws ClassCastException here rather than producing null.
      MaterialButton btnReprintKot = ViewBindings.findChildViewById(rootView, id);
      if (btnReprintKot == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvKotStatus;
      TextView tvKotStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKotStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTableNumber;
      TextView tvTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumber == null) {
        break missingId;
      }

      return new ItemOrderBinding((MaterialCardView) rootView, btnReprintKot, tvInstructions,
          tvItems, tvKotStatus, tvOrderNumber, tvStatus, tvTableNumber);
    }
    // Only reachable through a break, when id is the first of the seven not found. For example, a
    // layout without tvKotStatus passes three lookups and reports tvKotStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
