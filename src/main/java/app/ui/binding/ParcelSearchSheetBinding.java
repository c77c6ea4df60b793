/*
 * Binds the parcel search sheet layout, whose root is a CoordinatorLayout, by resolving every
 * child view it needs and holding them as final public fields: sender and receiver rows, charge
 * and payment texts, search marker and pulse images, a shimmer placeholder and a progress bar.
 * Both inflate overloads build the view tree from the same layout resource and pass its root to
 * bind. bind looks the children up one by one in a fixed order and, at the first absent one,
 * throws a NullPointerException carrying that view's resource name. Only when all forty-four are
 * found is the root cast and the binding constructed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.AutoPayView;

/**
 * Instances come only from bind, through the private constructor, so every field of a returned
 * binding is non-null and refers to a view inside the same root.
 */
public final class ParcelSearchSheetBinding {
    /**
     * Kept private and exposed through getRoot; it is the view that inflate adds to a parent when
     * asked.
     */
    private final CoordinatorLayout rootView;

    /**
     * Declared as the UI kit's back-button class, so the layout must use that class for this id or
     * the cast in bind throws ClassCastException.
     */
    public final CustomBackButton fabPlatformSearch;

    public final FrameLayout flSearchSheet;

    public final ImageView imageViewMarkerShadow;

    public final ImageView imageViewSearchMarker;

    /**
     * The marker, marker shadow and pulse images and the pulse container are all required; a
     * layout that drops any of them fails in bind even if nothing reads that field.
     */
    public final ImageView imageViewSearchPulse;

    public final ImageView ivParcel;

    public final ImageView ivPaymentMethod;

    public final LinearLayout layoutContent;

    public final LinearLayout layoutContentBottom;

    public final RelativeLayout layoutPulse;

    public final LinearLayout llPaymentMethod;

    public final ProgressBar progressBarSearch;

    public final RelativeLayout receiverRl;

    public final RelativeLayout rlParcelCategory;

    /**
     * Typed as ConstraintLayout; bind casts the found view to exactly this type, so changing the
     * layout's element class for this id requires changing the field type as well.
     */
    public final ConstraintLayout rlPaymentInfo;

    public final RelativeLayout senderRl;

    /**
     * Typed as the shimmer library's frame layout, so callers reach its shimmer controls directly
     * without a cast.
     */
    public final ShimmerFrameLayout shimmerContainer;

    /**
     * Typed as the app's AutoPayView, not TextView; the cast in bind depends on the layout
     * declaring that class for this id.
     */
    public final AutoPayView tvAutoPayTag;

    public final TextView tvCancel;

    public final TextView tvCharge;

    public final TextView tvChargeAfterDiscount;

    public final TextView tvChargeTitle;

    public final TextView tvDistance;

    public final TextView tvMobileNumber;

    public final TextView tvParcelCategory;

    public final TextView tvParcelDescription;

    public final TextView tvPayErrorMessage;

    public final TextView tvPayNumber;

    /**
     * The payment texts tvPayVia, tvPayNumber, tvPaymentMethod and tvPayErrorMessage are each
     * required; the error message view must exist in the layout whatever its visibility.
     */
    public final TextView tvPayVia;

    public final TextView tvPaymentMethod;

    public final TextView tvReceiverAddress;

    public final TextView tvReceiverDetails;

    public final TextView tvReceiverName;

    public final TextView tvSearchingTitle;

    public final TextView tvSenderAddress;

    public final TextView tvSenderDetails;

    public final TextView tvSenderName;

    public final TextView tvWillPay;

    /**
     * These last views are held as plain View, so bind applies no cast to them and any view class
     * under these ids is accepted.
     */
    public final View vPayEmptyBottomSpace;

    public final View vPayEmptyTopSpace;

    public final View vPayErrorDivider;

    public final View viewBlack;

    public final View viewDivider;

    public final View viewRed;

