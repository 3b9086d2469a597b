/*
 * Binds the add-on mapping edit dialog: a ScrollView root holding two checkboxes, two text inputs
 * and two spinners. The inflate overloads build the tree from R.layout.dialog_edit_addon_mapping
 * and call bind. bind resolves every child by id and returns a fully populated binding, or throws
 * on the first id it cannot resolve, so a binding never has a null field.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditAddonMappingBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a ScrollView, not the plain View that ViewBinding
     * declares.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox cbIsActive;

    @NonNull
    public final CheckBox cbIsCustom;

    @NonNull
    public final TextInputEditText etPriceOverride;

    @NonNull
    public final TextInputEditText etSortOrder;

    @NonNull
    public final Spinner spGroup;

    @NonNull
    public final Spinner spItem;

    /**
     * Only bind calls this, after each view has been confirmed non-null.
     */
    private DialogEditAddonMappingBinding(@NonNull ScrollView rootView,
            @NonNull CheckBox cbIsActive, @NonNull CheckBox cbIsCustom,
            @NonNull TextInputEditText etPriceOverride, @NonNull TextInputEditText etSortOrder,
            @NonNull Spinner spGroup, @NonNull Spinner spItem) {
        this.rootView = rootView;
        this.cbIsActive = cbIsActive;
        this.cbIsCustom = cbIsCustom;
        this.etPriceOverride = etPriceOverride;
        this.etSortOrder = etSortOrder;
        this.spGroup = spGroup;
        this.spItem = spItem;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated without layout parameters from a container and
     * is left detached.
     */
    @NonNull
    public static DialogEditAddonMappingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogEditAddonMappingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // bind needs; the optional attach follows as a separate step.
        View root = inflater.inflate(R.layout.dialog_edit_addon_mapping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAddonMappingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported below.
        int id;
        // Each failed lookup breaks out of this block with id left at that view's id, skipping the
        // constructor call.
        missingId: {
            id = R.id.cbIsActive;
            CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
            if (cbIsActive == null) {
                break missingId;
            }

            id = R.id.cbIsCustom;
            CheckBox cbIsCustom = ViewBindings.findChildViewById(rootView, id);
            if (cbIsCustom == null) {
                break missingId;
            }

            id = R.id.etPriceOverride;
            TextInputEditText etPriceOverride = ViewBindings.findChildViewById(rootView, id);
            if (etPriceOverride == null) {
                break missingId;
            }

            id = R.id.etSortOrder;
            TextInputEditText etSortOrder = ViewBindings.findChildViewById(rootView, id);
            if (etSortOrder == null) {
                break missingId;
            }

            id = R.id.spGroup;
            Spinner spGroup = ViewBindings.findChildViewById(rootView, id);
            if (spGroup == null) {
                break missingId;
            }

            id = R.id.spItem;
            Spinner spItem = ViewBindings.findChildViewById(rootView, id);
            if (spItem == null) {
                break missingId;
            }

            // Reached only when all six views were found; rootView must be a ScrollView or the
            // cast throws.
            return new DialogEditAddonMappingBinding((ScrollView) rootView, cbIsActive, cbIsCustom,
                    etPriceOverride, etSortOrder, spGroup, spItem);
        }
        // If cbIsActive and cbIsCustom resolved but etPriceOverride did not, id is
        // R.id.etPriceOverride here, and the exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
