/*
 * Resolves twenty-two required child views of the activity_courier_intercity_quotation layout
 * under a ConstraintLayout root, plus an included app bar wrapped in AppBarBinding. inflate
 * creates the tree detached, optionally adds it to a parent and hands it to bind. bind checks each
 * ID in a fixed order, binds the include when it reaches it, and either builds the binding with
 * every field set or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget;

/**
 * View binding for {@code activity_courier_intercity_quotation}.
 */
public final class ZenleVikQuotationBinding {

    /**
     * Returned by getRoot; it is the same view bind received, cast to ConstraintLayout only after
     * every lookup succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Like every public field here it carries no nullability annotation, yet bind never constructs
     * the binding unless it was found; typed as plain View, so any view class at cvButtonContainer
     * is accepted.
     */
    public final View buttonContainer;
    /**
     * Resolved first in bind from btnNext, so a layout missing it fails before any other ID is
     * checked.
     */
    public final CustomRedButton nextButton;
    /**
     * Both Groups are ConstraintLayout helpers, from gpGetQuotation and gpSelectCourierMethod;
     * setting a Group's visibility applies to the views it references.
     */
    public final Group getQuotationGroup;
    /**
     * gpSelectCourierMethod is checked right after gpGetQuotation; if it is missing, the error
     * reports its own ID even though the other Group was found.
     */
    public final Group selectCourierMethodGroup;
    /**
     * The home pickup and kiosk rows are each three required views, from ivHomePickup,
     * tvHomePickup, tvHomePickupPrice and ivKiosk, tvKiosk, tvKioskPrice.
     */
    public final ImageView homePickupIcon;
    public final TextView homePickupText;
    /**
     * Checked after tvHomePickup and before tvKiosk; price and label texts are separate views,
     * both required.
     */
    public final TextView homePickupPriceText;
    /**
     * ivKiosk is the last view checked before the toolbarLayout include, so a missing kiosk icon
     * stops bind before the app bar binding is created.
     */
    public final ImageView kioskIcon;
    public final TextView kioskLabel;
    public final TextView kioskPriceText;
    /**
     * City views come in label and value pairs; bind looks up tvDestinationCity before
     * tvDestinationCityLabel, and both destination views before the pickup ones.
     */
    public final TextView destinationCityLabel;
    public final TextView destinationCityText;
    public final TextView pickupCityLabel;
    public final TextView pickupCityText;
    public final TextView courierMethodLabel;
    /**
     * Must be the app's WeightSeekBarWidget at vCourierWeight; bind's typed assignment throws
     * ClassCastException for any other class there.
     */
    public final WeightSeekBarWidget courierWeightSeekBar;
    /**
     * courierWeightLabel comes from tvCourierWeightLabel and courierMethodLabel from
     * tvCourierMethodLabel; both are checked right after the app bar include is bound.
     */
    public final TextView courierWeightLabel;
    /**
     * shadowView, bottomView, separatorView, courierMethodSeparator and dividerView are plain
     * Views, so their IDs may hold any view class; vShadow is the last lookup in bind.
     */
    public final View shadowView;
    /**
     * Found at vBottom, the first of the plain-View lookups in bind and the one just before the
     * seek bar.
     */
    public final View bottomView;
    public final View separatorView;
    public final View courierMethodSeparator;
    public final View dividerView;
    /**
     * A nested binding object rather than a view; it is created by AppBarBinding.bind from the
     * toolbarLayout include container.
     */
    public final AppBarBinding toolbarLayout;

