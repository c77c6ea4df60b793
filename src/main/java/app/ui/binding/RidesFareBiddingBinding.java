/*
 * Binds the widget_rides_fare_bidding layout by looking up eight child views beneath its
 * ConstraintLayout root and holding each in a public final field. The root itself is kept in the
 * private field named bind. inflate inflates the layout and hands the result to bind, and any
 * absent view ends construction with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class RidesFareBiddingBinding {

    /**
     * Holds the root view passed to bind, cast to ConstraintLayout; it shares its name with the
     * static bind method but is a separate member.
     */
    private final ConstraintLayout bind;

    public final CustomRedButton confirmButton;

    public final ConstraintLayout layoutBidding;

    /**
     * Set from the constructor parameter biddingOffer, the result of the R.id.tvBiddingOffer
     * lookup.
     */
    public final TextView tvBiddingOffer;

    public final TextView biddingOfferTitle;

    public final TextView decrementText;

    public final TextView discountMessage;

    public final TextView errorMessage;

    public final TextView incrementText;

    private RidesFareBiddingBinding(ConstraintLayout bind, CustomRedButton confirmButton,
        ConstraintLayout layoutBidding, TextView biddingOffer, TextView biddingOfferTitle,
        TextView decrementText, TextView discountMessage, TextView errorMessage,
        TextView incrementText) {
        this.bind = bind;
        this.confirmButton = confirmButton;
        this.layoutBidding = layoutBidding;
        this.tvBiddingOffer = biddingOffer;
        this.biddingOfferTitle = biddingOfferTitle;
        this.decrementText = decrementText;
        this.discountMessage = discountMessage;
        this.errorMessage = errorMessage;
        this.incrementText = incrementText;
    }

    public static RidesFareBiddingBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress, so after a break it names the first missing
        // view. For example, a layout that has the four views before tvDecrement but lacks
        // tvDecrement fails with R.id.tvDecrement in the message.
        int id;
        missingId:
        {
            id = R.id.btnConfirm;
            CustomRedButton confirmButton = ViewBindings.findChildViewById(view, R.id.btnConfirm);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.layoutBidding;
            // layoutBidding is looked up beneath the root, so it must be a descendant of view and
            // not view itself, even though both are ConstraintLayouts.
            ConstraintLayout layoutBidding = ViewBindings.findChildViewById(view, R.id.layoutBidding);
            if (layoutBidding == null) {
                break missingId;
            }
            id = R.id.tvBiddingOffer;
            TextView biddingOffer = ViewBindings.findChildViewById(view, R.id.tvBiddingOffer);
            if (biddingOffer == null) {
                break missingId;
            }
            id = R.id.tvBiddingOfferTitle;
            TextView biddingOfferTitle = ViewBindings.findChildViewById(view, R.id.tvBiddingOfferTitle);
            if (biddingOfferTitle == null) {
                break missingId;
            }
            id = R.id.tvDecrement;
            TextView decrementText = ViewBindings.findChildViewById(view, R.id.tvDecrement);
            if (decrementText == null) {
                break missingId;
            }
            id = R.id.tvDiscountMessage;
            TextView discountMessage = ViewBindings.findChildViewById(view, R.id.tvDiscountMessage);
            if (discountMessage == null) {
                break missingId;
            }
            id = R.id.tvErrorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(view, R.id.tvErrorMessage);
            if (errorMessage == null) {
                break missingId;
            }
            id = R.id.tvIncrement;
            TextView incrementText = ViewBindings.findChildViewById(view, R.id.tvIncrement);
            if (incrementText == null) {
                break missingId;
            }

            // The constructor takes the views in lookup order; the root cast throws
            // ClassCastException if view is not a ConstraintLayout.
            return new RidesFareBiddingBinding((ConstraintLayout) view, confirmButton, layoutBidding,
                biddingOffer, biddingOfferTitle, decrementText, discountMessage, errorMessage,
                incrementText);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RidesFareBiddingBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that bind receives the inflated root. When attachToParent
        // is true, the root is added to parent afterwards, and parent must then be non-null.
        View view = layoutInflater.inflate(R.layout.widget_rides_fare_bidding, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
