/*
 * Data binding for a layout with a FrameLayout frame and a RecyclerView, with no variables to
 * bind. The public constructor has mapBindings fill a two-slot view array and passes the slots,
 * cast to their types, up to FrameListBinding. Dirty flags start with every bit set, invalidateAll
 * sets them to 1 and requests a rebind, and executeBindings clears them without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

public class RecentOrdersBinding extends FrameListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Puts rvRecentOrders in slot 1 of the array that mapBindings fills. The 2 passed to
    // mapBindings is that array's size.
    sViewsWithIds.put(R.id.rvRecentOrders, 1);
  }

  /**
   * -1 has every bit set, so hasPendingBindings reports true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public RecentOrdersBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RecentOrdersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (RecyclerView) bindings[1]
        );
    this.frame.setTag(null);
    // Ties this binding to the root view after the tag on frame has been cleared.
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which later runs executeBindings.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable is registered and every change report
    // is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  protected void executeBindings() {
    // Nothing is bound here; only the dirty flags are reset.
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
