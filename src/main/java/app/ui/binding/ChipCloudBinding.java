/*
 * Keeps a label's text in step with the filter name of a FilterSectionModel using a data-binding
 * dirty-flag scheme. setData stores the model, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object's lock
 * and, when either bit is set, writes the filter name into the label. The chip_group view found
 * during mapping goes to the superclass constructor, while the layout and label are kept here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.FilterSectionModel;

import com.ixdenix.user.R;

public class ChipCloudBinding extends FoodChipsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.chip_group, 2);
    }
    // views
    private final android.widget.LinearLayout chipGroup;
    private final TextView label;

    /**
     * Starts as -1 (all bits set) so the object reports pending bindings until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ChipCloudBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped; sViewsWithIds puts chip_group in slot 2, and the private
        // constructor reads slots 0 and 1 as the layout and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops a pending 0x1 bit, which changes nothing here
            // because executeBindings treats either bit the same way.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ChipCloudBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixdenix.user.ui.food.custom.chip.ComplexChipCloud) bindings[2]
            );

        this.chipGroup = (android.widget.LinearLayout) bindings[0];
        this.chipGroup.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public void setData(FilterSectionModel data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 19 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setData arriving while bindings run sets fresh bits
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataFilterName = null;
        app.model.FilterSectionModel data = this.mData;

        // Example: after setData(null) the flags are 0x1, 0x1 & 0x3 is non-zero, dataFilterName
        // stays null and the label is given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.filterName
                    dataFilterName = data.getFilterName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, dataFilterName);
        }
    }

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setData((FilterSectionModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
