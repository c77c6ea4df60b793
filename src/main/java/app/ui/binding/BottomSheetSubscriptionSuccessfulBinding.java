/*
 * Resolves the four required child views of a LinearLayout-rooted bottom sheet layout by ID and
 * keeps them in final fields. inflate creates the view tree and defers to bind, which checks the
 * views one at a time and either builds the binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * View binding for bottom_sheet_subscription_successful.
 */
public final class BottomSheetSubscriptionSuccessfulBinding {

    /**
     * Holds the same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    @NonNull
    public final TextView redirectText;

    @NonNull
    public final TextView subscribedPackageText;

    @NonNull
    public final TextView subscriptionPackageTitleText;

    @NonNull
    public final ImageView payLaterIcon;

    private BottomSheetSubscriptionSuccessfulBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView payLaterIcon,
            @NonNull TextView redirectText,
            @NonNull TextView subscribedPackageText,
            @NonNull TextView subscriptionPackageTitleText) {
        this.rootView = rootView;
        this.payLaterIcon = payLaterIcon;
        this.redirectText = redirectText;
        this.subscribedPackageText = subscribedPackageText;
        this.subscriptionPackageTitleText = subscriptionPackageTitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetSubscriptionSuccessfulBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached, so the parent only supplies layout params; attaching is done
        // by hand below, which means attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.bottom_sheet_subscription_successful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetSubscriptionSuccessfulBinding bind(@NonNull View view) {
        // id is updated before each lookup, so when a check fails it still holds the ID that was
        // missing; for example, if tvRedirect is absent, id equals R.id.tvRedirect when the throw
        // runs.
        int id = R.id.ivPaylater;
        ImageView payLaterIcon = ViewBindings.findChildViewById(view, R.id.ivPaylater);
        if (payLaterIcon != null) {
            id = R.id.tvRedirect;
            TextView redirectText = ViewBindings.findChildViewById(view, R.id.tvRedirect);
            if (redirectText != null) {
                id = R.id.tvSubscribedPackage;
                TextView subscribedPackageText =
                        ViewBindings.findChildViewById(view, R.id.tvSubscribedPackage);
                if (subscribedPackageText != null) {
                    id = R.id.tvSubscriptionPackageTitle;
                    TextView subscriptionPackageTitleText =
                            ViewBindings.findChildViewById(
                                    view, R.id.tvSubscriptionPackageTitle);
                    if (subscriptionPackageTitleText != null) {
                        // The root cast throws ClassCastException if the view is not a
                        // LinearLayout, and that happens only after all four children were found.
                        return new BottomSheetSubscriptionSuccessfulBinding(
                                (LinearLayout) view,
                                payLaterIcon,
                                redirectText,
                                subscribedPackageText,
                                subscriptionPackageTitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