    /**
     * Private, so a binding cannot be built from arbitrary views; it only stores references that
     * bind has already checked for null.
     */
    private ParcelSearchSheetBinding(CoordinatorLayout rootView, CustomBackButton fabPlatformSearch, FrameLayout flSearchSheet, ImageView imageViewMarkerShadow, ImageView imageViewSearchMarker, ImageView imageViewSearchPulse, ImageView ivParcel, ImageView ivPaymentMethod, LinearLayout layoutContent, LinearLayout layoutContentBottom, RelativeLayout layoutPulse, LinearLayout llPaymentMethod, ProgressBar progressBarSearch, RelativeLayout receiverRl, RelativeLayout rlParcelCategory, ConstraintLayout rlPaymentInfo, RelativeLayout senderRl, ShimmerFrameLayout shimmerContainer, AutoPayView tvAutoPayTag, TextView tvCancel, TextView tvCharge, TextView tvChargeAfterDiscount, TextView tvChargeTitle, TextView tvDistance, TextView tvMobileNumber, TextView tvParcelCategory, TextView tvParcelDescription, TextView tvPayErrorMessage, TextView tvPayNumber, TextView tvPayVia, TextView tvPaymentMethod, TextView tvReceiverAddress, TextView tvReceiverDetails, TextView tvReceiverName, TextView tvSearchingTitle, TextView tvSenderAddress, TextView tvSenderDetails, TextView tvSenderName, TextView tvWillPay, View vPayEmptyBottomSpace, View vPayEmptyTopSpace, View vPayErrorDivider, View viewBlack, View viewDivider, View viewRed) {
        this.rootView = rootView;
        this.fabPlatformSearch = fabPlatformSearch;
        this.flSearchSheet = flSearchSheet;
        this.imageViewMarkerShadow = imageViewMarkerShadow;
        this.imageViewSearchMarker = imageViewSearchMarker;
        this.imageViewSearchPulse = imageViewSearchPulse;
        this.ivParcel = ivParcel;
        this.ivPaymentMethod = ivPaymentMethod;
        this.layoutContent = layoutContent;
        this.layoutContentBottom = layoutContentBottom;
        this.layoutPulse = layoutPulse;
        this.llPaymentMethod = llPaymentMethod;
        this.progressBarSearch = progressBarSearch;
        this.receiverRl = receiverRl;
        this.rlParcelCategory = rlParcelCategory;
        this.rlPaymentInfo = rlPaymentInfo;
        this.senderRl = senderRl;
        this.shimmerContainer = shimmerContainer;
        this.tvAutoPayTag = tvAutoPayTag;
        this.tvCancel = tvCancel;
        this.tvCharge = tvCharge;
        this.tvChargeAfterDiscount = tvChargeAfterDiscount;
        this.tvChargeTitle = tvChargeTitle;
        this.tvDistance = tvDistance;
        this.tvMobileNumber = tvMobileNumber;
        this.tvParcelCategory = tvParcelCategory;
        this.tvParcelDescription = tvParcelDescription;
        this.tvPayErrorMessage = tvPayErrorMessage;
        this.tvPayNumber = tvPayNumber;
        this.tvPayVia = tvPayVia;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvReceiverAddress = tvReceiverAddress;
        this.tvReceiverDetails = tvReceiverDetails;
        this.tvReceiverName = tvReceiverName;
        this.tvSearchingTitle = tvSearchingTitle;
        this.tvSenderAddress = tvSenderAddress;
        this.tvSenderDetails = tvSenderDetails;
        this.tvSenderName = tvSenderName;
        this.tvWillPay = tvWillPay;
        this.vPayEmptyBottomSpace = vPayEmptyBottomSpace;
        this.vPayEmptyTopSpace = vPayEmptyTopSpace;
        this.vPayErrorDivider = vPayErrorDivider;
        this.viewBlack = viewBlack;
        this.viewDivider = viewDivider;
        this.viewRed = viewRed;
    }

