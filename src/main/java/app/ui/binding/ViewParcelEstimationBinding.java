/*
 * Declares the data-binding contract for the parcel estimation layout: forty-seven final view
 * references, a protected view model, and an abstract setter for it. The class is abstract.
 * inflate asks the data binding library to inflate the layout, and the object returned is a
 * concrete binding that supplies every view through the protected constructor and implements
 * setViewModel. An instance must be obtained by inflating before setViewModel can be called on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.parcels.ontransit.view.faresheet.ParcelWillPayView;
import app.parcel.model2.ParcelDeliveryDetailsViewModel;

public abstract class ViewParcelEstimationBinding extends ViewDataBinding {
    /**
     * The constructor does not set this, so it is null until a subclass assigns it; setViewModel
     * is the declared way to do that.
     */
    protected ParcelDeliveryDetailsViewModel viewModel;
    @NonNull
    public final CustomRedButton btnConfirm;
    @NonNull
    public final RelativeLayout rlFareInfo;
    @NonNull
    public final FrameLayout flLoader;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    public final ImageView ivIcon10;
    @NonNull
    public final ImageView ivIcon11;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final ImageView ivIcon3;
    @NonNull
    public final ImageView ivIcon4;
    @NonNull
    public final ImageView ivIcon5;
    @NonNull
    public final ImageView ivIcon6;
    @NonNull
    public final ImageView ivIcon7;
    @NonNull
    public final ImageView ivIcon8;
    @NonNull
    public final ImageView ivIcon9;
    @NonNull
    public final LinearLayout llSection1;
    @NonNull
    public final LinearLayout llSection2;
    @NonNull
    public final LinearLayout llSection3;
    @NonNull
    public final LinearLayout llSection4;
    @NonNull
    public final LinearLayout llSection5;
    /**
     * ParcelWillPayView is referenced like any other view; it is the last constructor argument
     * even though it is declared mid-list.
     */
    @NonNull
    public final ParcelWillPayView parcelWillPayView;
    @NonNull
    public final RelativeLayout rlRow1;
    @NonNull
    public final RelativeLayout rlRow2;
    @NonNull
    public final RelativeLayout rlRow3;
    @NonNull
    public final RelativeLayout rlRow4;
    @NonNull
    public final RelativeLayout rlRow5;
    @NonNull
    public final RelativeLayout rlRow6;
    @NonNull
    public final RelativeLayout rlRow7;
    @NonNull
    public final RelativeLayout rlRow8;
    @NonNull
    public final ShimmerFrameLayout shimmerFirst;
    @NonNull
    public final ShimmerFrameLayout shimmerSecond;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvValue10;
    @NonNull
    public final TextView tvValue11;
    @NonNull
    public final TextView tvValue12;
    @NonNull
    public final TextView tvValue13;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvValue3;
    @NonNull
    public final TextView tvValue4;
    @NonNull
    public final TextView tvValue5;
    @NonNull
    public final TextView tvValue6;
    @NonNull
    public final TextView tvValue7;
    @NonNull
    public final TextView tvValue8;
    @NonNull
    public final TextView tvValue9;
    @NonNull
    public final View viewBottomDivider;
    @NonNull
    public final View viewSpacer1;
    @NonNull
    public final View viewSpacer2;
    @NonNull
    public final View viewTopDivider;

    /**
     * Arguments are positional, and their order differs from the field declarations. The order is:
     * dividers, button, fare row, loader, icons 1 to 11, sections, rows, shimmers, values 1 to 13,
     * spacers, and the will-pay view last. Swapping two arguments of the same type, such as
     * tvValue1 and tvValue2, still compiles but binds the wrong view.
     */
    protected ViewParcelEstimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View viewTopDivider, View viewBottomDivider, CustomRedButton btnConfirm,
            RelativeLayout rlFareInfo, FrameLayout flLoader, ImageView ivIcon1, ImageView ivIcon2,
            ImageView ivIcon3, ImageView ivIcon4, ImageView ivIcon5, ImageView ivIcon6,
            ImageView ivIcon7, ImageView ivIcon8, ImageView ivIcon9, ImageView ivIcon10,
            ImageView ivIcon11, LinearLayout llSection1, LinearLayout llSection2,
            LinearLayout llSection3, LinearLayout llSection4, LinearLayout llSection5,
            RelativeLayout rlRow1, RelativeLayout rlRow2, RelativeLayout rlRow3,
            RelativeLayout rlRow4, RelativeLayout rlRow5, RelativeLayout rlRow6,
            RelativeLayout rlRow7, RelativeLayout rlRow8, ShimmerFrameLayout shimmerFirst,
            ShimmerFrameLayout shimmerSecond, TextView tvValue1, TextView tvValue2,
            TextView tvValue3, TextView tvValue4, TextView tvValue5, TextView tvValue6,
            TextView tvValue7, TextView tvValue8, TextView tvValue9, TextView tvValue10,
            TextView tvValue11, TextView tvValue12, TextView tvValue13, View viewSpacer1,
            View viewSpacer2, ParcelWillPayView parcelWillPayView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow the constructor's parameter order, not the field order; each field is
        // final and set only here.
        this.viewTopDivider = viewTopDivider;
        this.viewBottomDivider = viewBottomDivider;
        this.btnConfirm = btnConfirm;
        this.rlFareInfo = rlFareInfo;
        this.flLoader = flLoader;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.ivIcon8 = ivIcon8;
        this.ivIcon9 = ivIcon9;
        this.ivIcon10 = ivIcon10;
        this.ivIcon11 = ivIcon11;
        this.llSection1 = llSection1;
        this.llSection2 = llSection2;
        this.llSection3 = llSection3;
        this.llSection4 = llSection4;
        this.llSection5 = llSection5;
        this.rlRow1 = rlRow1;
        this.rlRow2 = rlRow2;
        this.rlRow3 = rlRow3;
        this.rlRow4 = rlRow4;
        this.rlRow5 = rlRow5;
        this.rlRow6 = rlRow6;
        this.rlRow7 = rlRow7;
        this.rlRow8 = rlRow8;
        this.shimmerFirst = shimmerFirst;
        this.shimmerSecond = shimmerSecond;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
        this.tvValue5 = tvValue5;
        this.tvValue6 = tvValue6;
        this.tvValue7 = tvValue7;
        this.tvValue8 = tvValue8;
        this.tvValue9 = tvValue9;
        this.tvValue10 = tvValue10;
        this.tvValue11 = tvValue11;
        this.tvValue12 = tvValue12;
        this.tvValue13 = tvValue13;
        this.viewSpacer1 = viewSpacer1;
        this.viewSpacer2 = viewSpacer2;
        this.parcelWillPayView = parcelWillPayView;
    }

    /**
     * Uses the default component held by DataBindingUtil, which is null when none has been set.
     */
    public static ViewParcelEstimationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument inflate delegates here, so both overloads inflate the same layout the same
     * way.
     */
    @Deprecated
    public static ViewParcelEstimationBinding inflate(LayoutInflater inflater,
            Object component) {
        // Null parent and attachToRoot false: the root is returned unattached with its layout
        // params unresolved, and the caller must place it. The library chooses the concrete
        // binding from the layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_parcel_estimation, null, false, component);
    }

    /**
     * Accepts null, per its annotation. The concrete subclass defines how the value is stored and
     * applied to the views.
     */
    public abstract void setViewModel(@Nullable ParcelDeliveryDetailsViewModel viewModel);
}
