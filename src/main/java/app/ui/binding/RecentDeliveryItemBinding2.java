/*
 * Data-binding implementation for a recent delivery list item. It maps the layout's views into a
 * ten-slot array, hands eight of them to the RecentDeliveryItemBinding superclass and keeps the
 * root and cost text itself. setRecentDelivery, or setVariable with id 19, stores the entity, sets
 * dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the bits under the lock, reads the entity when either bit is set and writes six text
 * views. After construction, reads and writes of mDirtyFlags go through synchronized(this).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.courier.RecentDeliveryEntity;

public class RecentDeliveryItemBinding2 extends RecentDeliveryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views are mapped by id to fixed slots 7, 8 and 9 of the binding array. The
        // constructor passes them to the superclass as its last three View arguments in the order
        // 9, 7, 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vFromAddress, 7);
        sViewsWithIds.put(R.id.vToAddress, 8);
        sViewsWithIds.put(R.id.vDivider, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView tvCost;

    public RecentDeliveryItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the array mapBindings returns, matching indices 0 through 9 used
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecentDeliveryItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives TextViews from slots 1, 5, 3, 6 and 4 and Views from slots 9, 7
        // and 8, in the order its constructor declares. Slots 0 and 2 stay with this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root and on each bound text view; setRootTag then records this
        // binding on the root.
        this.root.setTag(null);
        this.tvCost = (android.widget.TextView) bindings[2];
        this.tvCost.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Field initialisers run once super returns and set mDirtyFlags to all ones. invalidateAll
        // then replaces that with 0x2, so the first executeBindings sees a bit inside the 0x3 mask
        // and writes every text view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any nonzero value counts as pending, including the lone 0x2 left by
                // invalidateAll.
                return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field id means no observable field change is reported as
        // handled here.
        return false;
    }


    @Override
    public void setRecentDelivery(@Nullable RecentDeliveryEntity recentDelivery) {
        this.mRecentDelivery = recentDelivery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 19 is the same id that setVariable routes to this setter, so change notifications and
        // setVariable refer to one property.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock lets a setter that runs during this
            // pass set new bits, which then survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryConsignment = null;
        java.lang.String androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryTransferStatus = null;
        java.lang.String androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryStatus = null;
        com.ixdenix.user.entities.courier.RecentDeliveryEntity recentDelivery = this.mRecentDelivery;
        java.lang.String recentDeliveryCollectableAmount = null;
        java.lang.String recentDeliveryMerchantName = null;
        java.lang.String recentDeliveryCreatedAt = null;

        // 0x3 covers both the entity bit 0x1 and the invalidate bit 0x2, so either a new entity or
        // invalidateAll refreshes every view.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null entity all six read strings stay null; the title still becomes "ID:
            // null" through string concatenation, and the cost is formatted with a null argument.
            if (recentDelivery != null) {
                // read recentDelivery.merchantName
                recentDeliveryMerchantName = recentDelivery.getMerchantName();
                // read recentDelivery.collectableAmount
                recentDeliveryCollectableAmount = recentDelivery.getCollectableAmount();
                // read recentDelivery.consignment
                androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryConsignment = recentDelivery.getConsignment();
                // read recentDelivery.createdAt
                recentDeliveryCreatedAt = recentDelivery.getCreatedAt();
                // read recentDelivery.transferStatus
                androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryTransferStatus = recentDelivery.getTransferStatus();
                // read recentDelivery.recipientAddress
                androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryStatus = recentDelivery.getRecipientAddress();
            }

            // format recentDelivery.collectableAmount with the currency symbol
            recentDeliveryCollectableAmount = String.format(tvCost.getResources().getString(R.string.courier_cost_with_currency_symbol), recentDeliveryCollectableAmount);
            // read ("ID: " + recentDelivery.consignment)
            androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryConsignment = ("ID: " + androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryConsignment);
        }
        // tvCost gets the formatted amount and titleText gets "ID: " plus the consignment, so
        // consignment C17 shows "ID: C17". subtitleText shows createdAt, amountText the merchant
        // name, dateText the transfer status and statusText the recipient address.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCost, recentDeliveryCollectableAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryConsignment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, recentDeliveryCreatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, recentDeliveryMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryTransferStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, androidDataBindingRecyclerViewRecyclerViewBaseAdapterRecentDeliveriesRecentDeliveryStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted and its value is cast to RecentDeliveryEntity. Another object
        // type throws ClassCastException, and null is stored as is. Any other id leaves state
        // unchanged and returns false.
        if (19 == variableId) {
            setRecentDelivery((RecentDeliveryEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
