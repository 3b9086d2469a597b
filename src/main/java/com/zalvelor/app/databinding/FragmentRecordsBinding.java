/*
 * Typed holder for the records screen's views, built either by inflating R.layout.fragment_records
 * or by binding a root that is already inflated. Both inflate overloads end in bind, which looks
 * up twelve required children by id in a fixed order. It either returns an instance whose view
 * fields were each checked non-null or throws a NullPointerException naming the first id not
 * found. The skeleton include is exposed as its own LayoutSkeletonListBinding rather than as a raw
 * view. Fields are final and set once through the private constructor.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentRecordsBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot(); bind casts it to FrameLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView bottomBar;

  @NonNull
  public final MaterialButton btnClearAll;

  @NonNull
  public final MaterialButton btnExportCsv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView rvRecords;

  /**
   * Binding of the included skeleton layout rather than the view found under R.id.skeleton, so
   * that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutSkeletonListBinding skeleton;

  @NonNull
  public final TextView tvDailyTotal;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSub;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed the
   * missing-view checks first.
   */
  private FragmentRecordsBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView bottomBar,
      @NonNull MaterialButton btnClearAll, @NonNull MaterialButton btnExportCsv,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull FrameLayout listContainer, @NonNull RecyclerView rvRecords,
      @NonNull LayoutSkeletonListBinding skeleton, @NonNull TextView tvDailyTotal,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle, @NonNull TextView tvTitleSub) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnClearAll = btnClearAll;
    this.btnExportCsv = btnExportCsv;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.rvRecords = rvRecords;
    this.skeleton = skeleton;
    this.tvDailyTotal = tvDailyTotal;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own top view,
    // which bind needs, instead of the parent; the parent, if given, only supplies layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Example: if btnClearAll is absent, id still equals R.id.btnClearAll at the break, the ten
    // lookups after it are skipped, and the exception names btnClearAll.
    missingId: {
      id = R.id.bottomBar;
      MaterialCardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnClearAll;
      MaterialButton btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.btnExportCsv;
      MaterialButton btnExportCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCsv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      LayoutSkeletonListBinding binding_skeleton = LayoutSkeletonListBinding.bind(skeleton);

      id = R.id.tvDailyTotal;
      TextView tvDailyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTotal == null) {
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

      id = R.id.tvTitleSub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentRecordsBinding((FrameLayout) rootView, bottomBar, btnClearAll,
          btnExportCsv, contentLayout, headerLayout, listContainer, rvRecords, binding_skeleton,
          tvDailyTotal, tvEmpty, tvTitle, tvTitleSub);
    }
    // Turns the numeric id into its resource name, such as "com.zalvelor.app:id/tvEmpty", so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here at bind time, before any caller can read a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
