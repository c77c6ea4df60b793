/*
 * Data-binding class for a courier log row that shows a log entry's creation time and description
 * and tints a divider by a paid flag. Each setter stores its variable, sets its dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the instance lock
 * and pushes only the affected values to the views. setVariable routes the generic ids 17 and 19
 * to setPaidFlag and setLog.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

import app.adapters.BindingAdapters;

public class CourierLogItemBinding extends CourierLogBinding  {

    /**
     * Both stay null: this layout declares no included layouts and no extra views with ids for
     * mapBindings to collect.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final TextView tvStatus;

    // Dirty bits: 0x1 log, 0x2 paidFlag, 0x4 everything
    private long mDirtyFlags = -1L;
    
    public CourierLogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 4 views into an array: index 0 the root, 1 the divider, 2 the title
        // and 3 tvStatus, which is the order the private constructor reads them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CourierLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.tvStatus = (TextView) bindings[3];
        this.tvStatus.setTag(null);
        this.titleView.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // Schedules a full first bind so every view is filled even if no setter is ever called.
        invalidateAll();        
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the initial -1L counts as pending
            // until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        } return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks tested in executeBindings, 0x5 and 0x6, so the next pass
                // refreshes the texts and the tint alike.
                mDirtyFlags = 4;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setPaidFlag(@Nullable java.lang.Boolean PaidFlag) {
        this.paidFlag = PaidFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 17 is the id setVariable maps to this setter, so property listeners on that id see the
        // change.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setLog(@Nullable com.ixdenix.user.entities.courier.CourierLogEntity Log) {
        this.log = Log;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 19 is the id setVariable maps to setLog.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String logCreatedAt = null;
        java.lang.String logDescription = null;
        com.ixdenix.user.entities.courier.CourierLogEntity log = this.log;
        java.lang.Boolean paidFlag = this.paidFlag;
        boolean paidFlagJavaLangObjectNull = false;
        int paidFlagView4TextColorView3TextColorView2ViewColorCourierRedViewColorCourierTitleColor = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null log leaves both strings null, and those nulls are still passed to
                // BindingAdapters.setText below.
                if (log != null) {
                    // read log.createdAt
                    logCreatedAt = log.getCreatedAt();
                    // read log.description
                    logDescription = log.getDesc();
                }
        }
        // safeUnbox turns a null Boolean into false, so an unset paidFlag picks
        // courier_title_color. Example: setPaidFlag(true) sets only 0x2; 0x2 & 0x5 is 0, so the
        // texts are skipped, while 0x2 & 0x6 is nonzero, so the divider gets courier_red.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(paidFlag)
                paidFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(paidFlag);
            if((dirtyFlags & 0x6L) != 0) {
                if(paidFlagJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // safeUnbox(paidFlag) ? courier_red : courier_title_color
            paidFlagView4TextColorView3TextColorView2ViewColorCourierRedViewColorCourierTitleColor = ((paidFlagJavaLangObjectNull) ? (getColorFromResource(dividerView,R.color.courier_red)) : (getColorFromResource(dividerView,R.color.courier_title_color)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only when the log bit or the full-invalidate bit was set, so changing paidFlag
            // alone does not rewrite either text.
            BindingAdapters.setText(this.tvStatus, logCreatedAt);
            BindingAdapters.setText(this.titleView, logDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The color was resolved through dividerView's resources above.
            BindingAdapters.setBackgroundTint(this.dividerView, paidFlagView4TextColorView3TextColorView2ViewColorCourierRedViewColorCourierTitleColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, telling the caller the variable is not part of this layout; a
        // value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (17 == variableId) {
            setPaidFlag((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setLog((com.ixdenix.user.entities.courier.CourierLogEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
