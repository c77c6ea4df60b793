/*
 * Binds one OnTransitInfo parcel record onto a receipt layout through Android data binding. The
 * constructor maps the inflated views into a 27-slot array, hands most of them to the
 * TransitInfoBinding superclass, keeps the order-number view itself, and calls invalidateAll so a
 * first pass is scheduled. setTransitInfo or setVariable stores the record, marks a dirty bit and
 * asks for a rebind. executeBindings then snapshots and clears the bits under the object lock,
 * reads the record's fields with null fallbacks, and pushes text, visibility and the rider picture
 * into the views. Only replacing the whole record triggers a rebind, because changes inside it are
 * not observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import com.ixdenix.user.R;
import com.ixdenix.user.entities.parcel.OnTransitInfo;
import com.ixdenix.user.entities.parcel.ParcelBreakdown;
import com.ixdenix.user.entities.parcel.ParcelRider;
import com.ixdenix.user.ui.parcels.home.model.Sender;

public class ParcelReceiptBinding extends TransitInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that carry only an ID and no binding expression, mapped to their slot in the bindings
   * array; slots 14 to 26 come from this table, while slots 0 to 13 are the bound views whose tags
   * are cleared in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.llContainer, 14);
    sViewsWithIds.put(R.id.rvOrderList, 15);
    sViewsWithIds.put(R.id.llVellaNor, 16);
    sViewsWithIds.put(R.id.llContact, 17);
    sViewsWithIds.put(R.id.tvShareText, 18);
    sViewsWithIds.put(R.id.rlSenderDetails, 19);
    sViewsWithIds.put(R.id.rlReceiptDetails, 20);
    sViewsWithIds.put(R.id.anchorView, 21);
    sViewsWithIds.put(R.id.rlFareContainer, 22);
    sViewsWithIds.put(R.id.rlChargeContainer, 23);
    sViewsWithIds.put(R.id.tvChargeTitle, 24);
    sViewsWithIds.put(R.id.tvChargeAfterDiscount, 25);
    sViewsWithIds.put(R.id.tvCharge, 26);
  }
  // views
  @NonNull
  private final TextView tvOrderNumber;

  /**
   * Bit set of pending work guarded by synchronized(this): bit 1 means a new record was set and
   * bit 2 means everything must be rebound. It starts at -1 (every bit set) so nothing reads as
   * clean before the constructor's invalidateAll narrows it to 2.
   */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings returns the 27 views indexed by their binding tag or by the sViewsWithIds table,
   * and the private constructor unpacks that array.
   */
  public ParcelReceiptBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ParcelReceiptBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments must follow the TransitInfoBinding constructor parameter by parameter; a shifted
    // index would hand a view to the wrong field or fail its cast.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[21]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[18]
        );
    // Clears the layout tags that mapBindings used to locate the bound views.
    this.headerLayout.setTag(null);
    this.avatarImage.setTag(null);
    // The order-number view is held here rather than in the superclass; executeBindings also reads
    // its Resources to build the order label.
    this.tvOrderNumber = (android.widget.TextView) bindings[4];
    this.tvOrderNumber.setTag(null);
    this.etaText.setTag(null);
    this.noteText.setTag(null);
    this.addressText.setTag(null);
    this.senderText.setTag(null);
    this.amountText.setTag(null);
    this.referenceText.setTag(null);
    this.receiverText.setTag(null);
    this.feeText.setTag(null);
    this.statusText.setTag(null);
    this.timeText.setTag(null);
    this.dateText.setTag(null);
    // Links the root view to this binding; invalidateAll then sets the full-rebind bit and
    // schedules the first executeBindings.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * True while any dirty bit is set, that is, after a setter or invalidateAll and before
   * executeBindings has cleared the flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Applies pending changes to the views when the binding library runs its pending-binding pass
   * after requestRebind.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags in one locked step, so a setTransitInfo that lands during this
    // pass sets a fresh bit and earns another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the record once so every value below comes from the same object, even if the field is
    // replaced mid-pass.
    OnTransitInfo transitInfo = this.mTransitInfo;
    // Mask 3 covers bit 1 (record set) and bit 2 (invalidateAll); either one means every value is
    // recomputed, since there is only one variable.
    long dirtyFlagsAndTransitInfo = dirtyFlags & 3L;
    String transitInfoDeliveryTime;
    String transitInfoPayType;
    String transitInfoDeliveryDateTime;
    String vellaNorPicture;
    String transitInfoSenderDistrict;
    String sybeVio;
    String transitInfoSenderName;
    String transitInfoDropAddress;
    String breakdownDistance;
    String riderName;
    int collectionOptionVisibility;
    int couponVisibility;
    String orderNumberText;
    if (dirtyFlagsAndTransitInfo != 0L) {
      boolean transitInfoHasCoupon;
      String transitInfoOrderId;
      ParcelBreakdown transitInfoBreakdown;
      Sender transitInfoSender;
      ParcelRider transitInfoRider;
      boolean transitInfoCollectionOption;
      // A null record leaves every text null and both optional views GONE.
      if (transitInfo != null) {
        transitInfoHasCoupon = transitInfo.getPromoCode() != null;
        transitInfoDropAddress = transitInfo.getReceiverAddressText();
        transitInfoPayType = transitInfo.getWillPay();
        transitInfoOrderId = transitInfo.getOrderId();
        transitInfoBreakdown = transitInfo.getParcelBreakdown();
        transitInfoSender = transitInfo.getSender();
        transitInfoSenderDistrict = transitInfo.getPickupAddressText();
        transitInfoRider = transitInfo.getParcelRider();
        transitInfoCollectionOption = transitInfo.isCollectable();
        // Sender name falls back to null when the record has no sender, so a missing sender never
        // dereferences null.
        transitInfoSenderName = transitInfoSender != null ? transitInfoSender.getName() : null;
      } else {
        transitInfoSenderName = null;
        transitInfoHasCoupon = false;
        transitInfoDropAddress = null;
        transitInfoPayType = null;
        transitInfoOrderId = null;
        transitInfoBreakdown = null;
        transitInfoSender = null;
        transitInfoSenderDistrict = null;
        transitInfoRider = null;
        transitInfoCollectionOption = false;
      }
      if(dirtyFlagsAndTransitInfo != 0) {
        if (transitInfoHasCoupon) {
          dirtyFlags |= 8;
        }
        else {
          dirtyFlags |= 4;
        }
      }
      if((dirtyFlags & 3L) != 0) {
        if (transitInfoCollectionOption) {
          dirtyFlags |= 32;
        }
        else {
          dirtyFlags |= 16;
        }
      }

        // Hidden rows use GONE rather than INVISIBLE, so they take no layout space; for example, a
        // record whose promo code is null gives noteText GONE.
        couponVisibility = ((transitInfoHasCoupon) ? (View.VISIBLE) : (View.GONE));
        // Label is the txt_order string, a space-hash-space separator, then the order ID: with the
        // string "Order" and ID "A17" the view shows "Order # A17".
        orderNumberText = (((tvOrderNumber.getResources().getString(R.string.txt_order)) + (" # "))) + (transitInfoOrderId);
        collectionOptionVisibility = ((transitInfoCollectionOption) ? (View.VISIBLE) : (View.GONE));
        if (transitInfoBreakdown != null) {
          breakdownDistance = transitInfoBreakdown.getDistance();
        } else {
          breakdownDistance = null;
        }
        // timeText gets the completion timestamp and dateText the creation timestamp, both passed
        // on as the record's own strings.
        if (transitInfo != null) {
          transitInfoDeliveryTime = transitInfo.getCompletedAt();
          transitInfoDeliveryDateTime = transitInfo.getCreatedAt();
        } else {
          transitInfoDeliveryTime = null;
          transitInfoDeliveryDateTime = null;
        }
        // Rider picture, name and rating fall back to null together when no rider is assigned.
        if (transitInfoRider != null) {
          vellaNorPicture = transitInfoRider.getProfilePicture();
          riderName = transitInfoRider.getName();
          sybeVio = transitInfoRider.getRating();
        } else {
          riderName = null;
          vellaNorPicture = null;
          sybeVio = null;
        }
    } else {
      // These placeholders are never applied, because the view updates below test the same mask
      // that skipped the computation.
      collectionOptionVisibility = 0;
      orderNumberText = null;
      breakdownDistance = null;
      couponVisibility = 0;
      riderName = null;
      vellaNorPicture = null;
      transitInfoSenderDistrict = null;
      transitInfoSenderName = null;
      transitInfoDropAddress = null;
      sybeVio = null;
      transitInfoPayType = null;
      transitInfoDeliveryTime = null;
      transitInfoDeliveryDateTime = null;
    }
    // Every view is written in one block, so a rebind replaces all receipt values at once.
    if ((dirtyFlags & 3) != 0) {
        ImageView avatarImageView = this.avatarImage;
        // Loads the rider picture into the avatar, passing the ic_profile_pic_black drawable
        // resolved through AppCompatResources; the three trailing nulls go to
        // BindingAdapters.loadImage as given.
        app.adapters.BindingAdapters.loadImage(avatarImageView, vellaNorPicture,
            androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarImageView.getContext(), R.drawable.ic_profile_pic_black),
            null, null, null);
        BindingAdapters.setText(this.tvOrderNumber, orderNumberText);
        // etaText receives the breakdown distance; receiverText and feeText below receive the
        // rider's name and rating.
        BindingAdapters.setText(this.etaText, breakdownDistance);
        // noteText shows only when the record has a promo code, and amountText only when
        // isCollectable is true.
        this.noteText.setVisibility(couponVisibility);
        BindingAdapters.setText(this.addressText, transitInfoDropAddress);
        BindingAdapters.setText(this.senderText, transitInfoSenderName);
        this.amountText.setVisibility(collectionOptionVisibility);
        BindingAdapters.setText(this.referenceText, transitInfoSenderDistrict);
        BindingAdapters.setText(this.receiverText, riderName);
        BindingAdapters.setText(this.feeText, sybeVio);
        BindingAdapters.setText(this.statusText, transitInfoPayType);
        BindingAdapters.setText(this.timeText, transitInfoDeliveryTime);
        BindingAdapters.setText(this.dateText, transitInfoDeliveryDateTime);
    }
  }

  /**
   * No observable fields are registered, so changes inside an OnTransitInfo never trigger a
   * rebind; callers must pass the record again through setTransitInfo.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  /**
   * Stores the record, marks bit 1, notifies listeners of property 20 and schedules a rebind; 20
   * is also the id setVariable matches, so the two must stay in step.
   */
  @Override
  public void setTransitInfo(@Nullable OnTransitInfo transitInfo) {
      this.mTransitInfo = transitInfo;
      synchronized (this) {
          mDirtyFlags |= 1L;
      }
      notifyPropertyChanged(20);
      super.requestRebind();
  }

  /**
   * Sets the flags to exactly 2, replacing any other pending bit; executeBindings treats bits 1
   * and 2 alike, so nothing pending is skipped.
   */
  @Override
  public void invalidateAll() {
      synchronized (this) {
          mDirtyFlags = 2L;
      }
      requestRebind();
  }

    /**
     * Id 20 routes to setTransitInfo and returns true; any other id is ignored and returns false.
     * A value that is not an OnTransitInfo throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setTransitInfo((OnTransitInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
