/*
 * Binds the nine children of an item_record card, rooted at a MaterialCardView: a delete image
 * view, seven text views and a status dot typed only as View. Both inflate overloads produce the
 * card from the layout and finish in bind. bind resolves the ids in declaration order and throws
 * on the first one not found. The fields are public and final, so they can be read directly
 * without further lookups.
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
 * Typed view references for item_record, whose root is a MaterialCardView. All nine child views
 * must exist or bind throws.
 */
public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the only image view here; this card binds a delete control but no edit control.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, and only View
   * methods such as visibility or background are available on it.
   */
  @NonNull
  public final View viewStatusDot;

  private ItemRecordBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvAmount, @NonNull TextView tvItems, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvTableName, @NonNull TextView tvTimestamp, @NonNull View viewStatusDot) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvAmount = tvAmount;
    this.tvItems = tvItems;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvTableName = tvTableName;
    this.tvTimestamp = tvTimestamp;
    this.viewStatusDot = viewStatusDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the card. Attachment, if requested,
    // follows on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup either yields a view or breaks to the error path with id set to that view's id.
    // With nine checks, there are up to nine searches below the root before the constructor runs.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvTableName;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Any view type passes here, so this check fails only when no descendant carries the
      // viewStatusDot id at all.
      id = R.id.viewStatusDot;
      View viewStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusDot == null) {
        break missingId;
      }

      return new ItemRecordBinding((MaterialCardView) rootView, ivDelete, tvAmount, tvItems,
          tvOrderNumber, tvPaymentMethod, tvPaymentStatus, tvTableName, tvTimestamp,
          viewStatusDot);
    }
    // For a layout missing both tvTimestamp and viewStatusDot, the tvTimestamp check breaks first,
    // so that is the id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
