/*
 * Binds a referral widget layout: an invite button, a copy icon and border, a logo, a holder
 * layout, and texts for the code, message, title and share code. These sit under a LinearLayout
 * root that is also exposed as container. inflate creates the tree and hands it to bind. bind
 * checks nine children by id in a fixed order and builds the binding only when all are found;
 * otherwise it throws naming the first missing id. The constructor's argument order differs from
 * the field declaration order, with copyBorder passed last.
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

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class WidgetFoodReferralBinding {
    @NonNull
    public final CustomRedButton inviteButton;

    @NonNull
    public final ImageView copyIcon;

    @NonNull
    public final ImageView foodInviteLogo;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View copyBorder;

    @NonNull
    public final LinearLayout inviteHolder;

    @NonNull
    public final TextView inviteCode;

    @NonNull
    public final TextView inviteMessage;

    @NonNull
    public final TextView inviteTitle;

    @NonNull
    public final TextView shareCode;

    /**
     * Private; only bind calls it, passing vCopyBorder as the last argument even though that field
     * is assigned fifth.
     */
    private WidgetFoodReferralBinding(@NonNull LinearLayout rootView,
                       @NonNull CustomRedButton inviteButton, @NonNull ImageView copyIcon,
       @NonNull ImageView foodInviteLogo, @NonNull LinearLayout container,
                       @NonNull LinearLayout inviteHolder, @NonNull TextView inviteCode,
       @NonNull TextView inviteMessage, @NonNull TextView inviteTitle,
                       @NonNull TextView shareCode, @NonNull View copyBorder) {
        this.rootView = rootView;
        this.inviteButton = inviteButton;
        this.copyIcon = copyIcon;
        this.foodInviteLogo = foodInviteLogo;
        this.container = container;
        this.copyBorder = copyBorder;
        this.inviteHolder = inviteHolder;
        this.inviteCode = inviteCode;
        this.inviteMessage = inviteMessage;
        this.inviteTitle = inviteTitle;
        this.shareCode = shareCode;
    }

    /**
     * Root of the widget; the same object as container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static WidgetFoodReferralBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; attaching, if requested, happens below.
        View root = inflater.inflate(R.layout.widget_food_referral, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetFoodReferralBinding bind(@NonNull View rootView) {
        // Reset before each lookup, so after a break it names the view that was not found.
        int id;
        // Each null result breaks out here and skips the return.
        missingId: {
            id = R.id.btnInvite;
            CustomRedButton btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            id = R.id.ivCopyCode;
            ImageView ivCopyCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyCode == null) {
                break missingId;
            }

            id = R.id.ivFoodInviteLogo;
            ImageView ivFoodInviteLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivFoodInviteLogo == null) {
                break missingId;
            }

            // container is the root taken by cast between the lookups; it cannot fail a null
            // check, only the cast.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.rlFoodInviteHolder;
            // Declared as LinearLayout, so a view of another class with this id makes the
            // assignment throw ClassCastException.
            LinearLayout rlFoodInviteHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlFoodInviteHolder == null) {
                break missingId;
            }

            id = R.id.tvFoodInviteCode;
            TextView tvFoodInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodInviteCode == null) {
                break missingId;
            }

            id = R.id.tvFoodInviteMessage;
            TextView tvFoodInviteMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodInviteMessage == null) {
                break missingId;
            }

            id = R.id.tvFoodInviteTitle;
            TextView tvFoodInviteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodInviteTitle == null) {
                break missingId;
            }

            id = R.id.tvShareCode;
            TextView tvShareCode = ViewBindings.findChildViewById(rootView, id);
            if (tvShareCode == null) {
                break missingId;
            }

            id = R.id.vCopyBorder;
            // Typed as plain View, so a view of any class with this id passes.
            View vCopyBorder = ViewBindings.findChildViewById(rootView, id);
            if (vCopyBorder == null) {
                break missingId;
            }

            // The argument order here must match the constructor signature, with vCopyBorder last.
            return new WidgetFoodReferralBinding((LinearLayout) rootView, btnInvite, ivCopyCode,
                    ivFoodInviteLogo, container, rlFoodInviteHolder, tvFoodInviteCode,
                    tvFoodInviteMessage, tvFoodInviteTitle, tvShareCode, vCopyBorder);
        }
        // Example: a layout lacking ivFoodInviteLogo passes two lookups, never reaches the
        // container cast, and the message names ivFoodInviteLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
