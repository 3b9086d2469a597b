/*
 * Binds the views of the fragment_printer_settings layout to typed final fields, so callers reach
 * them without their own findViewById calls. An instance comes from one of the inflate methods,
 * which inflate the layout and hand its root to bind, or from bind called directly on a root that
 * is already inflated. bind looks up all 31 child views by ID in a fixed order and passes them,
 * with the root, to the private constructor. If any view is absent it throws, so no half-filled
 * binding is ever returned.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds references only and does no work of its own, so each instance belongs to the one inflated
 * view tree it was built from. A fresh tree needs a fresh instance from inflate or bind.
 */
public final class FragmentPrinterSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fixes its type to CoordinatorLayout for
   * callers.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is assigned once in the constructor and never changes. Because bind checks
   * each lookup before construction, none of them can be null on a returned instance.
   */
  @NonNull
  public final MaterialButton btnAllowBackground;

  @NonNull
  public final MaterialButton btnBillSelect;

  @NonNull
  public final MaterialButton btnBillTest;

  @NonNull
  public final MaterialButton btnKitchenSelect;

  @NonNull
  public final MaterialButton btnKitchenTest;

  @NonNull
  public final MaterialButton btnReconnectManual;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnServiceSelect;

  @NonNull
  public final MaterialButton btnServiceTest;

  @NonNull
  public final MaterialCheckBox cbServicePrinterEnabled;

  @NonNull
  public final MaterialRadioButton rb58mm;

  @NonNull
  public final MaterialRadioButton rb80mm;

  @NonNull
  public final MaterialRadioButton rbBillBT;

  @NonNull
  public final MaterialRadioButton rbBillUSB;

  @NonNull
  public final MaterialRadioButton rbKitchenBT;

  @NonNull
  public final MaterialRadioButton rbKitchenUSB;

  @NonNull
  public final MaterialRadioButton rbServiceBT;

  @NonNull
  public final MaterialRadioButton rbServiceUSB;

  /**
   * The four RadioGroup fields are looked up by their own IDs, separately from the radio buttons.
   * Holding a group does not by itself give access to its buttons through this class; those have
   * their own fields.
   */
  @NonNull
  public final RadioGroup rgBillType;

  @NonNull
  public final RadioGroup rgKitchenType;

  @NonNull
  public final RadioGroup rgPaperSize;

  @NonNull
  public final RadioGroup rgServiceType;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBillAddress;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvKitchenAddress;

  @NonNull
  public final TextView tvKitchenStatus;

  @NonNull
  public final TextView tvLastPoll;

  @NonNull
  public final TextView tvLastReconnect;

  @NonNull
  public final TextView tvServiceAddress;

  @NonNull
  public final TextView tvServiceStatus;

  /**
   * Private, so bind is the only way to build an instance. By the time it runs, every argument has
   * already passed its null check.
   */
  private FragmentPrinterSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAllowBackground, @NonNull MaterialButton btnBillSelect,
      @NonNull MaterialButton btnBillTest, @NonNull MaterialButton btnKitchenSelect,
      @NonNull MaterialButton btnKitchenTest, @NonNull MaterialButton btnReconnectManual,
      @NonNull MaterialButton btnSave, @NonNull MaterialButton btnServiceSelect,
      @NonNull MaterialButton btnServiceTest, @NonNull MaterialCheckBox cbServicePrinterEnabled,
      @NonNull MaterialRadioButton rb58mm, @NonNull MaterialRadioButton rb80mm,
      @NonNull MaterialRadioButton rbBillBT, @NonNull MaterialRadioButton rbBillUSB,
      @NonNull MaterialRadioButton rbKitchenBT, @NonNull MaterialRadioButton rbKitchenUSB,
      @NonNull MaterialRadioButton rbServiceBT, @NonNull MaterialRadioButton rbServiceUSB,
      @NonNull RadioGroup rgBillType, @NonNull RadioGroup rgKitchenType,
      @NonNull RadioGroup rgPaperSize, @NonNull RadioGroup rgServiceType,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBillAddress,
      @NonNull TextView tvBillStatus, @NonNull TextView tvKitchenAddress,
      @NonNull TextView tvKitchenStatus, @NonNull TextView tvLastPoll,
      @NonNull TextView tvLastReconnect, @NonNull TextView tvServiceAddress,
      @NonNull TextView tvServiceStatus) {
    this.rootView = rootView;
    this.btnAllowBackground = btnAllowBackground;
    this.btnBillSelect = btnBillSelect;
    this.btnBillTest = btnBillTest;
    this.btnKitchenSelect = btnKitchenSelect;
    this.btnKitchenTest = btnKitchenTest;
    this.btnReconnectManual = btnReconnectManual;
    this.btnSave = btnSave;
    this.btnServiceSelect = btnServiceSelect;
    this.btnServiceTest = btnServiceTest;
    this.cbServicePrinterEnabled = cbServicePrinterEnabled;
    this.rb58mm = rb58mm;
    this.rb80mm = rb80mm;
    this.rbBillBT = rbBillBT;
    this.rbBillUSB = rbBillUSB;
    this.rbKitchenBT = rbKitchenBT;
    this.rbKitchenUSB = rbKitchenUSB;
    this.rbServiceBT = rbServiceBT;
    this.rbServiceUSB = rbServiceUSB;
    this.rgBillType = rgBillType;
    this.rgKitchenType = rgKitchenType;
    this.rgPaperSize = rgPaperSize;
    this.rgServiceType = rgServiceType;
    this.toolbar = toolbar;
    this.tvBillAddress = tvBillAddress;
    this.tvBillStatus = tvBillStatus;
    this.tvKitchenAddress = tvKitchenAddress;
    this.tvKitchenStatus = tvKitchenStatus;
    this.tvLastPoll = tvLastPoll;
    this.tvLastReconnect = tvLastReconnect;
    this.tvServiceAddress = tvServiceAddress;
    this.tvServiceStatus = tvServiceStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attach. The root is then inflated without layout parameters from
   * any container and is returned detached.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException. When it is false, parent may be null and only affects inflation.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutInflater can build layout parameters that fit it, but always with
    // attachToRoot false. With true, inflate would return parent rather than the layout's own
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_printer_settings, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, still lets root be the layout's root view for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided its root is a CoordinatorLayout
   * holding every required ID. Each lookup's result type comes from the assignment target, so a
   * view of the wrong class under a known ID fails with a ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check leaves this labelled block and jumps to the throw below. Normal
    // completion instead returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // id is overwritten before each lookup, so on a break it still holds the ID that just
      // failed. Views after that point are never looked up, so only the first missing view in this
      // order is reported.
      id = R.id.btnAllowBackground;
      MaterialButton btnAllowBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowBackground == null) {
        break missingId;
      }

      id = R.id.btnBillSelect;
      MaterialButton btnBillSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnBillSelect == null) {
        break missingId;
      }

      id = R.id.btnBillTest;
      MaterialButton btnBillTest = ViewBindings.findChildViewById(rootView, id);
      if (btnBillTest == null) {
        break missingId;
      }

      id = R.id.btnKitchenSelect;
      MaterialButton btnKitchenSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnKitchenSelect == null) {
        break missingId;
      }

      id = R.id.btnKitchenTest;
      MaterialButton btnKitchenTest = ViewBindings.findChildViewById(rootView, id);
      if (btnKitchenTest == null) {
        break missingId;
      }

      id = R.id.btnReconnectManual;
      MaterialButton btnReconnectManual = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnectManual == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnServiceSelect;
      MaterialButton btnServiceSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceSelect == null) {
        break missingId;
      }

      id = R.id.btnServiceTest;
      MaterialButton btnServiceTest = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceTest == null) {
        break missingId;
      }

      id = R.id.cbServicePrinterEnabled;
      MaterialCheckBox cbServicePrinterEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cbServicePrinterEnabled == null) {
        break missingId;
      }

      id = R.id.rb58mm;
      MaterialRadioButton rb58mm = ViewBindings.findChildViewById(rootView, id);
      if (rb58mm == null) {
        break missingId;
      }

      id = R.id.rb80mm;
      MaterialRadioButton rb80mm = ViewBindings.findChildViewById(rootView, id);
      if (rb80mm == null) {
        break missingId;
      }

      id = R.id.rbBillBT;
      MaterialRadioButton rbBillBT = ViewBindings.findChildViewById(rootView, id);
      if (rbBillBT == null) {
        break missingId;
      }

      id = R.id.rbBillUSB;
      MaterialRadioButton rbBillUSB = ViewBindings.findChildViewById(rootView, id);
      if (rbBillUSB == null) {
        break missingId;
      }

      id = R.id.rbKitchenBT;
      MaterialRadioButton rbKitchenBT = ViewBindings.findChildViewById(rootView, id);
      if (rbKitchenBT == null) {
        break missingId;
      }

      id = R.id.rbKitchenUSB;
      MaterialRadioButton rbKitchenUSB = ViewBindings.findChildViewById(rootView, id);
      if (rbKitchenUSB == null) {
        break missingId;
      }

      id = R.id.rbServiceBT;
      MaterialRadioButton rbServiceBT = ViewBindings.findChildViewById(rootView, id);
      if (rbServiceBT == null) {
        break missingId;
      }

      id = R.id.rbServiceUSB;
      MaterialRadioButton rbServiceUSB = ViewBindings.findChildViewById(rootView, id);
      if (rbServiceUSB == null) {
        break missingId;
      }

      id = R.id.rgBillType;
      RadioGroup rgBillType = ViewBindings.findChildViewById(rootView, id);
      if (rgBillType == null) {
        break missingId;
      }

      id = R.id.rgKitchenType;
      RadioGroup rgKitchenType = ViewBindings.findChildViewById(rootView, id);
      if (rgKitchenType == null) {
        break missingId;
      }

      id = R.id.rgPaperSize;
      RadioGroup rgPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (rgPaperSize == null) {
        break missingId;
      }

      id = R.id.rgServiceType;
      RadioGroup rgServiceType = ViewBindings.findChildViewById(rootView, id);
      if (rgServiceType == null) {
        break missingId;
      }

      // R.id values are shared across the app's layouts, so this toolbar ID is the same integer
      // used by other bindings. The search is limited to rootView's tree, so it only finds the
      // toolbar inside this layout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBillAddress;
      TextView tvBillAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAddress == null) {
        break missingId;
      }

      id = R.id.tvBillStatus;
      TextView tvBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBillStatus == null) {
        break missingId;
      }

      id = R.id.tvKitchenAddress;
      TextView tvKitchenAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvKitchenAddress == null) {
        break missingId;
      }

      id = R.id.tvKitchenStatus;
      TextView tvKitchenStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKitchenStatus == null) {
        break missingId;
      }

      id = R.id.tvLastPoll;
      TextView tvLastPoll = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPoll == null) {
        break missingId;
      }

      id = R.id.tvLastReconnect;
      TextView tvLastReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvLastReconnect == null) {
        break missingId;
      }

      id = R.id.tvServiceAddress;
      TextView tvServiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAddress == null) {
        break missingId;
      }

      // This is the last of the 31 checks. Getting past it means every lookup returned a view.
      id = R.id.tvServiceStatus;
      TextView tvServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root passed to bind is not a
      // CoordinatorLayout, even when all child views were found.
      return new FragmentPrinterSettingsBinding((CoordinatorLayout) rootView, btnAllowBackground,
          btnBillSelect, btnBillTest, btnKitchenSelect, btnKitchenTest, btnReconnectManual, btnSave,
          btnServiceSelect, btnServiceTest, cbServicePrinterEnabled, rb58mm, rb80mm, rbBillBT,
          rbBillUSB, rbKitchenBT, rbKitchenUSB, rbServiceBT, rbServiceUSB, rgBillType, rgKitchenType,
          rgPaperSize, rgServiceType, toolbar, tvBillAddress, tvBillStatus, tvKitchenAddress,
          tvKitchenStatus, tvLastPoll, tvLastReconnect, tvServiceAddress, tvServiceStatus);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/name form, e.g. a missing save button gives "Missing required view with ID:
    // com.zalvelor.app:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // The method is declared @NonNull, so a missing view ends in this unchecked exception instead
    // of a null result. The message names the single ID that failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
