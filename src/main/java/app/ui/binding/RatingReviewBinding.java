/*
 * Data-binding subclass for a rating and review layout that fills the merchant image, title and
 * details from a RatingInfo view model. The constructor maps 14 view slots, hands twelve of them
 * to the superclass, resets view tags and marks everything dirty so the first pass runs.
 * setViewModel and invalidateAll set bits in mDirtyFlags and ask for a rebind; executeBindings
 * later reads and clears those bits under the same lock and, when either bit is set, pushes the
 * view model's values into the views. Only the variable id 19 is accepted by setVariable.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;

import app.adapters.BindingAdapters;
import food.checkout.RatingInfo;

public class RatingReviewBinding extends FeedbackDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
     @Nullable
      private final RelativeLayout rootLayout;
    private final ShapeableImageView merchantImage;
    /**
     * Bit 1 means the view model changed and bit 2 means a full refresh was requested; the mask 3
     * in executeBindings tests both.
     */
    private long mDirtyFlags;

    public RatingReviewBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the slot array that mapBindings fills, covering indices 0 to 13 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RatingReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BadgeView) bindings[10]
                , (CustomRedButton) bindings[12]
                , (EditText) bindings[8]
                , (ProgressBar) bindings[13]
                , (RatingBarLayout) bindings[6]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[4]
                , (TextInputLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
        );
        // Starts with every bit set, so the binding counts as pending before invalidateAll narrows
        // it to the full-refresh bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags on these views are reset to null once mapBindings has placed them in their slots.
        this.rootLayout.setTag(null);
        this.merchantImage = (ShapeableImageView) bindings[1];
        this.merchantImage.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setViewModel, invalidateAll or construction, means a
            // binding pass is still due.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with the full-refresh bit; for example, flags 1 become 2, which
            // still passes the mask 3 check.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RatingInfo ratingInfo) {
        // The field is written before the dirty bit is set, so the pass that sees bit 1 reads the
        // new model.
        this.viewModel = ratingInfo;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // The notified id 19 is the same one setVariable accepts for the view model.
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change made during this pass
            // sets a new bit for the next pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RatingInfo viewModel = this.viewModel;
        String merchantDetails = null;
        // Either bit triggers the update: after setViewModel alone the flags are 1, after
        // invalidateAll they are 2, and both give a non-zero result.
        long viewModelChanged = dirtyFlags & 3L;
        String merchantName;
        String merchantImageUrl;
        // With a null model the values stay null, so the image gets a null URL and the texts are
        // cleared.
        if (viewModelChanged != 0L && viewModel != null) {
            merchantImageUrl = viewModel.getMerchantImageUrl();
            merchantName = viewModel.getShopName();
            merchantDetails = viewModel.getMerchantDetails();
        }
        else {
            merchantName = null;
            merchantImageUrl = null;
        }
        if (viewModelChanged != 0L) {
            ImageView imageView = this.merchantImage;
            // The placeholder drawable is passed to the image loader alongside the URL; the three
            // trailing nulls are its remaining arguments.
            BindingAdapters.loadImage(imageView, merchantImageUrl,
                    AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_shop_merchant_placeholder),
                    null, null, null);
            TextViewBindingAdapter.setText(this.messageText, merchantDetails);
            TextViewBindingAdapter.setText(this.titleText, merchantName);
        }
    }

    static {
        sIncludes = null;
        // Slots 0 to 3 are not listed here: 0 is the root layout, 1 the merchant image, and 2 and
        // 3 are text views passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlRatingBar, 4);
        sViewsWithIds.put(R.id.tv_skip, 5);
        sViewsWithIds.put(R.id.rblProductRating, 6);
        sViewsWithIds.put(R.id.tiRestaurantReview, 7);
        sViewsWithIds.put(R.id.etRestaurantReview, 8);
        sViewsWithIds.put(R.id.rlMerchantInfo, 9);
        sViewsWithIds.put(R.id.badgeServiceType, 10);
        sViewsWithIds.put(R.id.tv_price, 11);
        sViewsWithIds.put(R.id.btnRatingSubmit, 12);
        sViewsWithIds.put(R.id.pbRatingSubmit, 13);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves the view model unchanged and reports false to the caller.
        if (19 == variableId) {
            setViewModel((RatingInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
