/*
 * Binds the views of the dialog_edit_menu_item layout to typed fields for a menu item edit form.
 * The inflate overloads turn the layout into a view tree and hand its root to bind. bind looks up
 * the select-image button, stock checkbox, name and price fields, image view and category spinner
 * by id, then builds the holder. Every field is final and set once, so a binding stays tied to the
 * one tree it was made from. A lookup that finds nothing ends in an exception, never in a
 * half-filled binding.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectImage;

  @NonNull
  public final CheckBox cbInStock;

  @NonNull
  public final TextInputEditText etItemName;

  @NonNull
  public final TextInputEditText etItemPrice;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final Spinner spItemCategory;

  private DialogEditMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectImage, @NonNull CheckBox cbInStock,
      @NonNull TextInputEditText etItemName, @NonNull TextInputEditText etItemPrice,
      @NonNull ImageView ivItemImage, @NonNull Spinner spItemCategory) {
    this.rootView = rootView;
    this.btnSelectImage = btnSelectImage;
    this.cbInStock = cbInStock;
    this.etItemName = etItemName;
    this.etItemPrice = etItemPrice;
    this.ivItemImage = ivItemImage;
    this.spItemCategory = spItemCategory;
  }

  /**
   * Returns the LinearLayout that bind cast the root to, the top of the tree holding every bound
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached to nothing.
   */
  @NonNull
  public static DialogEditMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is always false here and done by hand below, so bind gets the layout's own root rather than
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.dialog_edit_menu_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // findChildViewById searches the root's children, not the root itself, and gives null when
      // no view has the id. The lookups run in this order, so if several views are absent only the
      // first one here is named in the error.
      id = R.id.btnSelectImage;
      Button btnSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.cbInStock;
      CheckBox cbInStock = ViewBindings.findChildViewById(rootView, id);
      if (cbInStock == null) {
        break missingId;
      }

      id = R.id.etItemName;
      TextInputEditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.etItemPrice;
      TextInputEditText etItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (etItemPrice == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.spItemCategory;
      Spinner spItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (spItemCategory == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogEditMenuItemBinding((LinearLayout) rootView, btnSelectImage, cbInStock,
          etItemName, etItemPrice, ivItemImage, spItemCategory);
    }
    // Reports the full resource name, e.g. "com.zalvelor.app:id/etItemPrice", rather than the raw
    // int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
