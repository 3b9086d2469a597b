/*
 * Binds the views of the manual bill screen layout to typed, non-null fields, so callers can reach
 * the create button, the three inputs, the category strip, the item list and the total preview
 * without their own lookups. Both inflate methods load R.layout.fragment_manual_bill and pass the
 * result to bind, which is also the entry point for a view that is already inflated. bind checks
 * eleven child ids in a fixed order and builds the object through the private constructor only
 * when every one is found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentManualBillBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to LinearLayout, so the
   * layout's top element must be one or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreateBill;

  @NonNull
  public final LinearLayout categoryChipsContainer;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etDiscount;

  @NonNull
  public final EditText etItemSearch;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final ScrollView itemsScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSelectedCategory;

  @NonNull
  public final TextView tvTotalPreview;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private FragmentManualBillBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreateBill, @NonNull LinearLayout categoryChipsContainer,
      @NonNull HorizontalScrollView categoryScrollView, @NonNull EditText etCustomerName,
      @NonNull EditText etDiscount, @NonNull EditText etItemSearch,
      @NonNull LinearLayout itemsContainer, @NonNull ScrollView itemsScrollView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvSelectedCategory,
      @NonNull TextView tvTotalPreview) {
    this.rootView = rootView;
    this.btnCreateBill = btnCreateBill;
    this.categoryChipsContainer = categoryChipsContainer;
    this.categoryScrollView = categoryScrollView;
    this.etCustomerName = etCustomerName;
    this.etDiscount = etDiscount;
    this.etItemSearch = etItemSearch;
    this.itemsContainer = itemsContainer;
    this.itemsScrollView = itemsScrollView;
    this.toolbar = toolbar;
    this.tvSelectedCategory = tvSelectedCategory;
    this.tvTotalPreview = tvTotalPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while leaving attachment to the explicit addView below, so root is added at most once.
    View root = inflater.inflate(R.layout.fragment_manual_bill, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated view goes through the same required-view
    // checks as one passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentManualBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged when a check fails, so after a break it
    // names the missing view; the labeled block gives all checks one shared failure path below.
    missingId: {
      // Lookups run in declaration order and stop at the first miss: if btnCreateBill and
      // categoryChipsContainer are found but categoryScrollView is not, the break leaves id equal
      // to R.id.categoryScrollView and the later ids are never checked.
      id = R.id.btnCreateBill;
      MaterialButton btnCreateBill = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBill == null) {
        break missingId;
      }

      id = R.id.categoryChipsContainer;
      LinearLayout categoryChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipsContainer == null) {
        break missingId;
      }

      id = R.id.categoryScrollView;
      HorizontalScrollView categoryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      EditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etDiscount;
      EditText etDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etDiscount == null) {
        break missingId;
      }

      id = R.id.etItemSearch;
      EditText etItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (etItemSearch == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.itemsScrollView;
      ScrollView itemsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemsScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSelectedCategory;
      TextView tvSelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCategory == null) {
        break missingId;
      }

      id = R.id.tvTotalPreview;
      TextView tvTotalPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPreview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentManualBillBinding((LinearLayout) rootView, btnCreateBill,
          categoryChipsContainer, categoryScrollView, etCustomerName, etDiscount, etItemSearch,
          itemsContainer, itemsScrollView, toolbar, tvSelectedCategory, tvTotalPreview);
    }
    // Converts the numeric id left by the failed check into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
