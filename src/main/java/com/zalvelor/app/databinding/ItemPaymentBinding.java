/*
 * Exposes the ten child views of an item_payment card as typed, final fields: one MaterialButton
 * and nine text views under a MaterialCardView root. Callers either inflate the layout through one
 * of the two inflate methods or hand an existing root to bind, and both paths share the same
 * lookup and error handling. bind resolves the ids one after another and either returns a complete
 * binding or throws, so no partially filled instance can escape.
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
 * Typed view references for item_payment, whose root is a MaterialCardView. All ten child views
 * must exist or bind throws.
 */
public final class ItemPaymentBinding implements ViewBinding {
  /**
   * Private; it is exposed through getRoot, which narrows ViewBinding's View return type to the
   * card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnConfirmPayment;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCgst;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOrderInfo;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvSgst;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTax;

  private ItemPaymentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnConfirmPayment, @NonNull TextView tvAmount,
      @NonNull TextView tvCgst, @NonNull TextView tvDiscount, @NonNull TextView tvOrderInfo,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvSgst, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtotal, @NonNull TextView tvTax) {
    this.rootView = rootView;
    this.btnConfirmPayment = btnConfirmPayment;
    this.tvAmount = tvAmount;
    this.tvCgst = tvCgst;
    this.tvDiscount = tvDiscount;
    this.tvOrderInfo = tvOrderInfo;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSgst = tvSgst;
    this.tvStatus = tvStatus;
    this.tvSubtotal = tvSubtotal;
    this.tvTax = tvTax;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent is false and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The ten lookups run top to bottom and stop at the first miss, so later views are never
    // searched once one is absent. With tvCgst missing, only btnConfirmPayment, tvAmount and
    // tvCgst are looked up.
    missingId: {
      id = R.id.btnConfirmPayment;
      MaterialButton btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCgst;
      TextView tvCgst = ViewBindings.findChildViewById(rootView, id);
      if (tvCgst == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvOrderInfo;
      TextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderInfo == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvSgst;
      TextView tvSgst = ViewBindings.findChildViewById(rootView, id);
      if (tvSgst == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      // All ten references are non-null here. The root is cast to MaterialCardView, and a
      // ClassCastException results if the layout root is another type.
      return new ItemPaymentBinding((MaterialCardView) rootView, btnConfirmPayment, tvAmount,
          tvCgst, tvDiscount, tvOrderInfo, tvPaymentMethod, tvSgst, tvStatus, tvSubtotal, tvTax);
    }
    // getResourceName uses rootView's Resources to resolve this id, so the message shows the
    // resource name of the missing view, such as its tvTax entry, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