    /**
     * Private, so bind is the only way to build one; arguments follow field order, not the lookup
     * order in bind.
     */
    private ZenleVikQuotationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View buttonContainer,
            @NonNull CustomRedButton nextButton,
            @NonNull Group getQuotationGroup,
            @NonNull Group selectCourierMethodGroup,
            @NonNull ImageView homePickupIcon,
            @NonNull TextView homePickupText,
            @NonNull TextView homePickupPriceText,
            @NonNull ImageView kioskIcon,
            @NonNull TextView kioskLabel,
            @NonNull TextView kioskPriceText,
            @NonNull TextView destinationCityLabel,
            @NonNull TextView destinationCityText,
            @NonNull TextView pickupCityLabel,
            @NonNull TextView pickupCityText,
            @NonNull TextView courierMethodLabel,
            @NonNull WeightSeekBarWidget courierWeightSeekBar,
            @NonNull TextView courierWeightLabel,
            @NonNull View shadowView,
            @NonNull View bottomView,
            @NonNull View separatorView,
            @NonNull View courierMethodSeparator,
            @NonNull View dividerView,
            @NonNull AppBarBinding toolbarLayout
    ) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.nextButton = nextButton;
        this.getQuotationGroup = getQuotationGroup;
        this.selectCourierMethodGroup = selectCourierMethodGroup;
        this.homePickupIcon = homePickupIcon;
        this.homePickupText = homePickupText;
        this.homePickupPriceText = homePickupPriceText;
        this.kioskIcon = kioskIcon;
        this.kioskLabel = kioskLabel;
        this.kioskPriceText = kioskPriceText;
        this.destinationCityLabel = destinationCityLabel;
        this.destinationCityText = destinationCityText;
        this.pickupCityLabel = pickupCityLabel;
        this.pickupCityText = pickupCityText;
        this.courierMethodLabel = courierMethodLabel;
        this.courierWeightSeekBar = courierWeightSeekBar;
        this.courierWeightLabel = courierWeightLabel;
        this.shadowView = shadowView;
        this.bottomView = bottomView;
        this.separatorView = separatorView;
        this.courierMethodSeparator = courierMethodSeparator;
        this.dividerView = dividerView;
        // Stores the nested binding as given; its own fields were filled by AppBarBinding.bind
        // before this constructor ran.
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Same instance as the view bind was given, not a new container.
        return rootView;
    }

    @NonNull
    public static ZenleVikQuotationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenleVikQuotationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attach is always false in this call; with attachToParent true the addView below attaches
        // the root, and parent must then be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_courier_intercity_quotation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view whose children carry these IDs; inflate calls it right
     * after inflating.
     */
    @NonNull
    public static ZenleVikQuotationBinding bind(@NonNull View view) {
        // id tracks the lookup in progress: it is set before every findChildViewById so that, when
        // a check fails, the throw at the end names that ID.
        int id = R.id.btnNext;
        CustomRedButton nextButton = ViewBindings.findChildViewById(view, R.id.btnNext);
        if (nextButton != null) {
            id = R.id.cvButtonContainer;
            View buttonContainer = ViewBindings.findChildViewById(view, R.id.cvButtonContainer);
            if (buttonContainer != null) {
                id = R.id.gpGetQuotation;
                // Group results are cast at assignment, so a view of another class at
                // gpGetQuotation throws ClassCastException instead of reaching the missing-view
                // branch.
                Group getQuotationGroup = ViewBindings.findChildViewById(view, R.id.gpGetQuotation);
                if (getQuotationGroup != null) {
                    id = R.id.gpSelectCourierMethod;
                    Group selectCourierMethodGroup = ViewBindings.findChildViewById(view, R.id.gpSelectCourierMethod);
                    if (selectCourierMethodGroup != null) {
                        id = R.id.ivHomePickup;
                        ImageView homePickupIcon = ViewBindings.findChildViewById(view, R.id.ivHomePickup);
                        if (homePickupIcon != null) {
                            id = R.id.ivKiosk;
                            ImageView kioskIcon = ViewBindings.findChildViewById(view, R.id.ivKiosk);
                            if (kioskIcon != null) {
                                id = R.id.toolbarLayout;
                                // The include container is fetched as a plain View; only its
                                // presence is checked here.
                                View toolbarLayoutView = ViewBindings.findChildViewById(view, R.id.toolbarLayout);
                                if (toolbarLayoutView != null) {
                                    // The nested bind runs in the middle of this chain, and any
                                    // exception it throws propagates as is rather than through the
                                    // throw at the end of this method, leaving the remaining views
                                    // unchecked.
                                    AppBarBinding toolbarLayout = AppBarBinding.bind(toolbarLayoutView);
                                    // Lookups across the whole chain follow alphabetical order of
                                    // entry name; toolbarLayout sorts between ivKiosk and
                                    // tvCourierMethodLabel, which is why the include is bound
                                    // mid-chain.
                                    id = R.id.tvCourierMethodLabel;
                                    TextView courierMethodLabel = ViewBindings.findChildViewById(view, R.id.tvCourierMethodLabel);
                                    if (courierMethodLabel != null) {
                                        id = R.id.tvCourierWeightLabel;
                                        TextView courierWeightLabel = ViewBindings.findChildViewById(view, R.id.tvCourierWeightLabel);
                                        if (courierWeightLabel != null) {
                                            id = R.id.tvDestinationCity;
                                            TextView destinationCityText = ViewBindings.findChildViewById(view, R.id.tvDestinationCity);
                                            if (destinationCityText != null) {
                                                id = R.id.tvDestinationCityLabel;
                                                TextView destinationCityLabel = ViewBindings.findChildViewById(view, R.id.tvDestinationCityLabel);
                                                if (destinationCityLabel != null) {
                                                    id = R.id.tvHomePickup;
                                                    TextView homePickupText = ViewBindings.findChildViewById(view, R.id.tvHomePickup);
                                                    if (homePickupText != null) {
                                                        id = R.id.tvHomePickupPrice;
                                                        TextView homePickupPriceText = ViewBindings.findChildViewById(view, R.id.tvHomePickupPrice);
                                                        if (homePickupPriceText != null) {
                                                            id = R.id.tvKiosk;
                                                            TextView kioskLabel = ViewBindings.findChildViewById(view, R.id.tvKiosk);
                                                            if (kioskLabel != null) {
                                                                id = R.id.tvKioskPrice;
                                                                TextView kioskPriceText = ViewBindings.findChildViewById(view, R.id.tvKioskPrice);
                                                                if (kioskPriceText != null) {
                                                                    id = R.id.tvPickupCity;
                                                                    TextView pickupCityText = ViewBindings.findChildViewById(view, R.id.tvPickupCity);
                                                                    if (pickupCityText != null) {
                                                                        id = R.id.tvPickupCityLabel;
                                                                        TextView pickupCityLabel = ViewBindings.findChildViewById(view, R.id.tvPickupCityLabel);
                                                                        if (pickupCityLabel != null) {
                                                                            id = R.id.vBottom;
                                                                            View bottomView = ViewBindings.findChildViewById(view, R.id.vBottom);
                                                                            if (bottomView != null) {
                                                                                id = R.id.vCourierWeight;
                                                                                // Example: if every earlier lookup succeeded but
                                                                                // vCourierWeight is absent, id is
                                                                                // R.id.vCourierWeight and the final throw reports
                                                                                // it, leaving vDivider through vShadow unchecked.
                                                                                WeightSeekBarWidget courierWeightSeekBar = ViewBindings.findChildViewById(view, R.id.vCourierWeight);
                                                                                if (courierWeightSeekBar != null) {
                                                                                    id = R.id.vDivider;
                                                                                    View dividerView = ViewBindings.findChildViewById(view, R.id.vDivider);
                                                                                    if (dividerView != null) {
                                                                                        id = R.id.vSeparator;
                                                                                        // vSeparator and vSeparatorCourierMethod are
                                                                                        // distinct views; the shorter name sorts first, so
                                                                                        // vSeparator is checked before
                                                                                        // vSeparatorCourierMethod.
                                                                                        View separatorView = ViewBindings.findChildViewById(view, R.id.vSeparator);
                                                                                        if (separatorView != null) {
                                                                                            id = R.id.vSeparatorCourierMethod;
                                                                                            View courierMethodSeparator = ViewBindings.findChildViewById(view, R.id.vSeparatorCourierMethod);
                                                                                            if (courierMethodSeparator != null) {
                                                                                                id = R.id.vShadow;
                                                                                                View shadowView = ViewBindings.findChildViewById(view, R.id.vShadow);
                                                                                                if (shadowView != null) {
                                                                                                    // Reached only with all twenty-three lookups
                                                                                                    // non-null; the root cast to ConstraintLayout is the
                                                                                                    // last check and throws ClassCastException for any
                                                                                                    // other root type.
                                                                                                    return new ZenleVikQuotationBinding(
                                                                                                            (ConstraintLayout) view,
                                                                                                            buttonContainer,
                                                                                                            nextButton,
                                                                                                            getQuotationGroup,
                                                                                                            selectCourierMethodGroup,
                                                                                                            homePickupIcon,
                                                                                                            homePickupText,
                                                                                                            homePickupPriceText,
                                                                                                            kioskIcon,
                                                                                                            kioskLabel,
                                                                                                            kioskPriceText,
                                                                                                            destinationCityLabel,
                                                                                                            destinationCityText,
                                                                                                            pickupCityLabel,
                                                                                                            pickupCityText,
                                                                                                            courierMethodLabel,
                                                                                                            courierWeightSeekBar,
                                                                                                            courierWeightLabel,
                                                                                                            shadowView,
                                                                                                            bottomView,
                                                                                                            separatorView,
                                                                                                            courierMethodSeparator,
                                                                                                            dividerView,
                                                                                                            toolbarLayout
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName expands the tracked id into the package:type/entry form, so the message
        // identifies the missing view by its resource name rather than a raw integer.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
