/*
 * Binds the dialog_edit_raw_material layout to typed fields: an active checkbox plus name, stock,
 * threshold and unit text fields. inflate builds the view tree from the layout and hands its root
 * to bind. bind finds each view by id in a fixed order and builds the holder through the private
 * constructor. The fields are final, so a binding stays tied to that one tree, and a missing view
 * aborts with an exception naming it instead of yielding a partial binding.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditRawMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etStock;

  @NonNull
  public final TextInputEditText etThreshold;

  @NonNull
  public final TextInputEditText etUnit;

  /**
   * Private, so bind is the only caller and the only place the non-null checks happen.
   */
  private DialogEditRawMaterialBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbActive,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etStock,
      @NonNull TextInputEditText etThreshold, @NonNull TextInputEditText etUnit) {
    this.rootView = rootView;
    this.cbActive = cbActive;
    this.etName = etName;
    this.etStock = etStock;
    this.etThreshold = etThreshold;
    this.etUnit = etUnit;
  }

  /**
   * Returns the root as the LinearLayout it was cast to in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditRawMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRawMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's root, not the parent; the parent
    // only lends layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_edit_raw_material, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRawMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The order of these five lookups decides which id the error names when more than one view
      // is absent: the first missing one wins.
      id = R.id.cbActive;
      CheckBox cbActive = ViewBindings.findChildViewById(rootView, id);
      if (cbActive == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etStock;
      TextInputEditText etStock = ViewBindings.findChildViewById(rootView, id);
      if (etStock == null) {
        break missingId;
      }

      id = R.id.etThreshold;
      TextInputEditText etThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etThreshold == null) {
        break missingId;
      }

      id = R.id.etUnit;
      TextInputEditText etUnit = ViewBindings.findChildViewById(rootView, id);
      if (etUnit == null) {
        break missingId;
      }

      // Fails with ClassCastException, not the missing-view error, if the layout's root is not a
      // LinearLayout.
      return new DialogEditRawMaterialBinding((LinearLayout) rootView, cbActive, etName, etStock,
          etThreshold, etUnit);
    }
    // Reports the full name, e.g. "com.zalvelor.app:id/etUnit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
