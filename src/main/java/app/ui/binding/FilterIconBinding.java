/*
 * Keeps a filter row in step with a FlatFilterModel: the item's name goes to the label and its
 * selected flag goes to the container. setItem stores the item, marks bit 0 dirty and requests a
 * rebind. executeBindings later takes and clears the flags and writes both views. The constructor
 * ends with invalidateAll, so the first pass writes the views even before any item is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

import app.model.FlatFilterModel;
import app.adapters.BindingAdapters;

public class FilterIconBinding extends ItemBaseBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   // Bit 0: item changed, bit 1: full invalidation.
   private long dirtyFlags;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The icon is looked up by id into slot 2 of the three-slot array; the constructor reads
      // slots 0, 1 and 2 as container, label and icon.
      sViewsWithIds.put(R.id.ivFilterIcon, 2);
   }

   public FilterIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private FilterIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[2], (LinearLayout)bindings[0], (TextView)bindings[1]);
      this.dirtyFlags = -1L;
      this.container.setTag((Object)null);
      this.label.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // This assigns rather than ORs, but the mask 3 in executeBindings still covers this bit,
         // so a pending item change is still written.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public void setItem(FlatFilterModel item) {
      this.item = item;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(19);
      super.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and reset happen under one lock, so a setItem during the writes below sets a
         // fresh bit for the next pass instead of being lost.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      FlatFilterModel item = this.item;
      String variableName = null;
      boolean flagIsSelected = false;
      long itemDirtyFlags = dirtyFlags & 3L;
      // With a null item the defaults stay: the label text is null and the container is
      // deselected.
      if(itemDirtyFlags != 0L && item != null) {
         variableName = item.getName();
         flagIsSelected = item.getSelected();
      }

      if(itemDirtyFlags != 0L) {
         BindingAdapters.setSelected(this.container, flagIsSelected);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, variableName);
      }

   }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 19 is the item variable's id, the same one setItem notifies; any other id returns false.
        if (19 == variableId) {
            setItem((FlatFilterModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
