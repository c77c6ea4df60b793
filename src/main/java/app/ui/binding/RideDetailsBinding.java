/*
 * Holds typed references to every required view of the ride details activity layout, whose root is
 * a CoordinatorLayout. An instance comes either from inflate, which builds the tree from the
 * layout resource and forwards it to bind, or from bind called directly on an already inflated
 * root. bind checks fifty-three child ids in a fixed order and throws a NullPointerException
 * carrying the resource name of the first absent one; otherwise it hands all results to the
 * private constructor. One child, layoutHistoryShimmer, is not kept as a view but is passed to a
 * nested binding class, and that object becomes the field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;

public final class RideDetailsBinding {
  /**
   * Private root reference returned by getRoot; coordinatorLayout refers to the same object,
   * because bind casts rootView for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the id badgeRideType, not from an id matching the field name, so search for that
   * id when tracing this view in the layout.
   */
  @NonNull
  public final RelativeLayout badgeRideTypeLayout;

  /**
   * Filled from the id clCancellationFee; the declared type means the view with that id must be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout cancellationFeeLayout;

  /**
   * Not looked up: bind assigns the cast root here, so this field and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View dividerAppeal;

  @NonNull
  public final View dividerPayNow;

  /**
   * Found by id like any other child; its type is the ConstraintLayout Group helper, so the lookup
   * only succeeds if that id belongs to a Group.
   */
  @NonNull
  public final Group grpAppeal;

  @NonNull
  public final Group grpPayNow;

  @NonNull
  public final ImageView ivAppeal;

  @NonNull
  public final ImageView ivAppealArrow;

  @NonNull
  public final ImageView ivPayArrow;

  @NonNull
  public final ImageView ivPayNow;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ImageView ivRideType;

  /**
   * Declared as the material ShapeableImageView, so a plain ImageView carrying the ivRiderPic id
   * would fail the cast in bind.
   */
  @NonNull
  public final ShapeableImageView ivRiderPic;

  @NonNull
  public final ImageView ivTripIdCopy;

  /**
   * Unlike the other fields, this one holds a nested binding built from the view with id
   * layoutHistoryShimmer, so that view's own children are reached through this object rather than
   * found here.
   */
  @NonNull
  public final PartialHistoryDetailsShimmerBinding layoutHistoryShimmer;

  @NonNull
  public final LinearLayout llBody;

  /**
   * Typed as the library RatingBarLayout; the view with id rblRating must be that class or a
   * subclass of it.
   */
  @NonNull
  public final RatingBarLayout rblRating;

  @NonNull
  public final RelativeLayout rlReceiptDetails;

  @NonNull
  public final RelativeLayout rlReportIssue;

  @NonNull
  public final RelativeLayout rlRequestAgain;

  @NonNull
  public final RelativeLayout rlRider;

  @NonNull
  public final RelativeLayout rlShortInfo;

  @NonNull
  public final RelativeLayout rlTripId;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final RecyclerView rvFareReceipt;

  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvAppealDescription;

  @NonNull
  public final TextView tvAppealStatus;

  @NonNull
  public final TextView tvBusinessTag;

  @NonNull
  public final TextView tvCancellationFee;

  @NonNull
  public final TextView tvCancellationFeeStatus;

  @NonNull
  public final TextView tvCancellationFeeTitle;

  @NonNull
  public final TextView tvCancelledBy;

  @NonNull
  public final TextView tvCancelledStatus;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvPayDescription;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvPromoApplied;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvReceipt;

  @NonNull
  public final TextView tvReportIssue;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvRideType;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTripId;

  @NonNull
  public final TextView tvTripTitle;

  /**
   * Typed only as View, so any view class carrying the vBorder id satisfies the lookup; the same
   * holds for the other plain View fields below.
   */
  @NonNull
  public final View vBorder;

  @NonNull
  public final View vBottomBorder;

  @NonNull
  public final View vShadow;

  @NonNull
  public final View viewAppeal;

  @NonNull
  public final View viewPay;

  /**
   * Reached only from bind, after every reference has been null-checked. The argument order must
   * match the call at the end of bind, and because many parameters share a type such as TextView,
   * two swapped arguments would still compile.
   */
  private RideDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout badgeRideTypeLayout, @NonNull ConstraintLayout cancellationFeeLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View dividerAppeal,
      @NonNull View dividerPayNow, @NonNull Group grpAppeal, @NonNull Group grpPayNow,
      @NonNull ImageView ivAppeal, @NonNull ImageView ivAppealArrow, @NonNull ImageView ivPayArrow,
      @NonNull ImageView ivPayNow, @NonNull ImageView ivPayType, @NonNull ImageView ivRideType,
      @NonNull ShapeableImageView ivRiderPic, @NonNull ImageView ivTripIdCopy,
      @NonNull PartialHistoryDetailsShimmerBinding layoutHistoryShimmer,
      @NonNull LinearLayout llBody, @NonNull RatingBarLayout rblRating,
      @NonNull RelativeLayout rlReceiptDetails, @NonNull RelativeLayout rlReportIssue,
      @NonNull RelativeLayout rlRequestAgain, @NonNull RelativeLayout rlRider,
      @NonNull RelativeLayout rlShortInfo, @NonNull RelativeLayout rlTripId,
      @NonNull RecyclerView rvAddresses, @NonNull RecyclerView rvFareReceipt,
      @NonNull TextView tvAppeal, @NonNull TextView tvAppealDescription,
      @NonNull TextView tvAppealStatus, @NonNull TextView tvBusinessTag,
      @NonNull TextView tvCancellationFee, @NonNull TextView tvCancellationFeeStatus,
      @NonNull TextView tvCancellationFeeTitle, @NonNull TextView tvCancelledBy,
      @NonNull TextView tvCancelledStatus, @NonNull TextView tvFare,
      @NonNull TextView tvPayDescription, @NonNull TextView tvPayNow,
      @NonNull TextView tvPromoApplied, @NonNull TextView tvRateNow, @NonNull TextView tvReceipt,
      @NonNull TextView tvReportIssue, @NonNull TextView tvReward, @NonNull TextView tvRideType,
      @NonNull TextView tvRiderName, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTripId, @NonNull TextView tvTripTitle, @NonNull View vBorder,
      @NonNull View vBottomBorder, @NonNull View vShadow, @NonNull View viewAppeal,
      @NonNull View viewPay) {
    this.rootView = rootView;
    this.badgeRideTypeLayout = badgeRideTypeLayout;
    this.cancellationFeeLayout = cancellationFeeLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dividerAppeal = dividerAppeal;
    this.dividerPayNow = dividerPayNow;
    this.grpAppeal = grpAppeal;
    this.grpPayNow = grpPayNow;
    this.ivAppeal = ivAppeal;
    this.ivAppealArrow = ivAppealArrow;
    this.ivPayArrow = ivPayArrow;
    this.ivPayNow = ivPayNow;
    this.ivPayType = ivPayType;
    this.ivRideType = ivRideType;
    this.ivRiderPic = ivRiderPic;
    this.ivTripIdCopy = ivTripIdCopy;
    this.layoutHistoryShimmer = layoutHistoryShimmer;
    this.llBody = llBody;
    this.rblRating = rblRating;
    this.rlReceiptDetails = rlReceiptDetails;
    this.rlReportIssue = rlReportIssue;
    this.rlRequestAgain = rlRequestAgain;
    this.rlRider = rlRider;
    this.rlShortInfo = rlShortInfo;
    this.rlTripId = rlTripId;
    this.rvAddresses = rvAddresses;
    this.rvFareReceipt = rvFareReceipt;
    this.tvAppeal = tvAppeal;
    this.tvAppealDescription = tvAppealDescription;
    this.tvAppealStatus = tvAppealStatus;
    this.tvBusinessTag = tvBusinessTag;
    this.tvCancellationFee = tvCancellationFee;
    this.tvCancellationFeeStatus = tvCancellationFeeStatus;
    this.tvCancellationFeeTitle = tvCancellationFeeTitle;
    this.tvCancelledBy = tvCancelledBy;
    this.tvCancelledStatus = tvCancelledStatus;
    this.tvFare = tvFare;
    this.tvPayDescription = tvPayDescription;
    this.tvPayNow = tvPayNow;
    this.tvPromoApplied = tvPromoApplied;
    this.tvRateNow = tvRateNow;
    this.tvReceipt = tvReceipt;
    this.tvReportIssue = tvReportIssue;
    this.tvReward = tvReward;
    this.tvRideType = tvRideType;
    this.tvRiderName = tvRiderName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTripId = tvTripId;
    this.tvTripTitle = tvTripTitle;
    this.vBorder = vBorder;
    this.vBottomBorder = vBottomBorder;
    this.vShadow = vShadow;
    this.viewAppeal = viewAppeal;
    this.viewPay = viewPay;
  }

  /**
   * Returns the CoordinatorLayout that bind received; callers pass it to setContentView or attach
   * it elsewhere.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the inflater has no parent from which to build
   * layout params for the root.
   */
  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_ride_details, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the @Nullable annotation covers only
      // the detached case.
      parent.addView(root);
    }
    // Binding runs after any attachment, and the lookups search only below root, so the result is
    // the same whether or not root was attached.
    return bind(root);
  }

  @NonNull
  public static RideDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The only normal exit from this labeled block is the return at its end; every break skips
    // that return and falls through to the shared error path after the block.
    missingId: {
      // The lookups follow the ids in ASCII order, from badgeRideType to viewPay, so when several
      // views are absent the reported one is the first in that order.
      id = R.id.badgeRideType;
      // findChildViewById is generic, so this assignment casts its result; a view with this id but
      // of another class throws ClassCastException here instead of reaching the missing-id path.
      RelativeLayout badgeRideTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeRideTypeLayout == null) {
        break missingId;
      }

      id = R.id.clCancellationFee;
      ConstraintLayout cancellationFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationFeeLayout == null) {
        break missingId;
      }

      // The root is cast only after the first two lookups, so a missing badgeRideType or
      // clCancellationFee is reported before a root of the wrong type would fail this cast.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.dividerAppeal;
      View dividerAppeal = ViewBindings.findChildViewById(rootView, id);
      if (dividerAppeal == null) {
        break missingId;
      }

      id = R.id.dividerPayNow;
      View dividerPayNow = ViewBindings.findChildViewById(rootView, id);
      if (dividerPayNow == null) {
        break missingId;
      }

      id = R.id.grpAppeal;
      Group grpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (grpAppeal == null) {
        break missingId;
      }

      id = R.id.grpPayNow;
      Group grpPayNow = ViewBindings.findChildViewById(rootView, id);
      if (grpPayNow == null) {
        break missingId;
      }

      id = R.id.ivAppeal;
      ImageView ivAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivAppeal == null) {
        break missingId;
      }

      id = R.id.ivAppealArrow;
      ImageView ivAppealArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppealArrow == null) {
        break missingId;
      }

      id = R.id.ivPayArrow;
      ImageView ivPayArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPayArrow == null) {
        break missingId;
      }

      id = R.id.ivPayNow;
      ImageView ivPayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPayNow == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.ivRideType;
      ImageView ivRideType = ViewBindings.findChildViewById(rootView, id);
      if (ivRideType == null) {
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

      id = R.id.layoutHistoryShimmer;
      // Fetched as a plain View, because the field keeps a nested binding built from it rather
      // than the view itself.
      View layoutHistoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryShimmer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here and leaves this method
      // directly, bypassing the missing-id message built after the block.
      PartialHistoryDetailsShimmerBinding binding_layoutHistoryShimmer = PartialHistoryDetailsShimmerBinding.bind(layoutHistoryShimmer);

      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.rblRating;
      RatingBarLayout rblRating = ViewBindings.findChildViewById(rootView, id);
      if (rblRating == null) {
        break missingId;
      }

      id = R.id.rlReceiptDetails;
      RelativeLayout rlReceiptDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiptDetails == null) {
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

      id = R.id.rlTripId;
      RelativeLayout rlTripId = ViewBindings.findChildViewById(rootView, id);
      if (rlTripId == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      // Only the presence of the list is checked here; no adapter or layout manager is set, so
      // those remain for the caller.
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.rvFareReceipt;
      RecyclerView rvFareReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rvFareReceipt == null) {
        break missingId;
      }

      // From here the remaining twenty-eight lookups are TextViews and plain Views; a missing one
      // among them implies that the twenty-five earlier checks passed.
      id = R.id.tvAppeal;
      TextView tvAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tvAppealDescription;
      TextView tvAppealDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealDescription == null) {
        break missingId;
      }

      id = R.id.tvAppealStatus;
      TextView tvAppealStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealStatus == null) {
        break missingId;
      }

      id = R.id.tvBusinessTag;
      TextView tvBusinessTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessTag == null) {
        break missingId;
      }

      id = R.id.tvCancellationFee;
      TextView tvCancellationFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationFee == null) {
        break missingId;
      }

      id = R.id.tvCancellationFeeStatus;
      TextView tvCancellationFeeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationFeeStatus == null) {
        break missingId;
      }

      id = R.id.tvCancellationFeeTitle;
      TextView tvCancellationFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelledBy;
      TextView tvCancelledBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledBy == null) {
        break missingId;
      }

      id = R.id.tvCancelledStatus;
      TextView tvCancelledStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledStatus == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvPayDescription;
      TextView tvPayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDescription == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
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

      id = R.id.tvReportIssue;
      TextView tvReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportIssue == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvRideType;
      TextView tvRideType = ViewBindings.findChildViewById(rootView, id);
      if (tvRideType == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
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

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      View vBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBorder == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.viewAppeal;
      View viewAppeal = ViewBindings.findChildViewById(rootView, id);
      if (viewAppeal == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means that all fifty-three ids were found and all
      // casts succeeded.
      id = R.id.viewPay;
      View viewPay = ViewBindings.findChildViewById(rootView, id);
      if (viewPay == null) {
        break missingId;
      }

      // Passes binding_layoutHistoryShimmer, not the raw view, in the layoutHistoryShimmer slot,
      // and casts rootView a second time for the private root field.
      return new RideDetailsBinding((CoordinatorLayout) rootView, badgeRideTypeLayout,
          cancellationFeeLayout, coordinatorLayout, dividerAppeal, dividerPayNow, grpAppeal,
          grpPayNow, ivAppeal, ivAppealArrow, ivPayArrow, ivPayNow, ivPayType, ivRideType,
          ivRiderPic, ivTripIdCopy, binding_layoutHistoryShimmer, llBody, rblRating,
          rlReceiptDetails, rlReportIssue, rlRequestAgain, rlRider, rlShortInfo, rlTripId,
          rvAddresses, rvFareReceipt, tvAppeal, tvAppealDescription, tvAppealStatus, tvBusinessTag,
          tvCancellationFee, tvCancellationFeeStatus, tvCancellationFeeTitle, tvCancelledBy,
          tvCancelledStatus, tvFare, tvPayDescription, tvPayNow, tvPromoApplied, tvRateNow,
          tvReceipt, tvReportIssue, tvReward, tvRideType, tvRiderName, tvTime, tvTitle, tvTripId,
          tvTripTitle, vBorder, vBottomBorder, vShadow, viewAppeal, viewPay);
    }
    // id still holds the value set just before the failed check; for example, if vShadow is
    // absent, the fifty earlier checks have passed and its full package:type/entry resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so the crash message
    // identifies which layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
