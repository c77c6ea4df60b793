/*
 * Resolves the fourteen required children of the dialog_rides_bidding_offer_input layout under a
 * ConstraintLayout root: the offer input and its layout, two buttons, message texts, a suggestion
 * list, a progress bar and two discount layouts. inflate creates the tree detached, optionally
 * attaches it, then calls bind; bind checks each child in a fixed order and either constructs the
 * binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

/**
 * View binding for {@code dialog_rides_bidding_offer_input}.
 */
public final class RidesBiddingOfferInputDialogBinding {

    /**
     * Set from the view given to bind and returned by getRoot; the cast to ConstraintLayout
     * happens only after all fourteen children were found.
     */
    private final ConstraintLayout rootView;

    /**
     * Resolved from tiBiddingOffer, separately from biddingOfferInput at etBiddingOffer; bind
     * checks only that each ID exists, not how the two views are nested.
     */
    @NonNull
    public final TextInputLayout biddingOfferInputLayout;

    @NonNull
    public final TextInputEditText biddingOfferInput;

    /**
     * errorMessageText and discountMessageText come from tvErrorMessage and tvDiscountMessage,
     * both required; bind checks the discount message first.
     */
    @NonNull
    public final TextView errorMessageText;

    @NonNull
    public final TextView discountMessageText;

    /**
     * Typed to the uikit button classes, so the views at btnFindRide and btnCancel must be those
     * classes or the typed assignments in bind throw ClassCastException.
     */
    @NonNull
    public final CustomRedButton findRideButton;

    @NonNull
    public final CustomGeryButton cancelButton;

    @NonNull
    public final TextView offerSuggestionText;

    @NonNull
    public final TextView offerSuggestionFareText;

    @NonNull
    public final TextView offerTitleText;

    /**
     * Found at rvOfferSuggestion; bind only resolves it and sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView offerSuggestionList;

    @NonNull
    public final ProgressBar orderProgressBar;

    /**
     * Two different LinearLayouts: this one comes from layoutDiscountCalculation and the next from
     * llDiscountCalculating.
     */
    @NonNull
    public final LinearLayout discountCalculationLayout;

    @NonNull
    public final LinearLayout discountCalculatingLayout;

    /**
     * Filled from the constructor parameter calculatedDiscountText, which bind reads from
     * tvCalculatedDiscount.
     */
    @NonNull
    public final TextView tvCalculatedDiscount;

