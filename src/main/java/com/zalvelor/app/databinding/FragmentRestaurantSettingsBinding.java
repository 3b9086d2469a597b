/*
 * Typed holder for the restaurant settings screen's views, built from
 * R.layout.fragment_restaurant_settings. Both inflate overloads pass the inflated root to bind,
 * which looks up ten required children by id in the order the fields are declared. It either
 * returns an instance whose fields were each checked non-null or throws a NullPointerException
 * naming the first missing id. getRoot() returns the root as the CoordinatorLayout that bind casts
 * it to, and fields are final and assigned once by the private constructor.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentRestaurantSettingsBinding implements ViewBinding {
  /**
   * Top view of the layout; it must be a CoordinatorLayout or the cast in bind fails.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etBillFooter;

  @NonNull
  public final TextInputEditText etPoweredBy;

  @NonNull
  public final TextInputEditText etRestaurantName;

  @NonNull
  public final TextInputEditText etSupportEmail;

  @NonNull
  public final TextInputEditText etSupportPhone;

  @NonNull
  public final ShapeableImageView ivLogoPreview;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and called only from bind, after every argument has been checked non-null.
   */
  private FragmentRestaurantSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etBillFooter, @NonNull TextInputEditText etPoweredBy,
      @NonNull TextInputEditText etRestaurantName, @NonNull TextInputEditText etSupportEmail,
      @NonNull TextInputEditText etSupportPhone, @NonNull ShapeableImageView ivLogoPreview,
      @NonNull ProgressBar loading, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etBillFooter = etBillFooter;
    this.etPoweredBy = etPoweredBy;
    this.etRestaurantName = etRestaurantName;
    this.etSupportEmail = etSupportEmail;
    this.etSupportPhone = etSupportPhone;
    this.ivLogoPreview = ivLogoPreview;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching;
    // addView below does the attaching, so inflate returns the layout's top view, which bind
    // needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_restaurant_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup leaves id at the id just tried and jumps past the return. Example: with
    // etPoweredBy absent, the three lookups before it succeed, id is R.id.etPoweredBy at the
    // break, and the six after it never run.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etBillFooter;
      TextInputEditText etBillFooter = ViewBindings.findChildViewById(rootView, id);
      if (etBillFooter == null) {
        break missingId;
      }

      id = R.id.etPoweredBy;
      TextInputEditText etPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (etPoweredBy == null) {
        break missingId;
      }

      id = R.id.etRestaurantName;
      TextInputEditText etRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (etRestaurantName == null) {
        break missingId;
      }

      id = R.id.etSupportEmail;
      TextInputEditText etSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSupportEmail == null) {
        break missingId;
      }

      id = R.id.etSupportPhone;
      TextInputEditText etSupportPhone = ViewBindings.findChildViewById(rootView, id);
      if (etSupportPhone == null) {
        break missingId;
      }

      id = R.id.ivLogoPreview;
      ShapeableImageView ivLogoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoPreview == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new FragmentRestaurantSettingsBinding((CoordinatorLayout) rootView, btnSave, etAddress,
          etBillFooter, etPoweredBy, etRestaurantName, etSupportEmail, etSupportPhone,
          ivLogoPreview, loading, toolbar);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException at bind time, before any caller reads
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
