/*
 * Inflates the dashboard placeholder layout and keeps its root ConstraintLayout plus two
 * descendant views typed only as View. inflate builds the tree from
 * R.layout.layout_skeleton_dashboard, attaches it to a parent if asked, and passes it to bind,
 * which requires both ids to be present.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;

public final class LayoutSkeletonDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted and no widget-specific
   * methods are available without a cast.
   */
  @NonNull
  public final View skeletonHeader;

  @NonNull
  public final View skeletonOverview;

  private LayoutSkeletonDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View skeletonHeader, @NonNull View skeletonOverview) {
    this.rootView = rootView;
    this.skeletonHeader = skeletonHeader;
    this.skeletonOverview = skeletonOverview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_skeleton_dashboard, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If either lookup returns null, control breaks to the lines after this block with id set to
    // the missing view's id.
    missingId: {
      id = R.id.skeletonHeader;
      View skeletonHeader = ViewBindings.findChildViewById(rootView, id);
      if (skeletonHeader == null) {
        break missingId;
      }

      id = R.id.skeletonOverview;
      View skeletonOverview = ViewBindings.findChildViewById(rootView, id);
      if (skeletonOverview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is another class, even
      // when both children were found.
      return new LayoutSkeletonDashboardBinding((ConstraintLayout) rootView, skeletonHeader,
          skeletonOverview);
    }
    // For example, with skeletonHeader present but skeletonOverview absent, id holds
    // R.id.skeletonOverview, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
