/*
 * Concrete data-binding class for the food search screen layout; it fills the superclass's view
 * fields from one scan of the view tree. The static viewIdMap gives each child ID a slot from 1 to
 * 16. mapBindings fills a 17-slot array whose slot 0 is cast to the coordinator, and the private
 * constructor casts each slot into the superclass constructor. The layout binds no variables or
 * observables, so the dirty-flag bookkeeping only records whether the pending rebind has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

public class FoodSearchBinding
  extends ActivityFoodSearchBinding
{
  /**
   * Null because this layout has no included bound layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1 (all bits set), so a fresh instance counts as pending. invalidateAll then sets it
   * to 1, and executeBindings clears it to 0.
   */
  private long dirtyFlags = -1L;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(R.id.alAppBar, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.ivBack, 3);
    viewIdMap.put(R.id.etSearch, 4);
    viewIdMap.put(R.id.ivCross, 5);
    viewIdMap.put(R.id.rvFilter, 6);
    viewIdMap.put(R.id.vTabDivider, 7);
    viewIdMap.put(R.id.tlSearchTab, 8);
    viewIdMap.put(R.id.vpFoodSearch, 9);
    viewIdMap.put(R.id.rlRecentSearch, 10);
    viewIdMap.put(R.id.v_recent_divider, 11);
    viewIdMap.put(R.id.tvRecentSearch, 12);
    viewIdMap.put(R.id.tvClearRecentSearch, 13);
    viewIdMap.put(R.id.rvRecentSearch, 14);
    viewIdMap.put(R.id.vDivider, 15);
    viewIdMap.put(R.id.rvSearchInitialState, 16);
  }
  
  public FoodSearchBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // 17 is the array size: slot 0 plus the sixteen mapped IDs. It must stay larger than the
    // highest index in viewIdMap.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 17, includes, viewIdMap));
  }
  
  private FoodSearchBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // These indices must match viewIdMap; for example, etSearch was mapped to 4, so slot 4 is cast
    // to EditText. Several slots share a type (three RecyclerViews, three Views, two ImageViews,
    // two TextViews), so a mismatch among them would pass the cast but swap fields.
    super(paramDataBindingComponent, paramView, 0, (AppBarLayout)paramArrayOfObject[1], (CoordinatorLayout)paramArrayOfObject[0], (EditText)paramArrayOfObject[4], (ImageView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[5], (RelativeLayout)paramArrayOfObject[10], (RecyclerView)paramArrayOfObject[6], (RecyclerView)paramArrayOfObject[14], (RecyclerView)paramArrayOfObject[16], (TabLayout)paramArrayOfObject[8], (Toolbar)paramArrayOfObject[2], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[12], (View)paramArrayOfObject[15], (View)paramArrayOfObject[11], (View)paramArrayOfObject[7], (ViewPager2)paramArrayOfObject[9]);
    // Clears the tag on the coordinator, and setRootTag then marks the root view as belonging to
    // this binding.
    this.coordinator.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Locks on this, the same lock invalidateAll and executeBindings use for dirtyFlags.
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
      return true;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Nothing observable is bound, so no field change is ever handled.
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      dirtyFlags = 0L;
      return;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables.
        return false;
    }
}
