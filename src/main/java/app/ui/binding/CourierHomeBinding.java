/*
 * Data-binding class for a courier home layout with an app bar, a toolbar and a fragment host
 * under a ConstraintLayout root, passing those views up to ToolbarContainerBinding. The public
 * constructor maps the inflated tree into a four-slot array using the static id table and hands
 * that array to the private constructor. The layout declares no variables or observed fields, so a
 * binding pass only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;

public class CourierHomeBinding extends ToolbarContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;
    // View ids mapped to their index in the bindings array
    static {
        // Slot 0 is not listed here; the private constructor reads it as the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ablCourierAppbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.navHostCourierHome, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    public CourierHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending rebind; requestRebind then schedules
            // executeBindings, which clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only resets the flags, because there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private CourierHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                               @Nullable Object[] bindings) {
        // The views are passed up in the order app bar, fragment host, toolbar, which differs from
        // their slot order 1, 3, 2.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1],
                (FragmentContainerView) bindings[3], (Toolbar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carried; setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so that a first bind pass runs.
        invalidateAll();
    }

    /**
     * Returns false for every id, signalling that the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
