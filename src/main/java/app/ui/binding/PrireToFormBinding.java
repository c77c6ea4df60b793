/*
 * Keeps the receiver form's three input fields and confirm button in step with one
 * ParcelDeliveryDetailsInfo. setDetails observes the details as local field 0 and marks a rebind,
 * and property changes reported through onFieldChange set more dirty bits. executeBindings takes
 * and clears those bits under the lock, reads the details once, and updates only the views whose
 * bits are set. The first full rebind attaches the inverse listeners that write edited text back
 * into the details.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextInputBindingAdapter;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo;

/**
 * Data binding for the parcel receiver form (view_parcel_receiver_details). The receiver's number,
 * name and flat address fields are bound both ways to the details, and the confirm button is
 * enabled while the details are valid.
 */
public class PrireToFormBinding extends PrireToBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the array mapBindings fills; slots 5 to 7 are views with no
     * binding expression, handed to the superclass only as references.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlContainer, 5);
        sViewsWithIds.put(R.id.ivContact, 6);
        sViewsWithIds.put(R.id.llAction, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // Each edited field writes its text back into the details, whose setters revalidate them.
    private InverseBindingListener numberWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ParcelDeliveryDetailsInfo details = mDetails;
            if (details != null) {
                details.setReceiverPhoneNumber(TextInputBindingAdapter.getText(noteField));
            }
        }
    };
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ParcelDeliveryDetailsInfo details = mDetails;
            if (details != null) {
                details.setReceiverName(TextInputBindingAdapter.getText(dropField));
            }
        }
    };
    private InverseBindingListener addressWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ParcelDeliveryDetailsInfo details = mDetails;
            if (details != null) {
                details.setFlatAddress(TextInputBindingAdapter.getText(pickupField));
            }
        }
    };

    /**
     * 0x1 the details replaced, 0x2 receiverName, 0x4 receiverPhoneNumber, 0x8 flatAddress, 0x10
     * isValidDeliveryInfo, 0x20 a full rebind.
     */
    private long mDirtyFlags = -1;

    public PrireToFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slots 0 to 4 are the root and the bound views, 5 to
        // 7 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PrireToFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the number of observed fields, matching the single local field id 0 that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 1
            , (com.ixdenix.lib.uikit.button.CustomRedButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.ixdenix.inputfield.TextInputLayoutField) bindings[3]
            , (com.ixdenix.inputfield.TextInputLayoutField) bindings[2]
            , (com.ixdenix.inputfield.TextInputLayoutField) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        // mapBindings has already located these views through their tags, so the tags are cleared
        // here.
        this.confirmButton.setTag(null);
        this.pickupField.setTag(null);
        this.dropField.setTag(null);
        this.noteField.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to its root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes every field and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 instead of OR-ing is enough, because every mask in executeBindings
            // includes 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is pending; the field starts at -1, so a binding is
            // pending even before invalidateAll runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The details are set through setDetails only.
        return false;
    }

    @Override
    public void setDetails(@Nullable ParcelDeliveryDetailsInfo details) {
        // Stops observing any earlier details and observes this one under local field id 0.
        updateRegistration(0, details);
        this.mDetails = details;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so changes from anything else are ignored.
        if (localFieldId != 0) {
            return false;
        }
        // The details' property ids, as their setters notify them.
        long flag;
        // Id 0 stands for a change to the whole object and maps to the same bit as replacing the
        // details. An id of 26 sets 0x2, which executeBindings routes to the name field only.
        // Unknown ids return false and request no rebind.
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 26: flag = 0x2L; break;
            case 27: flag = 0x4L; break;
            case 14: flag = 0x8L; break;
            case 34: flag = 0x10L; break;
            default: return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives mid-binding
            // sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParcelDeliveryDetailsInfo details = mDetails;
        String receiverName = null;
        String receiverPhoneNumber = null;
        String flatAddress = null;
        boolean isValid = false;
        // With no details, every field is cleared to null and the button is disabled.
        if (details != null) {
            receiverName = details.getReceiverName();
            receiverPhoneNumber = details.getReceiverPhoneNumber();
            flatAddress = details.getFlatAddress();
            isValid = details.isValidDeliveryInfo();
        }
        // Each mask is the field's own bit plus 0x1 (new details) and 0x20 (full rebind): 0x23 is
        // 0x20, 0x2 and 0x1. A lone name change (0x2) therefore rewrites only the name field.
        if ((dirtyFlags & 0x23L) != 0) {
            TextInputBindingAdapter.setText(this.dropField, receiverName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextInputBindingAdapter.setText(this.noteField, receiverPhoneNumber);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextInputBindingAdapter.setText(this.pickupField, flatAddress);
        }
        // 0x31 is the validity bit 0x10 plus 0x1 and 0x20, so the button follows validity changes,
        // new details and full rebinds.
        if ((dirtyFlags & 0x31L) != 0) {
            this.confirmButton.setEnabled(isValid);
        }
        // The listeners are attached only on a full rebind; they read mDetails when they fire, so
        // replacing the details needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {
            TextInputBindingAdapter.setTextAttrChanged(this.noteField, numberWatcher);
            TextInputBindingAdapter.setTextAttrChanged(this.dropField, nameWatcher);
            TextInputBindingAdapter.setTextAttrChanged(this.pickupField, addressWatcher);
        }
    }
}
