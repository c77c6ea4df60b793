/*
 * Binds the views of the activity_parcel_details layout to typed fields so callers can reach each
 * one without their own lookups. Either inflate builds the view tree and passes its root to bind,
 * or a caller hands bind a tree that is already inflated. bind looks up each required child by ID
 * in a fixed order, wraps the included shimmer subtree in its own nested binding, and passes
 * everything to the private constructor. If any ID is not found, bind throws a
 * NullPointerException naming that ID, and no instance is created. Once built, an instance only
 * holds references and never changes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;

/**
 * All fields are final and set once in the private constructor, so the only way to get an instance
 * is through inflate or bind, which check every required view first.
 */
public final class PrireToBinding {
  /**
   * Top of the bound tree, the same object that was passed to bind and then cast to
   * CoordinatorLayout. It is private, so callers reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the uikit BadgeView, so bind's lookup for this ID fails with a ClassCastException if
   * the layout puts a different view class there.
   */
  @NonNull
  public final BadgeView badgeRideType;

  /**
   * Declared as plain View, so only the base View API (visibility, background, layout) is
   * available through this field.
   */
  @NonNull
  public final View bottomIndicator;

  /**
   * A nested binding rather than a view: bind finds the included subtree by R.id.includeShimmer
   * and binds it, so the nested binding's fields are looked up inside that subtree, not the whole
   * layout.
   */
  @NonNull
  public final PartialHistoryDetailsShimmerBinding includeShimmer;

  @NonNull
  public final ImageView ivDestination;

  @NonNull
  public final ImageView ivParcelType;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ImageView ivPickUp;

  /**
   * A Material ShapeableImageView, so shape and stroke settings are available here, unlike the
   * plain ImageView fields.
   */
  @NonNull
  public final ShapeableImageView ivRiderPic;

  @NonNull
  public final ImageView ivTripIdCopy;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llDetailsHolder;

  @NonNull
  public final LinearLayout llDiscountListItem;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llRoundDownListItem;

  @NonNull
  public final LinearLayout llTimeLine;

  @NonNull
  public final LinearLayout llTotalContainer;

  /**
   * Custom RatingBarLayout from the uikit library; its behaviour is defined in that class, and
   * this binding only holds the reference.
   */
  @NonNull
  public final RatingBarLayout rblRating;

  @NonNull
  public final RelativeLayout rlAcceptedState;

  @NonNull
  public final RelativeLayout rlCompletedState;

  @NonNull
  public final RelativeLayout rlPickedState;

  @NonNull
  public final RelativeLayout rlReceiptDetails;

  @NonNull
  public final RelativeLayout rlReceiverDetails;

  @NonNull
  public final RelativeLayout rlReportIssue;

  @NonNull
  public final RelativeLayout rlRequestAgain;

  @NonNull
  public final RelativeLayout rlRider;

  @NonNull
  public final RelativeLayout rlShortInfo;

  @NonNull
  public final RelativeLayout rlStartedState;

  @NonNull
  public final RelativeLayout rlTripId;

  @NonNull
  public final TextView tvAcceptedTime;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvOnTransitTime;

  @NonNull
  public final TextView tvPickedTime;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvPromoApplied;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvReceipt;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverInfo;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverNumber;

  @NonNull
  public final TextView tvReportIssue;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public final TextView tvRoundDown;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTripId;

  @NonNull
  public final TextView tvTripTitle;

  /**
   * vBorder, vReceiptBorder and vShadow are plain View fields, while the other v-prefixed fields
   * are ImageView; the prefix does not tell the type.
   */
  @NonNull
  public final View vBorder;

  /**
   * Despite the v prefix this is an ImageView, as are vIndicator, vPickedIndicator and
   * vTransitIndicator, so image methods can be called on them directly.
   */
  @NonNull
  public final ImageView vDeliveryIndicator;

  @NonNull
  public final ImageView vIndicator;

  @NonNull
  public final ImageView vPickedIndicator;

  @NonNull
  public final View vReceiptBorder;

  @NonNull
  public final View vShadow;

  @NonNull
  public final ImageView vTransitIndicator;

