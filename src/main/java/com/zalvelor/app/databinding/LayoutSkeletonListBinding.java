/*
 * Inflates the list placeholder layout and exposes only its root LinearLayout, since no child
 * views are bound. inflate builds the tree from R.layout.layout_skeleton_list, optionally attaches
 * it, and bind wraps the root after a null check and a cast.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvelor.app.R;

public final class LayoutSkeletonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSkeletonListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for the explicit addView below, and that call requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_skeleton_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonListBinding bind(@NonNull View rootView) {
    // With no child ids to check, this null test is the only validation; it fails with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another class throws ClassCastException here instead of a
    // NullPointerException.
    return new LayoutSkeletonListBinding((LinearLayout) rootView);
  }
}