    /**
     * Returns the same CoordinatorLayout that bind received, which is the inflated root when the
     * binding was created through inflate.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no parent-derived layout params and is not
     * attached; the caller places getRoot() in a hierarchy.
     */
    public static ParcelSearchSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ParcelSearchSheetBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself: parent only supplies layout params here, and the
        // explicit addView below does the attaching. With attachToParent true and a null parent,
        // that addView call throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_parcel_search_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a CoordinatorLayout with all the ids below among its
     * descendants. findChildViewById searches the root's children and their subtrees, not the root
     * itself, so a root that is not a ViewGroup fails at the first lookup and fabPlatformSearch is
     * reported.
     */
    public static ParcelSearchSheetBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labelled block turns each failed lookup into a jump to the error path below; the
        // block ends in a return, so control reaches the throw only through a break.
        missingId: {
            // The order of these lookups decides which id is reported: if both fabPlatformSearch
            // and flSearchSheet were absent, only fabPlatformSearch would appear in the exception,
            // because the break happens at the first null.
            id = R.id.fabPlatformSearch;
            // The cast runs before the null check; a null result casts without error, while a view
            // of another class throws ClassCastException instead of reaching the missing-view
            // path.
            CustomBackButton fabPlatformSearch = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
            if (fabPlatformSearch == null) {
                break missingId;
            }

            id = R.id.flSearchSheet;
            FrameLayout flSearchSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flSearchSheet == null) {
                break missingId;
            }

