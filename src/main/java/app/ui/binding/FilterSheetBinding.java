/*
 * Keeps the title text view of a filter sheet in step with a FilterSectionModel's filter name, and
 * hands the nested llFilters container to the superclass constructor. Each change is recorded as a
 * bit in mDirtyFlags under the object's lock. setViewModel and invalidateAll raise bits, and
 * executeBindings takes and clears them before writing to the view. The model is read only during
 * that rebind pass, never when it is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.FilterSectionModel;
import com.ixdenix.user.R;

public class FilterSheetBinding extends AbstractLinearLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The llFilters view goes to slot 2 of the three-slot array built by mapBindings. The
        // constructor takes slots 0 and 1, the root layout and the title, from the same array.
        sViewsWithIds.put(R.id.llFilters, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout filtersLayout;
    @NonNull
    private final android.widget.TextView titleView;

    public FilterSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            );
        this.filtersLayout = (android.widget.LinearLayout) bindings[0];
        // Both bound views have their tags cleared once they are taken from the array, so later
        // code that reads view tags does not see the markers used during mapping.
        this.filtersLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs the first rebind request from the constructor, so the title is written once even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending bit 0 is replaced by bit 1.
                // Nothing is lost, because executeBindings tests the mask 0x3 and treats either
                // bit as a reason to redraw the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted, and its value is cast to FilterSectionModel, so a value of
        // another type throws ClassCastException. Any other id returns false and stores nothing.
        if (19 == variableId) {
            setViewModel((FilterSectionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FilterSectionModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 marks a new model. The OR keeps any bit 1 still pending from an earlier
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Id 19 is the same id that setVariable routes here, so property listeners on this binding
        // hear of the new model before the rebind runs.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a change raised while
            // views are being written sets fresh bits for the next pass instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilterName = null;
        app.model.FilterSectionModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the name null, and the title is then set to null text rather
                // than left alone. Example: flags 0x1 after setViewModel(m) read m's filter name.
                // Flags 0x2 alone, after invalidateAll, read the name of whatever model is
                // current.
                if (viewModel != null) {
                    // read viewModel.filterName
                    viewModelFilterName = viewModel.getFilterName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelFilterName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no local fields (count 0), so no field change can arrive, and
        // the method returns false.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
