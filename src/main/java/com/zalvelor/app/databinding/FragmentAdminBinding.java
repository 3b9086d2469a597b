/*
 * Binds the views of the fragment_admin layout to typed public fields. The layout has a
 * FrameLayout root holding navigation cards, icons, count text views, section grids and an
 * included skeleton. inflate builds the view tree from the layout resource, optionally adds it to
 * a parent and passes it to bind. bind looks up each id under the root in a fixed sequence and
 * throws at the first required view that is missing; otherwise it passes every result to the
 * private constructor. Six views are looked up but never checked, so their fields may be null.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once by the constructor, so a binding never changes which view
 * objects it refers to.
 */
public final class FragmentAdminBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnAddonsManagement;

  @NonNull
  public final View btnBusinessRecords;

  @NonNull
  public final View btnCategoryManagement;

  @Nullable
  public final MaterialCardView btnCrashDiagnostics;

  @NonNull
  public final View btnInventoryManagement;

  @Nullable
  public final MaterialCardView btnKitchenMonitor;

  @Nullable
  public final ConstraintLayout btnManualBill;

  @NonNull
  public final View btnMenuManagement;

  @NonNull
  public final View btnOffersManagement;

  @NonNull
  public final View btnPaymentConfirmation;

  @Nullable
  public final ConstraintLayout btnPrinterSettings;

  @NonNull
  public final MaterialCardView btnProfile;

  @NonNull
  public final MaterialCardView btnReportIssue;

  @NonNull
  public final View btnRestaurantSettings;

  @NonNull
  public final View btnTableManagement;

  @NonNull
  public final View btnTaxSettings;

  @NonNull
  public final View cardCategoryCount;

  @NonNull
  public final View cardMenuCount;

  @NonNull
  public final View cardPendingCount;

  @NonNull
  public final View cardTableCount;

  @NonNull
  public final View cardTotalSales;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final View financeGrid;

  @NonNull
  public final ImageView ivAddonsIcon;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final ImageView ivInventoryIcon;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivOffersIcon;

  @NonNull
  public final ImageView ivPaymentIcon;

  @Nullable
  public final ImageView ivPrinterSettingsIcon;

  @NonNull
  public final ImageView ivRecordsIcon;

  @NonNull
  public final ImageView ivRestaurantSettingsIcon;

  @NonNull
  public final ImageView ivTableIcon;

  @NonNull
  public final ImageView ivTaxIcon;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final View marketingGrid;

  @NonNull
  public final View operationalGrid;

  @NonNull
  public final LayoutSkeletonDashboardBinding skeleton;

  @NonNull
  public final View statsGrid;

  @NonNull
  public final TextView tvCategoryCount;

  @NonNull
  public final View tvFinanceTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLowStockAlert;

  @Nullable
  public final TextView tvManualBillTitle;

  @NonNull
  public final View tvMarketingTitle;

  @NonNull
  public final TextView tvMenuCount;

  @NonNull
  public final TextView tvOperationalTitle;

  @NonNull
  public final TextView tvOverviewTitle;

  @NonNull
  public final TextView tvPendingOrdersCount;

  @NonNull
  public final TextView tvTableCount;

  @NonNull
  public final TextView tvTotalSales;

  /**
   * Arguments are positional, and bind passes them in this same order, so adding or removing a
   * view means editing both lists in step; a swap between two same-typed parameters would compile
   * and silently cross the fields.
   */
  private FragmentAdminBinding(@NonNull FrameLayout rootView, @NonNull View btnAddonsManagement,
      @NonNull View btnBusinessRecords, @NonNull View btnCategoryManagement,
      @Nullable MaterialCardView btnCrashDiagnostics, @NonNull View btnInventoryManagement,
      @Nullable MaterialCardView btnKitchenMonitor, @Nullable ConstraintLayout btnManualBill,
      @NonNull View btnMenuManagement, @NonNull View btnOffersManagement,
      @NonNull View btnPaymentConfirmation, @Nullable ConstraintLayout btnPrinterSettings,
      @NonNull MaterialCardView btnProfile, @NonNull MaterialCardView btnReportIssue,
      @NonNull View btnRestaurantSettings, @NonNull View btnTableManagement,
      @NonNull View btnTaxSettings, @NonNull View cardCategoryCount, @NonNull View cardMenuCount,
      @NonNull View cardPendingCount, @NonNull View cardTableCount, @NonNull View cardTotalSales,
      @NonNull NestedScrollView contentLayout, @NonNull View financeGrid,
      @NonNull ImageView ivAddonsIcon, @NonNull ImageView ivCategoryIcon,
      @NonNull ImageView ivInventoryIcon, @NonNull ImageView ivMenuIcon,
      @NonNull ImageView ivOffersIcon, @NonNull ImageView ivPaymentIcon,
      @Nullable ImageView ivPrinterSettingsIcon, @NonNull ImageView ivRecordsIcon,
      @NonNull ImageView ivRestaurantSettingsIcon, @NonNull ImageView ivTableIcon,
      @NonNull ImageView ivTaxIcon, @NonNull ImageView ivWatermark, @NonNull View marketingGrid,
      @NonNull View operationalGrid, @NonNull LayoutSkeletonDashboardBinding skeleton,
      @NonNull View statsGrid, @NonNull TextView tvCategoryCount, @NonNull View tvFinanceTitle,
      @NonNull TextView tvHeader, @NonNull TextView tvLowStockAlert,
      @Nullable TextView tvManualBillTitle, @NonNull View tvMarketingTitle,
      @NonNull TextView tvMenuCount, @NonNull TextView tvOperationalTitle,
      @NonNull TextView tvOverviewTitle, @NonNull TextView tvPendingOrdersCount,
      @NonNull TextView tvTableCount, @NonNull TextView tvTotalSales) {
    this.rootView = rootView;
    this.btnAddonsManagement = btnAddonsManagement;
    this.btnBusinessRecords = btnBusinessRecords;
    this.btnCategoryManagement = btnCategoryManagement;
    this.btnCrashDiagnostics = btnCrashDiagnostics;
    this.btnInventoryManagement = btnInventoryManagement;
    this.btnKitchenMonitor = btnKitchenMonitor;
    this.btnManualBill = btnManualBill;
    this.btnMenuManagement = btnMenuManagement;
    this.btnOffersManagement = btnOffersManagement;
    this.btnPaymentConfirmation = btnPaymentConfirmation;
    this.btnPrinterSettings = btnPrinterSettings;
    this.btnProfile = btnProfile;
    this.btnReportIssue = btnReportIssue;
    this.btnRestaurantSettings = btnRestaurantSettings;
    this.btnTableManagement = btnTableManagement;
    this.btnTaxSettings = btnTaxSettings;
    this.cardCategoryCount = cardCategoryCount;
    this.cardMenuCount = cardMenuCount;
    this.cardPendingCount = cardPendingCount;
    this.cardTableCount = cardTableCount;
    this.cardTotalSales = cardTotalSales;
    this.contentLayout = contentLayout;
    this.financeGrid = financeGrid;
    this.ivAddonsIcon = ivAddonsIcon;
    this.ivCategoryIcon = ivCategoryIcon;
    this.ivInventoryIcon = ivInventoryIcon;
    this.ivMenuIcon = ivMenuIcon;
    this.ivOffersIcon = ivOffersIcon;
    this.ivPaymentIcon = ivPaymentIcon;
    this.ivPrinterSettingsIcon = ivPrinterSettingsIcon;
    this.ivRecordsIcon = ivRecordsIcon;
    this.ivRestaurantSettingsIcon = ivRestaurantSettingsIcon;
    this.ivTableIcon = ivTableIcon;
    this.ivTaxIcon = ivTaxIcon;
    this.ivWatermark = ivWatermark;
    this.marketingGrid = marketingGrid;
    this.operationalGrid = operationalGrid;
    this.skeleton = skeleton;
    this.statsGrid = statsGrid;
    this.tvCategoryCount = tvCategoryCount;
    this.tvFinanceTitle = tvFinanceTitle;
    this.tvHeader = tvHeader;
    this.tvLowStockAlert = tvLowStockAlert;
    this.tvManualBillTitle = tvManualBillTitle;
    this.tvMarketingTitle = tvMarketingTitle;
    this.tvMenuCount = tvMenuCount;
    this.tvOperationalTitle = tvOperationalTitle;
    this.tvOverviewTitle = tvOverviewTitle;
    this.tvPendingOrdersCount = tvPendingOrdersCount;
    this.tvTableCount = tvTableCount;
    this.tvTotalSales = tvTotalSales;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root, which is what bind needs; the
    // attach step follows separately.
    View root = inflater.inflate(R.layout.fragment_admin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the exception below.
    // Views present only in some layout variants are not checked and may be null.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several required views are missing only the first
      // one reached is reported. For example, if both btnProfile and btnReportIssue are absent, id
      // still holds btnProfile's id at the break and the exception names btnProfile.
      id = R.id.btnAddonsManagement;
      View btnAddonsManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnAddonsManagement == null) {
        break missingId;
      }

      id = R.id.btnBusinessRecords;
      View btnBusinessRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnBusinessRecords == null) {
        break missingId;
      }

      id = R.id.btnCategoryManagement;
      View btnCategoryManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryManagement == null) {
        break missingId;
      }

      id = R.id.btnCrashDiagnostics;
      // Optional lookup: no null check follows, so absence does not stop binding. Reassigning id
      // here never affects the error, since the next required lookup overwrites it before any
      // break.
      MaterialCardView btnCrashDiagnostics = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnInventoryManagement;
      View btnInventoryManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnInventoryManagement == null) {
        break missingId;
      }

      id = R.id.btnKitchenMonitor;
      // Optional like btnCrashDiagnostics; null is passed straight through to the field.
      MaterialCardView btnKitchenMonitor = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnManualBill;
      // Optional; the ConstraintLayout type comes from the generic lookup, so a view of another
      // type with this id would throw ClassCastException.
      ConstraintLayout btnManualBill = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnMenuManagement;
      View btnMenuManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuManagement == null) {
        break missingId;
      }

      id = R.id.btnOffersManagement;
      View btnOffersManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnOffersManagement == null) {
        break missingId;
      }

      id = R.id.btnPaymentConfirmation;
      View btnPaymentConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentConfirmation == null) {
        break missingId;
      }

      id = R.id.btnPrinterSettings;
      // Optional; absence leaves the field null and binding continues.
      ConstraintLayout btnPrinterSettings = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnProfile;
      MaterialCardView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnReportIssue;
      MaterialCardView btnReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnReportIssue == null) {
        break missingId;
      }

      id = R.id.btnRestaurantSettings;
      View btnRestaurantSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnRestaurantSettings == null) {
        break missingId;
      }

      id = R.id.btnTableManagement;
      View btnTableManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnTableManagement == null) {
        break missingId;
      }

      id = R.id.btnTaxSettings;
      View btnTaxSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxSettings == null) {
        break missingId;
      }

      id = R.id.cardCategoryCount;
      View cardCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (cardCategoryCount == null) {
        break missingId;
      }

      id = R.id.cardMenuCount;
      View cardMenuCount = ViewBindings.findChildViewById(rootView, id);
      if (cardMenuCount == null) {
        break missingId;
      }

      id = R.id.cardPendingCount;
      View cardPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (cardPendingCount == null) {
        break missingId;
      }

      id = R.id.cardTableCount;
      View cardTableCount = ViewBindings.findChildViewById(rootView, id);
      if (cardTableCount == null) {
        break missingId;
      }

      id = R.id.cardTotalSales;
      View cardTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalSales == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The generic lookup is cast to the declared type on assignment, so the view with this id
      // must actually be a NestedScrollView.
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.financeGrid;
      View financeGrid = ViewBindings.findChildViewById(rootView, id);
      if (financeGrid == null) {
        break missingId;
      }

      id = R.id.ivAddonsIcon;
      ImageView ivAddonsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddonsIcon == null) {
        break missingId;
      }

      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.ivInventoryIcon;
      ImageView ivInventoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInventoryIcon == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.ivOffersIcon;
      ImageView ivOffersIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOffersIcon == null) {
        break missingId;
      }

      id = R.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.ivPrinterSettingsIcon;
      // Optional lookup. If it is absent and ivRecordsIcon is also absent, id is overwritten with
      // ivRecordsIcon's id before the break, so the exception names ivRecordsIcon, never this
      // optional view.
      ImageView ivPrinterSettingsIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivRecordsIcon;
      ImageView ivRecordsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordsIcon == null) {
        break missingId;
      }

      id = R.id.ivRestaurantSettingsIcon;
      ImageView ivRestaurantSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRestaurantSettingsIcon == null) {
        break missingId;
      }

      id = R.id.ivTableIcon;
      ImageView ivTableIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTableIcon == null) {
        break missingId;
      }

      id = R.id.ivTaxIcon;
      ImageView ivTaxIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaxIcon == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.marketingGrid;
      View marketingGrid = ViewBindings.findChildViewById(rootView, id);
      if (marketingGrid == null) {
        break missingId;
      }

      id = R.id.operationalGrid;
      View operationalGrid = ViewBindings.findChildViewById(rootView, id);
      if (operationalGrid == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // The included layout's root is fetched as a plain View first, because the binding type is
      // not a View and cannot be returned by the lookup.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null; any failure
      // inside it propagates out of this method unchanged.
      LayoutSkeletonDashboardBinding skeletonBinding = LayoutSkeletonDashboardBinding.bind(skeleton);

      id = R.id.statsGrid;
      View statsGrid = ViewBindings.findChildViewById(rootView, id);
      if (statsGrid == null) {
        break missingId;
      }

      id = R.id.tvCategoryCount;
      TextView tvCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryCount == null) {
        break missingId;
      }

      id = R.id.tvFinanceTitle;
      View tvFinanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinanceTitle == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLowStockAlert;
      TextView tvLowStockAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvLowStockAlert == null) {
        break missingId;
      }

      id = R.id.tvManualBillTitle;
      // Optional; the last unchecked lookup, after which every remaining view is required.
      TextView tvManualBillTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvMarketingTitle;
      View tvMarketingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingTitle == null) {
        break missingId;
      }

      id = R.id.tvMenuCount;
      TextView tvMenuCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCount == null) {
        break missingId;
      }

      id = R.id.tvOperationalTitle;
      TextView tvOperationalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationalTitle == null) {
        break missingId;
      }

      id = R.id.tvOverviewTitle;
      TextView tvOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTitle == null) {
        break missingId;
      }

      id = R.id.tvPendingOrdersCount;
      TextView tvPendingOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingOrdersCount == null) {
        break missingId;
      }

      id = R.id.tvTableCount;
      TextView tvTableCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTableCount == null) {
        break missingId;
      }

      id = R.id.tvTotalSales;
      TextView tvTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSales == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new FragmentAdminBinding((FrameLayout) rootView, btnAddonsManagement,
          btnBusinessRecords, btnCategoryManagement, btnCrashDiagnostics, btnInventoryManagement,
          btnKitchenMonitor, btnManualBill, btnMenuManagement, btnOffersManagement,
          btnPaymentConfirmation, btnPrinterSettings, btnProfile, btnReportIssue,
          btnRestaurantSettings, btnTableManagement, btnTaxSettings, cardCategoryCount,
          cardMenuCount, cardPendingCount, cardTableCount, cardTotalSales, contentLayout,
          financeGrid, ivAddonsIcon, ivCategoryIcon, ivInventoryIcon, ivMenuIcon, ivOffersIcon,
          ivPaymentIcon, ivPrinterSettingsIcon, ivRecordsIcon, ivRestaurantSettingsIcon, ivTableIcon,
          ivTaxIcon, ivWatermark, marketingGrid, operationalGrid, skeletonBinding, statsGrid,
          tvCategoryCount, tvFinanceTitle, tvHeader, tvLowStockAlert, tvManualBillTitle,
          tvMarketingTitle, tvMenuCount, tvOperationalTitle, tvOverviewTitle, tvPendingOrdersCount,
          tvTableCount, tvTotalSales);
    }
    // The reported name has the form package:type/entry, for example com.zalvelor.app:id/tvHeader
    // when tvHeader is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block otherwise ends in a return; the exception type
    // is NullPointerException rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
