/*
 * Gives typed access to an item_table_admin card's edit and delete image views and its three text
 * views, held under a MaterialCardView root. Inflation goes through bind, which checks the five
 * ids one by one and only then builds the binding, so every public field is set. Any absent view
 * ends bind with a NullPointerException naming its resource.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed view references for item_table_admin, whose root is a MaterialCardView. All five
 * child views must exist or bind throws.
 */
public final class ItemTableAdminBinding implements ViewBinding {
  /**
   * Returned by getRoot as the card type; it is set once, from the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTableNumber;

  private ItemTableAdminBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvCode, @NonNull TextView tvStatus,
      @NonNull TextView tvTableNumber) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvCode = tvCode;
    this.tvStatus = tvStatus;
    this.tvTableNumber = tvTableNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater itself, which keeps
    // the card as the returned view for bind.
    View root = inflater.inflate(R.layout.item_table_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableAdminBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Order matters only for reporting: with ivDelete and tvCode both missing, ivDelete is checked
    // first and is the one named.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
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

      // Reached after all five checks pass. A root that is not a MaterialCardView still fails here
      // with ClassCastException.
      return new ItemTableAdminBinding((MaterialCardView) rootView, ivDelete, ivEdit, tvCode,
          tvStatus, tvTableNumber);
    }
    // Only reachable by a break from the block, so id is always one of the five R ids whose view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
