/*
 * Binds the dialog_edit_recipe layout to typed fields: an active checkbox, a quantity text field,
 * and two spinners, one for menu items and one for raw materials. inflate builds the tree and
 * passes the root to bind. bind looks up the four views by id in order and builds the holder
 * through the private constructor. The fields are final and set once, so each binding belongs to
 * one tree. The first missing view stops bind with an exception naming its id.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditRecipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final TextInputEditText etQty;

  @NonNull
  public final Spinner spMenuItem;

  @NonNull
  public final Spinner spRawMaterial;

  /**
   * Private, so every instance comes from bind with four views already found non-null.
   */
  private DialogEditRecipeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbActive,
      @NonNull TextInputEditText etQty, @NonNull Spinner spMenuItem,
      @NonNull Spinner spRawMaterial) {
    this.rootView = rootView;
    this.cbActive = cbActive;
    this.etQty = etQty;
    this.spMenuItem = spMenuItem;
    this.spRawMaterial = spRawMaterial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; attachToRoot stays false so the
    // returned view is the layout's root that bind expects.
    View root = inflater.inflate(R.layout.dialog_edit_recipe, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRecipeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // If several views are absent, only the first in this order is reported, so fixing one may
      // reveal the next.
      id = R.id.cbActive;
      CheckBox cbActive = ViewBindings.findChildViewById(rootView, id);
      if (cbActive == null) {
        break missingId;
      }

      id = R.id.etQty;
      TextInputEditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.spMenuItem;
      Spinner spMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (spMenuItem == null) {
        break missingId;
      }

      id = R.id.spRawMaterial;
      Spinner spRawMaterial = ViewBindings.findChildViewById(rootView, id);
      if (spRawMaterial == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown even though every lookup passed.
      return new DialogEditRecipeBinding((LinearLayout) rootView, cbActive, etQty, spMenuItem,
          spRawMaterial);
    }
    // Reports the full name, e.g. "com.zalvelor.app:id/spRawMaterial".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
