/*
 * Binds a location widget layout rooted at a LinearLayout and exposes two ImageViews, a
 * ProgressBar and a TextView. The single inflate overload inflates the layout and calls bind. bind
 * finds each child by id, throws a NullPointerException naming the first missing id, and then
 * casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * ViewBinding wrapper for {@code R.layout.widget_current_location}.
 */
public final class WidgetCurrentLocationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ImageView currentLocationIcon;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView currentLocationText;

    /**
     * Private. The two ImageView parameters are next to each other and share a type, so arrowIcon
     * must come before currentLocationIcon.
     */
    private WidgetCurrentLocationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView arrowIcon,
            @NonNull ImageView currentLocationIcon,
            @NonNull ProgressBar loadingBar,
            @NonNull TextView currentLocationText) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.currentLocationIcon = currentLocationIcon;
        this.loadingBar = loadingBar;
        this.currentLocationText = currentLocationText;
    }

    /**
     * Only the three-argument form exists, so callers without a parent pass null and false. The
     * root is added by hand when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static WidgetCurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_current_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also bind a view tree inflated elsewhere, as long as its root is a LinearLayout that
     * contains all four ids.
     */
    @NonNull
    public static WidgetCurrentLocationBinding bind(@NonNull View view) {
        int id;

        // Checks run in this order. If several ids are absent, the first one reached is reported,
        // for example ivArrow before tvCurrentLocation.
        id = R.id.ivArrow;
        ImageView arrowIcon = ViewBindings.findChildViewById(view, id);
        if (arrowIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.ivCurrentLocation;
        ImageView currentLocationIcon = ViewBindings.findChildViewById(view, id);
        if (currentLocationIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.pbLoading;
        ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tvCurrentLocation;
        TextView currentLocationText = ViewBindings.findChildViewById(view, id);
        if (currentLocationText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The cast comes after all lookups, so a root that is not a LinearLayout throws
        // ClassCastException only once all four children have been found.
        return new WidgetCurrentLocationBinding((LinearLayout) view, arrowIcon,
                currentLocationIcon, loadingBar, currentLocationText);
    }
}
