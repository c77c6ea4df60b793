/*
 * Data-binding class for a layout with no variables. The public constructor maps the root and
 * three views with ids into a four-slot array, hands them to the superclass, then marks everything
 * dirty. Nothing is bound, so executeBindings only clears the dirty flags, and hasPendingBindings
 * reports true until it has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public class MapSheetBinding2 extends ActivityParcelTransitBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // three ids take slots 1 to 3 and the size passed to mapBindings is 4.
        sViewsWithIds.put(R.id.fabBackButton, 1);
        sViewsWithIds.put(R.id.btnCurrentLocation, 2);
        sViewsWithIds.put(R.id.flContentSheet, 3);
    }

    /**
     * Starts with every bit set, so the binding already counts as pending before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public MapSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomBackButton) bindings[2]
            , (RelativeLayout) bindings[0]
            , (CustomBackButton) bindings[1]
            , (FrameLayout) bindings[3]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1 and the 0x1 set by invalidateAll
            // report pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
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
