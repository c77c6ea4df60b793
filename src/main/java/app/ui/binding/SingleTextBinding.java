/*
 * Data-binding class for a layout whose only view is a TextView, keeping that view's text in step
 * with one string variable. setText, or setVariable with the matching id, stores the value, marks
 * a dirty bit and requests a rebind. executeBindings later takes and clears the dirty bits under a
 * lock, then writes the text into the view if either relevant bit was set. dirtyFlags is the
 * shared state: bit 1 marks a text change and bit 2 marks a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SingleTextBinding extends TextBinding {

    /**
     * Null means the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null means no extra views are mapped by id beyond the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final TextView _root;

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            // OR keeps an invalidate bit that is already pending.
            dirtyFlags |= 1L;
        }
        // Uses the same variable id that setVariable accepts.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial all-bits value.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending text bit is cleared. executeBindings still
            // rewrites the text because its mask also covers bit 2.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int _bindingChange) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    public SingleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 1 view; the resulting array holds the root TextView at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The layout's root must be a TextView, or this cast throws.
        this._root = (TextView) bindings[0];
        // Clears the tag the layout put on the view once mapping no longer needs it.
        this._root.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the current text.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Snapshot and clear happen under one lock. A setText arriving during binding sets its
            // bit again and is picked up by the next pass.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        String localTextGetText = text;

        // Rebind when the text changed or everything was invalidated.
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            // Mask 0x3 covers both the text bit (1) and the invalidate bit (2); for example, after
            // invalidateAll the flags are 2, and 2 & 3 is nonzero, so the text is written.
            TextViewBindingAdapter.setText(this._root, localTextGetText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that the variable does not belong to this
        // layout.
        if (28 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
