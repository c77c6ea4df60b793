/*
 * Gives typed access to the coupon codes layout: the add-code button, the bottom bar, the coupon
 * list, the shimmer placeholder and the promo and no-promo containers. Only bind is offered, so
 * callers inflate the layout themselves and pass the resulting tree in. bind looks up eight
 * required children by id and stops at the first one that is absent, throwing an exception with
 * its resource name. Otherwise it builds the binding around the root, which must be a
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class CouponCodesBinding {
    @NonNull
    public final CustomRedButton addCodeButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RecyclerView couponCodesList;

    @NonNull
    public final LinearLayout couponContainer;

    @NonNull
    public final ImageView noPromoImage;

    @NonNull
    public final RelativeLayout noPromoContainer;

    @NonNull
    public final RelativeLayout promoContainer;

    @NonNull
    public final LinearLayout shimmerLayout;

    /**
     * The argument order follows bind's lookup order, not the field declaration order, so the call
     * in bind and this signature must stay aligned.
     */
    private CouponCodesBinding(@NonNull RelativeLayout rootView, @NonNull CustomRedButton addCodeButton,
                               @NonNull ImageView noPromoImage, @NonNull LinearLayout bottomLayout,
                               @NonNull LinearLayout couponContainer, @NonNull LinearLayout shimmerLayout,
        @NonNull RelativeLayout noPromoContainer,
        @NonNull RelativeLayout promoContainer, @NonNull RecyclerView couponCodesList) {
        this.rootView = rootView;
        this.addCodeButton = addCodeButton;
        this.noPromoImage = noPromoImage;
        this.bottomLayout = bottomLayout;
        this.couponContainer = couponContainer;
        this.shimmerLayout = shimmerLayout;
        this.noPromoContainer = noPromoContainer;
        this.promoContainer = promoContainer;
        this.couponCodesList = couponCodesList;
    }

    /**
     * Kept private; every public view field above is a descendant of this view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static CouponCodesBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the failure path can report it.
        int id;
        // Any null lookup breaks out here, so leaving the block without returning means a required
        // view is missing.
        missingId: {
            id = R.id.btnAddCode;
            CustomRedButton btnAddCode = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCode == null) {
                break missingId;
            }

            id = R.id.ivNoPromo;
            ImageView ivNoPromo = ViewBindings.findChildViewById(rootView, id);
            if (ivNoPromo == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.llCouponContainer;
            LinearLayout llCouponContainer = ViewBindings.findChildViewById(rootView, id);
            if (llCouponContainer == null) {
                break missingId;
            }

            id = R.id.llShimmer;
            LinearLayout llShimmer = ViewBindings.findChildViewById(rootView, id);
            if (llShimmer == null) {
                break missingId;
            }

            id = R.id.rlNoPromoContainer;
            RelativeLayout rlNoPromoContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlNoPromoContainer == null) {
                break missingId;
            }

            id = R.id.rlPromoContainer;
            RelativeLayout rlPromoContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPromoContainer == null) {
                break missingId;
            }

            id = R.id.rvMyCouponCodes;
            RecyclerView rvMyCouponCodes = ViewBindings.findChildViewById(rootView, id);
            if (rvMyCouponCodes == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; otherwise
            // ClassCastException is thrown, and only after all eight lookups have succeeded.
            return new CouponCodesBinding((RelativeLayout) rootView, btnAddCode, ivNoPromo,
                    layoutBottom, llCouponContainer, llShimmer, rlNoPromoContainer,
                    rlPromoContainer, rvMyCouponCodes);
        }
        // Example: a layout without rvMyCouponCodes passes the first seven lookups, leaves id at
        // R.id.rvMyCouponCodes, and throws with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
