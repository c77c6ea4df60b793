/*
 * Binds a ride details address row: a location icon inside an icon container, an address text
 * inside its container, and dashed bars above and below. inflate builds the row detached and may
 * add it to the parent before calling bind. bind resolves the six children in order, stops at the
 * first missing one and reports its resource name. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class RideDetailsAddressBinding {
    private final RelativeLayout root;

    public final RelativeLayout iconContainer;

    public final ImageView locationIcon;

    public final RelativeLayout addressContainer;

    public final TextView addressText;

    public final DashBorderView bottomBar;

    public final DashBorderView topBar;

    private RideDetailsAddressBinding(
            RelativeLayout root,
            RelativeLayout iconContainer,
            ImageView locationIcon,
            RelativeLayout addressContainer,
            TextView addressText,
            DashBorderView bottomBar,
            DashBorderView topBar) {
        this.root = root;
        this.iconContainer = iconContainer;
        this.locationIcon = locationIcon;
        this.addressContainer = addressContainer;
        this.addressText = addressText;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RideDetailsAddressBinding bind(View rootView) {
        // Set before each lookup, so after the nested checks fall through it still holds the id
        // that returned null. Example: if ivIcon, ivLocation and rlAddress resolve but tvAddress
        // does not, the message names tvAddress.
        int id;
        {
            id = R.id.ivIcon;
            // The view under ivIcon is cast to RelativeLayout, so it must be a RelativeLayout. Any
            // other class fails here with ClassCastException.
            RelativeLayout iconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconContainer != null) {
                id = R.id.ivLocation;
                ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (locationIcon != null) {
                    id = R.id.rlAddress;
                    RelativeLayout addressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (addressContainer != null) {
                        id = R.id.tvAddress;
                        TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (addressText != null) {
                            id = R.id.vBottomBar;
                            DashBorderView bottomBar = (DashBorderView) ViewBindings.findChildViewById(rootView, id);
                            if (bottomBar != null) {
                                id = R.id.vTopBar;
                                DashBorderView topBar = (DashBorderView) ViewBindings.findChildViewById(rootView, id);
                                if (topBar != null) {
                                    // Reached only after all six children are non-null, so every
                                    // public field of the result is set.
                                    return new RideDetailsAddressBinding((RelativeLayout) rootView,
                                            iconContainer,
                                            locationIcon,
                                            addressContainer,
                                            addressText,
                                            bottomBar,
                                            topBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RideDetailsAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot stays false, so bind always receives the inflated row itself and not the
        // parent. Attachment is done by hand when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ride_details_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
