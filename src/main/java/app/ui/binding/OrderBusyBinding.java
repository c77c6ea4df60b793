/*
 * Drives a status panel for a busy or cancelled order from two inputs, a CancellationRetryModel
 * state and a Boolean loading flag. Each setter stores its value in an inherited field, marks a
 * dirty bit and requests a rebind. executeBindings later snapshots and clears the bits and updates
 * only the view groups whose inputs changed. The state picks between the cancelled and busy texts
 * and drawable, while loading toggles the progress bar and the enabled order-again text.
 * setVariable routes ids 19 and 32 to the two setters, and the dirtyFlags field is accessed inside
 * synchronized (this).
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixdenix.user.R;
import food.checkout.CancellationRetryModel;

public class OrderBusyBinding extends StatusDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cancel_reorder, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
     * narrows the value to 0x4.
     */
    private long dirtyFlags = -1L;

    public OrderBusyBinding(@NonNull DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private OrderBusyBinding(@NonNull
    DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 6 go to the superclass in this fixed
        // order. Changing the layout's bound views means changing these indices and the 7 passed
        // to mapBindings together.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-refresh bit, which falls in both the 0x5 and 0x6 masks, so
        // the first executeBindings fills every bound view.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field-change callback marks the binding dirty; only the setters and
        // invalidateAll do.
        return false;
    }

    @Override
    public void setState(@Nullable CancellationRetryModel State) {
        this.mState = State;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 19 is the same id that setVariable maps to setState, so listeners on that property are
        // notified before the rebind is requested.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A setter that runs while bindings
        // execute sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CancellationRetryModel state = this.mState;
        Boolean loading = this.mLoading;
        String againText = null;
        int progressVisibility = View.VISIBLE;
        // bit 0x1 marks a state change, bit 0x2 a loading change, bit 0x4 a full refresh
        long stateDirty = dirtyFlags & 0x5L;
        String subtitle;
        String title;
        Drawable image;
        // A null state counts as not showing the again button, which gives the busy title, the
        // busy subtitle and the ic_foodman_busy drawable.
        if (stateDirty != 0) {
            boolean shouldDisplayAgainButton;
            if (state != null) {
                shouldDisplayAgainButton = state.shouldDisplayAgainButton();
            } else {
                shouldDisplayAgainButton = false;
            }
            if (stateDirty != 0) {
                if (shouldDisplayAgainButton) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }
            subtitle = this.subtitleText.getResources().getString(shouldDisplayAgainButton
                ? R.string.text_order_cancelled_subtitle : R.string.text_ixdenix_hero_busy_subtitle);
            title = this.actionText.getResources().getString(shouldDisplayAgainButton
                ? R.string.text_order_cancelled : R.string.text_ixdenix_hero_busy_title);
            Context context;
            int drawableRes;
            if (shouldDisplayAgainButton) {
                context = this.imageView.getContext();
                drawableRes = R.drawable.ic_food_order_cancelled;
            } else {
                context = this.imageView.getContext();
                drawableRes = R.drawable.ic_foodman_busy;
            }
            image = AppCompatResources.getDrawable(context, drawableRes);
        } else {
            image = null;
            subtitle = null;
            title = null;
        }
        long loadingDirty = dirtyFlags & 0x6L;
        boolean againEnabled;
        if (loadingDirty != 0) {
            // A null loading unboxes to false. The progress bar is then hidden,
            // and titleText shows the order-again string and is enabled.
            boolean isLoading = safeUnbox(loading);
            if (loadingDirty != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                }
            }
            if (!isLoading) {
                progressVisibility = View.GONE;
            }
            // While loading, titleText is empty and disabled, and progressVisibility stays
            // View.VISIBLE.
            againText = isLoading ? "" : this.titleText.getResources().getString(R.string.text_order_again);
            againEnabled = safeUnbox(!isLoading);
        } else {
            againEnabled = false;
        }
        // Example: setLoading(true) alone leaves the flags at 0x2, so this block is skipped and
        // only the progress bar and titleText below are updated.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, image);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.actionText, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.titleText.setEnabled(againEnabled);
            TextViewBindingAdapter.setText(this.titleText, againText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a variable of the wrong type for id 19 or 32 throws
        // ClassCastException at the cast.
        if (19 == variableId) {
            setState((CancellationRetryModel) variable);
        }
        else if (32 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
