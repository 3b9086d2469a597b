/*
 * Gives typed access to the five text views inside an item_offer card, whose root is held as a
 * MaterialCardView. The inflate overloads build the layout and delegate to bind. bind looks up
 * each id below the root and fails on the first one that is absent, so the private constructor
 * only ever receives views that were found. Nothing is kept beyond these references, so one
 * binding serves exactly one inflated card.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Typed view references for item_offer, rooted at a MaterialCardView. The card itself takes the
 * edit and delete clicks, so it binds only its five text views.
 */
public final class ItemOfferBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBannerText;

  @NonNull
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOfferType;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvStatus;

  private ItemOfferBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBannerText,
      @NonNull TextView tvOfferName, @NonNull TextView tvOfferType, @NonNull TextView tvPriority,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvBannerText = tvBannerText;
    this.tvOfferName = tvOfferName;
    this.tvOfferType = tvOfferType;
    this.tvPriority = tvPriority;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment. The card is returned
    // unattached, and its root layout attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offer, parent, false);
    // Only this branch adds the card to parent; otherwise attaching getRoot() is left to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfferBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup overwrites id before trying it, so a break leaves id naming the view that was
    // not found. With tvPriority missing, the three earlier lookups succeed and tvPriority is
    // reported.
    missingId: {
      id = R.id.tvBannerText;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      id = R.id.tvOfferName;
      TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.tvOfferType;
      TextView tvOfferType = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferType == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast fails with
      // ClassCastException if the layout's root type is not a MaterialCardView.
      return new ItemOfferBinding((MaterialCardView) rootView, tvBannerText, tvOfferName,
          tvOfferType, tvPriority, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
