/*
 * Inflates the bill receipt layout and keeps typed references to its root FrameLayout and
 * thirty-one child views, so callers can fill the receipt without searching the view tree
 * themselves. Either inflate overload builds the tree from R.layout.layout_bill_receipt, attaches
 * it to a parent if asked, and then hands the root to bind. bind looks up every required child id
 * in a fixed sequence. It either builds the binding from the complete set or throws for the first
 * id it cannot find. A binding holds only final view references and changes no state after it is
 * built.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;

/**
 * Instances exist only through bind, directly or via inflate, so every field is known to be
 * non-null once a caller holds a binding.
 */
public final class LayoutBillReceiptBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to FrameLayout, and it is what getRoot hands
   * back.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and is assigned once in the constructor, so it always points into
   * the one tree the binding was built from.
   */
  @NonNull
  public final LinearLayout billContainer;

  @NonNull
  public final TextView headerAmount;

  @NonNull
  public final TextView headerQty;

  @NonNull
  public final TextView headerRate;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final TableRow rowAdjustment;

  @NonNull
  public final TableRow rowCgst;

  @NonNull
  public final TableRow rowSgst;

  @NonNull
  public final TableRow rowTax;

  @NonNull
  public final TextView tvAdjustmentLabel;

  @NonNull
  public final TextView tvBillAdjustment;

  @NonNull
  public final TextView tvBillCgst;

  @NonNull
  public final TextView tvBillDiscount;

  @NonNull
  public final TextView tvBillFooter;

  @NonNull
  public final TextView tvBillGrandTotal;

  @NonNull
  public final TextView tvBillInstructions;

  @NonNull
  public final TextView tvBillPaymentMethod;

  @NonNull
  public final TextView tvBillSgst;

  @NonNull
  public final TextView tvBillSubtotal;

  @NonNull
  public final TextView tvBillTax;

  @NonNull
  public final TextView tvCgstLabel;

  @NonNull
  public final TextView tvFormattedDate;

  @NonNull
  public final TextView tvFullOrderNo;

  @NonNull
  public final TextView tvOrderTypeHeader;

  @NonNull
  public final TextView tvPoweredBy;

  @NonNull
  public final TextView tvRestaurantName;

  @NonNull
  public final TextView tvSgstLabel;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTaxLabel;

  @NonNull
  public final TextView tvTokenBillNo;

  /**
   * Private, so bind's null checks cannot be bypassed. The parameter order here must match the
   * argument order of the call in bind, because most parameters share the type TextView and a swap
   * would still compile.
   */
  private LayoutBillReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout billContainer, @NonNull TextView headerAmount,
      @NonNull TextView headerQty, @NonNull TextView headerRate,
      @NonNull LinearLayout itemsContainer, @NonNull ImageView ivWatermark,
      @NonNull TableRow rowAdjustment, @NonNull TableRow rowCgst, @NonNull TableRow rowSgst,
      @NonNull TableRow rowTax, @NonNull TextView tvAdjustmentLabel, @NonNull TextView tvBillAdjustment,
      @NonNull TextView tvBillCgst, @NonNull TextView tvBillDiscount, @NonNull TextView tvBillFooter,
      @NonNull TextView tvBillGrandTotal, @NonNull TextView tvBillInstructions,
      @NonNull TextView tvBillPaymentMethod, @NonNull TextView tvBillSgst,
      @NonNull TextView tvBillSubtotal, @NonNull TextView tvBillTax, @NonNull TextView tvCgstLabel,
      @NonNull TextView tvFormattedDate, @NonNull TextView tvFullOrderNo,
      @NonNull TextView tvOrderTypeHeader, @NonNull TextView tvPoweredBy,
      @NonNull TextView tvRestaurantName, @NonNull TextView tvSgstLabel,
      @NonNull TextView tvTableName, @NonNull TextView tvTaxLabel, @NonNull TextView tvTokenBillNo) {
    this.rootView = rootView;
    this.billContainer = billContainer;
    this.headerAmount = headerAmount;
    this.headerQty = headerQty;
    this.headerRate = headerRate;
    this.itemsContainer = itemsContainer;
    this.ivWatermark = ivWatermark;
    this.rowAdjustment = rowAdjustment;
    this.rowCgst = rowCgst;
    this.rowSgst = rowSgst;
    this.rowTax = rowTax;
    this.tvAdjustmentLabel = tvAdjustmentLabel;
    this.tvBillAdjustment = tvBillAdjustment;
    this.tvBillCgst = tvBillCgst;
    this.tvBillDiscount = tvBillDiscount;
    this.tvBillFooter = tvBillFooter;
    this.tvBillGrandTotal = tvBillGrandTotal;
    this.tvBillInstructions = tvBillInstructions;
    this.tvBillPaymentMethod = tvBillPaymentMethod;
    this.tvBillSgst = tvBillSgst;
    this.tvBillSubtotal = tvBillSubtotal;
    this.tvBillTax = tvBillTax;
    this.tvCgstLabel = tvCgstLabel;
    this.tvFormattedDate = tvFormattedDate;
    this.tvFullOrderNo = tvFullOrderNo;
    this.tvOrderTypeHeader = tvOrderTypeHeader;
    this.tvPoweredBy = tvPoweredBy;
    this.tvRestaurantName = tvRestaurantName;
    this.tvSgstLabel = tvSgstLabel;
    this.tvTableName = tvTableName;
    this.tvTaxLabel = tvTaxLabel;
    this.tvTokenBillNo = tvTokenBillNo;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers can use FrameLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to be resolved against, and
   * nothing is attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutBillReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent set to false, so the root gets layout params built
    // for that parent but is not attached yet. Attaching happens explicitly below, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.layout_bill_receipt, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout and that contains all thirty-one ids. The
   * root might come from inflate or from a layout inflated elsewhere.
   */
  @NonNull
  public static LayoutBillReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves the labelled block with break, skipping the return and falling
    // through to the error code below. Because id is reassigned before every lookup, it still
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.billContainer;
      // ViewBindings.findChildViewById searches rootView's descendants for the id and returns null
      // when none matches. The result is typed by the variable it is assigned to, so a view of
      // another class under this id fails with a ClassCastException rather than a null.
      LinearLayout billContainer = ViewBindings.findChildViewById(rootView, id);
      if (billContainer == null) {
        break missingId;
      }

      id = R.id.headerAmount;
      TextView headerAmount = ViewBindings.findChildViewById(rootView, id);
      if (headerAmount == null) {
        break missingId;
      }

      id = R.id.headerQty;
      TextView headerQty = ViewBindings.findChildViewById(rootView, id);
      if (headerQty == null) {
        break missingId;
      }

      id = R.id.headerRate;
      TextView headerRate = ViewBindings.findChildViewById(rootView, id);
      if (headerRate == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.rowAdjustment;
      TableRow rowAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (rowAdjustment == null) {
        break missingId;
      }

      id = R.id.rowCgst;
      TableRow rowCgst = ViewBindings.findChildViewById(rootView, id);
      if (rowCgst == null) {
        break missingId;
      }

      id = R.id.rowSgst;
      TableRow rowSgst = ViewBindings.findChildViewById(rootView, id);
      if (rowSgst == null) {
        break missingId;
      }

      id = R.id.rowTax;
      TableRow rowTax = ViewBindings.findChildViewById(rootView, id);
      if (rowTax == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentLabel;
      TextView tvAdjustmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentLabel == null) {
        break missingId;
      }

      id = R.id.tvBillAdjustment;
      TextView tvBillAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAdjustment == null) {
        break missingId;
      }

      id = R.id.tvBillCgst;
      TextView tvBillCgst = ViewBindings.findChildViewById(rootView, id);
      if (tvBillCgst == null) {
        break missingId;
      }

      id = R.id.tvBillDiscount;
      TextView tvBillDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDiscount == null) {
        break missingId;
      }

      id = R.id.tvBillFooter;
      TextView tvBillFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvBillFooter == null) {
        break missingId;
      }

      id = R.id.tvBillGrandTotal;
      TextView tvBillGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBillGrandTotal == null) {
        break missingId;
      }

      id = R.id.tvBillInstructions;
      TextView tvBillInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvBillInstructions == null) {
        break missingId;
      }

      id = R.id.tvBillPaymentMethod;
      TextView tvBillPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvBillPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvBillSgst;
      TextView tvBillSgst = ViewBindings.findChildViewById(rootView, id);
      if (tvBillSgst == null) {
        break missingId;
      }

      id = R.id.tvBillSubtotal;
      TextView tvBillSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBillSubtotal == null) {
        break missingId;
      }

      id = R.id.tvBillTax;
      TextView tvBillTax = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTax == null) {
        break missingId;
      }

      id = R.id.tvCgstLabel;
      TextView tvCgstLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCgstLabel == null) {
        break missingId;
      }

      id = R.id.tvFormattedDate;
      TextView tvFormattedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFormattedDate == null) {
        break missingId;
      }

      id = R.id.tvFullOrderNo;
      TextView tvFullOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFullOrderNo == null) {
        break missingId;
      }

      id = R.id.tvOrderTypeHeader;
      TextView tvOrderTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTypeHeader == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      TextView tvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      id = R.id.tvSgstLabel;
      TextView tvSgstLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSgstLabel == null) {
        break missingId;
      }

      id = R.id.tvTableName;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tvTaxLabel;
      TextView tvTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxLabel == null) {
        break missingId;
      }

      id = R.id.tvTokenBillNo;
      TextView tvTokenBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenBillNo == null) {
        break missingId;
      }

      // The cast to FrameLayout is not checked beforehand; a root of another class throws
      // ClassCastException here, after all child lookups have passed.
      return new LayoutBillReceiptBinding((FrameLayout) rootView, billContainer, headerAmount,
          headerQty, headerRate, itemsContainer, ivWatermark, rowAdjustment, rowCgst, rowSgst,
          rowTax, tvAdjustmentLabel, tvBillAdjustment, tvBillCgst, tvBillDiscount, tvBillFooter,
          tvBillGrandTotal, tvBillInstructions, tvBillPaymentMethod, tvBillSgst, tvBillSubtotal,
          tvBillTax, tvCgstLabel, tvFormattedDate, tvFullOrderNo, tvOrderTypeHeader, tvPoweredBy,
          tvRestaurantName, tvSgstLabel, tvTableName, tvTaxLabel, tvTokenBillNo);
    }
    // Resolves the failing numeric id to its full resource name for the message. For example, if
    // rowCgst is absent, the lookups before it pass, id is left at R.id.rowCgst, and the message
    // ends with the package followed by ":id/rowCgst".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in the lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
