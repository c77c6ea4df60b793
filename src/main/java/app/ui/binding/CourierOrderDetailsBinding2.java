/*
 * Binds a courier order detail screen. Four setters store the action listener (an OrderStatus),
 * the order entity, the state listener and a show-rating flag; each marks a dirty bit and requests
 * a rebind. executeBindings takes and clears the pending bits, then recomputes only the groups
 * whose inputs changed: order text and visibility, rating visibility, status icon selection and
 * label, and timeline dividers. The constructor casts the mapped view array into the parent's
 * fields, and invalidateAll makes every group run once at start. Every read and write of the dirty
 * flags happens inside a lock on the binding.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.courier.CourierOrderDetailsEntity;

import app.adapters.BindingAdapters;
import app.status.OrderStatus;
import app.status.ProgressStatus;

public class CourierOrderDetailsBinding2 extends CourierOrderDetailsBinding {

    /**
     * With no included layouts, mapBindings walks only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to fixed slots 26 to 67 in the bindings array. Slots 0 to 25 are not
        // listed here; mapBindings fills them from the layout's tagged views, and the constructor
        // reads slot 0 as the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvContent, 26);
        sViewsWithIds.put(R.id.tvConsignmentIdTitle, 27);
        sViewsWithIds.put(R.id.ivCopyConsignmentId, 28);
        sViewsWithIds.put(R.id.vConsignmentDivider, 29);
        sViewsWithIds.put(R.id.rlOtpContainer, 30);
        sViewsWithIds.put(R.id.tvOtpCode4, 31);
        sViewsWithIds.put(R.id.tvOtpCode3, 32);
        sViewsWithIds.put(R.id.tvOtpCode2, 33);
        sViewsWithIds.put(R.id.tvOtpCode1, 34);
        sViewsWithIds.put(R.id.vOtpDivider, 35);
        sViewsWithIds.put(R.id.tvShippingInfoTitle, 36);
        sViewsWithIds.put(R.id.vShippingDivider, 37);
        sViewsWithIds.put(R.id.rlDeliverymanInfo, 38);
        sViewsWithIds.put(R.id.ivDeliverymanImage, 39);
        sViewsWithIds.put(R.id.tvDeliveryManTitle, 40);
        sViewsWithIds.put(R.id.tvDeliverymanName, 41);
        sViewsWithIds.put(R.id.tvRateNow, 42);
        sViewsWithIds.put(R.id.rblRating, 43);
        sViewsWithIds.put(R.id.vDeliveryManInfoDivider, 44);
        sViewsWithIds.put(R.id.tvExpectedDeliveryTitle, 45);
        sViewsWithIds.put(R.id.vExpectedDeliveryDivider, 46);
        sViewsWithIds.put(R.id.tvTimelineTitle, 47);
        sViewsWithIds.put(R.id.tvOrderConfirmed, 48);
        sViewsWithIds.put(R.id.tvOrderPicked, 49);
        sViewsWithIds.put(R.id.tvOrderInTransit, 50);
        sViewsWithIds.put(R.id.tvOrderOutDelivery, 51);
        sViewsWithIds.put(R.id.rvOrderStatus, 52);
        sViewsWithIds.put(R.id.tvLoadMore, 53);
        sViewsWithIds.put(R.id.vLoadMore, 54);
        sViewsWithIds.put(R.id.vTimelineDivider, 55);
        sViewsWithIds.put(R.id.tvProductDesTitle, 56);
        sViewsWithIds.put(R.id.vProductDivider, 57);
        sViewsWithIds.put(R.id.tvReceiptTitle, 58);
        sViewsWithIds.put(R.id.tvTotalTitle, 59);
        sViewsWithIds.put(R.id.vReceiptDivider, 60);
        sViewsWithIds.put(R.id.ivSellerInfo, 61);
        sViewsWithIds.put(R.id.tvSellerName, 62);
        sViewsWithIds.put(R.id.vSellerDivider, 63);
        sViewsWithIds.put(R.id.ciwCourierInfo, 64);
        sViewsWithIds.put(R.id.vCourierInfoDivider, 65);
        sViewsWithIds.put(R.id.llContactSupport, 66);
        sViewsWithIds.put(R.id.quasaLiaShimmer, 67);
    }
    /**
     * Slots 0 and 21 are not passed to the parent constructor, so this class keeps them itself;
     * statusText's visibility follows the order's transfer status.
     */
    private final FrameLayout container;
    private final TextView statusText;

    public CourierOrderDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // The 68 is the size of the bindings array. It must stay above the highest slot used,
        // which is 67 for quasaLiaShimmer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    private CourierOrderDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the parent constructor's parameter order, and swapping two
        // entries either throws ClassCastException or binds data to the wrong view. The 0 is the
        // local field count, so no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.ixdenix.user.ui.courier.widget.CourierInfoWidget) bindings[64]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[67]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[39]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.LinearLayout) bindings[66]
            , (androidx.core.widget.NestedScrollView) bindings[26]
            , (com.ixdenix.lib.uikit.widget.RatingBarLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[59]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[65]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[63]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[55]
            );
        // Clears the layout tags that were used to locate these bound views in the array.
        this.groupFare.setTag(null);
        this.groupLocation.setTag(null);
        this.groupRider.setTag(null);
        this.ivDestination.setTag(null);
        this.ivPayType.setTag(null);
        this.ivRider.setTag(null);
        this.ivStatus.setTag(null);
        this.ivCallRider.setTag(null);
        this.ivChat.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.statusText = (android.widget.TextView) bindings[21];
        this.statusText.setTag(null);
        this.tvDateTime.setTag(null);
        this.tvPickUp.setTag(null);
        this.tvOrderStatus.setTag(null);
        this.tvNote.setTag(null);
        this.tvUpdatedAt.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvLabel.setTag(null);
        this.tvHint.setTag(null);
        this.vSpacer.setTag(null);
        this.tvStatus.setTag(null);
        this.vBorderTop.setTag(null);
        this.vBorderBottom.setTag(null);
        this.vIndicator.setTag(null);
        this.vStepOne.setTag(null);
        this.vStepTwo.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first bind with every group marked dirty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x10 is part of every mask executeBindings tests (0x11, 0x12,
        // 0x15, 0x18), so each group runs and the older variable bits need not be kept.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each setter stores its value, ORs its own bit under the lock, notifies the property id that
     * setVariable also uses, and requests a rebind. Here that id is 7, and the two places must
     * stay equal.
     */
    @Override
    public void setActionListener(OrderStatus ActionListener) {
        this.mActionListener = ActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The order sets bit 0x2 with property id 19, which drives the text and visibility group.
     */
    @Override
    public void setOrder(CourierOrderDetailsEntity Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * The state listener sets 0x4 with id 33. That bit feeds only the divider group, and the
     * status code is not recomputed for it alone.
     */
    @Override
    public void setStateListener(ProgressStatus StateListener) {
        this.mStateListener = StateListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Show-rating sets 0x8 with id 31, which drives only groupLocation's visibility.
     */
    @Override
    public void setShowRating(Boolean ShowRating) {
        this.mShowRating = ShowRating;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, then reads the variables outside it. A setter
        // called meanwhile sets a fresh bit and requests another rebind, so its change is not
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderStatus actionListener = this.mActionListener;
        CourierOrderDetailsEntity order = this.mOrder;
        ProgressStatus stateListener = this.mStateListener;
        Boolean showRating = this.mShowRating;
        int pickedUpCode = 0;
        int returnedCode = 0;
        int outOfDeliveryCode = 0;
        int inTransitCode = 0;
        int confirmedCode = 0;

        // The step codes are read from the OrderStatus constants only when the action listener or
        // a full rebind is flagged; otherwise they stay 0 and are not used.
        if ((dirtyFlags & 0x11L) != 0) {
            pickedUpCode = OrderStatus.PICKED_UP.getCode();
            returnedCode = OrderStatus.RETURNED.getCode();
            outOfDeliveryCode = OrderStatus.OUT_OF_DELIVERY.getCode();
            inTransitCode = OrderStatus.IN_TRANSIT.getCode();
            confirmedCode = OrderStatus.CONFIRMED.getCode();
        }
        int statusCode = 0;
        boolean isReturned = false;
        boolean reachedInTransit = false;
        boolean reachedOutForDelivery = false;
        boolean reachedPickedUp = false;
        boolean reachedConfirmed = false;
        Drawable statusDrawable = null;
        String statusLabel = null;
        // Needs bit 0x1 or 0x10, and a null action listener gives statusCode 0. Each reached flag
        // is a >= test, so a status counts as reaching every step whose code is lower or equal.
        // For example, statusCode equal to IN_TRANSIT's code sets reachedInTransit, and sets
        // reachedOutForDelivery only if OUT_OF_DELIVERY's code is not higher.
        if ((dirtyFlags & 0x15L) != 0 && (dirtyFlags & 0x11L) != 0) {
            statusCode = actionListener != null ? actionListener.getCode() : 0;
            isReturned = statusCode == returnedCode;
            reachedInTransit = statusCode >= inTransitCode;
            reachedOutForDelivery = statusCode >= outOfDeliveryCode;
            reachedPickedUp = statusCode >= pickedUpCode;
            reachedConfirmed = statusCode >= confirmedCode;

                // The not-returned branch sets 0x80000, which lets the delivered check further
                // down run.
                if((dirtyFlags & 0x11L) != 0) {
                        if(isReturned) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                        }
                }

            // The drawable and the label both follow isReturned: the returned selector and text
            // when returned, otherwise the delivered ones.
            statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivRider.getContext(), ((isReturned) ? (R.drawable.selector_courier_returned) : (R.drawable.selector_courier_delivered)));
            statusLabel = tvOrderStatus.getResources().getString(((isReturned) ? (R.string.text_returned) : (R.string.text_delivered)));
        }
        String productDetails = null;
        String fare = null;
        String estimate = null;
        String customer = null;
        String pickFrom = null;
        String deliverTo = null;
        String area = null;
        String merchant = null;
        int fareInt = 0;
        String isPaid = null;
        String totalText = null;
        int productDetailsVisibility = 0;
        int fareVisibility = 0;
        int customerVisibility = 0;
        int paidVisibility = 0;
        // Runs for order changes or a full rebind. With a null order every string stays null and
        // fareInt stays 0. The empty checks then hide groupFare and groupRider, the Yes checks
        // hide ivDestination, vSpacer and statusText, and the total shows the symbol followed by
        // 0.
        if ((dirtyFlags & 0x12L) != 0) {
            if (order != null) {
                productDetails = order.getOrderDescription();
                // fare holds the consignment id, customer the isEcomMerchant value and area the
                // recipient phone, so trace each view through these assignments rather than the
                // local names.
                fare = order.getConsignmentId();
                estimate = order.getEstimatedDate();
                customer = order.isEcomMerchant();
                pickFrom = order.getMerchantAddress();
                deliverTo = order.getRecipientAddress();
                area = order.getRecipientPhone();
                merchant = order.getMerchantName();
                fareInt = order.getCollectableAmount();
                isPaid = order.getTransferStatus();
            }
            boolean productDetailsEmpty = TextUtils.isEmpty(productDetails);
            boolean fareEmpty = TextUtils.isEmpty(fare);
            // Both Yes checks are exact, case-sensitive string matches, so "yes" or "YES" count as
            // not Yes.
            boolean customerIsYes = TextUtils.equals(customer, "Yes");
            // Joins the currency string with the collectable amount and no separator; an amount of
            // 250 becomes the symbol followed by 250.
            totalText = this.tvStatus.getResources().getString(R.string.food_currency_symbol) + fareInt;
            boolean paidIsYes = TextUtils.equals(isPaid, "Yes");

                if((dirtyFlags & 0x12L) != 0) {
                        if(productDetailsEmpty) {
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                }
                if((dirtyFlags & 0x12L) != 0) {
                        if(fareEmpty) {
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x8000L;
                        }
                }
                if((dirtyFlags & 0x12L) != 0) {
                        if(customerIsYes) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                }
                if((dirtyFlags & 0x12L) != 0) {
                        if(paidIsYes) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }

            // Empty product details hide groupFare and an empty consignment id hides groupRider,
            // while a Yes shows its view.
            productDetailsVisibility = ((productDetailsEmpty) ? (View.GONE) : (View.VISIBLE));
            fareVisibility = ((fareEmpty) ? (View.GONE) : (View.VISIBLE));
            customerVisibility = ((customerIsYes) ? (View.VISIBLE) : (View.GONE));
            paidVisibility = ((paidIsYes) ? (View.VISIBLE) : (View.GONE));
        }
        int ratingVisibility = 0;
        if ((dirtyFlags & 0x18L) != 0) {
            // safeUnbox turns a null showRating into false, so the rating group stays hidden until
            // true is set.
            boolean ratingShown = ViewDataBinding.safeUnbox(showRating);

                if((dirtyFlags & 0x18L) != 0) {
                        if(ratingShown) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                }

            ratingVisibility = ((ratingShown) ? (View.VISIBLE) : (View.GONE));
        }
        boolean isDelivered = false;
        // Reached only when the status is not returned, because a returned status already turns
        // the icon on in showStatusIcon.
        if ((dirtyFlags & 0x80000L) != 0) {
                isDelivered = statusCode == OrderStatus.DELIVERED.getCode();
        }

        boolean showStatusIcon = false;
        if ((dirtyFlags & 0x11L) != 0) {
                // A statusCode equal to RETURNED's code selects ivRider; otherwise ivRider is
                // selected only when statusCode equals DELIVERED's code.
                showStatusIcon = ((isReturned) ? (true) : (isDelivered));
        }
        // Text goes through TextViewBindingAdapter.setText, which skips the update when the text
        // is unchanged.
        if ((dirtyFlags & 0x12L) != 0) {
            this.groupFare.setVisibility(productDetailsVisibility);
            this.groupRider.setVisibility(fareVisibility);
            this.ivDestination.setVisibility(customerVisibility);
            this.statusText.setVisibility(paidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, deliverTo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickUp, productDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, fare);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdatedAt, merchant);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, pickFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, estimate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, area);
            // vSpacer (vLoadMore) shares ivDestination's rule, showing only when customer is "Yes".
            this.vSpacer.setVisibility(customerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, totalText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.groupLocation.setVisibility(ratingVisibility);
        }
        // Marks ivPayType, ivStatus, ivCallRider and ivChat with the confirmed, in-transit,
        // out-for-delivery and picked-up results. ivRider gets its drawable first and then its own
        // selected state.
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.setSelected(this.ivPayType, reachedConfirmed);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRider, statusDrawable);
            BindingAdapters.setSelected(this.ivRider, showStatusIcon);
            BindingAdapters.setSelected(this.ivStatus, reachedInTransit);
            BindingAdapters.setSelected(this.ivCallRider, reachedOutForDelivery);
            BindingAdapters.setSelected(this.ivChat, reachedPickedUp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatus, statusLabel);
        }
        // Runs for the action listener, the state listener or a full rebind. Each divider is
        // paired with one fixed OrderStatus step, and BindingAdapters.setDividerStatus decides its
        // look from both listeners.
        if ((dirtyFlags & 0x15L) != 0) {
            BindingAdapters.setDividerStatus(this.vBorderTop, stateListener, actionListener, OrderStatus.CONFIRMED);
            BindingAdapters.setDividerStatus(this.vBorderBottom, stateListener, actionListener, OrderStatus.DELIVERED);
            BindingAdapters.setDividerStatus(this.vIndicator, stateListener, actionListener, OrderStatus.IN_TRANSIT);
            BindingAdapters.setDividerStatus(this.vStepOne, stateListener, actionListener, OrderStatus.OUT_OF_DELIVERY);
            BindingAdapters.setDividerStatus(this.vStepTwo, stateListener, actionListener, OrderStatus.PICKED_UP);
        }
    }
    // dirty flag; bits 0x1-0x8 mark the changed variables, 0x10 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Routes the generic variable ids to the typed setters. A wrong type throws
     * ClassCastException, and an unknown id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setActionListener((OrderStatus) variable);
        }
        else if (19 == variableId) {
            setOrder((CourierOrderDetailsEntity) variable);
        }
        else if (33 == variableId) {
            setStateListener((ProgressStatus) variable);
        }
        else if (31 == variableId) {
            setShowRating((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
