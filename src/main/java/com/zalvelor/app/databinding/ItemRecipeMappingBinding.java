/*
 * Provides typed handles to an item_recipe_mapping card's two image views and three text views,
 * under a MaterialCardView root. inflate builds the card and calls bind, and bind can also wrap a
 * view tree created elsewhere. The lookup order in bind decides which id an error names when more
 * than one view is missing.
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
 * Typed view references for item_recipe_mapping, rooted at a MaterialCardView. All five child
 * views must exist or bind throws.
 */
public final class ItemRecipeMappingBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the binding holds no other reference to the tree.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvMaterialInfo;

  @NonNull
  public final TextView tvMenuItemName;

  @NonNull
  public final TextView tvStatus;

  private ItemRecipeMappingBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvMaterialInfo, @NonNull TextView tvMenuItemName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvMaterialInfo = tvMaterialInfo;
    this.tvMenuItemName = tvMenuItemName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the inflater has no container to derive the root's layout params from.
    // With a parent, only its params are used here.
    View root = inflater.inflate(R.layout.item_recipe_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeMappingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The five lookups share the id variable. Each success overwrites it, and on a failure the
    // break keeps it.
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

      id = R.id.tvMaterialInfo;
      TextView tvMaterialInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialInfo == null) {
        break missingId;
      }

      // With tvMaterialInfo and tvMenuItemName both absent, the previous check has already broken
      // out, so this lookup never runs and the error names tvMaterialInfo.
      id = R.id.tvMenuItemName;
      TextView tvMenuItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuItemName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemRecipeMappingBinding((MaterialCardView) rootView, ivDelete, ivEdit,
          tvMaterialInfo, tvMenuItemName, tvStatus);
    }
    // The name lookup uses rootView's Resources, so the message is built from the same resources
    // the card's views came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
