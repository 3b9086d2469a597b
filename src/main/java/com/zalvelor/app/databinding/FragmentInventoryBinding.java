/*
 * Wraps the fragment_inventory layout in typed fields. Either inflate overload inflates the layout
 * without attaching it, adds it to the parent when asked, and passes the root to bind. bind checks
 * loading, tabLayout, tvTitle and viewPager in that order, stops at the first one not found below
 * the root and throws with its resource name. Otherwise it casts the root to ConstraintLayout and
 * builds the binding.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvelor.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_inventory: the title, the tab strip over the pager and the loading
 * indicator. Every field is non-null once bind returns.
 */
public final class FragmentInventoryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers can use it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentInventoryBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading,
      @NonNull TabLayout tabLayout, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loading = loading;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when there is a parent. The parent then only shapes the
    // root's LayoutParams, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.loading;
      // findChildViewById searches the views under rootView, not rootView itself.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root of another type makes the cast throw
      // ClassCastException.
      return new FragmentInventoryBinding((ConstraintLayout) rootView, loading, tabLayout, tvTitle,
          viewPager);
    }
    // Even if several views are absent, only the first in check order is named; for example,
    // loading is reported when tabLayout is also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
