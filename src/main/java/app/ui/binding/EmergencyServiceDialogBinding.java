/*
 * Resolves the nine required children of the dialog_emergency_service layout under a LinearLayout
 * root and stores them, with the root, in final fields. inflate creates the views detached,
 * optionally adds them to a parent, then calls bind; bind checks children in a fixed order and
 * either returns a complete binding or throws naming the first missing ID. No field is null once
 * construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * View binding for {@code dialog_emergency_service}.
 */
public final class EmergencyServiceDialogBinding {

    /**
     * Backs getRoot; holds the same LinearLayout instance as the layout field.
     */
    private final LinearLayout rootView;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so this field and getRoot
     * return the same object.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView callIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView shareIcon;

    /**
     * Found by the ID rlCall999, the fourth check in bind; a layout without it fails only after
     * the three icons were found.
     */
    @NonNull
    public final RelativeLayout call999Layout;

    @NonNull
    public final RelativeLayout shareLocationLayout;

    @NonNull
    public final TextView callTitleText;

    @NonNull
    public final TextView callDescriptionText;

    @NonNull
    public final TextView shareTitleText;

    @NonNull
    public final TextView shareDescriptionText;

    /**
     * Private, so instances come only from bind, which has already found every argument in the
     * view tree before this runs.
     */
    private EmergencyServiceDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout layout,
            @NonNull ImageView callIcon,
            @NonNull ImageView closeIcon,
            @NonNull ImageView shareIcon,
            @NonNull RelativeLayout call999Layout,
            @NonNull RelativeLayout shareLocationLayout,
            @NonNull TextView callTitleText,
            @NonNull TextView callDescriptionText,
            @NonNull TextView shareTitleText,
            @NonNull TextView shareDescriptionText
    ) {
        this.rootView = rootView;
        this.layout = layout;
        this.callIcon = callIcon;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.call999Layout = call999Layout;
        this.shareLocationLayout = shareLocationLayout;
        this.callTitleText = callTitleText;
        this.callDescriptionText = callDescriptionText;
        this.shareTitleText = shareTitleText;
        this.shareDescriptionText = shareDescriptionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmergencyServiceDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent passed here only supplies layout params because attach is false; when
        // attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        View view = inflater.inflate(R.layout.dialog_emergency_service, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EmergencyServiceDialogBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than with the missing-view error.
        LinearLayout layout = (LinearLayout) view;

        // Checks go icons first, then the two RelativeLayout rows, then the four texts; the first
        // null result stops the chain and skips the rest.
        int id = R.id.ivCall;
        // The generic result is cast to ImageView at this assignment, so a view with this ID but
        // another class throws ClassCastException instead of yielding null.
        ImageView callIcon = ViewBindings.findChildViewById(view, R.id.ivCall);
        if (callIcon != null) {
            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(view, R.id.ivClose);
            if (closeIcon != null) {
                id = R.id.ivShare;
                ImageView shareIcon = ViewBindings.findChildViewById(view, R.id.ivShare);
                if (shareIcon != null) {
                    id = R.id.rlCall999;
                    RelativeLayout call999Layout = ViewBindings.findChildViewById(view, R.id.rlCall999);
                    if (call999Layout != null) {
                        id = R.id.rlShareLocation;
                        RelativeLayout shareLocationLayout = ViewBindings.findChildViewById(view, R.id.rlShareLocation);
                        if (shareLocationLayout != null) {
                            id = R.id.tvCall;
                            TextView callTitleText = ViewBindings.findChildViewById(view, R.id.tvCall);
                            if (callTitleText != null) {
                                id = R.id.tvCallDesc;
                                TextView callDescriptionText = ViewBindings.findChildViewById(view, R.id.tvCallDesc);
                                if (callDescriptionText != null) {
                                    id = R.id.tvShare;
                                    TextView shareTitleText = ViewBindings.findChildViewById(view, R.id.tvShare);
                                    if (shareTitleText != null) {
                                        id = R.id.tvShareDesc;
                                        TextView shareDescriptionText = ViewBindings.findChildViewById(view, R.id.tvShareDesc);
                                        if (shareDescriptionText != null) {
                                            // The root is passed twice, as rootView and as layout,
                                            // so both fields point to the same object.
                                            return new EmergencyServiceDialogBinding(
                                                    (LinearLayout) view,
                                                    layout,
                                                    callIcon,
                                                    closeIcon,
                                                    shareIcon,
                                                    call999Layout,
                                                    shareLocationLayout,
                                                    callTitleText,
                                                    callDescriptionText,
                                                    shareTitleText,
                                                    shareDescriptionText
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id names that lookup, e.g. with ivCall present
        // and ivClose absent the message ends with the resource name of R.id.ivClose.
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
