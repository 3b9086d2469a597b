/*
 * Binds the item_addon_option card layout, giving non-null fields for its delete and edit image
 * views and four text views. The inflate overloads inflate the layout without letting the inflater
 * attach it, optionally add it to the parent, and then call bind. bind finds all six children
 * before casting the root to MaterialCardView and calling the private constructor.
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

public final class ItemAddonOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView, which is why bind requires the root to be one.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvOptionName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  /**
   * Reached only from bind, after every view has been checked for null. Swapping two TextView
   * parameters would still compile but would wire the wrong views.
   */
  private ItemAddonOptionBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvGroupId, @NonNull TextView tvOptionName,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvGroupId = tvGroupId;
    this.tvOptionName = tvOptionName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The layout is attached by hand after
   * inflation so that root stays the card rather than the parent.
   */
  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_addon_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing id. Any view of the right class with
   * a matching id below rootView is accepted.
   */
  @NonNull
  public static ItemAddonOptionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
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

      id = R.id.tvGroupId;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tvOptionName;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a MaterialCardView is reported as
      // ClassCastException, and only once all six children are present.
      return new ItemAddonOptionBinding((MaterialCardView) rootView, ivDelete, ivEdit, tvGroupId,
          tvOptionName, tvPrice, tvStatus);
    }
    // id holds whichever lookup failed, so if tvPrice is absent the message names tvPrice, and
    // tvStatus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
