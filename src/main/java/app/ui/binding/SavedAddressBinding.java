/*
 * Binds the activity_saved_address layout, whose CoordinatorLayout root holds two included
 * layouts. bind finds each include container by ID and wraps it with that layout's own binding via
 * HeaderToolbarBinding.bind and SavedAddressContentBinding.bind, so a failure can come from this
 * class or from those nested binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * View binding for {@code activity_saved_address}.
 */
public final class SavedAddressBinding {

    private final CoordinatorLayout rootView;

    /**
     * Not looked up: bind assigns the root itself, so this field and getRoot return the same
     * instance.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final HeaderToolbarBinding appBarBinding;

    @NonNull
    public final SavedAddressContentBinding savedAddressBinding;

    private SavedAddressBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull HeaderToolbarBinding appBarBinding,
            @NonNull SavedAddressContentBinding savedAddressBinding
    ) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarBinding = appBarBinding;
        this.savedAddressBinding = savedAddressBinding;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attach, so no parent layout params are applied to the
        // inflated root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavedAddressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.activity_saved_address, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SavedAddressBinding bind(@NonNull View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

        int id = R.id.includeAppBar;
        // Only the include container is looked up here; its children are resolved by the nested
        // bind call on the next line, which runs before the second include is even checked.
        View appBarView = ViewBindings.findChildViewById(view, R.id.includeAppBar);
        if (appBarView != null) {
            HeaderToolbarBinding appBarBinding = HeaderToolbarBinding.bind(appBarView);

            // id moves to the second include only after the app bar binding is built, so an
            // exception from the app bar's nested bind comes before this include is checked.
            id = R.id.includeSavedAddress;
            View savedAddressView = ViewBindings.findChildViewById(view, R.id.includeSavedAddress);
            if (savedAddressView != null) {
                SavedAddressContentBinding savedAddressBinding = SavedAddressContentBinding.bind(savedAddressView);
                return new SavedAddressBinding(
                        (CoordinatorLayout) view,
                        coordinatorLayout,
                        appBarBinding,
                        savedAddressBinding
                );
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