            id = R.id.imageViewMarkerShadow;
            ImageView imageViewMarkerShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewMarkerShadow == null) {
                break missingId;
            }

            id = R.id.imageViewSearchMarker;
            ImageView imageViewSearchMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSearchMarker == null) {
                break missingId;
            }

            id = R.id.imageViewSearchPulse;
            ImageView imageViewSearchPulse = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSearchPulse == null) {
                break missingId;
            }

            id = R.id.ivParcel;
            ImageView ivParcel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivParcel == null) {
                break missingId;
            }

            id = R.id.ivPaymentMethod;
            ImageView ivPaymentMethod = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentMethod == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutContentBottom;
            LinearLayout layoutContentBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContentBottom == null) {
                break missingId;
            }

            id = R.id.layoutPulse;
            RelativeLayout layoutPulse = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPulse == null) {
                break missingId;
            }

            id = R.id.llPaymentMethod;
            LinearLayout llPaymentMethod = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPaymentMethod == null) {
                break missingId;
            }

            id = R.id.progressBarSearch;
            // findChildViewById finds a view regardless of its visibility, so a child declared
            // gone in the layout still satisfies this check.
            ProgressBar progressBarSearch = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarSearch == null) {
                break missingId;
            }

            id = R.id.receiverRl;
            RelativeLayout receiverRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (receiverRl == null) {
                break missingId;
            }

            id = R.id.rlParcelCategory;
            RelativeLayout rlParcelCategory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlParcelCategory == null) {
                break missingId;
            }

            id = R.id.rlPaymentInfo;
            ConstraintLayout rlPaymentInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPaymentInfo == null) {
                break missingId;
            }

            id = R.id.senderRl;
            RelativeLayout senderRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (senderRl == null) {
                break missingId;
            }

            id = R.id.shimmerContainer;
            ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }

            id = R.id.tvAutoPayTag;
            AutoPayView tvAutoPayTag = (AutoPayView) ViewBindings.findChildViewById(rootView, id);
            if (tvAutoPayTag == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Example: if every earlier view is present but tvCharge is absent, id holds
            // R.id.tvCharge when the break runs, and the message reads "Missing required view with
            // ID: <package>:id/tvCharge"; later views such as tvDistance are never searched.
            id = R.id.tvCharge;
            TextView tvCharge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCharge == null) {
                break missingId;
            }

            id = R.id.tvChargeAfterDiscount;
            TextView tvChargeAfterDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChargeAfterDiscount == null) {
                break missingId;
            }

            id = R.id.tvChargeTitle;
            TextView tvChargeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChargeTitle == null) {
                break missingId;
            }

            id = R.id.tvDistance;
            TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tvMobileNumber;
            TextView tvMobileNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMobileNumber == null) {
                break missingId;
            }

            id = R.id.tvParcelCategory;
            TextView tvParcelCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvParcelCategory == null) {
                break missingId;
            }

            id = R.id.tvParcelDescription;
            TextView tvParcelDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvParcelDescription == null) {
                break missingId;
            }

            id = R.id.tvPayErrorMessage;
            TextView tvPayErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayErrorMessage == null) {
                break missingId;
            }

            id = R.id.tvPayNumber;
            TextView tvPayNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayNumber == null) {
                break missingId;
            }

            id = R.id.tvPayVia;
            TextView tvPayVia = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayVia == null) {
                break missingId;
            }

            id = R.id.tvPaymentMethod;
            TextView tvPaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentMethod == null) {
                break missingId;
            }

            id = R.id.tvReceiverAddress;
            TextView tvReceiverAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverAddress == null) {
                break missingId;
            }

            id = R.id.tvReceiverDetails;
            TextView tvReceiverDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverDetails == null) {
                break missingId;
            }

            id = R.id.tvReceiverName;
            TextView tvReceiverName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverName == null) {
                break missingId;
            }

            id = R.id.tvSearchingTitle;
            TextView tvSearchingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearchingTitle == null) {
                break missingId;
            }

            id = R.id.tvSenderAddress;
            TextView tvSenderAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSenderAddress == null) {
                break missingId;
            }

            id = R.id.tvSenderDetails;
            TextView tvSenderDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSenderDetails == null) {
                break missingId;
            }

            id = R.id.tvSenderName;
            TextView tvSenderName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSenderName == null) {
                break missingId;
            }

            id = R.id.tvWillPay;
            TextView tvWillPay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWillPay == null) {
                break missingId;
            }

            id = R.id.vPayEmptyBottomSpace;
            // No cast here, so for this and the following plain View lookups the only failure is
            // an absent id.
            View vPayEmptyBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (vPayEmptyBottomSpace == null) {
                break missingId;
            }

            id = R.id.vPayEmptyTopSpace;
            View vPayEmptyTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (vPayEmptyTopSpace == null) {
                break missingId;
            }

            id = R.id.vPayErrorDivider;
            View vPayErrorDivider = ViewBindings.findChildViewById(rootView, id);
            if (vPayErrorDivider == null) {
                break missingId;
            }

            id = R.id.viewBlack;
            View viewBlack = ViewBindings.findChildViewById(rootView, id);
            if (viewBlack == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Last lookup; passing it is the one route to the return below.
            id = R.id.viewRed;
            View viewRed = ViewBindings.findChildViewById(rootView, id);
            if (viewRed == null) {
                break missingId;
            }

            // The root cast happens only after all children are found, so a wrongly typed root
            // whose children are all present throws ClassCastException here, not the missing-view
            // exception. Arguments follow the constructor's parameter order; two arguments of the
            // same type, such as two TextViews, could be swapped and still compile while binding
            // the wrong views.
            return new ParcelSearchSheetBinding((CoordinatorLayout) rootView, fabPlatformSearch,
                    flSearchSheet, imageViewMarkerShadow, imageViewSearchMarker, imageViewSearchPulse,
                    ivParcel, ivPaymentMethod, layoutContent, layoutContentBottom, layoutPulse,
                    llPaymentMethod, progressBarSearch, receiverRl, rlParcelCategory, rlPaymentInfo,
                    senderRl, shimmerContainer, tvAutoPayTag, tvCancel, tvCharge, tvChargeAfterDiscount,
                    tvChargeTitle, tvDistance, tvMobileNumber, tvParcelCategory, tvParcelDescription,
                    tvPayErrorMessage, tvPayNumber, tvPayVia, tvPaymentMethod, tvReceiverAddress,
                    tvReceiverDetails, tvReceiverName, tvSearchingTitle, tvSenderAddress,
                    tvSenderDetails, tvSenderName, tvWillPay, vPayEmptyBottomSpace, vPayEmptyTopSpace,
                    vPayErrorDivider, viewBlack, viewDivider, viewRed);
        }
        // Reached only through a break, so id names the first absent view; getResourceName turns
        // it into a package:type/entry string. The local variable may share the label's name
        // because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout lacking a required view fails at bind time, before any
        // caller can read a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