    /**
     * Private, so bind is the only source of instances; the parameter order here differs from
     * bind's lookup order, and each found view is passed by its local name.
     */
    private RidesBiddingOfferInputDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout biddingOfferInputLayout,
            @NonNull TextInputEditText biddingOfferInput,
            @NonNull TextView errorMessageText,
            @NonNull TextView discountMessageText,
            @NonNull CustomRedButton findRideButton,
            @NonNull CustomGeryButton cancelButton,
            @NonNull TextView offerSuggestionText,
            @NonNull TextView offerSuggestionFareText,
            @NonNull TextView offerTitleText,
            @NonNull RecyclerView offerSuggestionList,
            @NonNull ProgressBar orderProgressBar,
            @NonNull LinearLayout discountCalculationLayout,
            @NonNull LinearLayout discountCalculatingLayout,
            @NonNull TextView calculatedDiscountText
    ) {
        this.rootView = rootView;
        this.biddingOfferInputLayout = biddingOfferInputLayout;
        this.biddingOfferInput = biddingOfferInput;
        this.errorMessageText = errorMessageText;
        this.discountMessageText = discountMessageText;
        this.findRideButton = findRideButton;
        this.cancelButton = cancelButton;
        this.offerSuggestionText = offerSuggestionText;
        this.offerSuggestionFareText = offerSuggestionFareText;
        this.offerTitleText = offerTitleText;
        this.offerSuggestionList = offerSuggestionList;
        this.orderProgressBar = orderProgressBar;
        this.discountCalculationLayout = discountCalculationLayout;
        this.discountCalculatingLayout = discountCalculatingLayout;
        this.tvCalculatedDiscount = calculatedDiscountText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RidesBiddingOfferInputDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false lets the parent supply layout params without adding the
        // view; the manual addView then attaches it, which requires parent to be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_rides_bidding_offer_input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RidesBiddingOfferInputDialogBinding bind(@NonNull View view) {
        // Lookups run in alphabetical order of the resource entry names, btnCancel first and
        // tvOfferTitle last; id is reassigned before each so the throw below names the first one
        // that returned null.
        int id = R.id.btnCancel;
        CustomGeryButton cancelButton = ViewBindings.findChildViewById(view, R.id.btnCancel);
        if (cancelButton != null) {
            id = R.id.btnFindRide;
            CustomRedButton findRideButton = ViewBindings.findChildViewById(view, R.id.btnFindRide);
            if (findRideButton != null) {
                id = R.id.etBiddingOffer;
                // The generic result is cast to TextInputEditText at this assignment, so a view of
                // another class at etBiddingOffer throws ClassCastException instead of reaching
                // the missing-view branch.
                TextInputEditText biddingOfferInput = ViewBindings.findChildViewById(view, R.id.etBiddingOffer);
                if (biddingOfferInput != null) {
                    id = R.id.layoutDiscountCalculation;
                    LinearLayout discountCalculationLayout = ViewBindings.findChildViewById(view, R.id.layoutDiscountCalculation);
                    if (discountCalculationLayout != null) {
                        id = R.id.llDiscountCalculating;
                        LinearLayout discountCalculatingLayout = ViewBindings.findChildViewById(view, R.id.llDiscountCalculating);
                        if (discountCalculatingLayout != null) {
                            id = R.id.orderProgressBar;
                            ProgressBar orderProgressBar = ViewBindings.findChildViewById(view, R.id.orderProgressBar);
                            if (orderProgressBar != null) {
                                id = R.id.rvOfferSuggestion;
                                RecyclerView offerSuggestionList = ViewBindings.findChildViewById(view, R.id.rvOfferSuggestion);
                                if (offerSuggestionList != null) {
                                    id = R.id.tiBiddingOffer;
                                    // Checked after the list and progress bar, so a layout missing
                                    // both rvOfferSuggestion and tiBiddingOffer reports only
                                    // rvOfferSuggestion.
                                    TextInputLayout biddingOfferInputLayout = ViewBindings.findChildViewById(view, R.id.tiBiddingOffer);
                                    if (biddingOfferInputLayout != null) {
                                        id = R.id.tvCalculatedDiscount;
                                        TextView calculatedDiscountText = ViewBindings.findChildViewById(view, R.id.tvCalculatedDiscount);
                                        if (calculatedDiscountText != null) {
                                            id = R.id.tvDiscountMessage;
                                            TextView discountMessageText = ViewBindings.findChildViewById(view, R.id.tvDiscountMessage);
                                            if (discountMessageText != null) {
                                                id = R.id.tvErrorMessage;
                                                TextView errorMessageText = ViewBindings.findChildViewById(view, R.id.tvErrorMessage);
                                                if (errorMessageText != null) {
                                                    id = R.id.tvOfferSuggestion;
                                                    TextView offerSuggestionText = ViewBindings.findChildViewById(view, R.id.tvOfferSuggestion);
                                                    if (offerSuggestionText != null) {
                                                        id = R.id.tvOfferSuggestionFare;
                                                        TextView offerSuggestionFareText = ViewBindings.findChildViewById(view, R.id.tvOfferSuggestionFare);
                                                        if (offerSuggestionFareText != null) {
                                                            id = R.id.tvOfferTitle;
                                                            TextView offerTitleText = ViewBindings.findChildViewById(view, R.id.tvOfferTitle);
                                                            if (offerTitleText != null) {
                                                                // Only reached when all fourteen lookups were
                                                                // non-null, which is why every public field is
                                                                // non-null once bind returns.
                                                                return new RidesBiddingOfferInputDialogBinding(
                                                                        (ConstraintLayout) view,
                                                                        biddingOfferInputLayout,
                                                                        biddingOfferInput,
                                                                        errorMessageText,
                                                                        discountMessageText,
                                                                        findRideButton,
                                                                        cancelButton,
                                                                        offerSuggestionText,
                                                                        offerSuggestionFareText,
                                                                        offerTitleText,
                                                                        offerSuggestionList,
                                                                        orderProgressBar,
                                                                        discountCalculationLayout,
                                                                        discountCalculatingLayout,
                                                                        calculatedDiscountText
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
                        }
                    }
                }
            }
        }
        // Example: with btnCancel and btnFindRide present but etBiddingOffer absent, id is
        // R.id.etBiddingOffer and getResourceName turns it into the package:type/entry name shown
        // in the message.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
