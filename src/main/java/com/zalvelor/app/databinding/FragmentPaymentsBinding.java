/*
 * Binds the payments screen layout, whose FrameLayout root holds a content area, an empty-state
 * card and an included skeleton layout. The inflate overloads load R.layout.fragment_payments and
 * pass the view to bind, which checks five ids in order. The skeleton id is found as a plain View
 * and then handed to LayoutSkeletonListBinding.bind, so the included layout's views are reached
 * through the nested skeleton field. Any missing id ends bind with a NullPointerException naming
 * it.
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
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardEmptyState;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvPayments;

  /**
   * A nested binding for the included layout rather than a raw View; callers go through its own
   * fields for the skeleton's children.
   */
  @NonNull
  public final LayoutSkeletonListBinding skeleton;

  @NonNull
  public final TextView tvTitle;

  private FragmentPaymentsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardEmptyState, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView rvPayments, @NonNull LayoutSkeletonListBinding skeleton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardEmptyState = cardEmptyState;
    this.contentLayout = contentLayout;
    this.rvPayments = rvPayments;
    this.skeleton = skeleton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    // parent must be non-null here when attachToParent is true; the inflate call above only uses
    // it for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so after a break it identifies the missing view for the
    // message below.
    missingId: {
      id = R.id.cardEmptyState;
      MaterialCardView cardEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyState == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvPayments;
      RecyclerView rvPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call next.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out of this method before tvTitle is looked
      // up.
      LayoutSkeletonListBinding binding_skeleton = LayoutSkeletonListBinding.bind(skeleton);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a FrameLayout root.
      return new FragmentPaymentsBinding((FrameLayout) rootView, cardEmptyState, contentLayout,
          rvPayments, binding_skeleton, tvTitle);
    }
    // Converts the id left by the failed check into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
