/*
 * Gives typed, non-null access to the child views of the fragment_tax_settings layout: buttons, a
 * switch, two radio groups with four radio buttons, four text fields, three linear layouts, a
 * progress bar and ten text views. Both inflate overloads inflate the layout and pass its root to
 * bind, and bind can also be called on a view that is already inflated. bind looks up all
 * twenty-eight ids before the private constructor runs, so an instance either has every field set
 * or is never created. Callers read the public final fields and put getRoot into the screen.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentTaxSettingsBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast, so bind accepts a root of any class as long as it
   * contains every required id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout cardSettings;

  @NonNull
  public final View divider1;

  @NonNull
  public final EditText etCgstPercentage;

  @NonNull
  public final EditText etSgstPercentage;

  @NonNull
  public final EditText etTaxLabel;

  @NonNull
  public final EditText etTaxPercentage;

  @NonNull
  public final LinearLayout layoutSingleTax;

  @NonNull
  public final LinearLayout layoutSplitTax;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RadioButton rbExclusive;

  @NonNull
  public final RadioButton rbInclusive;

  @NonNull
  public final RadioButton rbSingleTax;

  @NonNull
  public final RadioButton rbSplitTax;

  @NonNull
  public final RadioGroup rgTaxMode;

  @NonNull
  public final RadioGroup rgTaxType;

  @NonNull
  public final SwitchMaterial switchTaxEnabled;

  @NonNull
  public final TextView tvCgstPercentageLabel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvManagedBy;

  @NonNull
  public final TextView tvSgstPercentageLabel;

  @NonNull
  public final TextView tvTaxEnabledLabel;

  @NonNull
  public final TextView tvTaxLabelTitle;

  @NonNull
  public final TextView tvTaxModeTitle;

  @NonNull
  public final TextView tvTaxPercentageLabel;

  @NonNull
  public final TextView tvTaxTypeTitle;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null. Several parameters share a type (four EditText, ten TextView), so if the order here and
   * the argument order in bind disagree, the code still compiles but a field gets the wrong view.
   */
  private FragmentTaxSettingsBinding(@NonNull View rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnSave, @NonNull LinearLayout cardSettings,
      @NonNull View divider1, @NonNull EditText etCgstPercentage,
      @NonNull EditText etSgstPercentage, @NonNull EditText etTaxLabel,
      @NonNull EditText etTaxPercentage, @NonNull LinearLayout layoutSingleTax,
      @NonNull LinearLayout layoutSplitTax, @NonNull ProgressBar loading,
      @NonNull RadioButton rbExclusive, @NonNull RadioButton rbInclusive,
      @NonNull RadioButton rbSingleTax, @NonNull RadioButton rbSplitTax,
      @NonNull RadioGroup rgTaxMode, @NonNull RadioGroup rgTaxType,
      @NonNull SwitchMaterial switchTaxEnabled, @NonNull TextView tvCgstPercentageLabel,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader, @NonNull TextView tvManagedBy,
      @NonNull TextView tvSgstPercentageLabel, @NonNull TextView tvTaxEnabledLabel,
      @NonNull TextView tvTaxLabelTitle, @NonNull TextView tvTaxModeTitle,
      @NonNull TextView tvTaxPercentageLabel, @NonNull TextView tvTaxTypeTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.cardSettings = cardSettings;
    this.divider1 = divider1;
    this.etCgstPercentage = etCgstPercentage;
    this.etSgstPercentage = etSgstPercentage;
    this.etTaxLabel = etTaxLabel;
    this.etTaxPercentage = etTaxPercentage;
    this.layoutSingleTax = layoutSingleTax;
    this.layoutSplitTax = layoutSplitTax;
    this.loading = loading;
    this.rbExclusive = rbExclusive;
    this.rbInclusive = rbInclusive;
    this.rbSingleTax = rbSingleTax;
    this.rbSplitTax = rbSplitTax;
    this.rgTaxMode = rgTaxMode;
    this.rgTaxType = rgTaxType;
    this.switchTaxEnabled = switchTaxEnabled;
    this.tvCgstPercentageLabel = tvCgstPercentageLabel;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvManagedBy = tvManagedBy;
    this.tvSgstPercentageLabel = tvSgstPercentageLabel;
    this.tvTaxEnabledLabel = tvTaxEnabledLabel;
    this.tvTaxLabelTitle = tvTaxLabelTitle;
    this.tvTaxModeTitle = tvTaxModeTitle;
    this.tvTaxPercentageLabel = tvTaxPercentageLabel;
    this.tvTaxTypeTitle = tvTaxTypeTitle;
  }

  /**
   * Returns exactly the view that was passed to bind; for the inflate overloads this is the root
   * of the freshly inflated layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater creates no layout parameters for the root, so the layout_
   * attributes on the root element are dropped. Use the three-argument form when the target
   * container is known.
   */
  @NonNull
  public static FragmentTaxSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it. If
   * attachToParent is false, parent may be null and only shapes the root's layout parameters.
   */
  @NonNull
  public static FragmentTaxSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root rather than
    // parent. Passing parent still turns the root's layout_ attributes into layout parameters of
    // parent's type.
    View root = inflater.inflate(R.layout.fragment_tax_settings, parent, false);
    // Adding the view by hand keeps root pointing at the layout root, which bind needs; addView
    // places it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Builds the binding only when every required id is found under rootView, checking them in field
   * order.
   */
  @NonNull
  public static FragmentTaxSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the failing id. For example, if btnBack is found but btnSave is not, id equals
    // R.id.btnSave at the break and no later id is looked up.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views below rootView. Its generic result is cast at this
      // assignment, so a view that has the right id but a different class throws
      // ClassCastException here instead of breaking out.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cardSettings;
      LinearLayout cardSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.etCgstPercentage;
      EditText etCgstPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etCgstPercentage == null) {
        break missingId;
      }

      id = R.id.etSgstPercentage;
      EditText etSgstPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etSgstPercentage == null) {
        break missingId;
      }

      id = R.id.etTaxLabel;
      EditText etTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (etTaxLabel == null) {
        break missingId;
      }

      id = R.id.etTaxPercentage;
      EditText etTaxPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etTaxPercentage == null) {
        break missingId;
      }

      id = R.id.layoutSingleTax;
      LinearLayout layoutSingleTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleTax == null) {
        break missingId;
      }

      id = R.id.layoutSplitTax;
      LinearLayout layoutSplitTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplitTax == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rbExclusive;
      RadioButton rbExclusive = ViewBindings.findChildViewById(rootView, id);
      if (rbExclusive == null) {
        break missingId;
      }

      id = R.id.rbInclusive;
      RadioButton rbInclusive = ViewBindings.findChildViewById(rootView, id);
      if (rbInclusive == null) {
        break missingId;
      }

      id = R.id.rbSingleTax;
      RadioButton rbSingleTax = ViewBindings.findChildViewById(rootView, id);
      if (rbSingleTax == null) {
        break missingId;
      }

      id = R.id.rbSplitTax;
      RadioButton rbSplitTax = ViewBindings.findChildViewById(rootView, id);
      if (rbSplitTax == null) {
        break missingId;
      }

      id = R.id.rgTaxMode;
      RadioGroup rgTaxMode = ViewBindings.findChildViewById(rootView, id);
      if (rgTaxMode == null) {
        break missingId;
      }

      id = R.id.rgTaxType;
      RadioGroup rgTaxType = ViewBindings.findChildViewById(rootView, id);
      if (rgTaxType == null) {
        break missingId;
      }

      id = R.id.switchTaxEnabled;
      SwitchMaterial switchTaxEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchTaxEnabled == null) {
        break missingId;
      }

      id = R.id.tvCgstPercentageLabel;
      TextView tvCgstPercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCgstPercentageLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvManagedBy;
      TextView tvManagedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvManagedBy == null) {
        break missingId;
      }

      id = R.id.tvSgstPercentageLabel;
      TextView tvSgstPercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSgstPercentageLabel == null) {
        break missingId;
      }

      id = R.id.tvTaxEnabledLabel;
      TextView tvTaxEnabledLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxEnabledLabel == null) {
        break missingId;
      }

      id = R.id.tvTaxLabelTitle;
      TextView tvTaxLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxLabelTitle == null) {
        break missingId;
      }

      id = R.id.tvTaxModeTitle;
      TextView tvTaxModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxModeTitle == null) {
        break missingId;
      }

      id = R.id.tvTaxPercentageLabel;
      TextView tvTaxPercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxPercentageLabel == null) {
        break missingId;
      }

      id = R.id.tvTaxTypeTitle;
      TextView tvTaxTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxTypeTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups return non-null, so every @NonNull field is
      // filled.
      return new FragmentTaxSettingsBinding(rootView, btnBack, btnSave, cardSettings,
          divider1, etCgstPercentage, etSgstPercentage, etTaxLabel, etTaxPercentage,
          layoutSingleTax, layoutSplitTax, loading, rbExclusive, rbInclusive, rbSingleTax,
          rbSplitTax, rgTaxMode, rgTaxType, switchTaxEnabled, tvCgstPercentageLabel, tvDescription,
          tvHeader, tvManagedBy, tvSgstPercentageLabel, tvTaxEnabledLabel, tvTaxLabelTitle,
          tvTaxModeTitle, tvTaxPercentageLabel, tvTaxTypeTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // can name the view. It throws Resources.NotFoundException instead if rootView's resources
    // hold no name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the layout loaded for the current configuration lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
