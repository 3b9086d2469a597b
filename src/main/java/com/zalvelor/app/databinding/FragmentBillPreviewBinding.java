/*
 * Gives typed access to the views of fragment_bill_preview. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required id below the root, wraps the
 * included receipt view in its own binding, casts the root to CoordinatorLayout and hands
 * everything to the private constructor. An instance therefore exists only when all four views
 * were found.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_bill_preview. billLayout is a nested LayoutBillReceiptBinding rather than a
 * plain view, bound from the included view with id billLayout.
 */
public final class FragmentBillPreviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutBillReceiptBinding billLayout;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentBillPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutBillReceiptBinding billLayout, @NonNull FloatingActionButton fabPrint,
      @NonNull ProgressBar loading, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.billLayout = billLayout;
    this.fabPrint = fabPrint;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply LayoutParams. The view is added
    // by hand only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bill_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.billLayout;
      View billLayout = ViewBindings.findChildViewById(rootView, id);
      if (billLayout == null) {
        break missingId;
      }
      // The nested binding is built before fabPrint is looked up, so LayoutBillReceiptBinding.bind
      // runs even when a later view turns out to be absent.
      LayoutBillReceiptBinding binding_billLayout = LayoutBillReceiptBinding.bind(billLayout);

      id = R.id.fabPrint;
      FloatingActionButton fabPrint = ViewBindings.findChildViewById(rootView, id);
      if (fabPrint == null) {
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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentBillPreviewBinding((CoordinatorLayout) rootView, binding_billLayout,
          fabPrint, loading, toolbar);
    }
    // For example, a layout without the toolbar yields a message ending in :id/toolbar, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
