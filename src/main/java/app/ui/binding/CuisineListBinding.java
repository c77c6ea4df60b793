/*
 * Data-binding class that shows a FilterSectionModel's filter name in a title TextView placed with
 * a RecyclerView. The constructor maps the inflated views into a three-slot array, and
 * invalidateAll then marks everything dirty and requests a rebind. setViewModel or setVariable
 * stores the model and sets a dirty bit, and executeBindings later consumes those bits and pushes
 * the text through BindingAdapters.setText. The methods read and write dirtyFlags inside
 * synchronized (this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FilterSectionModel;
import com.ixdenix.user.R;
import app.adapters.BindingAdapters;

public class CuisineListBinding extends ListViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView titleText;
    // pending changes: 0x1 item changed, 0x2 everything invalidated
    private long dirtyFlags = -1L;

    public CuisineListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads slot 0 as the root, slot 1 as the title and slot 2 as the
        // RecyclerView registered in sViewsWithIds, so the array must have three entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CuisineListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 2 goes to the parent ListViewModelBinding; this class keeps
        // only the root and title itself.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
        );

        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);


        setRootTag(root);
        // mark every binding as pending
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers rvCuisines at index 2, so mapBindings stores that view in slot 2 of the array.
        sViewsWithIds.put(R.id.rvCuisines, 2);
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the 0x2 left by invalidateAll at construction, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR replaces whatever was pending, including the initial
            // -1, with the full-invalidate bit alone.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FilterSectionModel Item) {
        // The model is stored before the dirty bit is set, so a rebind triggered by that bit reads
        // the new value.
        super.viewModel = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners under variable id 19, the same id that setVariable accepts.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setViewModel that arrives during
        // the binding pass sets a fresh bit and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterSectionModel Item = super.viewModel;

        String androidStringJavaLangObjectStringItemGetFilterName = null;

        // Mask 0x3 covers both the item bit and the invalidate bit. For example, after
        // construction and one setViewModel the flags are 0x3, 0x3 & 0x3 is non-zero, and the name
        // is read. A null model leaves the text null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read Item.filterName
                androidStringJavaLangObjectStringItemGetFilterName = Item.getFilterName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Null is passed through unchanged when there is no model, so how empty text is shown
            // is left to BindingAdapters.setText.
            BindingAdapters.setText(this.titleText, androidStringJavaLangObjectStringItemGetFilterName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows this binding has no such variable; a
        // value of the wrong type for id 19 fails with ClassCastException in the cast.
        if (19 == variableId) {
            setViewModel((FilterSectionModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
