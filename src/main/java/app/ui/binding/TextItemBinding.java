/*
 * Data binding for a single-TextView item that shows a FlatFilterModel's name and selected state.
 * setViewModel, or setVariable with id 19, stores the model and marks bit 0x1 dirty, while
 * invalidateAll marks bit 0x2. Either bit makes executeBindings read the model and push its name
 * and selection through BindingAdapters onto titleText. The dirty bits are read and cleared under
 * the instance lock, and the model is read after the lock is released.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.model.FlatFilterModel;

public class TextItemBinding extends PresenterBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1;

    public TextItemBinding(DataBindingComponent bindingComponent,
                           View root) {
        // No ids are mapped, so the one-slot array holds only the root, which is the TextView
        // itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        this.titleText.setTag(null);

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
            // Sets bit 0x2 rather than 0x1; executeBindings tests the mask 0x3, so a full
            // invalidation still rebinds the text.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(FlatFilterModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock so that a setViewModel arriving during
        // binding sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        boolean viewModelIsSelected = false;
        FlatFilterModel viewModel = this.viewModel;

        // Right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so this branch runs;
        // with a null model the name stays null and selected stays false, and those are what the
        // adapters receive.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.getSelected();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setSelected(this.titleText, viewModelIsSelected);
            BindingAdapters.setText(this.titleText, viewModelName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused with false, leaving the current model unchanged.
        if (19 == variableId) {
            setViewModel((FlatFilterModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
