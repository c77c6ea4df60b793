/*
 * Wraps one inflated layout tree and keeps a direct reference to each required child view. The
 * inflate overloads build the tree from R.layout.layout_active_ride_sheet, may add it to a parent,
 * and pass the root to bind. bind looks up each child id in a fixed order and stops at the first
 * id that is absent, throwing with that id's resource name. If every id is found, bind passes all
 * views to the private constructor, which stores them in final fields. The root must be a
 * LinearLayout, because bind casts it to that type and getRoot returns it as one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.AutoPayView;

/**
 * View Binding Object for R.layout.layout_active_ride_sheet
 */

public final class ActiveRideSheetBinding {
    /**
     * Each public field is final and assigned once in the constructor. bind builds an instance
     * only after every lookup has returned a view, so no field of an instance obtained through
     * bind or inflate is null.
     */
    public final CardView cvContact;
    public final FareTextView fvFare;
    public final ImageView ivCall;
    public final ImageView ivCopy;
    public final ImageView ivCovidSafety;
    /**
     * Declared as plain View, so the lookup accepts any view class under this id. Callers get only
     * View methods unless they cast.
     */
    public final View ivDrag;
    public final ImageView ivPaymentMethod;
    public final ImageView ivRideFeeArrow;
    public final ImageView ivRideStatus;
    /**
     * Typed as ShapeableImageView rather than ImageView. The lookup in bind casts to this type, so
     * the view under this id must be that class or a subclass.
     */
    public final ShapeableImageView ivRiderPic;
    public final ShapeableImageView ivRiderPicBorder;
    public final ImageView ivTopCompliment;
    public final ImageView ivVehicleType;
    /**
     * ConstraintLayout fields like this one are typed exactly. If the container class under one of
     * these ids changes, the field, the constructor parameter and the variable in bind must change
     * with it, or bind throws ClassCastException.
     */
    public final ConstraintLayout layoutActiveRide;
    public final ConstraintLayout layoutAddressInfo;
    public final ConstraintLayout layoutCancelRide;
    public final ConstraintLayout layoutCopy;
    public final ConstraintLayout layoutCopyTripId;
    public final ConstraintLayout layoutCovidSafety;
    public final ConstraintLayout layoutPaymentInfo;
    public final ConstraintLayout layoutPaymentMethod;
    public final ConstraintLayout layoutRideInfo;
    public final ConstraintLayout layoutRiderContact;
    public final ConstraintLayout layoutRiderInfo;
    public final ConstraintLayout layoutVellaNor;
    /**
     * The only NestedScrollView field. Its id is required like every other, so bind fails if the
     * layout has no view with it.
     */
    public final NestedScrollView layoutScrollView;
    public final ConstraintLayout layoutShareRide;
    /**
     * Typed as LinearLayout, although most layout-prefixed fields are ConstraintLayout. The view
     * under this id must be a LinearLayout, or the assignment in bind fails.
     */
    public final LinearLayout layoutUpgradationStatus;
    public final ConstraintLayout layoutVehicleData;
    public final ConstraintLayout layoutVehicleInfo;
    public final LinearLayout llRideStatus;
    public final RelativeLayout rlRideFeeMessages;
    public final RelativeLayout rlTopCompliment;
    public final RelativeLayout rlVehicleModel;
    public final RelativeLayout rlWidgetContainer;
    /**
     * The binding only stores the RecyclerView references and sets no adapter or layout manager on
     * them. Code that uses the binding must attach those.
     */
    public final RecyclerView rvActiveRideFees;
    public final RecyclerView rvActiveRideMessages;
    public final RecyclerView rvAddresses;
    public final TextView tvAddEditDestination;
    public final TextView tvAddressTitle;
    /**
     * Despite the tv prefix, this field is an AutoPayView and not a TextView. Code that uses it
     * must go by the declared type.
     */
    public final AutoPayView tvAutoPayTag;
    public final TextView tvBusinessTag;
    public final TextView tvCancel;
    public final TextView tvContactText;
    public final TextView tvCopy;
    public final TextView tvDescription;
    public final TextView tvDuration;
    public final TextView tvEstimateVaryMessage;
    public final TextView tvModelName;
    public final TextView tvPayErrorMessage;
    public final TextView tvPayNumber;
    public final TextView tvPaymentMethod;
    public final TextView tvPaymentTitle;
    public final TextView tvRegNumber;
    public final TextView tvRideFeeMessages;
    public final TextView tvRideStatus;
    public final TextView tvRiderName;
    public final TextView tvSybeVio;
    public final TextView tvRiderTrips;
    public final TextView tvSafetyTitle;
    public final TextView tvShare;
    public final TextView tvShareTitle;
    public final TextView tvTopCompliment;
    public final TextView tvTripId;
    public final TextView tvTripIdTitle;
    public final TextView tvUpgradationStatus;
    public final TextView tvUpgradationTitle;
    public final TextView tvVehicleColor;
    public final TextView tvWearingMMask;
    /**
     * The v-prefixed fields are plain View, so any view class under these ids satisfies bind. Only
     * an absent id makes their lookups fail.
     */
    public final View vAddressBorder;
    public final View vComplimentShimmer;
    public final View vCopyBorder;
    public final View vCovidBorder;
    public final View vPaymentBorder;
    public final View vRatingDivider;
    public final View vShareBorder;
    public final View vTripIdBorder;
    public final View vTripsDivider;
    public final View vVehicleColor;
    /**
     * The MessageWidget is the last view that bind looks up. It is reported as missing only when
     * every earlier id is present.
     */
    public final MessageWidget wgMessage;
    /**
     * Private, unlike the child fields. getRoot is its only accessor, and it returns the same view
     * that bind received, cast to LinearLayout.
     */
    private final LinearLayout rootLayout;

