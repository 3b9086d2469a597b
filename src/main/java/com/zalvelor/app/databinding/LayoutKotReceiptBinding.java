/*
 * Inflates the kitchen order ticket layout and keeps typed references to its root LinearLayout and
 * eight descendant views. Either inflate overload builds the tree from
 * R.layout.layout_kot_receipt, attaches it to a parent if asked, and passes the root to bind. bind
 * checks each required id in turn and throws naming the first one it cannot find.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;

public final class LayoutKotReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View kotBottomDivider;

  /**
   * Not a separate child: bind assigns the root itself here, so kotContainer and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout kotContainer;

  @NonNull
  public final LinearLayout kotItemsContainer;

  @NonNull
  public final TextView tvKotDateTime;

  @NonNull
  public final TextView tvKotHeader;

  @NonNull
  public final TextView tvKotInstructions;

  @NonNull
  public final TextView tvKotOrderNo;

  @NonNull
  public final TextView tvKotRestaurantName;

  @NonNull
  public final TextView tvKotTableNo;

  /**
   * Private, so a binding can only come from bind after its null checks. The argument order must
   * line up with the call in bind.
   */
  private LayoutKotReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull View kotBottomDivider, @NonNull LinearLayout kotContainer,
      @NonNull LinearLayout kotItemsContainer, @NonNull TextView tvKotDateTime,
      @NonNull TextView tvKotHeader, @NonNull TextView tvKotInstructions,
      @NonNull TextView tvKotOrderNo, @NonNull TextView tvKotRestaurantName,
      @NonNull TextView tvKotTableNo) {
    this.rootView = rootView;
    this.kotBottomDivider = kotBottomDivider;
    this.kotContainer = kotContainer;
    this.kotItemsContainer = kotItemsContainer;
    this.tvKotDateTime = tvKotDateTime;
    this.tvKotHeader = tvKotHeader;
    this.tvKotInstructions = tvKotInstructions;
    this.tvKotOrderNo = tvKotOrderNo;
    this.tvKotRestaurantName = tvKotRestaurantName;
    this.tvKotTableNo = tvKotTableNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKotReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKotReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, and attaching is done explicitly below,
    // so the root passed to bind is always the inflated view itself.
    View root = inflater.inflate(R.layout.layout_kot_receipt, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a LinearLayout that contains the eight looked-up ids.
   */
  @NonNull
  public static LayoutKotReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block, and id keeps the last id tried for the error
    // message.
    missingId: {
      id = R.id.kotBottomDivider;
      // Held as a plain View, so the divider's class is not checked and only View methods are
      // available without a cast.
      View kotBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (kotBottomDivider == null) {
        break missingId;
      }

      // The root needs no lookup or null check; a root that is not a LinearLayout fails here with
      // ClassCastException before the remaining ids are checked.
      LinearLayout kotContainer = (LinearLayout) rootView;

      id = R.id.kotItemsContainer;
      LinearLayout kotItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (kotItemsContainer == null) {
        break missingId;
      }

      id = R.id.tvKotDateTime;
      TextView tvKotDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvKotDateTime == null) {
        break missingId;
      }

      id = R.id.tvKotHeader;
      TextView tvKotHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvKotHeader == null) {
        break missingId;
      }

      id = R.id.tvKotInstructions;
      TextView tvKotInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvKotInstructions == null) {
        break missingId;
      }

      id = R.id.tvKotOrderNo;
      TextView tvKotOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvKotOrderNo == null) {
        break missingId;
      }

      id = R.id.tvKotRestaurantName;
      TextView tvKotRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (tvKotRestaurantName == null) {
        break missingId;
      }

      id = R.id.tvKotTableNo;
      TextView tvKotTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvKotTableNo == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once as kotContainer, because
      // both parameters receive the same view.
      return new LayoutKotReceiptBinding((LinearLayout) rootView, kotBottomDivider, kotContainer,
          kotItemsContainer, tvKotDateTime, tvKotHeader, tvKotInstructions, tvKotOrderNo,
          tvKotRestaurantName, tvKotTableNo);
    }
    // For example, if tvKotHeader is absent, id was last set to R.id.tvKotHeader, and that
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
