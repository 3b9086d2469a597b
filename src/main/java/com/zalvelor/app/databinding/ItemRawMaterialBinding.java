/*
 * Holds typed references to the views of an item_raw_material card, edit and delete image views
 * plus four text views, with the MaterialCardView as root. The inflate methods create the card
 * from the layout and pass it to bind. bind locates each child by id and constructs the binding
 * once all six are found. Any absent child stops bind with a NullPointerException that names its
 * id.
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
 * Typed view references for item_raw_material, rooted at a MaterialCardView. All six child views
 * must exist or bind throws.
 */
public final class ItemRawMaterialBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvMaterialName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStockInfo;

  @NonNull
  public final TextView tvThresholdInfo;

  private ItemRawMaterialBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvMaterialName, @NonNull TextView tvStatus,
      @NonNull TextView tvStockInfo, @NonNull TextView tvThresholdInfo) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvMaterialName = tvMaterialName;
    this.tvStatus = tvStatus;
    this.tvStockInfo = tvStockInfo;
    this.tvThresholdInfo = tvThresholdInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRawMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRawMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams. Adding the view is the job of the branch below, so
    // inflate itself never attaches it.
    View root = inflater.inflate(R.layout.item_raw_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRawMaterialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup and left unchanged on a miss, which is how the error path
    // after the block learns which view was absent.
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

      id = R.id.tvMaterialName;
      TextView tvMaterialName = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStockInfo;
      TextView tvStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStockInfo == null) {
        break missingId;
      }

      // This is the last check. If only tvThresholdInfo is missing, the five earlier lookups
      // succeed and this break reports tvThresholdInfo.
      id = R.id.tvThresholdInfo;
      TextView tvThresholdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdInfo == null) {
        break missingId;
      }

      // The constructor stores exactly the references that were found, so the fields are the views
      // inside this card.
      return new ItemRawMaterialBinding((MaterialCardView) rootView, ivDelete, ivEdit,
          tvMaterialName, tvStatus, tvStockInfo, tvThresholdInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
