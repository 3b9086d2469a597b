/*
 * Holds typed references to the views of the add-on group edit dialog: a ScrollView root with two
 * checkboxes, five text inputs and one spinner. Both inflate overloads build the tree from
 * R.layout.dialog_edit_addon_group and pass it to bind. bind looks up each child by id and either
 * returns a binding with every field set or throws, naming the first id it could not find. The
 * fields are final, so a binding stays tied to the one tree it was bound to, and callers read the
 * inputs through the public fields and place the tree with getRoot.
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

public final class DialogEditAddonGroupBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox cbIsActive;

    @NonNull
    public final CheckBox cbIsRequired;

    @NonNull
    public final TextInputEditText etGroupName;

    @NonNull
    public final TextInputEditText etMaxSelect;

    @NonNull
    public final TextInputEditText etMinSelect;

    @NonNull
    public final TextInputEditText etSortOrder;

    @NonNull
    public final TextInputEditText etTemplateKey;

    @NonNull
    public final Spinner spSelectionType;

    /**
     * Private, so instances only come from bind, which has already checked that each of these
     * views was found.
     */
    private DialogEditAddonGroupBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbIsActive,
            @NonNull CheckBox cbIsRequired, @NonNull TextInputEditText etGroupName,
            @NonNull TextInputEditText etMaxSelect, @NonNull TextInputEditText etMinSelect,
            @NonNull TextInputEditText etSortOrder, @NonNull TextInputEditText etTemplateKey,
            @NonNull Spinner spSelectionType) {
        this.rootView = rootView;
        this.cbIsActive = cbIsActive;
        this.cbIsRequired = cbIsRequired;
        this.etGroupName = etGroupName;
        this.etMaxSelect = etMaxSelect;
        this.etMinSelect = etMinSelect;
        this.etSortOrder = etSortOrder;
        this.etTemplateKey = etTemplateKey;
        this.spSelectionType = spSelectionType;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout parameters are not generated
     * from any container.
     */
    @NonNull
    public static DialogEditAddonGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static DialogEditAddonGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value of LayoutInflater.inflate,
        // while a given parent still supplies its layout parameters; attaching, when asked for,
        // happens separately below.
        View root = inflater.inflate(R.layout.dialog_edit_addon_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAddonGroupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.cbIsActive;
            CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
            if (cbIsActive == null) {
                break missingId;
            }

            id = R.id.cbIsRequired;
            CheckBox cbIsRequired = ViewBindings.findChildViewById(rootView, id);
            if (cbIsRequired == null) {
                break missingId;
            }

            id = R.id.etGroupName;
            TextInputEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
            if (etGroupName == null) {
                break missingId;
            }

            id = R.id.etMaxSelect;
            TextInputEditText etMaxSelect = ViewBindings.findChildViewById(rootView, id);
            if (etMaxSelect == null) {
                break missingId;
            }

            id = R.id.etMinSelect;
            TextInputEditText etMinSelect = ViewBindings.findChildViewById(rootView, id);
            if (etMinSelect == null) {
                break missingId;
            }

            id = R.id.etSortOrder;
            TextInputEditText etSortOrder = ViewBindings.findChildViewById(rootView, id);
            if (etSortOrder == null) {
                break missingId;
            }

            id = R.id.etTemplateKey;
            TextInputEditText etTemplateKey = ViewBindings.findChildViewById(rootView, id);
            if (etTemplateKey == null) {
                break missingId;
            }

            id = R.id.spSelectionType;
            Spinner spSelectionType = ViewBindings.findChildViewById(rootView, id);
            if (spSelectionType == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // rootView is not a ScrollView.
            return new DialogEditAddonGroupBinding((ScrollView) rootView, cbIsActive, cbIsRequired,
                    etGroupName, etMaxSelect, etMinSelect, etSortOrder, etTemplateKey,
                    spSelectionType);
        }
        // id still holds the lookup that failed. For example, if cbIsActive and cbIsRequired were
        // found but etGroupName was not, the message names etGroupName in the package:id/entry
        // form that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
