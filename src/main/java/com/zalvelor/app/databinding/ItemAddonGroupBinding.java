/*
 * Wraps the item_addon_group layout, whose root must be a MaterialCardView, and exposes its two
 * image views and four text views as non-null fields. Either inflate overload loads the layout and
 * hands its root to bind. bind looks up all six children, and only then casts the root and
 * constructs the binding, so a partly filled instance never exists.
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

public final class ItemAddonGroupBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView so that getRoot returns the card without a cast on the caller's
   * side.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvSelectionInfo;

  @NonNull
  public final TextView tvStatus;

  private ItemAddonGroupBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvGroupName, @NonNull TextView tvPriority,
      @NonNull TextView tvSelectionInfo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvGroupName = tvGroupName;
    this.tvPriority = tvPriority;
    this.tvSelectionInfo = tvSelectionInfo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView with NullPointerException. Passing a
   * parent with attachToParent false gives the card layout parameters of the parent's type without
   * adding it to the parent.
   */
  @NonNull
  public static ItemAddonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_addon_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first id that is not found, so only that view is named in the exception,
   * even when several are missing.
   */
  @NonNull
  public static ItemAddonGroupBinding bind(@NonNull View rootView) {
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

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tvSelectionInfo;
      TextView tvSelectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionInfo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A root that is not a
      // MaterialCardView therefore throws ClassCastException rather than the missing-view
      // exception, even when every child is present.
      return new ItemAddonGroupBinding((MaterialCardView) rootView, ivDelete, ivEdit, tvGroupName,
          tvPriority, tvSelectionInfo, tvStatus);
    }
    // id still holds the lookup that failed. For example, if the three views before it were found,
    // it holds R.id.tvPriority, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
