/*
 * Data-binding implementation for a layout whose root is a CoordinatorLayout. It passes its
 * id-mapped views up to ActivityParcelTrackingBinding and binds an included section through
 * AppBarBinding. The layout has no variables and no observed fields, so invalidateAll and
 * executeBindings only set and clear the dirty flags, and hasPendingBindings reports whether that
 * pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public class MapSheetBinding extends ActivityParcelTrackingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 0 and 1 are not listed
     * here; the constructor reads them as the root and the included section.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static  {
        sViewsWithIds.put(R.id.rlMapContainer, 2);
        sViewsWithIds.put(R.id.btnCurrentLocation, 3);
        sViewsWithIds.put(R.id.sflShimmerLayout, 4);
        sViewsWithIds.put(R.id.flContentSheet, 5);
    }

    private final CoordinatorLayout coordinatorRoot;

    private final AppBarBinding includedSheet;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public MapSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root,
            6, sIncludes, sViewsWithIds));
    }

    private MapSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (CustomBackButton) bindings[3]
            , (FrameLayout) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ShimmerFrameLayout) bindings[4]
            );
        // Slot 1 can be null, and then includedSheet stays null instead of failing.
        this.includedSheet = bindings[1] != null ? AppBarBinding.bind((View) bindings[1]) : null;
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
