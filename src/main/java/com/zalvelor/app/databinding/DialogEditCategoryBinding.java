/*
 * Binds the category edit dialog: a LinearLayout root with one checkbox and two text inputs. The
 * inflate overloads build the tree from R.layout.dialog_edit_category and pass it to bind. bind
 * finds the three children by id and returns a binding only when all exist, otherwise it throws
 * with the first missing id's resource name.
 */
package com.zalvelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvelor.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditCategoryBinding implements ViewBinding {
    /**
     * Unlike the add-on dialogs, the root here is a LinearLayout, and getRoot returns it with that
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbIsActive;

    @NonNull
    public final TextInputEditText etCategoryName;

    @NonNull
    public final TextInputEditText etCategoryOrder;

    /**
     * Only bind constructs this, after all three views were found.
     */
    private DialogEditCategoryBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbIsActive,
            @NonNull TextInputEditText etCategoryName, @NonNull TextInputEditText etCategoryOrder) {
        this.rootView = rootView;
        this.cbIsActive = cbIsActive;
        this.etCategoryName = etCategoryName;
        this.etCategoryOrder = etCategoryOrder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that the layout's own root is returned; the parent,
        // if any, supplies only layout parameters until addView below.
        View root = inflater.inflate(R.layout.dialog_edit_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditCategoryBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.cbIsActive;
            CheckBox cbIsActive = ViewBindings.findChildViewById(rootView, id);
            if (cbIsActive == null) {
                break missingId;
            }

            id = R.id.etCategoryName;
            TextInputEditText etCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (etCategoryName == null) {
                break missingId;
            }

            id = R.id.etCategoryOrder;
            TextInputEditText etCategoryOrder = ViewBindings.findChildViewById(rootView, id);
            if (etCategoryOrder == null) {
                break missingId;
            }

            // Reached once all three lookups succeed; the cast fails if rootView is not a
            // LinearLayout.
            return new DialogEditCategoryBinding((LinearLayout) rootView, cbIsActive, etCategoryName,
                    etCategoryOrder);
        }
        // With cbIsActive found and etCategoryName missing, id is R.id.etCategoryName, and the
        // message reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
