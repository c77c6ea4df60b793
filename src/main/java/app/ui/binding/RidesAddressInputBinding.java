/*
 * Inflates or wraps the rides address input layout and resolves its five child views by id into
 * final fields, keeping the root as a CoordinatorLayout. inflate always inflates detached and
 * attaches by hand, then passes the root to bind. bind either returns a filled binding or throws
 * an error naming the first view it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget;
import com.ixdenix.user.ui.rides.uicomponents.RidesAddressListWidget;

public final class RidesAddressInputBinding {
    private final CoordinatorLayout rootLayout;
    public final AddressBarWidget addressBar;
    public final RidesAddressListWidget addressListWidget;
    public final AppBarLayout appBar;
    public final ImageView backButton;
    public final TextView toolbarTitle;

    private RidesAddressInputBinding(
            CoordinatorLayout rootLayout,
            AddressBarWidget addressBar,
            RidesAddressListWidget addressListWidget,
            AppBarLayout appBar,
            ImageView backButton,
            TextView toolbarTitle) {
        this.rootLayout = rootLayout;
        this.addressBar = addressBar;
        this.addressListWidget = addressListWidget;
        this.appBar = appBar;
        this.backButton = backButton;
        this.toolbarTitle = toolbarTitle;
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * The parent is used only for layout params during inflation. When attachToParent is true the
     * parent must be non-null, or addView throws.
     */
    public static RidesAddressInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rides_address_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RidesAddressInputBinding bind(View root) {
        // id is updated before each lookup, so whenever the chain stops it holds the id of the
        // missing view, and the exception below names it.
        int id;
        // The labeled block sends every failure to the same throw: a missing title uses the
        // explicit break, and the other misses fall out of the nested ifs.
        missingId: {
            id = R.id.addressBar;
            AddressBarWidget addressBar = (AddressBarWidget) ViewBindings.findChildViewById(root, R.id.addressBar);
            if (addressBar != null) {
                id = R.id.addressListWidget;
                RidesAddressListWidget addressListWidget = (RidesAddressListWidget) ViewBindings.findChildViewById(root, R.id.addressListWidget);
                if (addressListWidget != null) {
                    id = R.id.appBar;
                    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.appBar);
                    if (appBar != null) {
                        id = R.id.ivBack;
                        ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, R.id.ivBack);
                        if (backButton != null) {
                            id = R.id.tvToolbarTitle;
                            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvToolbarTitle);
                            if (toolbarTitle != null) {
                                // The root itself is cast, so binding a view that is not a
                                // CoordinatorLayout throws ClassCastException instead of the
                                // missing-view error.
                                return new RidesAddressInputBinding(
                                        (CoordinatorLayout) root,
                                        addressBar,
                                        addressListWidget,
                                        appBar,
                                        backButton,
                                        toolbarTitle);
                            }
                            break missingId;
                        }
                    }
                }
            }
        }
        // The message carries the missing id's full resource name, and the failure is raised as a
        // NullPointerException.
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
