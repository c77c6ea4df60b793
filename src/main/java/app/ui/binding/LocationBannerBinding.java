/*
 * Binds a small banner layout whose RelativeLayout root holds a CustomRedButton, an ImageView and
 * a TextView, each looked up by id and each throwing at once if absent. The root itself serves as
 * container. There is no inflate method, so callers inflate the layout themselves and pass its
 * root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public  final class LocationBannerBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRedButton changeLocationButton;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView title;

    private LocationBannerBinding(@NonNull RelativeLayout rootView,
                                  @NonNull CustomRedButton changeLocationButton,
                                  @NonNull ImageView banner,
                                  @NonNull RelativeLayout container,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.changeLocationButton = changeLocationButton;
        this.banner = banner;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationBannerBinding bind(@NonNull View view) {
        // Lookups run in the order button, banner, title. Each one throws on its own null check
        // rather than nesting, so the first missing id is the one reported.
        int changeLocationButtonId = R.id.btnChangeLocation;
        CustomRedButton changeLocationButton = ViewBindings.findChildViewById(view, changeLocationButtonId);
        if (changeLocationButton == null) {
            throw nullPointerException(view, changeLocationButtonId);
        }

        int bannerId = R.id.ivBanner;
        ImageView banner = ViewBindings.findChildViewById(view, bannerId);
        if (banner == null) {
            throw nullPointerException(view, bannerId);
        }

        // container is not looked up. It is the root cast to RelativeLayout, the same object as
        // rootView, and for a root of another type this cast throws ClassCastException after the
        // first two lookups.
        RelativeLayout container = (RelativeLayout) view;

        int titleId = R.id.tvTitle;
        TextView title = ViewBindings.findChildViewById(view, titleId);
        if (title == null) {
            throw nullPointerException(view, titleId);
        }

        return new LocationBannerBinding((RelativeLayout) view, changeLocationButton, banner, container, title);
    }

    /**
     * Returns the exception rather than throwing it, so each call site can write throw and the
     * compiler sees that branch end.
     */
    @NonNull
    private static NullPointerException nullPointerException(@NonNull View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