  /**
   * Takes one argument per field in declaration order and checks none of them. The non-null
   * guarantee comes from bind, which refuses to reach this call while any lookup returned null.
   */
  private PrireToBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BadgeView badgeRideType, @NonNull View bottomIndicator,
      @NonNull PartialHistoryDetailsShimmerBinding includeShimmer, @NonNull ImageView ivDestination,
      @NonNull ImageView ivParcelType, @NonNull ImageView ivPayType,
      @NonNull ImageView ivPickUp, @NonNull ShapeableImageView ivRiderPic,
      @NonNull ImageView ivTripIdCopy, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llDetailsHolder, @NonNull LinearLayout llDiscountListItem,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llRoundDownListItem,
      @NonNull LinearLayout llTimeLine, @NonNull LinearLayout llTotalContainer,
      @NonNull RatingBarLayout rblRating, @NonNull RelativeLayout rlAcceptedState,
      @NonNull RelativeLayout rlCompletedState, @NonNull RelativeLayout rlPickedState,
      @NonNull RelativeLayout rlReceiptDetails, @NonNull RelativeLayout rlReceiverDetails,
      @NonNull RelativeLayout rlReportIssue, @NonNull RelativeLayout rlRequestAgain,
      @NonNull RelativeLayout rlRider, @NonNull RelativeLayout rlShortInfo,
      @NonNull RelativeLayout rlStartedState, @NonNull RelativeLayout rlTripId,
      @NonNull TextView tvAcceptedTime, @NonNull TextView tvCompletedTime,
      @NonNull TextView tvDestination, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountTitle, @NonNull TextView tvFare,
      @NonNull TextView tvOnTransitTime, @NonNull TextView tvPickedTime,
      @NonNull TextView tvPickup, @NonNull TextView tvPromoApplied,
      @NonNull TextView tvRateNow, @NonNull TextView tvReceipt,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvReceiverInfo,
      @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverNumber,
      @NonNull TextView tvReportIssue, @NonNull TextView tvRiderName,
      @NonNull TextView tvRoundDown, @NonNull TextView tvStatus, @NonNull TextView tvSubTotal,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTotal,
      @NonNull TextView tvTripId, @NonNull TextView tvTripTitle, @NonNull View vBorder,
      @NonNull ImageView vDeliveryIndicator, @NonNull ImageView vIndicator,
      @NonNull ImageView vPickedIndicator, @NonNull View vReceiptBorder, @NonNull View vShadow,
      @NonNull ImageView vTransitIndicator) {
    // Plain field assignments with no side effects, so their order does not matter; adding a view
    // means adding a parameter here, a field, and a lookup in bind.
    this.rootView = rootView;
    this.badgeRideType = badgeRideType;
    this.bottomIndicator = bottomIndicator;
    this.includeShimmer = includeShimmer;
    this.ivDestination = ivDestination;
    this.ivParcelType = ivParcelType;
    this.ivPayType = ivPayType;
    this.ivPickUp = ivPickUp;
    this.ivRiderPic = ivRiderPic;
    this.ivTripIdCopy = ivTripIdCopy;
    this.llBody = llBody;
    this.llDetailsHolder = llDetailsHolder;
    this.llDiscountListItem = llDiscountListItem;
    this.llLocation = llLocation;
    this.llRoundDownListItem = llRoundDownListItem;
    this.llTimeLine = llTimeLine;
    this.llTotalContainer = llTotalContainer;
    this.rblRating = rblRating;
    this.rlAcceptedState = rlAcceptedState;
    this.rlCompletedState = rlCompletedState;
    this.rlPickedState = rlPickedState;
    this.rlReceiptDetails = rlReceiptDetails;
    this.rlReceiverDetails = rlReceiverDetails;
    this.rlReportIssue = rlReportIssue;
    this.rlRequestAgain = rlRequestAgain;
    this.rlRider = rlRider;
    this.rlShortInfo = rlShortInfo;
    this.rlStartedState = rlStartedState;
    this.rlTripId = rlTripId;
    this.tvAcceptedTime = tvAcceptedTime;
    this.tvCompletedTime = tvCompletedTime;
    this.tvDestination = tvDestination;
    this.tvDiscount = tvDiscount;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvFare = tvFare;
    this.tvOnTransitTime = tvOnTransitTime;
    this.tvPickedTime = tvPickedTime;
    this.tvPickup = tvPickup;
    this.tvPromoApplied = tvPromoApplied;
    this.tvRateNow = tvRateNow;
    this.tvReceipt = tvReceipt;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverInfo = tvReceiverInfo;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverNumber = tvReceiverNumber;
    this.tvReportIssue = tvReportIssue;
    this.tvRiderName = tvRiderName;
    this.tvRoundDown = tvRoundDown;
    this.tvStatus = tvStatus;
    this.tvSubTotal = tvSubTotal;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTripId = tvTripId;
    this.tvTripTitle = tvTripTitle;
    this.vBorder = vBorder;
    this.vDeliveryIndicator = vDeliveryIndicator;
    this.vIndicator = vIndicator;
    this.vPickedIndicator = vPickedIndicator;
    this.vReceiptBorder = vReceiptBorder;
    this.vShadow = vShadow;
    this.vTransitIndicator = vTransitIndicator;
  }

  /**
   * Returns the CoordinatorLayout that bind received, the view to pass to setContentView or to
   * return from a fragment's view creation.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have no parent to turn
   * them into LayoutParams; use the three-argument form when the root will be added to a known
   * container.
   */
  @NonNull
  public static PrireToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because the method calls
   * parent.addView directly and a null parent ends in a NullPointerException there.
   */
  @NonNull
  public static PrireToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, but the parent is still passed so the inflater
    // can build LayoutParams that match it; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_parcel_details, parent, false);
    // Adding the root here rather than inside the inflater keeps root as the inflated layout
    // itself; the inflater, when it attaches, returns the parent instead, which bind would then
    // cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup, and the cast to CoordinatorLayout, happens in bind, so an inflated tree that
    // lacks a view still fails here with the missing-ID exception.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is the layout's CoordinatorLayout. The lookups
   * run in field order and stop at the first null, so at most one missing ID is reported per call
   * even if several are absent.
   */
  @NonNull
  public static PrireToBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names exactly the view that was not
    // found, which the error path after the block turns into a message.
    int id;
    // A labeled block used as an early exit: any failed lookup breaks out of it to the throw at
    // the end, while full success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.badgeRideType;
      // findChildViewById searches the descendants of rootView and returns null when the ID is
      // absent; the result is cast to the assigned type, so a view of the wrong class throws
      // ClassCastException instead of taking the missing-ID path.
      BadgeView badgeRideType = ViewBindings.findChildViewById(rootView, id);
      if (badgeRideType == null) {
        break missingId;
      }

      id = R.id.bottomIndicator;
      View bottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicator == null) {
        break missingId;
      }

      // Looked up as a plain View because the included subtree is handed on whole rather than used
      // directly.
      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeShimmer == null) {
        break missingId;
      }
      // If the included subtree lacks one of its own views, the nested bind throws its own
      // exception naming that inner ID, and this method never reaches the next lookup.
      PartialHistoryDetailsShimmerBinding binding_includeShimmer = PartialHistoryDetailsShimmerBinding.bind(includeShimmer);

      id = R.id.ivDestination;
      ImageView ivDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivDestination == null) {
        break missingId;
      }

      id = R.id.ivParcelType;
      ImageView ivParcelType = ViewBindings.findChildViewById(rootView, id);
      if (ivParcelType == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.ivPickUp;
      ImageView ivPickUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPickUp == null) {
        break missingId;
      }

      id = R.id.ivRiderPic;
      ShapeableImageView ivRiderPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRiderPic == null) {
        break missingId;
      }

      id = R.id.ivTripIdCopy;
      ImageView ivTripIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivTripIdCopy == null) {
        break missingId;
      }

      // Container lookups go through the same null check as leaf views, so removing a wrapper
      // layout from the XML fails here even if its children are still present.
      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.llDetailsHolder;
      LinearLayout llDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (llDetailsHolder == null) {
        break missingId;
      }

      id = R.id.llDiscountListItem;
      LinearLayout llDiscountListItem = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountListItem == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llRoundDownListItem;
      LinearLayout llRoundDownListItem = ViewBindings.findChildViewById(rootView, id);
      if (llRoundDownListItem == null) {
        break missingId;
      }

      id = R.id.llTimeLine;
      LinearLayout llTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (llTimeLine == null) {
        break missingId;
      }

      id = R.id.llTotalContainer;
      LinearLayout llTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTotalContainer == null) {
        break missingId;
      }

      // Trace of a failure: if the layout has every view up to llTotalContainer but no rblRating,
      // id becomes R.id.rblRating, the lookup returns null, the break skips all later lookups and
      // the return, and the error path names rblRating.
      id = R.id.rblRating;
      RatingBarLayout rblRating = ViewBindings.findChildViewById(rootView, id);
      if (rblRating == null) {
        break missingId;
      }

      id = R.id.rlAcceptedState;
      RelativeLayout rlAcceptedState = ViewBindings.findChildViewById(rootView, id);
      if (rlAcceptedState == null) {
        break missingId;
      }

      id = R.id.rlCompletedState;
      RelativeLayout rlCompletedState = ViewBindings.findChildViewById(rootView, id);
      if (rlCompletedState == null) {
        break missingId;
      }

      id = R.id.rlPickedState;
      RelativeLayout rlPickedState = ViewBindings.findChildViewById(rootView, id);
      if (rlPickedState == null) {
        break missingId;
      }

      id = R.id.rlReceiptDetails;
      RelativeLayout rlReceiptDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiptDetails == null) {
        break missingId;
      }

      id = R.id.rlReceiverDetails;
      RelativeLayout rlReceiverDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiverDetails == null) {
        break missingId;
      }

      id = R.id.rlReportIssue;
      RelativeLayout rlReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (rlReportIssue == null) {
        break missingId;
      }

      id = R.id.rlRequestAgain;
      RelativeLayout rlRequestAgain = ViewBindings.findChildViewById(rootView, id);
      if (rlRequestAgain == null) {
        break missingId;
      }

      id = R.id.rlRider;
      RelativeLayout rlRider = ViewBindings.findChildViewById(rootView, id);
      if (rlRider == null) {
        break missingId;
      }

      id = R.id.rlShortInfo;
      RelativeLayout rlShortInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlShortInfo == null) {
        break missingId;
      }

      id = R.id.rlStartedState;
      RelativeLayout rlStartedState = ViewBindings.findChildViewById(rootView, id);
      if (rlStartedState == null) {
        break missingId;
      }

      id = R.id.rlTripId;
      RelativeLayout rlTripId = ViewBindings.findChildViewById(rootView, id);
      if (rlTripId == null) {
        break missingId;
      }

      // From here the lookups are TextView fields; a view with one of these IDs that is not a
      // TextView fails with a ClassCastException on assignment.
      id = R.id.tvAcceptedTime;
      TextView tvAcceptedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedTime == null) {
        break missingId;
      }

      id = R.id.tvCompletedTime;
      TextView tvCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvOnTransitTime;
      TextView tvOnTransitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOnTransitTime == null) {
        break missingId;
      }

      id = R.id.tvPickedTime;
      TextView tvPickedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedTime == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvPromoApplied;
      TextView tvPromoApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoApplied == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      TextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      id = R.id.tvReceipt;
      TextView tvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvReceipt == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverInfo;
      TextView tvReceiverInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverInfo == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverNumber;
      TextView tvReceiverNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverNumber == null) {
        break missingId;
      }

      id = R.id.tvReportIssue;
      TextView tvReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportIssue == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.tvRoundDown;
      TextView tvRoundDown = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundDown == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTripId;
      TextView tvTripId = ViewBindings.findChildViewById(rootView, id);
      if (tvTripId == null) {
        break missingId;
      }

      id = R.id.tvTripTitle;
      TextView tvTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTripTitle == null) {
        break missingId;
      }

      // Typed as View, so any view class the layout uses for this ID is accepted.
      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vDeliveryIndicator;
      ImageView vDeliveryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vDeliveryIndicator == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      ImageView vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vPickedIndicator;
      ImageView vPickedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vPickedIndicator == null) {
        break missingId;
      }

      id = R.id.vReceiptBorder;
      View vReceiptBorder = ViewBindings.findChildViewById(rootView, id);
      if (vReceiptBorder == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The last lookup; only when it also succeeds does control fall through to the constructor
      // call below.
      id = R.id.vTransitIndicator;
      ImageView vTransitIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTransitIndicator == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's CoordinatorLayout itself. Passing a parent or
      // another root type throws ClassCastException, and only after all the lookups above have
      // succeeded.
      return new PrireToBinding((CoordinatorLayout) rootView, badgeRideType, bottomIndicator,
          binding_includeShimmer, ivDestination, ivParcelType, ivPayType, ivPickUp, ivRiderPic,
          ivTripIdCopy, llBody, llDetailsHolder, llDiscountListItem, llLocation,
          llRoundDownListItem, llTimeLine, llTotalContainer, rblRating, rlAcceptedState,
          rlCompletedState, rlPickedState, rlReceiptDetails, rlReceiverDetails, rlReportIssue,
          rlRequestAgain, rlRider, rlShortInfo, rlStartedState, rlTripId, tvAcceptedTime,
          tvCompletedTime, tvDestination, tvDiscount, tvDiscountTitle, tvFare, tvOnTransitTime,
          tvPickedTime, tvPickup, tvPromoApplied, tvRateNow, tvReceipt, tvReceiverAddress,
          tvReceiverInfo, tvReceiverName, tvReceiverNumber, tvReportIssue, tvRiderName, tvRoundDown,
          tvStatus, tvSubTotal, tvTime, tvTitle, tvTotal, tvTripId, tvTripTitle, vBorder,
          vDeliveryIndicator, vIndicator, vPickedIndicator, vReceiptBorder, vShadow,
          vTransitIndicator);
    }
    // Reached only through a break. getResourceName turns the failed ID into its full resource
    // name, of the form package:id/entry, such as one ending in id/rblRating in the trace above.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the problem as a NullPointerException carrying the resolved name, so the message
    // shows which layout ID is absent rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
