/*
 * Holds typed references to the splash layout's root and nine child views. inflate builds the view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks each child up by id
 * in a fixed order and returns a binding only when all of them are found. The first missing id
 * ends the search and is reported by resource name in a NullPointerException, so a returned
 * binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdenix.user.R;

/**
 * A view Binding object class for the {@link R.layout#activity_splash}
 * layout file.
 */
public final class ActivitySplashBinding {
    /**
     * The view given to bind, cast to RelativeLayout; getRoot returns it so callers can attach or
     * display the whole tree.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LottieAnimationView backgroundView;
    @NonNull
    public final LinearLayout llInfoContent;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDoYouKnow;
    @NonNull
    public final TextView tvSearchingStatus;
    @NonNull
    public final TextView tvStateIcon;
    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so bind is the only path that creates an instance, and bind has checked every
     * argument for null.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView backgroundView,
            @NonNull LinearLayout llInfoContent, @NonNull RelativeLayout rlContent,
            @NonNull TextView tvAddress, @NonNull TextView tvDoYouKnow,
            @NonNull TextView tvSearchingStatus, @NonNull TextView tvStateIcon,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.backgroundView = backgroundView;
        this.llInfoContent = llInfoContent;
        this.rlContent = rlContent;
        this.tvAddress = tvAddress;
        this.tvDoYouKnow = tvDoYouKnow;
        this.tvSearchingStatus = tvSearchingStatus;
        this.tvStateIcon = tvStateIcon;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so layout params on the layout's root element
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching. With true, LayoutInflater
        // would return the parent rather than the layout's own root, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // With a null parent this call throws NullPointerException, so attachToParent may be
            // true only when a parent is given.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        // Leaving the block by break skips the return below and falls through to the exception,
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.animationView;
            // findChildViewById searches rootView's descendants, not rootView itself. A view of
            // another class under this id fails with ClassCastException at the assignment instead
            // of taking the missing-id path.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.backgroundView;
            LottieAnimationView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.llInfoContent;
            LinearLayout llInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (llInfoContent == null) {
                break missingId;
            }

            id = R.id.rlContent;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvDoYouKnow;
            TextView tvDoYouKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvDoYouKnow == null) {
                break missingId;
            }

            id = R.id.tvSearchingStatus;
            TextView tvSearchingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchingStatus == null) {
                break missingId;
            }

            id = R.id.tvStateIcon;
            TextView tvStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvStateIcon == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Requires the layout's root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all lookups succeed.
            return new ActivitySplashBinding((RelativeLayout) rootView, animationView,
                    backgroundView, llInfoContent, rlContent, tvAddress, tvDoYouKnow,
                    tvSearchingStatus, tvStateIcon, tvUserName);
        }
        // Turns the int id into its full resource name, so a missing tvAddress yields a message
        // ending in id/tvAddress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
