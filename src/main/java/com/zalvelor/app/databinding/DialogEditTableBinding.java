/*
 * Binds the dialog_edit_table layout to typed fields: an active checkbox and table code and name
 * text fields. inflate builds the tree from the layout and hands the root to bind. bind finds the
 * three views by id and constructs the holder. A missing view makes bind throw with that view's
 * resource name.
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

public final class DialogEditTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIsActive;

  @NonNull
  public final TextInputEditText etTableCode;

  @NonNull
  public final TextInputEditText etTableName;

  private DialogEditTableBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbIsActive,
      @NonNull TextInputEditText etTableCode, @NonNull TextInputEditText etTableName) {
    this.rootView = rootView;
    this.cbIsActive = cbIsActive;
    this.etTableCode = etTableCode;
    this.etTableName = etTableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root; the optional parent only
    // supplies layout params, and attaching is done by the next step.
    View root = inflater.inflate(R.layout.dialog_edit_table, parent, false);
    // A null parent here would fail on addView, so attaching callers must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // These lookups run in order, and the one whose id is still held in id when the block is
      // left is the one named in the error.
      id = R.id.cbIsActive;
      CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
      if (cbIsActive == null) {
        break missingId;
      }

      id = R.id.etTableCode;
      TextInputEditText etTableCode = ViewBindings.findChildViewById(rootView, id);
      if (etTableCode == null) {
        break missingId;
      }

      id = R.id.etTableName;
      TextInputEditText etTableName = ViewBindings.findChildViewById(rootView, id);
      if (etTableName == null) {
        break missingId;
      }

      // Only reached once all three views are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogEditTableBinding((LinearLayout) rootView, cbIsActive, etTableCode,
          etTableName);
    }
    // Turns the stored int id into its package:type/entry resource name for the message, such as
    // "com.zalvelor.app:id/etTableName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
