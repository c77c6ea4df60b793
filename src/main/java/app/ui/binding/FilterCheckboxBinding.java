/*
 * Wraps a layout whose root is itself a single AppCompatCheckBox, so the binding holds only that
 * root. inflate creates the view, optionally adds it to a parent, and passes it to bind. bind
 * rejects null and casts the root, so any root of another class fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixdenix.user.R;

public final class FilterCheckboxBinding {

    @NonNull
    private final AppCompatCheckBox rootView;

    private FilterCheckboxBinding(@NonNull AppCompatCheckBox rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public AppCompatCheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view here. When attachToParent is true, the explicit
        // addView does that, and parent must be non-null.
        View root = inflater.inflate(R.layout.filter_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups are needed, because the checkbox is the whole layout.
     */
    @NonNull
    public static FilterCheckboxBinding bind(@NonNull View rootView) {
        // Despite the NonNull annotation, a null argument is still checked at runtime. It throws a
        // NullPointerException with the message "rootView" instead of failing later inside the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FilterCheckboxBinding((AppCompatCheckBox) rootView);
    }
}
