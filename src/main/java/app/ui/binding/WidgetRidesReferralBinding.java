/*
 * Binds the widget_rides_referral layout, a referral card with an invite button, copy-code and
 * logo icons, code, message, title and share texts, a holder layout and a copy border. inflate
 * creates the card, and bind collects the nine children below the root, returning the holder only
 * when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class WidgetRidesReferralBinding {
    private final LinearLayout rootLayout;
    public final CustomRedButton inviteButton;
    public final ImageView copyCodeIcon;
    public final ImageView inviteLogoIcon;
    /**
     * The root LinearLayout itself, the same object as rootLayout, not a child found by ID.
     */
    public final LinearLayout inviteLayout;
    /**
     * Found under rlRideInviteHolder and cast to LinearLayout, so the layout must use a
     * LinearLayout there.
     */
    public final LinearLayout inviteHolderLayout;
    public final TextView inviteCodeText;
    public final TextView inviteMessageText;
    public final TextView inviteTitleText;
    public final TextView shareCodeText;
    public final View copyBorderView;

    private WidgetRidesReferralBinding(LinearLayout linearLayout, CustomRedButton customRedButton, ImageView imageView,
            ImageView imageView2, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView,
            TextView textView2, TextView textView3, TextView textView4, View view) {
        this.rootLayout = linearLayout;
        this.inviteButton = customRedButton;
        this.copyCodeIcon = imageView;
        this.inviteLogoIcon = imageView2;
        this.inviteLayout = linearLayout2;
        this.inviteHolderLayout = linearLayout3;
        this.inviteCodeText = textView;
        this.inviteMessageText = textView2;
        this.inviteTitleText = textView3;
        this.shareCodeText = textView4;
        this.copyBorderView = view;
    }

    public static WidgetRidesReferralBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.widget_rides_referral, viewGroup, false);
        // With attachToParent true the card is added to viewGroup, so viewGroup must be non-null
        // in that case.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static WidgetRidesReferralBinding bind(View view) {
        ImageView imageView;
        ImageView imageView2;
        View view2;
        // Lookups use both && chains and nested ifs, but every step assigns i before searching, so
        // after any failure i names the ID that was missing.
        int i = R.id.btnInvite;
        CustomRedButton customRedButton2 = (CustomRedButton) ViewBindings.findChildViewById(view, i);
        if (customRedButton2 != null && (imageView = (ImageView) ViewBindings.findChildViewById(view, (i = R.id.ivCopyCode))) != null && (imageView2 = (ImageView) ViewBindings.findChildViewById(view, (i = R.id.ivRideInviteLogo))) != null) {
            // The root is cast only after the first three children are found, so a missing
            // btnInvite, ivCopyCode or ivRideInviteLogo is reported before a wrong root type would
            // raise ClassCastException.
            LinearLayout linearLayout2 = (LinearLayout) view;
            i = R.id.rlRideInviteHolder;
            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout3 != null) {
                i = R.id.tvRideInviteCode;
                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView5 != null) {
                    i = R.id.tvRideInviteMessage;
                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView6 != null) {
                        i = R.id.tvRideInviteTitle;
                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView7 != null) {
                            i = R.id.tvShareCode;
                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                            // The last condition checks tvShareCode and then vCopyBorder; if
                            // vCopyBorder is absent, i holds R.id.vCopyBorder at the throw.
                            if (textView8 != null && (view2 = ViewBindings.findChildViewById(view, (i = R.id.vCopyBorder))) != null) {
                                // linearLayout2 is passed twice, filling both rootLayout and
                                // inviteLayout with the root.
                                return new WidgetRidesReferralBinding(linearLayout2, customRedButton2, imageView, imageView2, linearLayout2, linearLayout3, textView5, textView6, textView7, textView8, view2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
