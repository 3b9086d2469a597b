/*
 * Binds the item_addon_mapping card layout. bind resolves the delete and edit image views and four
 * text views by id, and the private constructor stores them along with the root, cast to
 * MaterialCardView. Instances come only from bind, called directly or through either inflate
 * overload, and they exist only when all six children were found.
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

public final class ItemAddonMappingBinding implements ViewBinding {
  /**
   * The card root, returned by getRoot without a cast at the call site.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvItemInfo;

  @NonNull
  public final TextView tvMappingId;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, with views already checked for null. The four TextView parameters share
   * a type, so their order must match the arguments in bind.
   */
  private ItemAddonMappingBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvGroupInfo, @NonNull TextView tvItemInfo,
      @NonNull TextView tvMappingId, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvGroupInfo = tvGroupInfo;
    this.tvItemInfo = tvItemInfo;
    this.tvMappingId = tvMappingId;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddonMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   * Inflation never attaches by itself, because attachToRoot is fixed at false.
   */
  @NonNull
  public static ItemAddonMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_addon_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id must be found among rootView's descendants, and the first one missing ends the
   * lookups.
   */
  @NonNull
  public static ItemAddonMappingBinding bind(@NonNull View rootView) {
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

      id = R.id.tvGroupInfo;
      TextView tvGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tvItemInfo;
      TextView tvItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemInfo == null) {
        break missingId;
      }

      id = R.id.tvMappingId;
      TextView tvMappingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMappingId == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // This cast runs after every child has been found, so a root of another class fails with
      // ClassCastException at this point, not with the missing-view message.
      return new ItemAddonMappingBinding((MaterialCardView) rootView, ivDelete, ivEdit, tvGroupInfo,
          tvItemInfo, tvMappingId, tvStatus);
    }
    // If ivDelete and ivEdit exist but tvGroupInfo does not, id is R.id.tvGroupInfo here and the
    // exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
