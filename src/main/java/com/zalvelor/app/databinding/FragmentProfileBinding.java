/*
 * Binds the ten child views of the fragment_profile layout to final fields under a
 * CoordinatorLayout root. inflate inflates the layout and passes its root to bind. bind looks up
 * each ID in a fixed order and either builds the binding from all ten views or throws, naming the
 * first one it could not find.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Fields hold references set once by the private constructor. Since bind checks each lookup first,
 * none is null on a returned instance.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialCardView cardProfileHeader;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvStatsTitle;

  @NonNull
  public final TextView tvTotalOrders;

  @NonNull
  public final TextView tvTotalRevenue;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRole;

  /**
   * Called only from bind, after all ten lookups have succeeded.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLogout, @NonNull MaterialCardView cardProfileHeader,
      @NonNull LinearLayout layoutStats, @NonNull ProgressBar loading,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvStatsTitle,
      @NonNull TextView tvTotalOrders, @NonNull TextView tvTotalRevenue,
      @NonNull TextView tvUserName, @NonNull TextView tvUserRole) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cardProfileHeader = cardProfileHeader;
    this.layoutStats = layoutStats;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvStatsTitle = tvStatsTitle;
    this.tvTotalOrders = tvTotalOrders;
    this.tvTotalRevenue = tvTotalRevenue;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so its layout parameters can be applied. attachToRoot stays false so that
    // inflate returns the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the throw. id then still holds the ID of the lookup that
    // failed, and the lookups after it are skipped.
    missingId: {
      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cardProfileHeader;
      MaterialCardView cardProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileHeader == null) {
        break missingId;
      }

      id = R.id.layoutStats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Uses the app-wide toolbar ID. The search stays inside rootView's tree, so it matches only
      // this layout's toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatsTitle;
      TextView tvStatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalOrders;
      TextView tvTotalOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOrders == null) {
        break missingId;
      }

      id = R.id.tvTotalRevenue;
      TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      TextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, btnLogout, cardProfileHeader,
          layoutStats, loading, toolbar, tvStatsTitle, tvTotalOrders, tvTotalRevenue, tvUserName,
          tvUserRole);
    }
    // Reached only through a break, e.g. without the progress bar the message ends in
    // "com.zalvelor.app:id/loading".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown because the method promises a non-null result. It is never thrown once all ten views
    // have been found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
