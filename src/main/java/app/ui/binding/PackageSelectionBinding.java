/*
 * Binds the package selection widget layout, rooted in a LinearLayout, to a subscription button, a
 * checkbox, an auto-renewal row and a terms text view. bind looks the four up by id in that order
 * and either returns them together or throws a NullPointerException naming the first missing id.
 * inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

/**
 * A view Binding object class for the {@link R.layout#widget_package_selection}
 * layout file.
 */
public final class PackageSelectionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomRedButton btnSubscription;
    @NonNull
    public final CheckBox chPackageSelect;
    @NonNull
    public final RelativeLayout rlAutoRenewal;
    @NonNull
    public final TextView tvPaylaterTerms;

    /**
     * Private; instances come only from bind, which has null-checked each argument.
     */
    private PackageSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull CustomRedButton btnSubscription, @NonNull CheckBox chPackageSelect,
            @NonNull RelativeLayout rlAutoRenewal, @NonNull TextView tvPaylaterTerms) {
        this.rootView = rootView;
        this.btnSubscription = btnSubscription;
        this.chPackageSelect = chPackageSelect;
        this.rlAutoRenewal = rlAutoRenewal;
        this.tvPaylaterTerms = tvPaylaterTerms;
    }

    @NonNull
    public static PackageSelectionBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnSubscription;
            // The generic lookup casts to CustomRedButton, so a different view type under this id
            // throws ClassCastException rather than the missing-view exception.
            CustomRedButton btnSubscription = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscription == null) {
                break missingId;
            }

            id = R.id.chPackageSelect;
            CheckBox chPackageSelect = ViewBindings.findChildViewById(rootView, id);
            if (chPackageSelect == null) {
                break missingId;
            }

            id = R.id.rlAutoRenewal;
            RelativeLayout rlAutoRenewal = ViewBindings.findChildViewById(rootView, id);
            if (rlAutoRenewal == null) {
                break missingId;
            }

            id = R.id.tvPaylaterTerms;
            TextView tvPaylaterTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvPaylaterTerms == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here, after every lookup has passed.
            return new PackageSelectionBinding((LinearLayout) rootView, btnSubscription,
                    chPackageSelect, rlAutoRenewal, tvPaylaterTerms);
        }
        // id holds the failed lookup, for example R.id.rlAutoRenewal when btnSubscription and
        // chPackageSelect were found but the row was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PackageSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives this layout's root. A given parent
        // only provides layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.widget_package_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
