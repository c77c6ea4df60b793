/*
 * Data-binding class for the courier info widget that maps the layout root and five views with
 * IDs, but declares no variables and observes nothing. The public constructor has mapBindings fill
 * a six-slot array, and the private constructor hands those slots to the superclass. dirtyFlags
 * then tracks whether a binding pass is pending: invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reports it. Every read and write of dirtyFlags holds this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

public class CourierInfoBindingImpl extends WidgetCourierInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array from mapBindings. Slot 0 is the root, so
     * ivCourierInfo lands in slot 1 and tvDetails in slot 5, which gives the array size of 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCourierInfo, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvCourierInfoSubtitle, 3);
        sViewsWithIds.put(R.id.tvBecomeMerchant, 4);
        sViewsWithIds.put(R.id.tvDetails, 5);
    }
    private final ConstraintLayout rootLayout;

    public CourierInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CourierInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's argument order, not in slot order. For example,
        // tvBecomeMerchant sits in slot 4 but is the second view argument.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view. The invalidateAll call that follows then schedules
        // the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
            this.dirtyFlags = 0;
        }
    }

    // All bits set: everything is dirty until bindings are first executed.
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every ID, so the caller learns that no variable was accepted.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
