/*
 * Wraps the add-on option edit dialog: a ScrollView root with two checkboxes, four text inputs and
 * one spinner. The inflate overloads turn R.layout.dialog_edit_addon_option into a view tree and
 * hand it to bind. bind finds every child by id in a fixed order and yields a binding only when
 * all are present; otherwise it throws with the first missing id. Callers use the final public
 * fields to read and fill the inputs, and getRoot to show the tree.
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

public final class DialogEditAddonOptionBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox cbIsActive;

    @NonNull
    public final CheckBox cbIsDefault;

    @NonNull
    public final TextInputEditText etDisplayTag;

    @NonNull
    public final TextInputEditText etOptionName;

    @NonNull
    public final TextInputEditText etPrice;

    @NonNull
    public final TextInputEditText etSortOrder;

    @NonNull
    public final Spinner spGroup;

    /**
     * Private so that the only path to an instance is bind, where every view has passed a null
     * check.
     */
    private DialogEditAddonOptionBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbIsActive,
            @NonNull CheckBox cbIsDefault, @NonNull TextInputEditText etDisplayTag,
            @NonNull TextInputEditText etOptionName, @NonNull TextInputEditText etPrice,
            @NonNull TextInputEditText etSortOrder, @NonNull Spinner spGroup) {
        this.rootView = rootView;
        this.cbIsActive = cbIsActive;
        this.cbIsDefault = cbIsDefault;
        this.etDisplayTag = etDisplayTag;
        this.etOptionName = etOptionName;
        this.etPrice = etPrice;
        this.etSortOrder = etSortOrder;
        this.spGroup = spGroup;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static DialogEditAddonOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only while attachToParent is false; otherwise parent.addView
     * throws.
     */
    @NonNull
    public static DialogEditAddonOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the dialog's root view itself, while a non-null
        // parent still provides layout parameters; attaching is done afterwards if requested.
        View root = inflater.inflate(R.layout.dialog_edit_addon_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAddonOptionBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported below.
        int id;
        // The label lets any failed lookup jump straight to the error path, with id still holding
        // the view that was not found.
        missingId: {
            id = R.id.cbIsActive;
            CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
            if (cbIsActive == null) {
                break missingId;
            }

            id = R.id.cbIsDefault;
            CheckBox cbIsDefault = ViewBindings.findChildViewById(rootView, id);
            if (cbIsDefault == null) {
                break missingId;
            }

            id = R.id.etDisplayTag;
            TextInputEditText etDisplayTag = ViewBindings.findChildViewById(rootView, id);
            if (etDisplayTag == null) {
                break missingId;
            }

            id = R.id.etOptionName;
            TextInputEditText etOptionName = ViewBindings.findChildViewById(rootView, id);
            if (etOptionName == null) {
                break missingId;
            }

            id = R.id.etPrice;
            TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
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

            // All seven lookups succeeded; the cast throws ClassCastException if the bound root is
            // not a ScrollView.
            return new DialogEditAddonOptionBinding((ScrollView) rootView, cbIsActive, cbIsDefault,
                    etDisplayTag, etOptionName, etPrice, etSortOrder, spGroup);
        }
        // For example, if the first four views resolve but etPrice does not, id equals
        // R.id.etPrice, and getResourceName turns it into the package:id/etPrice form used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