    /**
     * Private, so instances come only from bind, which resolves every view first. The parameters
     * follow the same order as the lookups in bind and the call that ends it. Many parameters
     * share a type such as TextView or View, so a reorder here that the call does not match still
     * compiles but stores views in the wrong fields.
     */
    private ActiveRideSheetBinding(LinearLayout rootLayout, CardView cvContact, FareTextView fvFare, ImageView ivCall, ImageView ivCopy, ImageView ivCovidSafety, View ivDrag, ImageView ivPaymentMethod, ImageView ivRideFeeArrow, ImageView ivRideStatus, ShapeableImageView ivRiderPic, ShapeableImageView ivRiderPicBorder, ImageView ivTopCompliment, ImageView ivVehicleType, ConstraintLayout layoutActiveRide, ConstraintLayout layoutAddressInfo, ConstraintLayout layoutCancelRide, ConstraintLayout layoutCopy, ConstraintLayout layoutCopyTripId, ConstraintLayout layoutCovidSafety, ConstraintLayout layoutPaymentInfo, ConstraintLayout layoutPaymentMethod, ConstraintLayout layoutRideInfo, ConstraintLayout layoutRiderContact, ConstraintLayout layoutRiderInfo, ConstraintLayout layoutVellaNor, NestedScrollView layoutScrollView, ConstraintLayout layoutShareRide, LinearLayout layoutUpgradationStatus, ConstraintLayout layoutVehicleData, ConstraintLayout layoutVehicleInfo, LinearLayout llRideStatus, RelativeLayout rlRideFeeMessages, RelativeLayout rlTopCompliment, RelativeLayout rlVehicleModel, RelativeLayout rlWidgetContainer, RecyclerView rvActiveRideFees, RecyclerView rvActiveRideMessages, RecyclerView rvAddresses, TextView tvAddEditDestination, TextView tvAddressTitle, AutoPayView tvAutoPayTag, TextView tvBusinessTag, TextView tvCancel, TextView tvContactText, TextView tvCopy, TextView tvDescription, TextView tvDuration, TextView tvEstimateVaryMessage, TextView tvModelName, TextView tvPayErrorMessage, TextView tvPayNumber, TextView tvPaymentMethod, TextView tvPaymentTitle, TextView tvRegNumber, TextView tvRideFeeMessages, TextView tvRideStatus, TextView tvRiderName, TextView tvSybeVio, TextView tvRiderTrips, TextView tvSafetyTitle, TextView tvShare, TextView tvShareTitle, TextView tvTopCompliment, TextView tvTripId, TextView tvTripIdTitle, TextView tvUpgradationStatus, TextView tvUpgradationTitle, TextView tvVehicleColor, TextView tvWearingMMask, View vAddressBorder, View vComplimentShimmer, View vCopyBorder, View vCovidBorder, View vPaymentBorder, View vRatingDivider, View vShareBorder, View vTripIdBorder, View vTripsDivider, View vVehicleColor, MessageWidget wgMessage) {
        // The root is first because bind passes the cast rootView ahead of the children.
        this.rootLayout = rootLayout;
        // Each assignment stores the reference bind found, not a copy. Changes made through these
        // fields therefore show in the inflated layout.
        this.cvContact = cvContact;
        this.fvFare = fvFare;
        this.ivCall = ivCall;
        this.ivCopy = ivCopy;
        this.ivCovidSafety = ivCovidSafety;
        this.ivDrag = ivDrag;
        this.ivPaymentMethod = ivPaymentMethod;
        this.ivRideFeeArrow = ivRideFeeArrow;
        this.ivRideStatus = ivRideStatus;
        this.ivRiderPic = ivRiderPic;
        this.ivRiderPicBorder = ivRiderPicBorder;
        this.ivTopCompliment = ivTopCompliment;
        this.ivVehicleType = ivVehicleType;
        this.layoutActiveRide = layoutActiveRide;
        this.layoutAddressInfo = layoutAddressInfo;
        this.layoutCancelRide = layoutCancelRide;
        this.layoutCopy = layoutCopy;
        this.layoutCopyTripId = layoutCopyTripId;
        this.layoutCovidSafety = layoutCovidSafety;
        this.layoutPaymentInfo = layoutPaymentInfo;
        this.layoutPaymentMethod = layoutPaymentMethod;
        this.layoutRideInfo = layoutRideInfo;
        this.layoutRiderContact = layoutRiderContact;
        this.layoutRiderInfo = layoutRiderInfo;
        this.layoutVellaNor = layoutVellaNor;
        this.layoutScrollView = layoutScrollView;
        this.layoutShareRide = layoutShareRide;
        this.layoutUpgradationStatus = layoutUpgradationStatus;
        this.layoutVehicleData = layoutVehicleData;
        this.layoutVehicleInfo = layoutVehicleInfo;
        this.llRideStatus = llRideStatus;
        this.rlRideFeeMessages = rlRideFeeMessages;
        this.rlTopCompliment = rlTopCompliment;
        this.rlVehicleModel = rlVehicleModel;
        this.rlWidgetContainer = rlWidgetContainer;
        this.rvActiveRideFees = rvActiveRideFees;
        this.rvActiveRideMessages = rvActiveRideMessages;
        this.rvAddresses = rvAddresses;
        this.tvAddEditDestination = tvAddEditDestination;
        this.tvAddressTitle = tvAddressTitle;
        this.tvAutoPayTag = tvAutoPayTag;
        this.tvBusinessTag = tvBusinessTag;
        this.tvCancel = tvCancel;
        this.tvContactText = tvContactText;
        this.tvCopy = tvCopy;
        this.tvDescription = tvDescription;
        this.tvDuration = tvDuration;
        this.tvEstimateVaryMessage = tvEstimateVaryMessage;
        this.tvModelName = tvModelName;
        this.tvPayErrorMessage = tvPayErrorMessage;
        this.tvPayNumber = tvPayNumber;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvPaymentTitle = tvPaymentTitle;
        this.tvRegNumber = tvRegNumber;
        this.tvRideFeeMessages = tvRideFeeMessages;
        this.tvRideStatus = tvRideStatus;
        this.tvRiderName = tvRiderName;
        this.tvSybeVio = tvSybeVio;
        this.tvRiderTrips = tvRiderTrips;
        this.tvSafetyTitle = tvSafetyTitle;
        this.tvShare = tvShare;
        this.tvShareTitle = tvShareTitle;
        this.tvTopCompliment = tvTopCompliment;
        this.tvTripId = tvTripId;
        this.tvTripIdTitle = tvTripIdTitle;
        this.tvUpgradationStatus = tvUpgradationStatus;
        this.tvUpgradationTitle = tvUpgradationTitle;
        this.tvVehicleColor = tvVehicleColor;
        this.tvWearingMMask = tvWearingMMask;
        this.vAddressBorder = vAddressBorder;
        this.vComplimentShimmer = vComplimentShimmer;
        this.vCopyBorder = vCopyBorder;
        this.vCovidBorder = vCovidBorder;
        this.vPaymentBorder = vPaymentBorder;
        this.vRatingDivider = vRatingDivider;
        this.vShareBorder = vShareBorder;
        this.vTripIdBorder = vTripIdBorder;
        this.vTripsDivider = vTripsDivider;
        this.vVehicleColor = vVehicleColor;
        // This is the last assignment. Together with the lines above it, every final field is set,
        // which Java requires before the constructor can complete.
        this.wgMessage = wgMessage;
    }

