/*
 * Binds the 24 views of the dialog_edit_offer layout, whose root is a NestedScrollView, to typed
 * fields for an offer edit form. The inflate overloads turn the layout into a tree and pass its
 * root to bind. bind finds each checkbox, text field, container, spinner and the title by id, in
 * alphabetical order of their field names, and hands them to the private constructor. Fields are
 * final and assigned once, so one binding belongs to one inflated tree. The first id that matches
 * no view stops the lookups and throws a NullPointerException naming that id, so a partly filled
 * binding is never returned.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEditOfferBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that class; getRoot returns this same
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The two checkboxes are bound as widgets, so their checked state is read and set on them
   * directly; this class keeps no copy of it.
   */
  @NonNull
  public final CheckBox cbIsActive;

  @NonNull
  public final CheckBox cbStackable;

  /**
   * The thirteen TextInputEditText fields are the inner editors, not their wrappers, so text is
   * read from them with getText.
   */
  @NonNull
  public final TextInputEditText etBannerText;

  @NonNull
  public final TextInputEditText etBuyQty;

  @NonNull
  public final TextInputEditText etComboPrice;

  @NonNull
  public final TextInputEditText etCouponCode;

  @NonNull
  public final TextInputEditText etDaysOfWeek;

  @NonNull
  public final TextInputEditText etDiscountValue;

  @NonNull
  public final TextInputEditText etGetQty;

  @NonNull
  public final TextInputEditText etMinCartAmount;

  @NonNull
  public final TextInputEditText etOfferName;

  @NonNull
  public final TextInputEditText etPriority;

  @NonNull
  public final TextInputEditText etTargetIds;

  @NonNull
  public final TextInputEditText etTimeEnd;

  @NonNull
  public final TextInputEditText etTimeStart;

  /**
   * The three LinearLayouts and two TextInputLayouts are bound as whole containers. A call on one
   * of them, such as setVisibility, reaches every view inside it.
   */
  @NonNull
  public final LinearLayout layoutBogoConfig;

  @NonNull
  public final LinearLayout layoutComboConfig;

  /**
   * layoutCouponCode and etCouponCode are two separate lookups, so the wrapper and the editor
   * inside it each need their own id in the layout, and either one missing fails bind.
   */
  @NonNull
  public final TextInputLayout layoutCouponCode;

  @NonNull
  public final LinearLayout layoutDiscountConfig;

  @NonNull
  public final TextInputLayout layoutTargetIds;

  /**
   * Only the spinner widgets are bound here; nothing in this class sets their adapters, entries or
   * selection.
   */
  @NonNull
  public final Spinner spDiscountType;

  @NonNull
  public final Spinner spOfferType;

  @NonNull
  public final Spinner spTargetScope;

  /**
   * The sole plain TextView, found under its own id like every other view.
   */
  @NonNull
  public final TextView tvConfigTitle;

  /**
   * Receives the views in the same order bind looks them up; nothing checks them again here, so
   * the non-null guarantee rests entirely on bind.
   */
  private DialogEditOfferBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbIsActive,
      @NonNull CheckBox cbStackable, @NonNull TextInputEditText etBannerText,
      @NonNull TextInputEditText etBuyQty, @NonNull TextInputEditText etComboPrice,
      @NonNull TextInputEditText etCouponCode, @NonNull TextInputEditText etDaysOfWeek,
      @NonNull TextInputEditText etDiscountValue, @NonNull TextInputEditText etGetQty,
      @NonNull TextInputEditText etMinCartAmount, @NonNull TextInputEditText etOfferName,
      @NonNull TextInputEditText etPriority, @NonNull TextInputEditText etTargetIds,
      @NonNull TextInputEditText etTimeEnd, @NonNull TextInputEditText etTimeStart,
      @NonNull LinearLayout layoutBogoConfig, @NonNull LinearLayout layoutComboConfig,
      @NonNull TextInputLayout layoutCouponCode, @NonNull LinearLayout layoutDiscountConfig,
      @NonNull TextInputLayout layoutTargetIds, @NonNull Spinner spDiscountType,
      @NonNull Spinner spOfferType, @NonNull Spinner spTargetScope,
      @NonNull TextView tvConfigTitle) {
    this.rootView = rootView;
    this.cbIsActive = cbIsActive;
    this.cbStackable = cbStackable;
    this.etBannerText = etBannerText;
    this.etBuyQty = etBuyQty;
    this.etComboPrice = etComboPrice;
    this.etCouponCode = etCouponCode;
    this.etDaysOfWeek = etDaysOfWeek;
    this.etDiscountValue = etDiscountValue;
    this.etGetQty = etGetQty;
    this.etMinCartAmount = etMinCartAmount;
    this.etOfferName = etOfferName;
    this.etPriority = etPriority;
    this.etTargetIds = etTargetIds;
    this.etTimeEnd = etTimeEnd;
    this.etTimeStart = etTimeStart;
    this.layoutBogoConfig = layoutBogoConfig;
    this.layoutComboConfig = layoutComboConfig;
    this.layoutCouponCode = layoutCouponCode;
    this.layoutDiscountConfig = layoutDiscountConfig;
    this.layoutTargetIds = layoutTargetIds;
    this.spDiscountType = spDiscountType;
    this.spOfferType = spOfferType;
    this.spTargetScope = spTargetScope;
    this.tvConfigTitle = tvConfigTitle;
  }

  /**
   * Gives the scroll view, not its single child, so callers get the whole scrollable form.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned tree is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root for bind to cast.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_edit_offer, parent, false);
    // A true attachToParent with a null parent calls addView on null, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, which is how the shared throw after the block
      // knows which view failed. With several views absent, only the earliest in this sequence is
      // reported.
      id = R.id.cbIsActive;
      CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
      if (cbIsActive == null) {
        break missingId;
      }

      id = R.id.cbStackable;
      CheckBox cbStackable = ViewBindings.findChildViewById(rootView, id);
      if (cbStackable == null) {
        break missingId;
      }

      id = R.id.etBannerText;
      TextInputEditText etBannerText = ViewBindings.findChildViewById(rootView, id);
      if (etBannerText == null) {
        break missingId;
      }

      id = R.id.etBuyQty;
      TextInputEditText etBuyQty = ViewBindings.findChildViewById(rootView, id);
      if (etBuyQty == null) {
        break missingId;
      }

      id = R.id.etComboPrice;
      TextInputEditText etComboPrice = ViewBindings.findChildViewById(rootView, id);
      if (etComboPrice == null) {
        break missingId;
      }

      id = R.id.etCouponCode;
      TextInputEditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.etDaysOfWeek;
      TextInputEditText etDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (etDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.etDiscountValue;
      TextInputEditText etDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountValue == null) {
        break missingId;
      }

      id = R.id.etGetQty;
      TextInputEditText etGetQty = ViewBindings.findChildViewById(rootView, id);
      if (etGetQty == null) {
        break missingId;
      }

      id = R.id.etMinCartAmount;
      TextInputEditText etMinCartAmount = ViewBindings.findChildViewById(rootView, id);
      if (etMinCartAmount == null) {
        break missingId;
      }

      id = R.id.etOfferName;
      TextInputEditText etOfferName = ViewBindings.findChildViewById(rootView, id);
      if (etOfferName == null) {
        break missingId;
      }

      id = R.id.etPriority;
      TextInputEditText etPriority = ViewBindings.findChildViewById(rootView, id);
      if (etPriority == null) {
        break missingId;
      }

      id = R.id.etTargetIds;
      TextInputEditText etTargetIds = ViewBindings.findChildViewById(rootView, id);
      if (etTargetIds == null) {
        break missingId;
      }

      id = R.id.etTimeEnd;
      TextInputEditText etTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (etTimeEnd == null) {
        break missingId;
      }

      id = R.id.etTimeStart;
      TextInputEditText etTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (etTimeStart == null) {
        break missingId;
      }

      id = R.id.layoutBogoConfig;
      LinearLayout layoutBogoConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutBogoConfig == null) {
        break missingId;
      }

      id = R.id.layoutComboConfig;
      LinearLayout layoutComboConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutComboConfig == null) {
        break missingId;
      }

      id = R.id.layoutCouponCode;
      // findChildViewById has a generic return type, so if this id sits on a view that is not a
      // TextInputLayout, the assignment throws ClassCastException rather than the missing-view
      // error. The same holds for every typed lookup here.
      TextInputLayout layoutCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponCode == null) {
        break missingId;
      }

      id = R.id.layoutDiscountConfig;
      LinearLayout layoutDiscountConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscountConfig == null) {
        break missingId;
      }

      id = R.id.layoutTargetIds;
      TextInputLayout layoutTargetIds = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetIds == null) {
        break missingId;
      }

      id = R.id.spDiscountType;
      Spinner spDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (spDiscountType == null) {
        break missingId;
      }

      id = R.id.spOfferType;
      Spinner spOfferType = ViewBindings.findChildViewById(rootView, id);
      if (spOfferType == null) {
        break missingId;
      }

      id = R.id.spTargetScope;
      Spinner spTargetScope = ViewBindings.findChildViewById(rootView, id);
      if (spTargetScope == null) {
        break missingId;
      }

      id = R.id.tvConfigTitle;
      TextView tvConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type fails
      // here with ClassCastException after all 24 lookups have succeeded.
      return new DialogEditOfferBinding((NestedScrollView) rootView, cbIsActive, cbStackable,
          etBannerText, etBuyQty, etComboPrice, etCouponCode, etDaysOfWeek, etDiscountValue,
          etGetQty, etMinCartAmount, etOfferName, etPriority, etTargetIds, etTimeEnd, etTimeStart,
          layoutBogoConfig, layoutComboConfig, layoutCouponCode, layoutDiscountConfig,
          layoutTargetIds, spDiscountType, spOfferType, spTargetScope, tvConfigTitle);
    }
    // Reports the full resource name, e.g. "com.zalvelor.app:id/spOfferType", rather than the raw
    // int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
