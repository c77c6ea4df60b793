/*
 * Data-binding holder for a fare breakdown screen with no variables: it maps eleven views from the
 * layout and hands them to its base class in a fixed order. The static table gives each named view
 * an array slot, mapBindings fills the array, and the private constructor casts each slot to its
 * widget type. It tracks only a dirty flag, and executeBindings clears it without changing any
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

public class FareBreakdownBinding extends ScrollContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is taken by the root RelativeLayout, so named views use slots 1 to 10 and
        // mapBindings is asked for 11 slots; a new view needs a new slot and a larger count.
        sViewsWithIds.put(R.id.svContentView, 1);
        sViewsWithIds.put(R.id.tvBaseFareTitle, 2);
        sViewsWithIds.put(R.id.tvBaseFare, 3);
        sViewsWithIds.put(R.id.tvFareAfterTitle, 4);
        sViewsWithIds.put(R.id.tvFareAfter, 5);
        sViewsWithIds.put(R.id.llDisclaimer, 6);
        sViewsWithIds.put(R.id.ivDisclaimerIcon, 7);
        sViewsWithIds.put(R.id.tvDisclaimerTitle, 8);
        sViewsWithIds.put(R.id.ivExpandArrow, 9);
        sViewsWithIds.put(R.id.tvDisclaimer, 10);
    }

    /**
     * -1 means pending until the first executeBindings; invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FareBreakdownBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    private FareBreakdownBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 7 comes
        // before slot 9 and slot 6, and putting two same-typed slots in the wrong place would swap
        // those views without any cast error.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // rootLayout comes from the base class, filled from slot 0; its tag is cleared before
        // setRootTag links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
