/*
 * Wraps the view tree of the activity_food_checkout layout and exposes its views as final public
 * fields, so callers read each view once instead of searching the tree again. Both inflate
 * overloads build the tree with a LayoutInflater and pass its root to bind. bind finds each
 * required descendant by id, checks that it is present, and stores the results through the private
 * constructor. The root must be a CoordinatorLayout, because bind casts it and keeps that one
 * object as both the root and the coordinatorLayout field. If any lookup finds nothing, bind
 * throws an exception naming the missing id instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.MovDiscountWidget;
import com.ixdenix.user.ui.widgets.AutoPayView;
import com.ixdenix.user.ui.widgets.DynamicHeightRecyclerView;

/**
 * View binding for the activity_food_checkout layout.
 */
public final class ActivityFoodCheckoutBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind passes the same CoordinatorLayout
     * here and to coordinatorLayout, so the two always refer to one object.
     */
    private final CoordinatorLayout rootView;

    /**
     * Every public field below is final and is set only by the private constructor, which bind
     * reaches only after all lookups succeed, so no field is null on a returned binding. Field
     * names do not always match the layout ids; for example, cartItemsRecyclerView comes from
     * rvCartItems and movDiscountWidget from wgMovDiscount. Check the lookup in bind when renaming
     * an id.
     */
    public final CustomRedButton btnPlaceOrder;
    /**
     * Same object as rootView; bind casts the root itself to CoordinatorLayout rather than
     * searching for a child with this name.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView ivAddPromoAction;
    public final ImageView ivArrow;
    public final ImageView ivDeliveryFeeIndicator;
    public final ImageView ivDeliveryFeeInfo;
    public final ImageView ivPaymentMethod;
    public final ShapeableImageView ivPrescription;
    public final ImageView ivPromo;
    public final ShapeableImageView ivRestaurantLogo;
    public final ImageView ivSubscription;
    public final NestedScrollView nestedScrollView;
    public final RelativeLayout rlAddPromo;
    public final RelativeLayout rlCart;
    public final RelativeLayout rlDeliveryAddress;
    public final RelativeLayout rlDeliveryFee;
    public final RelativeLayout rlDiscount;
    public final RelativeLayout rlPaymentMethod;
    public final RelativeLayout rlPrescription;
    /**
     * Declared as a LinearLayout, and bind assigns the rlReceipt lookup to a LinearLayout local,
     * so changing this element in the layout means changing both this field and that local.
     */
    public final LinearLayout rlReceipt;
    public final RelativeLayout rlRecommendation;
    public final RelativeLayout rlSubTotal;
    public final RelativeLayout rlTotalPrice;
    public final RecyclerView cartItemsRecyclerView;
    public final RecyclerView checkoutAddressRecyclerView;
    /**
     * Typed as DynamicHeightRecyclerView rather than plain RecyclerView, so the view found under
     * rvRecommendedItems must be that class or a subclass for the assignment in bind to succeed.
     */
    public final DynamicHeightRecyclerView recommendedItemsRecyclerView;
    public final TextInputLayoutField additionalDirectionField;
    public final TextInputLayoutField additionalInstructionField;
    /**
     * Plain View references: bind only requires that some view with the divider ids exists,
     * whatever its concrete class.
     */
    public final View firstTotalDivider;
    public final View secondTotalDivider;
    public final TextView addPromoTitle;
    /**
     * Although the name starts with tv, this is an AutoPayView, not a TextView; the type here and
     * the local in bind must stay in step.
     */
    public final AutoPayView tvAutoPayTag;
    public final TextView cartTitle;
    public final TextView tvDeliveryFee;
    public final TextView tvDeliveryFeeTitle;
    public final TextView deliveryTitle;
    public final TextView tvDiscount;
    public final TextView tvDiscountTitle;
    public final TextView tvEditAddress;
    public final TextView tvPayLoggedInNUmber;
    public final TextView tvPayVia;
    public final TextView tvPaymentMethod;
    public final TextView prescriptionText;
    public final TextView prescriptionCount;
    public final TextView prescriptionSubText;
    public final TextView prescriptionSubTitle;
    public final TextView tvPromoApplied;
    public final TextView tvPromoCode;
    public final TextView tvReceiptDetails;
    public final TextView tvReceiptTitle;
    public final TextView tvRestaurantName;
    public final TextView tvSubTotal;
    public final TextView tvSubTotalIncludes;
    public final TextView tvSubTotalTitle;
    public final TextView tvTotalPrice;
    public final TextView tvTotalPriceTitle;
    public final TextView youMayLikeText;
    public final View availableDiscountDivider;
    public final View vReceiptBorder;
    public final MovDiscountWidget movDiscountWidget;

    /**
     * Stores each argument into the field of the same name without checks. The constructor is
     * private, so bind is the only way in, and bind's null checks are what guarantee non-null
     * fields. Parameter order must match the argument order in bind's return statement, because
     * many neighbouring parameters share a type and a swap would still compile.
     */
    private ActivityFoodCheckoutBinding(
            CoordinatorLayout rootView, CustomRedButton btnPlaceOrder, CoordinatorLayout coordinatorLayout,
            ImageView ivAddPromoAction, ImageView ivArrow, ImageView ivDeliveryFeeIndicator,
            ImageView ivDeliveryFeeInfo, ImageView ivPaymentMethod, ShapeableImageView ivPrescription,
            ImageView ivPromo, ShapeableImageView ivRestaurantLogo, ImageView ivSubscription,
            NestedScrollView nestedScrollView,
            RelativeLayout rlAddPromo, RelativeLayout rlCart, RelativeLayout rlDeliveryAddress,
            RelativeLayout rlDeliveryFee, RelativeLayout rlDiscount, RelativeLayout rlPaymentMethod,
            RelativeLayout rlPrescription, LinearLayout rlReceipt, RelativeLayout rlRecommendation,
            RelativeLayout rlSubTotal, RelativeLayout rlTotalPrice,
            RecyclerView cartItemsRecyclerView, RecyclerView checkoutAddressRecyclerView,
            DynamicHeightRecyclerView recommendedItemsRecyclerView,
            TextInputLayoutField additionalDirectionField, TextInputLayoutField additionalInstructionField,
            View firstTotalDivider, View secondTotalDivider,
            TextView addPromoTitle, AutoPayView tvAutoPayTag, TextView cartTitle,
            TextView tvDeliveryFee, TextView tvDeliveryFeeTitle, TextView deliveryTitle,
            TextView tvDiscount, TextView tvDiscountTitle, TextView tvEditAddress,
            TextView tvPayLoggedInNUmber, TextView tvPayVia, TextView tvPaymentMethod,
            TextView prescriptionText, TextView prescriptionCount, TextView prescriptionSubText,
            TextView prescriptionSubTitle, TextView tvPromoApplied, TextView tvPromoCode,
            TextView tvReceiptDetails, TextView tvReceiptTitle, TextView tvRestaurantName,
            TextView tvSubTotal, TextView tvSubTotalIncludes, TextView tvSubTotalTitle,
            TextView tvTotalPrice, TextView tvTotalPriceTitle, TextView youMayLikeText,
            View availableDiscountDivider, View vReceiptBorder, MovDiscountWidget movDiscountWidget) {
        this.rootView = rootView;
        this.btnPlaceOrder = btnPlaceOrder;
        this.coordinatorLayout = coordinatorLayout;
        this.ivAddPromoAction = ivAddPromoAction;
        this.ivArrow = ivArrow;
        this.ivDeliveryFeeIndicator = ivDeliveryFeeIndicator;
        this.ivDeliveryFeeInfo = ivDeliveryFeeInfo;
        this.ivPaymentMethod = ivPaymentMethod;
        this.ivPrescription = ivPrescription;
        this.ivPromo = ivPromo;
        this.ivRestaurantLogo = ivRestaurantLogo;
        this.ivSubscription = ivSubscription;
        this.nestedScrollView = nestedScrollView;
        this.rlAddPromo = rlAddPromo;
        this.rlCart = rlCart;
        this.rlDeliveryAddress = rlDeliveryAddress;
        this.rlDeliveryFee = rlDeliveryFee;
        this.rlDiscount = rlDiscount;
        this.rlPaymentMethod = rlPaymentMethod;
        this.rlPrescription = rlPrescription;
        this.rlReceipt = rlReceipt;
        this.rlRecommendation = rlRecommendation;
        this.rlSubTotal = rlSubTotal;
        this.rlTotalPrice = rlTotalPrice;
        this.cartItemsRecyclerView = cartItemsRecyclerView;
        this.checkoutAddressRecyclerView = checkoutAddressRecyclerView;
        this.recommendedItemsRecyclerView = recommendedItemsRecyclerView;
        this.additionalDirectionField = additionalDirectionField;
        this.additionalInstructionField = additionalInstructionField;
        this.firstTotalDivider = firstTotalDivider;
        this.secondTotalDivider = secondTotalDivider;
        this.addPromoTitle = addPromoTitle;
        this.tvAutoPayTag = tvAutoPayTag;
        this.cartTitle = cartTitle;
        this.tvDeliveryFee = tvDeliveryFee;
        this.tvDeliveryFeeTitle = tvDeliveryFeeTitle;
        this.deliveryTitle = deliveryTitle;
        this.tvDiscount = tvDiscount;
        this.tvDiscountTitle = tvDiscountTitle;
        this.tvEditAddress = tvEditAddress;
        this.tvPayLoggedInNUmber = tvPayLoggedInNUmber;
        this.tvPayVia = tvPayVia;
        this.tvPaymentMethod = tvPaymentMethod;
        this.prescriptionText = prescriptionText;
        this.prescriptionCount = prescriptionCount;
        this.prescriptionSubText = prescriptionSubText;
        this.prescriptionSubTitle = prescriptionSubTitle;
        this.tvPromoApplied = tvPromoApplied;
        this.tvPromoCode = tvPromoCode;
        this.tvReceiptDetails = tvReceiptDetails;
        this.tvReceiptTitle = tvReceiptTitle;
        this.tvRestaurantName = tvRestaurantName;
        this.tvSubTotal = tvSubTotal;
        this.tvSubTotalIncludes = tvSubTotalIncludes;
        this.tvSubTotalTitle = tvSubTotalTitle;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceTitle = tvTotalPriceTitle;
        this.youMayLikeText = youMayLikeText;
        this.availableDiscountDivider = availableDiscountDivider;
        this.vReceiptBorder = vReceiptBorder;
        this.movDiscountWidget = movDiscountWidget;
    }

    /**
     * Returns the layout root for the caller to attach or display; it is the same instance as
     * coordinatorLayout.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent: the tree is inflated detached, so layout_ attributes on
     * the root element are not resolved against any parent, and nothing is added to a view
     * hierarchy.
     */
    public static ActivityFoodCheckoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the root is added to it
     * directly. With parent null and attachToParent false, this behaves like the one-argument
     * overload.
     */
    public static ActivityFoodCheckoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
        // returns the parent rather than the layout root, and bind needs the root itself to cast
        // and search. Passing parent still lets the root's layout params be built for that
        // parent's type.
        View root = inflater.inflate(R.layout.activity_food_checkout, parent, false);
        // Adding the root after inflation keeps the returned view as the layout root, with the
        // same end result as inflating straight into parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups go through bind, so this overload and a direct bind call on an already
        // inflated tree of this layout produce equivalent bindings.
        return bind(root);
    }

    /**
     * Accepts any View, but it must be the root of this layout, because it is cast to
     * CoordinatorLayout and all required ids are searched beneath it. It either returns a fully
     * populated binding or throws; it never returns null.
     */
    public static ActivityFoodCheckoutBinding bind(View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so
        // that, after a break, the code below can still read which view was missing.
        int id;

        // Each required view is looked up in turn; the first one missing ends the block with its id.
        missingId: {
            // Each step writes id before calling findChildViewById, which keeps id pointing at the
            // failing view when a break happens. For example, if btnPlaceOrder is found but
            // ivAddPromoAction is not, id is R.id.ivAddPromoAction at the break, and the exception
            // message names that id.
            id = R.id.btnPlaceOrder;
            // findChildViewById is generic in its return type, so the assignment to a typed local
            // performs the cast. A view with this id but a different class fails with
            // ClassCastException, not with the missing-view exception.
            CustomRedButton btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnPlaceOrder == null) {
                break missingId;
            }

            // Not a lookup: the root itself is cast, so a root of another class throws
            // ClassCastException here, after btnPlaceOrder has already been found. No id is set
            // for this step because it cannot break out of the block.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.ivAddPromoAction;
            ImageView ivAddPromoAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPromoAction == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivDeliveryFeeIndicator;
            ImageView ivDeliveryFeeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivDeliveryFeeIndicator == null) {
                break missingId;
            }

            id = R.id.ivDeliveryFeeInfo;
            ImageView ivDeliveryFeeInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivDeliveryFeeInfo == null) {
                break missingId;
            }

            id = R.id.ivPaymentMethod;
            ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentMethod == null) {
                break missingId;
            }

            id = R.id.ivPrescription;
            ShapeableImageView ivPrescription = ViewBindings.findChildViewById(rootView, id);
            if (ivPrescription == null) {
                break missingId;
            }

            id = R.id.ivPromo;
            ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
            if (ivPromo == null) {
                break missingId;
            }

            id = R.id.ivRestaurantLogo;
            ShapeableImageView ivRestaurantLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivRestaurantLogo == null) {
                break missingId;
            }

            id = R.id.ivSubscription;
            ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
            if (ivSubscription == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.rlAddPromo;
            RelativeLayout rlAddPromo = ViewBindings.findChildViewById(rootView, id);
            if (rlAddPromo == null) {
                break missingId;
            }

            id = R.id.rlCart;
            RelativeLayout rlCart = ViewBindings.findChildViewById(rootView, id);
            if (rlCart == null) {
                break missingId;
            }

            id = R.id.rlDeliveryAddress;
            RelativeLayout rlDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
            if (rlDeliveryAddress == null) {
                break missingId;
            }

            id = R.id.rlDeliveryFee;
            RelativeLayout rlDeliveryFee = ViewBindings.findChildViewById(rootView, id);
            if (rlDeliveryFee == null) {
                break missingId;
            }

            id = R.id.rlDiscount;
            RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
            if (rlDiscount == null) {
                break missingId;
            }

            id = R.id.rlPaymentMethod;
            RelativeLayout rlPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (rlPaymentMethod == null) {
                break missingId;
            }

            id = R.id.rlPrescription;
            RelativeLayout rlPrescription = ViewBindings.findChildViewById(rootView, id);
            if (rlPrescription == null) {
                break missingId;
            }

            id = R.id.rlReceipt;
            LinearLayout rlReceipt = ViewBindings.findChildViewById(rootView, id);
            if (rlReceipt == null) {
                break missingId;
            }

            id = R.id.rlRecommendation;
            RelativeLayout rlRecommendation = ViewBindings.findChildViewById(rootView, id);
            if (rlRecommendation == null) {
                break missingId;
            }

            id = R.id.rlSubTotal;
            RelativeLayout rlSubTotal = ViewBindings.findChildViewById(rootView, id);
            if (rlSubTotal == null) {
                break missingId;
            }

            id = R.id.rlTotalPrice;
            RelativeLayout rlTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (rlTotalPrice == null) {
                break missingId;
            }

            // Several ids from here on differ from the local and field names, such as rvCartItems
            // here, tifAdditionalDirection and tvYouMayLike. Match views to the layout by the id
            // constant, not by the field name.
            id = R.id.rvCartItems;
            RecyclerView cartItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cartItemsRecyclerView == null) {
                break missingId;
            }

            id = R.id.rvCheckoutAddress;
            RecyclerView checkoutAddressRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (checkoutAddressRecyclerView == null) {
                break missingId;
            }

            id = R.id.rvRecommendedItems;
            DynamicHeightRecyclerView recommendedItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedItemsRecyclerView == null) {
                break missingId;
            }

            // Both additional fields must be TextInputLayoutField instances; any view under these
            // ids of another class fails the assignment cast with ClassCastException.
            id = R.id.tifAdditionalDirection;
            TextInputLayoutField additionalDirectionField = ViewBindings.findChildViewById(rootView, id);
            if (additionalDirectionField == null) {
                break missingId;
            }

            id = R.id.tifAdditionalInstruction;
            TextInputLayoutField additionalInstructionField = ViewBindings.findChildViewById(rootView, id);
            if (additionalInstructionField == null) {
                break missingId;
            }

            // The divider ids use snake_case unlike the rest, so total_first_divider and
            // total_second_divider map to firstTotalDivider and secondTotalDivider.
            id = R.id.total_first_divider;
            View firstTotalDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstTotalDivider == null) {
                break missingId;
            }

            id = R.id.total_second_divider;
            View secondTotalDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondTotalDivider == null) {
                break missingId;
            }

            // tvAddPromoTitle, tvCartTitle and tvDeliveryTitle are stored without the tv prefix,
            // as addPromoTitle, cartTitle and deliveryTitle.
            id = R.id.tvAddPromoTitle;
            TextView addPromoTitle = ViewBindings.findChildViewById(rootView, id);
            if (addPromoTitle == null) {
                break missingId;
            }

            id = R.id.tvAutoPayTag;
            AutoPayView tvAutoPayTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoPayTag == null) {
                break missingId;
            }

            id = R.id.tvCartTitle;
            TextView cartTitle = ViewBindings.findChildViewById(rootView, id);
            if (cartTitle == null) {
                break missingId;
            }

            id = R.id.tvDeliveryFee;
            TextView tvDeliveryFee = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryFee == null) {
                break missingId;
            }

            id = R.id.tvDeliveryFeeTitle;
            TextView tvDeliveryFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryFeeTitle == null) {
                break missingId;
            }

            id = R.id.tvDeliveryTitle;
            TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTitle == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvDiscountTitle;
            TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountTitle == null) {
                break missingId;
            }

            id = R.id.tvEditAddress;
            TextView tvEditAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvEditAddress == null) {
                break missingId;
            }

            id = R.id.tvPayLoggedInNUmber;
            TextView tvPayLoggedInNUmber = ViewBindings.findChildViewById(rootView, id);
            if (tvPayLoggedInNUmber == null) {
                break missingId;
            }

            id = R.id.tvPayVia;
            TextView tvPayVia = ViewBindings.findChildViewById(rootView, id);
            if (tvPayVia == null) {
                break missingId;
            }

            id = R.id.tvPaymentMethod;
            TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentMethod == null) {
                break missingId;
            }

            // The four prescription lookups store tvPrescription, tvPrescriptionCount,
            // tvPrescriptionSub and tvPrescriptionSubTitle into prescriptionText,
            // prescriptionCount, prescriptionSubText and prescriptionSubTitle respectively.
            id = R.id.tvPrescription;
            TextView prescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionText == null) {
                break missingId;
            }

            id = R.id.tvPrescriptionCount;
            TextView prescriptionCount = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionCount == null) {
                break missingId;
            }

            id = R.id.tvPrescriptionSub;
            TextView prescriptionSubText = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionSubText == null) {
                break missingId;
            }

            id = R.id.tvPrescriptionSubTitle;
            TextView prescriptionSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionSubTitle == null) {
                break missingId;
            }

            id = R.id.tvPromoApplied;
            TextView tvPromoApplied = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoApplied == null) {
                break missingId;
            }

            id = R.id.tvPromoCode;
            TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoCode == null) {
                break missingId;
            }

            id = R.id.tvReceiptDetails;
            TextView tvReceiptDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptDetails == null) {
                break missingId;
            }

            id = R.id.tvReceiptTitle;
            TextView tvReceiptTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptTitle == null) {
                break missingId;
            }

            id = R.id.tvRestaurantName;
            TextView tvRestaurantName = ViewBindings.findChildViewById(rootView, id);
            if (tvRestaurantName == null) {
                break missingId;
            }

            id = R.id.tvSubTotal;
            TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTotal == null) {
                break missingId;
            }

            id = R.id.tvSubTotalIncludes;
            TextView tvSubTotalIncludes = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTotalIncludes == null) {
                break missingId;
            }

            id = R.id.tvSubTotalTitle;
            TextView tvSubTotalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTotalTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tvTotalPriceTitle;
            TextView tvTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceTitle == null) {
                break missingId;
            }

            // tvYouMayLike is stored as youMayLikeText, and vAvailableDiscountDivider just below
            // as availableDiscountDivider.
            id = R.id.tvYouMayLike;
            TextView youMayLikeText = ViewBindings.findChildViewById(rootView, id);
            if (youMayLikeText == null) {
                break missingId;
            }

            id = R.id.vAvailableDiscountDivider;
            View availableDiscountDivider = ViewBindings.findChildViewById(rootView, id);
            if (availableDiscountDivider == null) {
                break missingId;
            }

            id = R.id.vReceiptBorder;
            View vReceiptBorder = ViewBindings.findChildViewById(rootView, id);
            if (vReceiptBorder == null) {
                break missingId;
            }

            // Last required lookup; once it succeeds, no break is possible and control reaches the
            // return below.
            id = R.id.wgMovDiscount;
            MovDiscountWidget movDiscountWidget = ViewBindings.findChildViewById(rootView, id);
            if (movDiscountWidget == null) {
                break missingId;
            }

            // Argument order mirrors the constructor's parameter list; coordinatorLayout is passed
            // twice, once as the root and once for the public field. Returning from inside the
            // labeled block skips the code after it, so that code runs only after a break.
            return new ActivityFoodCheckoutBinding(coordinatorLayout, btnPlaceOrder, coordinatorLayout,
                    ivAddPromoAction, ivArrow, ivDeliveryFeeIndicator,
                    ivDeliveryFeeInfo, ivPaymentMethod, ivPrescription,
                    ivPromo, ivRestaurantLogo, ivSubscription,
                    nestedScrollView,
                    rlAddPromo, rlCart, rlDeliveryAddress,
                    rlDeliveryFee, rlDiscount, rlPaymentMethod,
                    rlPrescription, rlReceipt, rlRecommendation,
                    rlSubTotal, rlTotalPrice,
                    cartItemsRecyclerView, checkoutAddressRecyclerView,
                    recommendedItemsRecyclerView,
                    additionalDirectionField, additionalInstructionField,
                    firstTotalDivider, secondTotalDivider,
                    addPromoTitle, tvAutoPayTag, cartTitle,
                    tvDeliveryFee, tvDeliveryFeeTitle, deliveryTitle,
                    tvDiscount, tvDiscountTitle, tvEditAddress,
                    tvPayLoggedInNUmber, tvPayVia, tvPaymentMethod,
                    prescriptionText, prescriptionCount, prescriptionSubText,
                    prescriptionSubTitle, tvPromoApplied, tvPromoCode,
                    tvReceiptDetails, tvReceiptTitle, tvRestaurantName,
                    tvSubTotal, tvSubTotalIncludes, tvSubTotalTitle,
                    tvTotalPrice, tvTotalPriceTitle, youMayLikeText,
                    availableDiscountDivider, vReceiptBorder, movDiscountWidget);
        }

        // Reached only through a break, with id holding the first missing view's id.
        // getResourceName turns it into the full resource name in the form package:id/entry; for
        // example, the name would end in id/tvTotalPrice if that view were the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException instead of returning null, so callers never receive a
        // binding with absent views; the message carries the resource name built above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
