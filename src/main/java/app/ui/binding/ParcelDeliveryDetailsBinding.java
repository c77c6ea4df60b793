/*
 * Data-binding implementation for a layout rooted in a CardView. It passes its 48 mapped view
 * slots up to ViewParcelEstimationBinding and keeps three text views in step with a view model.
 * setViewModel, or setVariable with id 24, stores the model and observes it as field 1. Each
 * executeBindings pass reads the model's ParcelDeliveryDetailsInfo, observes that as field 0, and
 * writes the receiver name, phone and distance through BindingAdapters.setText. Callbacks and
 * setters only OR bits into mDirtyFlags and request a rebind, and the pass uses those bits to
 * write only the views whose inputs changed.
 */
package app.ui.binding;

import app.adapters.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.parcel.model2.ParcelDeliveryDetailsViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo;
import com.ixdenix.user.ui.parcels.ontransit.view.faresheet.ParcelWillPayView;

public class ParcelDeliveryDetailsBinding extends ViewParcelEstimationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. Slots 0 to 3 are not in this map, and the constructor reads
     * slot 0 as the CardView root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static  {
        sViewsWithIds.put(R.id.dragView, 4);
        sViewsWithIds.put(R.id.ivDragIndicator, 5);
        sViewsWithIds.put(R.id.llContainer, 6);
        sViewsWithIds.put(R.id.rlReceiptDetails, 7);
        sViewsWithIds.put(R.id.tvReceiverAddress, 8);
        sViewsWithIds.put(R.id.rlAddDetails, 9);
        sViewsWithIds.put(R.id.ivEdit, 10);
        sViewsWithIds.put(R.id.ivArrowRightEdit, 11);
        sViewsWithIds.put(R.id.rlEditDetails, 12);
        sViewsWithIds.put(R.id.ivCategory, 13);
        sViewsWithIds.put(R.id.tvCategory, 14);
        sViewsWithIds.put(R.id.ivArrowRightCategory, 15);
        sViewsWithIds.put(R.id.anchorView, 16);
        sViewsWithIds.put(R.id.rlFareContainer, 17);
        sViewsWithIds.put(R.id.rlChargeContainer, 18);
        sViewsWithIds.put(R.id.tvChargeTitle, 19);
        sViewsWithIds.put(R.id.tvChargeAfterDiscount, 20);
        sViewsWithIds.put(R.id.tvCharge, 21);
        sViewsWithIds.put(R.id.vWillPay, 22);
        sViewsWithIds.put(R.id.llPaymentMethodsContainer, 23);
        sViewsWithIds.put(R.id.vTopBorder, 24);
        sViewsWithIds.put(R.id.sfShimmer, 25);
        sViewsWithIds.put(R.id.rlPaymentMethod, 26);
        sViewsWithIds.put(R.id.rlPayVia, 27);
        sViewsWithIds.put(R.id.ivPaymentMethod, 28);
        sViewsWithIds.put(R.id.tvPayVia, 29);
        sViewsWithIds.put(R.id.llPaymentMethodName, 30);
        sViewsWithIds.put(R.id.tvPaymentMethod, 31);
        sViewsWithIds.put(R.id.ivSubscription, 32);
        sViewsWithIds.put(R.id.ivAutoPay, 33);
        sViewsWithIds.put(R.id.ivArrow, 34);
        sViewsWithIds.put(R.id.rlPaymentMethodMessageView, 35);
        sViewsWithIds.put(R.id.ivPaymentMethodMessageArrow, 36);
        sViewsWithIds.put(R.id.llPaymentMethodMessage, 37);
        sViewsWithIds.put(R.id.tvPaymentMethodMessage, 38);
        sViewsWithIds.put(R.id.tvPaymentDiscountAmount, 39);
        sViewsWithIds.put(R.id.vBottomBorder, 40);
        sViewsWithIds.put(R.id.tvTermsCondition, 41);
        sViewsWithIds.put(R.id.flConfirmBtnContainer, 42);
        sViewsWithIds.put(R.id.btnConfirmDeliver, 43);
        sViewsWithIds.put(R.id.sflShimmerLayout, 44);
        sViewsWithIds.put(R.id.llShimmerContainer, 45);
        sViewsWithIds.put(R.id.ivCategoryShimmer, 46);
        sViewsWithIds.put(R.id.anchor, 47);
    }

    private final CardView cardView;

    /**
     * Bit meanings: 0x1 is a wholesale info change or model field 23, 0x2 is a new or
     * wholesale-changed model, 0x4 is info field 26, 0x8 is model field 10, and 0x10 is
     * invalidateAll. The value starts at -1, with all bits set, until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ParcelDeliveryDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root,
            48, sIncludes, sViewsWithIds));
    }

    private ParcelDeliveryDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed-field slots: 0 for the info object and 1 for the view model,
        // matching the updateRegistration calls and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[47]
            , (View) bindings[16]
            , (CustomRedButton) bindings[43]
            , (RelativeLayout) bindings[4]
            , (FrameLayout) bindings[42]
            , (ImageView) bindings[34]
            , (ImageView) bindings[15]
            , (ImageView) bindings[11]
            , (ImageView) bindings[33]
            , (ImageView) bindings[13]
            , (ImageView) bindings[46]
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (ImageView) bindings[28]
            , (ImageView) bindings[36]
            , (ImageView) bindings[32]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[45]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[35]
            , (RelativeLayout) bindings[7]
            , (ShimmerFrameLayout) bindings[25]
            , (ShimmerFrameLayout) bindings[44]
            , (TextView) bindings[14]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[29]
            , (TextView) bindings[39]
            , (TextView) bindings[31]
            , (TextView) bindings[38]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[41]
            , (View) bindings[40]
            , (View) bindings[24]
            , (ParcelWillPayView) bindings[22]
            );
        this.cardView = (CardView) bindings[0];
        // Clearing the tags on the root and the three bound text views removes the binding markers
        // that mapBindings used to find them.
        this.cardView.setTag(null);
        this.tvValue11.setTag(null);
        this.tvValue12.setTag(null);
        this.tvValue5.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which every mask in executeBindings includes, so the next pass
                // writes all three text views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses which object's handler runs, and a true result asks for a
        // rebind. Any other slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeInfo(((ParcelDeliveryDetailsInfo) object), fieldId);
            case 1 :
                return onChangeViewModel(((ParcelDeliveryDetailsViewModel) object), fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeInfo(ParcelDeliveryDetailsInfo Info, int fieldId) {
        // Field 26 is the only single info field with its own bit, 0x4. In executeBindings, 0x4
        // matches mask 0x17, so the info and the name are read again. It does not match 0x13 or
        // 0x1a, so the phone and distance stay as they were. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ParcelDeliveryDetailsViewModel ViewModel, int fieldId) {
        // Model field 23 sets 0x1, the same bit as a wholesale info change, so the info is read
        // from the model again and both name and phone are rewritten. Model field 10 sets 0x8,
        // which only mask 0x1a includes, so only the distance is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ParcelDeliveryDetailsViewModel ViewModel) {
        // Moves the field-1 observer from the previous model to this one, so the old model's
        // changes stop marking this binding dirty. A null model just drops the observer.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding under the same id that setVariable accepts, then
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFormattedDistance = null;
        java.lang.String infoReceiverName = null;
        // Read once into a local so that the whole pass works with one model.
        ParcelDeliveryDetailsViewModel viewModel = this.viewModel;
        ParcelDeliveryDetailsInfo info = null;
        java.lang.String infoReceiverContactNumber = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x17 is 0x1 | 0x2 | 0x4 | 0x10. On these changes the info is fetched again and
            // registered again as field 0, so a replaced info object stops being observed and its
            // successor starts. With a null model, info stays null and the registration is
            // dropped.
            if ((dirtyFlags & 0x17L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.parcelDeliveryDetailsInfo
                        info = viewModel.getParcelDeliveryDetailsInfo();
                    }
                    updateRegistration(0, info);


                    // Mask 0x13 leaves out 0x4, so a change to info field 26 alone does not read
                    // the phone again.
                    if ((dirtyFlags & 0x13L) != 0) {
                        if (info != null) {
                            // read info.formattedReceiverPhone
                            infoReceiverContactNumber = info.getFormattedReceiverPhone();
                        }
                    }
                    if (info != null) {
                        // read info.receiverName
                        infoReceiverName = info.getReceiverName();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.formattedDistance
                    viewModelFormattedDistance = viewModel.getDistance();
                }
            }
        }
        // The superclass holds its views in the ids' alphabetical order: tvValue5 is tvDistance (between tvChargeTitle
        // and tvPayVia), tvValue11 and tvValue12 are tvReceiverName and tvReceiverPhone (after tvReceiverAddress).
        // Mask 0x1a is 0x2 | 0x8 | 0x10, meaning a new model, model field 10, or a full rebind.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setText(this.tvValue5, viewModelFormattedDistance);
        }
        // Example: the flags 0x8 from model field 10 give 0x8 & 0x17 = 0 and 0x8 & 0x13 = 0, so
        // only the distance view is written.
        if ((dirtyFlags & 0x17L) != 0) {
            BindingAdapters.setText(this.tvValue11, infoReceiverName);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdapters.setText(this.tvValue12, infoReceiverContactNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 24 is the only variable id this layout takes. Any other id returns false, which tells
        // the caller that nothing was applied.
        if (24 == variableId) {
            setViewModel((ParcelDeliveryDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
