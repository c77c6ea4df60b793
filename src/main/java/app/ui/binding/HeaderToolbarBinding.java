/*
 * Binds a toolbar header whose root is an AppBarLayout. It finds the toolbar and three text views
 * by id beneath that root and throws a NullPointerException with the resource name of the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;

public final class HeaderToolbarBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Holds the same object as rootView, since bind passes the root for both; callers reach the
     * root through this field.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvToolbarTitle;

    private HeaderToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull Toolbar toolbar, @NonNull TextView tvDone, @NonNull TextView tvEdit,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.tvDone = tvDone;
        this.tvEdit = tvEdit;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @NonNull
    public static HeaderToolbarBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not an AppBarLayout throws
            // ClassCastException even if all child ids are present.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;
            id = R.id.toolbar;
            // Lookups search rootView's descendants only, so the root's own id is never matched;
            // the root is obtained by the cast above instead.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // rootView is cast again here, giving the same reference as appBarLayout.
            return new HeaderToolbarBinding((AppBarLayout) rootView, appBarLayout, toolbar, tvDone,
                    tvEdit, tvToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
