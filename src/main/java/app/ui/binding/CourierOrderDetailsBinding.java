/*
 * Holds typed references to the views of a courier order details screen, plus four bindable
 * values: an order entity, an action listener, a state listener and a rating flag. It extends
 * ViewDataBinding, so the base class owns scheduling and running rebinds. The constructor passes
 * the binding component, root view and local field count up to the base class before storing each
 * view it is given. No view is looked up here; whoever calls the constructor supplies every one.
 * The four setters are abstract, so how a value reaches the views is left to a concrete subclass,
 * while the getters return the protected fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.status.OrderStatus;
import app.status.ProgressStatus;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.entities.courier.CourierOrderDetailsEntity;
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget;

public abstract class CourierOrderDetailsBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is final and assigned once from the constructor argument of
   * the same name, so callers can read it but never replace it.
   */
  @NonNull
  public final CourierInfoWidget courierInfo;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Each ConstraintLayout Group applies the visibility set on it to every view it references. One
   * call on groupFare, groupLocation or groupRider therefore shows or hides all of that group's
   * views together.
   */
  @NonNull
  public final Group groupFare;

  @NonNull
  public final Group groupLocation;

  @NonNull
  public final Group groupRider;

  @NonNull
  public final ImageView ivDestination;

  @NonNull
  public final ImageView ivParcelCategory;

  /**
   * Typed ShapeableImageView rather than plain ImageView, so its outline follows Material shape
   * settings. Code that only needs ImageView methods can still use it, since it is a subclass.
   */
  @NonNull
  public final ShapeableImageView ivPickUp;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ImageView ivRider;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivCallRider;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final NestedScrollView nsvDetails;

  @NonNull
  public final RatingBarLayout ratingBar;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RelativeLayout rlOrderInfo;

  /**
   * This class sets neither a layout manager nor an adapter on this RecyclerView. It shows no rows
   * until code elsewhere supplies both.
   */
  @NonNull
  public final RecyclerView rvRecentOrders;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvParcelCategory;

  @NonNull
  public final TextView tvPickUp;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvRequestAgain;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public final TextView tvRiderPhone;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvCancelReason;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvUpdatedAt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeline;

  @NonNull
  public final View vDividerOne;

  @NonNull
  public final View vDividerTwo;

  @NonNull
  public final View vDividerThree;

  @NonNull
  public final View vDividerFour;

  @NonNull
  public final View vSpacer;

  @NonNull
  public final View vBorderTop;

  @NonNull
  public final View vBorderBottom;

  @NonNull
  public final View vIndicator;

  @NonNull
  public final View vStepOne;

  @NonNull
  public final View vStepTwo;

  @NonNull
  public final View vStepThree;

  @NonNull
  public final View vStepFour;

  @NonNull
  public final View vStepFive;

  @NonNull
  public final View vStepSix;

  @NonNull
  public final View vStepSeven;

  @NonNull
  public final View vStepEight;

  /**
   * Protected so a subclass's setters can write them. They hold Java's default null until written,
   * so each getter may return null.
   */
  @Bindable
  protected CourierOrderDetailsEntity mOrder;

  @Bindable
  protected OrderStatus mActionListener;

  @Bindable
  protected ProgressStatus mStateListener;

  /**
   * A boxed Boolean, so it can be null as well as true or false. Unboxing getShowRating() straight
   * into a boolean throws NullPointerException while it is null.
   */
  @Bindable
  protected Boolean mShowRating;

  /**
   * Many parameters share a type: dozens of TextView and View arguments. Swapping two of them
   * compiles without error but stores the wrong views, so arguments must follow this exact order.
   * _localFieldCount tells ViewDataBinding how many observable local fields it tracks.
   */
  protected CourierOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CourierInfoWidget courierInfo, ShimmerFrameLayout shimmerLayout, Group groupFare,
      Group groupLocation, Group groupRider, ImageView ivDestination, ImageView ivParcelCategory,
      ShapeableImageView ivPickUp, ImageView ivPayType, ImageView ivRider, ImageView ivStatus,
      ImageView ivCallRider, ImageView ivChat, ImageView ivShare, LinearLayout llBottomBar,
      NestedScrollView nsvDetails, RatingBarLayout ratingBar, LinearLayout llActionBar,
      RelativeLayout rlOrderInfo, RecyclerView rvRecentOrders, TextView tvDateTime,
      TextView tvDestination, TextView tvFare, TextView tvParcelCategory, TextView tvPickUp,
      TextView tvRateNow, TextView tvRequestAgain, TextView tvOrderId, TextView tvOrderStatus,
      TextView tvPaymentType, TextView tvRiderName, TextView tvRiderPhone, TextView tvDistance,
      TextView tvDuration, TextView tvPrice, TextView tvDiscount, TextView tvTotal, TextView tvNote,
      TextView tvCancelReason, TextView tvCreatedAt, TextView tvUpdatedAt, TextView tvTitle,
      TextView tvSubtitle, TextView tvLabel, TextView tvHint, TextView tvFooter, TextView tvHeader,
      TextView tvExtra, TextView tvStatus, TextView tvTimeline, View vDividerOne, View vDividerTwo,
      View vDividerThree, View vDividerFour, View vSpacer, View vBorderTop, View vBorderBottom,
      View vIndicator, View vStepOne, View vStepTwo, View vStepThree, View vStepFour, View vStepFive,
      View vStepSix, View vStepSeven, View vStepEight) {
    // Java requires the base constructor to run first, so the root and binding component are in
    // place before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.courierInfo = courierInfo;
    this.shimmerLayout = shimmerLayout;
    this.groupFare = groupFare;
    this.groupLocation = groupLocation;
    this.groupRider = groupRider;
    this.ivDestination = ivDestination;
    this.ivParcelCategory = ivParcelCategory;
    this.ivPickUp = ivPickUp;
    this.ivPayType = ivPayType;
    this.ivRider = ivRider;
    this.ivStatus = ivStatus;
    this.ivCallRider = ivCallRider;
    this.ivChat = ivChat;
    this.ivShare = ivShare;
    this.llBottomBar = llBottomBar;
    this.nsvDetails = nsvDetails;
    this.ratingBar = ratingBar;
    this.llActionBar = llActionBar;
    this.rlOrderInfo = rlOrderInfo;
    this.rvRecentOrders = rvRecentOrders;
    this.tvDateTime = tvDateTime;
    this.tvDestination = tvDestination;
    this.tvFare = tvFare;
    this.tvParcelCategory = tvParcelCategory;
    this.tvPickUp = tvPickUp;
    this.tvRateNow = tvRateNow;
    this.tvRequestAgain = tvRequestAgain;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPaymentType = tvPaymentType;
    this.tvRiderName = tvRiderName;
    this.tvRiderPhone = tvRiderPhone;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPrice = tvPrice;
    this.tvDiscount = tvDiscount;
    this.tvTotal = tvTotal;
    this.tvNote = tvNote;
    this.tvCancelReason = tvCancelReason;
    this.tvCreatedAt = tvCreatedAt;
    this.tvUpdatedAt = tvUpdatedAt;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvLabel = tvLabel;
    this.tvHint = tvHint;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvExtra = tvExtra;
    this.tvStatus = tvStatus;
    this.tvTimeline = tvTimeline;
    this.vDividerOne = vDividerOne;
    this.vDividerTwo = vDividerTwo;
    this.vDividerThree = vDividerThree;
    this.vDividerFour = vDividerFour;
    this.vSpacer = vSpacer;
    this.vBorderTop = vBorderTop;
    this.vBorderBottom = vBorderBottom;
    this.vIndicator = vIndicator;
    this.vStepOne = vStepOne;
    this.vStepTwo = vStepTwo;
    this.vStepThree = vStepThree;
    this.vStepFour = vStepFour;
    this.vStepFive = vStepFive;
    this.vStepSix = vStepSix;
    this.vStepSeven = vStepSeven;
    this.vStepEight = vStepEight;
  }

  /**
   * Abstract: a subclass decides how the entity is stored in mOrder and pushed to the views. The
   * parameter is marked nullable, so null must be handled.
   */
  public abstract void setOrder(@Nullable CourierOrderDetailsEntity order);

  public abstract void setActionListener(@Nullable OrderStatus actionListener);

  public abstract void setStateListener(@Nullable ProgressStatus stateListener);

  public abstract void setShowRating(@Nullable Boolean showRating);

  /**
   * Returns the stored reference itself, not a copy, so it is the same object the last setter
   * received.
   */
  @Nullable public CourierOrderDetailsEntity getOrder() { return mOrder; }

  @Nullable public OrderStatus getActionListener() { return mActionListener; }

  @Nullable public ProgressStatus getStateListener() { return mStateListener; }

  @Nullable public Boolean getShowRating() { return mShowRating; }
}
