package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public class MapSheetBinding2 extends MapSheetBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The constructor reads bindings at indices 0 to 3. Indices 1 to 3 are the values put
        // here, so adding a view needs a new index and a larger count in the constructor.
        sViewsWithIds.put(R.id.fabBackButton, 1);
        sViewsWithIds.put(R.id.btnCurrentLocation, 2);
        sViewsWithIds.put(R.id.flContentSheet, 3);
    }

    /**
     * Starts with every bit set, so C reports pending work until l clears the flags.
     */
    private long mDirtyFlags = -1;

    public MapSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, H(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomBackButton) bindings[2]
            , (RelativeLayout) bindings[0]
            , (CustomBackButton) bindings[1]
            , (FrameLayout) bindings[3]
            );
        this.container.setTag(null);
        Q(root);
        E();
    }

    @Override
    public void E() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        M();
    }

    @Override
    public boolean C() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean I(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void l() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
