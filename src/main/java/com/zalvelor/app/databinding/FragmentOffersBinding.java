/*
 * Binds the offers screen layout to typed, non-null fields: an add button, a progress indicator,
 * the offers list and two text views. Both inflate overloads load R.layout.fragment_offers and
 * funnel into bind, which checks five ids in a fixed order. bind builds the binding through the
 * private constructor only when every lookup succeeds. A missing view stops the checks and raises
 * a NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddOffer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all five views have been found.
   */
  private FragmentOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddOffer, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvOffers, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabAddOffer = fabAddOffer;
    this.loading = loading;
    this.rvOffers = rvOffers;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but is told not to attach; the branch below does
    // the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check writes id before its lookup, so a break leaves id at the failed lookup: with
    // fabAddOffer and loading present but rvOffers absent, id is R.id.rvOffers and tvEmpty and
    // tvTitle are not checked.
    missingId: {
      id = R.id.fabAddOffer;
      FloatingActionButton fabAddOffer = ViewBindings.findChildViewById(rootView, id);
      if (fabAddOffer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views exist at this point; the cast needs the layout root to be a
      // ConstraintLayout.
      return new FragmentOffersBinding((ConstraintLayout) rootView, fabAddOffer, loading, rvOffers,
          tvEmpty, tvTitle);
    }
    // Turns the leftover numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