    /**
     * Returns the view the binding was built from. For inflate this is the freshly inflated layout
     * root, not the parent it may have been added to.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the layout is inflated on its own.
     * With no parent, the inflater has no ViewGroup from which to build layout parameters, so the
     * root's layout_ attributes are ignored until the view is placed in a container.
     */
    public static ActiveRideSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
     * still lets the inflater build layout parameters for the root from its layout_ attributes.
     * When attachToParent is true, parent must not be null, or addView throws
     * NullPointerException.
     */
    public static ActiveRideSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false for attach means the inflater returns the layout's own root view. If it
        // attached, the inflater would return parent instead.
        View root = inflater.inflate(R.layout.layout_active_ride_sheet, parent, false);
        // Adding the view after inflation keeps root as the value handed to bind. Had the inflater
        // attached it, bind would receive parent and search the wrong tree.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind casts root to LinearLayout, so the top view of the layout file must be one.
        return bind(root);
    }

    /**
     * Builds the binding from a tree that is already inflated, without inflating again. It throws
     * NullPointerException naming the first required id not found. A view of the wrong class under
     * a required id throws ClassCastException at its assignment instead, because the lookup's
     * generic result type is inferred from the variable.
     */
    public static ActiveRideSheetBinding bind(View rootView) {
        // Looks up every required child; on the first one missing, leaves the block
        // and reports that id.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below. The
        // return inside the block is reached only when no break ran, so leaving the block always
        // means a view is missing.
        missingId:
        {
            // id is reassigned before each lookup so it still holds the failing id after a break.
            // For example, if cvContact is found but R.id.fvFare is not, the break leaves id equal
            // to R.id.fvFare, and the message names fvFare.
            id = R.id.cvContact;
            // findChildViewById searches the tree below rootView for this id, returns null when
            // nothing matches, and casts the result to the variable's type.
            CardView cvContact = ViewBindings.findChildViewById(rootView, id);
            // bind stops at the first absent id, so when several are missing only the earliest in
            // this sequence is reported. Adding that view to the layout may then reveal the next
            // missing one.
            if (cvContact == null) {
                break missingId;
            }

            id = R.id.fvFare;
            // FareTextView is the class expected here. A plain TextView under this id would throw
            // ClassCastException on assignment before reaching the null check.
            FareTextView fvFare = ViewBindings.findChildViewById(rootView, id);
            if (fvFare == null) {
                break missingId;
            }

            id = R.id.ivCall;
            ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.ivCovidSafety;
            ImageView ivCovidSafety = ViewBindings.findChildViewById(rootView, id);
            if (ivCovidSafety == null) {
                break missingId;
            }

            id = R.id.ivDrag;
            // Any View subclass satisfies this lookup, because the variable is plain View.
            View ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }

            id = R.id.ivPaymentMethod;
            ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentMethod == null) {
                break missingId;
            }

            id = R.id.ivRideFeeArrow;
            ImageView ivRideFeeArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRideFeeArrow == null) {
                break missingId;
            }

            id = R.id.ivRideStatus;
            ImageView ivRideStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivRideStatus == null) {
                break missingId;
            }

            id = R.id.ivRiderPic;
            // Assigned to ShapeableImageView, so a plain ImageView under this id fails the cast
            // rather than the null check.
            ShapeableImageView ivRiderPic = ViewBindings.findChildViewById(rootView, id);
            if (ivRiderPic == null) {
                break missingId;
            }

            id = R.id.ivRiderPicBorder;
            ShapeableImageView ivRiderPicBorder = ViewBindings.findChildViewById(rootView, id);
            if (ivRiderPicBorder == null) {
                break missingId;
            }

            id = R.id.ivTopCompliment;
            ImageView ivTopCompliment = ViewBindings.findChildViewById(rootView, id);
            if (ivTopCompliment == null) {
                break missingId;
            }

            id = R.id.ivVehicleType;
            ImageView ivVehicleType = ViewBindings.findChildViewById(rootView, id);
            if (ivVehicleType == null) {
                break missingId;
            }

            id = R.id.layoutActiveRide;
            ConstraintLayout layoutActiveRide = ViewBindings.findChildViewById(rootView, id);
            if (layoutActiveRide == null) {
                break missingId;
            }

            id = R.id.layoutAddressInfo;
            ConstraintLayout layoutAddressInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddressInfo == null) {
                break missingId;
            }

            id = R.id.layoutCancelRide;
            ConstraintLayout layoutCancelRide = ViewBindings.findChildViewById(rootView, id);
            if (layoutCancelRide == null) {
                break missingId;
            }

            id = R.id.layoutCopy;
            ConstraintLayout layoutCopy = ViewBindings.findChildViewById(rootView, id);
            if (layoutCopy == null) {
                break missingId;
            }

            id = R.id.layoutCopyTripId;
            ConstraintLayout layoutCopyTripId = ViewBindings.findChildViewById(rootView, id);
            if (layoutCopyTripId == null) {
                break missingId;
            }

            id = R.id.layoutCovidSafety;
            ConstraintLayout layoutCovidSafety = ViewBindings.findChildViewById(rootView, id);
            if (layoutCovidSafety == null) {
                break missingId;
            }

            id = R.id.layoutPaymentInfo;
            ConstraintLayout layoutPaymentInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentInfo == null) {
                break missingId;
            }

            id = R.id.layoutPaymentMethod;
            ConstraintLayout layoutPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentMethod == null) {
                break missingId;
            }

            id = R.id.layoutRideInfo;
            ConstraintLayout layoutRideInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutRideInfo == null) {
                break missingId;
            }

            id = R.id.layoutRiderContact;
            ConstraintLayout layoutRiderContact = ViewBindings.findChildViewById(rootView, id);
            if (layoutRiderContact == null) {
                break missingId;
            }

            id = R.id.layoutRiderInfo;
            ConstraintLayout layoutRiderInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutRiderInfo == null) {
                break missingId;
            }

            id = R.id.layoutVellaNor;
            ConstraintLayout layoutVellaNor = ViewBindings.findChildViewById(rootView, id);
            if (layoutVellaNor == null) {
                break missingId;
            }

            id = R.id.layoutScrollView;
            // Assigned to NestedScrollView, so the view under this id must be that class or a
            // subclass.
            NestedScrollView layoutScrollView = ViewBindings.findChildViewById(rootView, id);
            if (layoutScrollView == null) {
                break missingId;
            }

            id = R.id.layoutShareRide;
            ConstraintLayout layoutShareRide = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareRide == null) {
                break missingId;
            }

            id = R.id.layoutUpgradationStatus;
            // This variable is a LinearLayout, unlike the ConstraintLayout lookups around it. It
            // must match the field and constructor parameter of the same name.
            LinearLayout layoutUpgradationStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpgradationStatus == null) {
                break missingId;
            }

            id = R.id.layoutVehicleData;
            ConstraintLayout layoutVehicleData = ViewBindings.findChildViewById(rootView, id);
            if (layoutVehicleData == null) {
                break missingId;
            }

            id = R.id.layoutVehicleInfo;
            ConstraintLayout layoutVehicleInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVehicleInfo == null) {
                break missingId;
            }

            id = R.id.llRideStatus;
            LinearLayout llRideStatus = ViewBindings.findChildViewById(rootView, id);
            if (llRideStatus == null) {
                break missingId;
            }

            id = R.id.rlRideFeeMessages;
            RelativeLayout rlRideFeeMessages = ViewBindings.findChildViewById(rootView, id);
            if (rlRideFeeMessages == null) {
                break missingId;
            }

            id = R.id.rlTopCompliment;
            RelativeLayout rlTopCompliment = ViewBindings.findChildViewById(rootView, id);
            if (rlTopCompliment == null) {
                break missingId;
            }

            id = R.id.rlVehicleModel;
            RelativeLayout rlVehicleModel = ViewBindings.findChildViewById(rootView, id);
            if (rlVehicleModel == null) {
                break missingId;
            }

            id = R.id.rlWidgetContainer;
            RelativeLayout rlWidgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlWidgetContainer == null) {
                break missingId;
            }

            id = R.id.rvActiveRideFees;
            // The RecyclerView lookups are required like the rest, so the views must exist in the
            // layout even when their lists show no items.
            RecyclerView rvActiveRideFees = ViewBindings.findChildViewById(rootView, id);
            if (rvActiveRideFees == null) {
                break missingId;
            }

            id = R.id.rvActiveRideMessages;
            RecyclerView rvActiveRideMessages = ViewBindings.findChildViewById(rootView, id);
            if (rvActiveRideMessages == null) {
                break missingId;
            }

            id = R.id.rvAddresses;
            RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
            if (rvAddresses == null) {
                break missingId;
            }

            id = R.id.tvAddEditDestination;
            TextView tvAddEditDestination = ViewBindings.findChildViewById(rootView, id);
            if (tvAddEditDestination == null) {
                break missingId;
            }

            id = R.id.tvAddressTitle;
            TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressTitle == null) {
                break missingId;
            }

            id = R.id.tvAutoPayTag;
            // Assigned to AutoPayView, so the view under this id must be that class, even though
            // its name prefix suggests a TextView.
            AutoPayView tvAutoPayTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoPayTag == null) {
                break missingId;
            }

            id = R.id.tvBusinessTag;
            TextView tvBusinessTag = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessTag == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvContactText;
            TextView tvContactText = ViewBindings.findChildViewById(rootView, id);
            if (tvContactText == null) {
                break missingId;
            }

            id = R.id.tvCopy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvEstimateVaryMessage;
            TextView tvEstimateVaryMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvEstimateVaryMessage == null) {
                break missingId;
            }

            id = R.id.tvModelName;
            TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
            if (tvModelName == null) {
                break missingId;
            }

            id = R.id.tvPayErrorMessage;
            TextView tvPayErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvPayErrorMessage == null) {
                break missingId;
            }

            id = R.id.tvPayNumber;
            TextView tvPayNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPayNumber == null) {
                break missingId;
            }

            id = R.id.tvPaymentMethod;
            TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentMethod == null) {
                break missingId;
            }

            id = R.id.tvPaymentTitle;
            TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentTitle == null) {
                break missingId;
            }

            id = R.id.tvRegNumber;
            TextView tvRegNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvRegNumber == null) {
                break missingId;
            }

            id = R.id.tvRideFeeMessages;
            TextView tvRideFeeMessages = ViewBindings.findChildViewById(rootView, id);
            if (tvRideFeeMessages == null) {
                break missingId;
            }

            id = R.id.tvRideStatus;
            TextView tvRideStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvRideStatus == null) {
                break missingId;
            }

            id = R.id.tvRiderName;
            TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
            if (tvRiderName == null) {
                break missingId;
            }

            // tvSybeVio is looked up between tvRiderName and tvRiderTrips, which is also its
            // position in the field list and the constructor. New entries must keep all three
            // orders in step.
            id = R.id.tvSybeVio;
            TextView tvSybeVio = ViewBindings.findChildViewById(rootView, id);
            if (tvSybeVio == null) {
                break missingId;
            }

            id = R.id.tvRiderTrips;
            TextView tvRiderTrips = ViewBindings.findChildViewById(rootView, id);
            if (tvRiderTrips == null) {
                break missingId;
            }

            id = R.id.tvSafetyTitle;
            TextView tvSafetyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSafetyTitle == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvShareTitle;
            TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShareTitle == null) {
                break missingId;
            }

            id = R.id.tvTopCompliment;
            TextView tvTopCompliment = ViewBindings.findChildViewById(rootView, id);
            if (tvTopCompliment == null) {
                break missingId;
            }

            id = R.id.tvTripId;
            TextView tvTripId = ViewBindings.findChildViewById(rootView, id);
            if (tvTripId == null) {
                break missingId;
            }

            id = R.id.tvTripIdTitle;
            TextView tvTripIdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTripIdTitle == null) {
                break missingId;
            }

            id = R.id.tvUpgradationStatus;
            TextView tvUpgradationStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradationStatus == null) {
                break missingId;
            }

            id = R.id.tvUpgradationTitle;
            TextView tvUpgradationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradationTitle == null) {
                break missingId;
            }

            id = R.id.tvVehicleColor;
            TextView tvVehicleColor = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicleColor == null) {
                break missingId;
            }

            id = R.id.tvWearingMMask;
            TextView tvWearingMMask = ViewBindings.findChildViewById(rootView, id);
            if (tvWearingMMask == null) {
                break missingId;
            }

            id = R.id.vAddressBorder;
            // View-typed lookups like this one fail only when the id is absent, never on class,
            // because every view is a View.
            View vAddressBorder = ViewBindings.findChildViewById(rootView, id);
            if (vAddressBorder == null) {
                break missingId;
            }

            id = R.id.vComplimentShimmer;
            View vComplimentShimmer = ViewBindings.findChildViewById(rootView, id);
            if (vComplimentShimmer == null) {
                break missingId;
            }

            id = R.id.vCopyBorder;
            View vCopyBorder = ViewBindings.findChildViewById(rootView, id);
            if (vCopyBorder == null) {
                break missingId;
            }

            id = R.id.vCovidBorder;
            View vCovidBorder = ViewBindings.findChildViewById(rootView, id);
            if (vCovidBorder == null) {
                break missingId;
            }

            id = R.id.vPaymentBorder;
            View vPaymentBorder = ViewBindings.findChildViewById(rootView, id);
            if (vPaymentBorder == null) {
                break missingId;
            }

            id = R.id.vRatingDivider;
            View vRatingDivider = ViewBindings.findChildViewById(rootView, id);
            if (vRatingDivider == null) {
                break missingId;
            }

            id = R.id.vShareBorder;
            View vShareBorder = ViewBindings.findChildViewById(rootView, id);
            if (vShareBorder == null) {
                break missingId;
            }

            id = R.id.vTripIdBorder;
            View vTripIdBorder = ViewBindings.findChildViewById(rootView, id);
            if (vTripIdBorder == null) {
                break missingId;
            }

            id = R.id.vTripsDivider;
            View vTripsDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTripsDivider == null) {
                break missingId;
            }

            id = R.id.vVehicleColor;
            View vVehicleColor = ViewBindings.findChildViewById(rootView, id);
            if (vVehicleColor == null) {
                break missingId;
            }

            id = R.id.wgMessage;
            // This is the last lookup. When it succeeds, control reaches the return and skips the
            // error path.
            MessageWidget wgMessage = ViewBindings.findChildViewById(rootView, id);
            if (wgMessage == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so no argument is null. rootView is cast
            // here, after the children are found. A root that is not a LinearLayout but has every
            // id therefore throws ClassCastException rather than the missing-view error. The
            // arguments must stay in the constructor's parameter order.
            return new ActiveRideSheetBinding((LinearLayout) rootView, cvContact, fvFare, ivCall, ivCopy, ivCovidSafety, ivDrag, ivPaymentMethod, ivRideFeeArrow, ivRideStatus, ivRiderPic, ivRiderPicBorder, ivTopCompliment, ivVehicleType, layoutActiveRide, layoutAddressInfo, layoutCancelRide, layoutCopy, layoutCopyTripId, layoutCovidSafety, layoutPaymentInfo, layoutPaymentMethod, layoutRideInfo, layoutRiderContact, layoutRiderInfo, layoutVellaNor, layoutScrollView, layoutShareRide, layoutUpgradationStatus, layoutVehicleData, layoutVehicleInfo, llRideStatus, rlRideFeeMessages, rlTopCompliment, rlVehicleModel, rlWidgetContainer, rvActiveRideFees, rvActiveRideMessages, rvAddresses, tvAddEditDestination, tvAddressTitle, tvAutoPayTag, tvBusinessTag, tvCancel, tvContactText, tvCopy, tvDescription, tvDuration, tvEstimateVaryMessage, tvModelName, tvPayErrorMessage, tvPayNumber, tvPaymentMethod, tvPaymentTitle, tvRegNumber, tvRideFeeMessages, tvRideStatus, tvRiderName, tvSybeVio, tvRiderTrips, tvSafetyTitle, tvShare, tvShareTitle, tvTopCompliment, tvTripId, tvTripIdTitle, tvUpgradationStatus, tvUpgradationTitle, tvVehicleColor, tvWearingMMask, vAddressBorder, vComplimentShimmer, vCopyBorder, vCovidBorder, vPaymentBorder, vRatingDivider, vShareBorder, vTripIdBorder, vTripsDivider, vVehicleColor, wgMessage);
        }
        // Runs only after a break, when id holds the id of the failed lookup. getResourceName
        // turns that number into a readable name of the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reports a layout that lacks a required view. It propagates out of bind and
        // through both inflate overloads to their caller, and no binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
