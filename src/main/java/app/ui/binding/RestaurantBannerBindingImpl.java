/*
 * Fills a banner item from a FilterModel and a selected flag. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings later copies and clears those bits and updates
 * only the views whose inputs changed. The item supplies the label text and the image address
 * passed to BindingAdapters.loadImage, and the flag drives the icon's visibility and the root's
 * selected state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import com.ixdenix.user.R;

public class RestaurantBannerBindingImpl extends ItemShapeImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks the item changed, 0x2 the flag changed and 0x4 a full refresh. The 0x5 and 0x6
     * masks in executeBindings therefore match either the specific change or a full refresh.
     */
    private long mDirtyFlags = -1L;

    public RestaurantBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four views; index 0 is the ConstraintLayout root, and
        // indices 1 to 3 go to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RestaurantBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 0x4 left by invalidateAll, means executeBindings has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // The superclass is given zero observed fields, so field change callbacks never trigger a
        // rebind.
        return false;
    }

    @Override
    public void setItem(@Nullable app.model.FilterModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 19 is the id that setVariable routes to setItem.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean Value) {
        this.mSelected = Value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter that runs while the views are
        // being updated sets a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.FilterModel item = this.mItem;
        Boolean selected = this.mSelected;

        String itemSelectedImage = null;
        String itemName = null;
        boolean selectedBoolean = false;
        int selectedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.selectedImage
                itemSelectedImage = item.getSelectedImage();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read safeUnbox(selected)
                selectedBoolean = safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(selectedBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(selected) ? View.VISIBLE : View.GONE
                selectedViewVISIBLEViewGONE = ((selectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((0x6L & dirtyFlags) != 0) {

            this.iconView.setVisibility(selectedViewVISIBLEViewGONE);
            BindingAdapters.setSelected(this.rootLayout, selectedBoolean);
        }
        // With a null item both values stay null and are still passed on, so the label and image
        // are not left showing a previous item's values.
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.loadImage(this.imageView, itemSelectedImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.restaurant_banner_placeholder), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.restaurant_banner_placeholder), null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 19 or 29, so the caller knows this binding has no
        // such variable.
        boolean variableSet = true;
        if (19 == variableId) {
            setItem((app.model.FilterModel) variable);
        }
        else if (29 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
