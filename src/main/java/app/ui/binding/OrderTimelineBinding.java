/*
 * Drives a five-step order progress timeline from two values, an OrderStatus and a ProgressStatus.
 * Each change is recorded in a bit mask of dirty flags. On rebind, the values become an active
 * state for five step images and a status for five dividers, through BindingAdapters. Setters and
 * invalidateAll only mark flags and request a rebind. executeBindings later takes and clears the
 * flags under the same lock and recomputes only the outputs that depend on what changed. Views
 * come from mapBindings as a 24-slot array, which the private constructor hands to
 * ServiceDetailBinding in a fixed order.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import app.adapters.BindingAdapters;
import app.status.OrderStatus;
import app.status.ProgressStatus;

public class OrderTimelineBinding extends ServiceDetailBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 11 to 23 of the bindings array. Slots 0 to 10 hold the root, the five
     * step images and the five dividers; they have no entry here, and the constructor clears their
     * tags after taking them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTimelineTitle, 11);
        sViewsWithIds.put(R.id.svTimeLine, 12);
        sViewsWithIds.put(R.id.vPaddingStart, 13);
        sViewsWithIds.put(R.id.tvOrderConfirmed, 14);
        sViewsWithIds.put(R.id.tvOrderPicked, 15);
        sViewsWithIds.put(R.id.tvOrderInTransit, 16);
        sViewsWithIds.put(R.id.tvOrderOutDelivery, 17);
        sViewsWithIds.put(R.id.tvOrderDelivered, 18);
        sViewsWithIds.put(R.id.rvOrderStatus, 19);
        sViewsWithIds.put(R.id.tvLoadMore, 20);
        sViewsWithIds.put(R.id.vLoadMore, 21);
        sViewsWithIds.put(R.id.vTimelineSeparator, 22);
        sViewsWithIds.put(R.id.grpLoadMore, 23);
    }

    /**
     * Bit 0x1 marks a progress-status change, 0x2 an order-status change and 0x4 a full
     * invalidation; higher bits are set only inside executeBindings to record branch outcomes.
     * Starting at -1 makes everything count as pending before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public OrderTimelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 slots cover the highest index used, 23. The slot numbers in sViewsWithIds must
        // agree with the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private OrderTimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked. The cast order must
        // match ServiceDetailBinding's parameter order; a swapped slot would fail a cast or wire
        // the wrong view.
        super(bindingComponent, root, 0
            , (Group) bindings[23]
            , (ImageView) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[19]
            , (HorizontalScrollView) bindings[12]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (View) bindings[21]
            , (View) bindings[2]
            , (View) bindings[10]
            , (View) bindings[6]
            , (View) bindings[8]
            , (View) bindings[4]
            , (View) bindings[13]
            , (View) bindings[22]
            );
        // These views were located by their tags rather than by sViewsWithIds, so the tags are
        // cleared once the fields hold the views.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.fifthImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondDivider.setTag(null);
        this.thirdDivider.setTag(null);
        this.fourthDivider.setTag(null);
        this.fifthDivider.setTag(null);
        this.sixthDivider.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use; any flag left
        // means a rebind is still due.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone falls inside both the 0x6 and 0x7 masks in
            // executeBindings, so every image and divider is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean  onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }
    
    @Override
    public void setFirstData(@Nullable OrderStatus FirstData) {
        // Stores the value before marking 0x2, so the pending executeBindings reads the new
        // status. 7 is the same ID that setVariable accepts for this property.
        this.firstData = FirstData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSecondData(@Nullable ProgressStatus SecondData) {
        // Marks only 0x1. A progress change rebinds the dividers but not the step images, which
        // depend only on the order status.
        this.secondData = SecondData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a setter running during binding sets
        // fresh flags and schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProgressStatus progressStatus = secondData;
        OrderStatus firstDividerStatus = null;
        OrderStatus orderStatus = firstData;
        int deliveredCode;
        int inTransitCode;
        int pickedUpCode;
        int outOfDeliveryCode;
        int confirmedCode;
        // Step codes are read only when the order status changed or a full invalidation is
        // pending. Example: after setSecondData alone the flags are 0x1, and 0x1 & 0x6 is 0, so
        // the codes stay 0 here. No reached flag is computed, the images keep their last state,
        // and only the five dividers are rebound.
        if ((dirtyFlags & 0x6L) != 0L) {
            deliveredCode = OrderStatus.DELIVERED.getCode();
            inTransitCode = OrderStatus.IN_TRANSIT.getCode();
            pickedUpCode = OrderStatus.PICKED_UP.getCode();
            outOfDeliveryCode = OrderStatus.OUT_OF_DELIVERY.getCode();
            confirmedCode = OrderStatus.CONFIRMED.getCode();
        } else {
            deliveredCode = 0;
            inTransitCode = 0;
            pickedUpCode = 0;
            outOfDeliveryCode = 0;
            confirmedCode = 0;
        }
        boolean defaultNotReturned = true;
        long statusFlags = dirtyFlags & 0x7L;
        int currentCode;
        boolean inTransitReached;
        boolean pickedUpReached;
        boolean isDelivered;
        boolean confirmedReached;
        boolean outOfDeliveryReached;
        steps: {
            // With any flag pending, a null order status counts as code 0, and cancelled is
            // decided by an exact code match.
            if (statusFlags != 0L) {
                firstDividerStatus = OrderStatus.CANCELLED;
                int cancelledCode = firstDividerStatus.getCode();
                if (orderStatus != null) {
                    currentCode = orderStatus.getCode();
                } else {
                    currentCode = 0;
                }
                boolean isCancelled = currentCode == cancelledCode;
                if (statusFlags != 0L) {
                    dirtyFlags |= isCancelled ? 0x4000L : 0x2000L;
                }
                // The first divider shows CANCELLED for a cancelled order, otherwise CONFIRMED
                if (!isCancelled) {
                    firstDividerStatus = OrderStatus.CONFIRMED;
                }
                // Only an order-status or full change recomputes reachability. A progress-only
                // pass skips to the end of the block, where every reached flag is set false.
                long orderFlags = dirtyFlags & 0x6L;
                if (orderFlags != 0L) {
                    // A step counts as reached when the current code is at or above that step's
                    // code, so progress follows the numeric order of the codes; delivered instead
                    // needs an exact match.
                    inTransitReached = currentCode >= inTransitCode;
                    pickedUpReached = currentCode >= pickedUpCode;
                    isDelivered = currentCode == deliveredCode;
                    confirmedReached = currentCode >= confirmedCode;
                    outOfDeliveryReached = currentCode >= outOfDeliveryCode;
                    if (orderFlags != 0L) {
                        // Each outcome sets one bit of a pair. The true bits 0x10, 0x100, 0x400,
                        // 0x1000 and 0x10000 together make up the 0x11510 mask tested below.
                        dirtyFlags |= inTransitReached ? 0x400L : 0x200L;
                    }
                    if ((dirtyFlags & 0x6L) != 0L) {
                        dirtyFlags |= pickedUpReached ? 0x10000L : 0x8000L;
                    }
                    if ((dirtyFlags & 0x6L) != 0L) {
                        dirtyFlags |= isDelivered ? 0x1000L : 0x800L;
                    }
                    if ((dirtyFlags & 0x6L) != 0L) {
                        dirtyFlags |= confirmedReached ? 0x10L : 0x8L;
                    }
                    if ((dirtyFlags & 0x6L) != 0L) {
                        dirtyFlags |= outOfDeliveryReached ? 0x100L : 0x80L;
                    }
                    break steps;
                }
            } else {
                currentCode = 0;
            }
            // Reached when nothing is pending or only the progress status changed, so no step
            // counts as reached.
            isDelivered = false;
            inTransitReached = false;
            pickedUpReached = false;
            confirmedReached = false;
            outOfDeliveryReached = false;
        }
        // A reached step counts as active unless the order was returned
        boolean activeStep;
        // True when at least one step is reached or the order is delivered, and the code is not
        // RETURNED. A returned order therefore turns every image inactive.
        if ((dirtyFlags & 0x11510L) != 0L && currentCode != OrderStatus.RETURNED.getCode()) {
            activeStep = true;
        } else {
            activeStep = false;
        }
        long refreshFlags = dirtyFlags & 0x6L;
        boolean confirmedActive;
        boolean outOfDeliveryActive;
        boolean inTransitActive;
        boolean deliveredActive;
        boolean pickedUpActive;
        if (refreshFlags != 0L) {
            // Each image is active only when its own step is reached and activeStep holds.
            confirmedActive = confirmedReached ? activeStep : false;
            outOfDeliveryActive = outOfDeliveryReached ? activeStep : false;
            inTransitActive = inTransitReached ? activeStep : false;
            if (isDelivered) {
                deliveredActive = activeStep;
            } else {
                deliveredActive = false;
            }
            pickedUpActive = pickedUpReached ? activeStep : false;
            if (refreshFlags != 0L) {
                if (deliveredActive) {
                    // 0x40 records that delivered is active; it selects the RETURNED check in
                    // notReturned.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            deliveredActive = false;
            inTransitActive = false;
            pickedUpActive = false;
            confirmedActive = false;
            outOfDeliveryActive = false;
        }
        // With delivered active, this repeats the RETURNED check; otherwise it falls back to
        // activeStep. Either way, a returned order yields false.
        boolean notReturned = (dirtyFlags & 0x40L) != 0L
                ? currentCode == OrderStatus.RETURNED.getCode() ? false : defaultNotReturned
                : activeStep;
        long bindFlags = 0x6L & dirtyFlags;
        // The delivered image needs the 0x6 flags, an active delivered step and a code other than
        // RETURNED.
        boolean deliveredStepActive = bindFlags != 0L ? deliveredActive ? notReturned : false : false;
        if (bindFlags != 0L) {
            // The first image takes confirmed, the second delivered, the third in-transit, the
            // fourth out-for-delivery and the fifth picked-up. Changing a pairing moves that state
            // to another view.
            BindingAdapters.setStepActive(firstImage, confirmedActive);
            BindingAdapters.setStepActive(secondImage, deliveredStepActive);
            BindingAdapters.setStepActive(thirdImage, inTransitActive);
            BindingAdapters.setStepActive(fourthImage, outOfDeliveryActive);
            BindingAdapters.setStepActive(fifthImage, pickedUpActive);
        }
        // Dividers depend on both statuses, so any pending flag rebinds them. The second divider
        // gets CANCELLED or CONFIRMED, as chosen above.
        if ((dirtyFlags & 0x7L) != 0L) {
            BindingAdapters.setDividerStatus(secondDivider, progressStatus, orderStatus, firstDividerStatus);
            BindingAdapters.setDividerStatus(thirdDivider, progressStatus, orderStatus, OrderStatus.DELIVERED);
            BindingAdapters.setDividerStatus(fourthDivider, progressStatus, orderStatus, OrderStatus.IN_TRANSIT);
            BindingAdapters.setDividerStatus(fifthDivider, progressStatus, orderStatus, OrderStatus.OUT_OF_DELIVERY);
            BindingAdapters.setDividerStatus(sixthDivider, progressStatus, orderStatus, OrderStatus.PICKED_UP);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // IDs 7 and 33 must match those passed to notifyPropertyChanged. A value of the wrong type
        // fails the cast, and an unknown ID returns false without changing anything.
        if (7 == variableId) {
            setFirstData((OrderStatus) variable);
        }
        else if (33 == variableId) {
            setSecondData((ProgressStatus) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
