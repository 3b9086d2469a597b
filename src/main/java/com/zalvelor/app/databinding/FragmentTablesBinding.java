/*
 * Typed holder for the tables screen's views, built from R.layout.fragment_tables. The inflate
 * overloads delegate to bind, which looks up five required children by id and wraps the skeleton
 * include in its own LayoutSkeletonListBinding. It either returns a fully populated instance or
 * throws a NullPointerException naming the first id not found.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentTablesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvTables;

  /**
   * Binding of the included skeleton layout, not the raw view, so that layout's children are
   * reached through it.
   */
  @NonNull
  public final LayoutSkeletonListBinding skeleton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes only views already checked non-null.
   */
  private FragmentTablesBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FloatingActionButton fabAdd,
      @NonNull RecyclerView rvTables, @NonNull LayoutSkeletonListBinding skeleton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fabAdd = fabAdd;
    this.rvTables = rvTables;
    this.skeleton = skeleton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own top view even when a parent
    // is given; the parent then only supplies layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTablesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // A missing view breaks out with id holding that view's id. Example: with rvTables absent,
    // contentLayout and fabAdd are found, skeleton and tvTitle are never looked up, and the
    // message names rvTables.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvTables;
      RecyclerView rvTables = ViewBindings.findChildViewById(rootView, id);
      if (rvTables == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      LayoutSkeletonListBinding binding_skeleton = LayoutSkeletonListBinding.bind(skeleton);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new FragmentTablesBinding((FrameLayout) rootView, contentLayout, fabAdd, rvTables,
          binding_skeleton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
