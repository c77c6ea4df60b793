/*
 * Binds the item_ride_estimation layout, a row showing a ride type with its icon, fare texts,
 * pickup ETA, person count and shimmer placeholders. inflate creates the view and hands it to
 * bind, which walks sixteen child IDs in a fixed order with one nested check per ID. It builds the
 * holder only when every lookup succeeds; otherwise it throws with the first missing ID. The root
 * is exposed both through getRoot and through the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRideEstimationBinding {
    public final ConstraintLayout fareLayout;
    public final ConstraintLayout shimmerLayout;
    public final ImageView cancellationFeeIcon;
    public final ImageView lowFareIcon;
    public final ImageView personCountIcon;
    public final ImageView rideTypeIcon;
    /**
     * Refers to the same ConstraintLayout as rootView; bind passes the root view for both.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout serviceDataLayout;
    /**
     * Filled from the rlFare ID, while serviceDataLayout comes from layoutServiceData. Both are
     * cast to ConstraintLayout, so those views must be ConstraintLayout instances in the inflated
     * tree.
     */
    public final ConstraintLayout rideFareLayout;
    /**
     * The two shimmer fields are plain Views taken from shimmerIvRideType and shimmerRiderType, so
     * any view type fits them.
     */
    public final View shimmerRideTypeIcon;
    public final View shimmerRideTypeText;
    public final TextView actualFareText;
    public final TextView fareText;
    public final TextView offerFareText;
    public final TextView personCountText;
    public final TextView pickupEtaText;
    public final TextView rideTypeText;

    private final ConstraintLayout rootView;

    /**
     * Arguments are positional and many share a type, so order matters: root, clFare, clShimmer,
     * the four icons, the root again, layoutServiceData, rlFare, the two shimmer views, then the
     * six texts from tvActualFare to tvRideType.
     */
    private ItemRideEstimationBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, View view, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.fareLayout = constraintLayout2;
        this.shimmerLayout = constraintLayout3;
        this.cancellationFeeIcon = imageView;
        this.lowFareIcon = imageView2;
        this.personCountIcon = imageView3;
        this.rideTypeIcon = imageView4;
        this.rootLayout = constraintLayout4;
        this.serviceDataLayout = constraintLayout5;
        this.rideFareLayout = constraintLayout6;
        this.shimmerRideTypeIcon = view;
        this.shimmerRideTypeText = view2;
        this.actualFareText = textView;
        this.fareText = textView2;
        this.offerFareText = textView3;
        this.personCountText = textView4;
        this.pickupEtaText = textView5;
        this.rideTypeText = textView6;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRideEstimationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.item_ride_estimation, viewGroup, false);
        // When z is true the inflated row is added to viewGroup, which then must not be null; with
        // z false the row stays detached.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ItemRideEstimationBinding bind(View view) {
        View findChildViewById;
        View findChildViewById2;
        // i is updated before every lookup so the throw below can report the ID that failed; each
        // nested if handles one ID.
        int i = R.id.clFare;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.clShimmer;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout2 != null) {
                i = R.id.ivCancellationFee;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.ivLowFare;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.ivPersonCount;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            i = R.id.ivRideType;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView4 != null) {
                                i = R.id.layoutServiceData;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout3 != null) {
                                    i = R.id.rlFare;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout4 != null) {
                                        i = R.id.shimmerIvRideType;
                                        View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                                        // Three lookups share one condition, and the assignments
                                        // inside it still update i. For example, if
                                        // shimmerRiderType is missing, i equals
                                        // R.id.shimmerRiderType when the chain stops.
                                        if (findChildViewById3 != null && (findChildViewById = ViewBindings.findChildViewById(view, (i = R.id.shimmerRiderType))) != null && (findChildViewById2 = ViewBindings.findChildViewById(view, (i = R.id.tvActualFare))) != null) {
                                            // tvActualFare is found as a View and cast only here,
                                            // after the null check; a non-TextView with that ID
                                            // throws ClassCastException.
                                            TextView textView = (TextView) findChildViewById2;
                                            i = R.id.tvFare;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = R.id.tvOfferFare;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = R.id.tvPersonCount;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView4 != null) {
                                                        i = R.id.tvPickupEta;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView5 != null) {
                                                            i = R.id.tvRideType;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView6 != null) {
                                                                // The first and eighth arguments are both the root
                                                                // view cast to ConstraintLayout, filling rootView
                                                                // and rootLayout.
                                                                return new ItemRideEstimationBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, imageView, imageView2, imageView3, imageView4, (ConstraintLayout) view, constraintLayout3, constraintLayout4, findChildViewById3, findChildViewById, textView, textView2, textView3, textView4, textView5, textView6);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through every nesting level to here; getResourceName turns the ID
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
