/*
 * Data-binding class for a parcel history screen. It maps a CoordinatorLayout root, a toolbar, a
 * title text view and an included fare-details layout into four slots, and passes the last three
 * to the ActivityParcelFareInfoBinding constructor. The included binding is registered as local
 * field 0, so changes to it raise bit 0 of mDirtyFlags. invalidateAll and hasPendingBindings
 * extend to the included binding as well. executeBindings writes no views of its own and only
 * forwards a rebind to the included layout.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

public class ParcelHistoryBinding extends app.ui.binding.ActivityParcelFareInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0, the root, contains one included layout, content_parcel_fare_details, whose
        // binding goes to slot 1.
        sIncludes.setIncludes(0,
                new String[]{"content_parcel_fare_details"},
                new int[]{1},
                new int[]{R.layout.content_parcel_fare_details});
        // The toolbar and the history title fill slots 2 and 3, giving the four slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvHistoryTitle, 3);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

    public ParcelHistoryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ParcelHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which setContainedBinding fills with
        // the included binding.
        super(bindingComponent, root, 1
            , (app.ui.binding.ScrollContentBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Registers the included binding so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.includedLayout);
        this.root = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bit 0 with bit 1, marking the whole layout
                // for rebinding.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding too means a full refresh also redraws the fare
        // details, not just this layout.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if either this layout or the included one has unprocessed changes.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding registered in the constructor. Any other
                // id is reported as not handled.
                return onContentChanged((app.ui.binding.ScrollContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onContentChanged(app.ui.binding.ScrollContentBinding Content, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for all properties of the included binding. Only that case sets
            // bit 0 and returns true to request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so bits raised during the pass stay
            // pending for the next one.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the included layout.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
