/*
 * Data-binding subclass for a layout whose only mapped view is a ShimmerFrameLayout at the root,
 * with no variables or expressions to bind. The constructor maps a single slot, passes it to the
 * superclass and marks the binding dirty. executeBindings then only clears the flag, so
 * hasPendingBindings turns false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerLayoutBinding extends PartialHistoryDetailsShimmerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Only bit 1 is ever set here, by invalidateAll, and executeBindings resets it to zero.
     */
    private long mDirtyFlags;

    public ShimmerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, index 0, which is the root ShimmerFrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ShimmerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ShimmerFrameLayout) bindings[0]
        );
        this.mDirtyFlags = -1L;
        // The root's tag is reset to null once mapBindings has placed it in slot 0.
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single dirty bit so hasPendingBindings reports true until the next pass.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write into views, so the pass only clears the pending state under
        // the lock.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        // No ids are mapped beyond the root, matching the slot count of 1.
        sViewsWithIds = null;
    }

    /**
     * Returns false for every id, telling the caller the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
