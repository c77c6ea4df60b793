/*
 * Data binding for a loading and error section that has no variables. The constructor maps the
 * layout's id'd views into an eight-slot array, passes slots one to seven to ShimmerSectionBinding
 * as typed views, and keeps slot zero as the root. With no variable or observable field, binding
 * work reduces to a dirty flag: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public class LoadingErrorBinding extends ShimmerSectionBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 is left for
     * the root, so the highest slot, 7, needs the array size of 8 passed below.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.courierHomeShimmer, 1);
        viewsWithIds.put(R.id.errorMsgContainer, 2);
        viewsWithIds.put(R.id.ivErrorMsg, 3);
        viewsWithIds.put(R.id.tvErrorMsgTitle, 4);
        viewsWithIds.put(R.id.tvErrorMsgSubtitle, 5);
        viewsWithIds.put(R.id.tvTryAgain, 6);
        viewsWithIds.put(R.id.grpLoadingError, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (all bits set), but the constructor's call to invalidateAll replaces it with 1
     * before anyone can read it.
     */
    private long dirtyFlags = -1;

    public LoadingErrorBinding(DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private LoadingErrorBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slot indices must match viewsWithIds: slot 5 is tvErrorMsgSubtitle and slot 4 is
        // tvErrorMsgTitle, so they are passed in the order 5 then 4, and reordering either side
        // must keep them matched.
        super(bindingComponent, root, 0,
                (ShimmerFrameLayout) bindings[1],
                (View) bindings[2],
                (Group) bindings[7],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
