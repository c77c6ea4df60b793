/*
 * Wraps the cancellation-reason dialog layout in a data binding with no variables. The public
 * constructor collects the root and five child views into a six-slot array, and the private one
 * casts each slot for the superclass. invalidateAll sets the pending flag and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

public class CancellationReasonDialogBinding extends InputFormBinding {

    //region Sparse Array
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Slot 0 is the root layout, so child ids take slots 1 to 5, and each number must match
        // the bindings index cast in the private constructor.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.tvReasonTitle, 1);
        mViewsWithIds.put(R.id.ivClose, 2);
        mViewsWithIds.put(R.id.tifCancellationReason, 3);
        mViewsWithIds.put(R.id.tvSubmit, 4);
        mViewsWithIds.put(R.id.pbRatingSubmit, 5);
    }
    //endregion

    //region Variables
    private long pendingFlags = -1L;
    private final RelativeLayout rootLayout;
    //endregion


    public CancellationReasonDialogBinding(DataBindingComponent v, View view) {
        // The count 6 is one more than the highest slot in mViewsWithIds and must grow with it.
        this(v, view, ViewDataBinding.mapBindings(v, view, 6, sIncludes, mViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // pendingFlags starts at -1, so this is true until the first executeBindings clears
            // it.
            if (pendingFlags!= 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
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
            pendingFlags = 0;
        }
    }

    private CancellationReasonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from argument order; for example, bindings[2] is the ivClose view
        // and bindings[1] is the title.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (com.ixdenix.inputfield.TextInputLayoutField) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (com.ixdenix.lib.uikit.button.CustomRedButton) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
