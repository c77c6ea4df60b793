/*
 * Gives typed, final references to the views of one item_rides_rider_bids layout, whose root is a
 * CardView. inflate builds the tree without attaching it and adds it to parent only on request. It
 * then hands the root to bind, which also accepts an existing tree. bind resolves twenty-five
 * required children by ID in a fixed order, casting each to the type of its field, and the first
 * one not found ends the call with an exception naming that ID. Content views and the views named
 * as their shimmer counterparts are all required, so a layout must provide both kinds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.melralio.usersdk.util.customview.widget.CustomCircularProgressBarPay;

import androidx.viewbinding.ViewBindings;

public final class ItemRidesRiderBidsBinding {
  /**
   * Kept private; callers reach the root through getRoot or through cardContainer, which holds the
   * same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAccept;

  /**
   * Typed only as View, so the layout may use any view class for this ID without the lookup
   * failing on a cast.
   */
  @NonNull
  public final View btnAcceptShimmer;

  @NonNull
  public final TextView btnMissed;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final View btnRejectShimmer;

  /**
   * Not looked up by ID: bind casts the root to CardView and stores it here as well as in
   * rootView.
   */
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivPickupFeeIncluded;

  @NonNull
  public final ImageView ivRatingBorder;

  @NonNull
  public final ShapeableImageView ivRiderPic;

  @NonNull
  public final ShapeableImageView ivRiderPicShimmer;

  @NonNull
  public final ConstraintLayout layoutBid;

  /**
   * A plain View, not a nested binding, so its own children are not exposed by this class and no
   * cast is applied in bind.
   */
  @NonNull
  public final View layoutOfferDetails;

  @NonNull
  public final ConstraintLayout layoutRiderBids;

  @NonNull
  public final ConstraintLayout layoutShimmer;

  /**
   * The lookup casts to CustomCircularProgressBarPay; a view of another class under this ID fails
   * with ClassCastException in bind, not with the missing-ID error.
   */
  @NonNull
  public final CustomCircularProgressBarPay progressTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOfferedPayablePrice;

  @NonNull
  public final TextView tvOfferedPrice;

  @NonNull
  public final TextView tvRating;

  /**
   * Unlike most shimmer fields this one is a TextView, so bind casts it and a view that is not a
   * TextView under this ID fails.
   */
  @NonNull
  public final TextView tvRatingShimmer;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public final View tvRiderNameShimmer;

  @NonNull
  public final TextView tvUpgradationStatus;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final View tvVehicleShimmer;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private ItemRidesRiderBidsBinding(@NonNull CardView rootView, @NonNull TextView btnAccept,
      @NonNull View btnAcceptShimmer, @NonNull TextView btnMissed, @NonNull TextView btnReject,
      @NonNull View btnRejectShimmer, @NonNull CardView cardContainer,
      @NonNull ImageView ivPickupFeeIncluded, @NonNull ImageView ivRatingBorder,
      @NonNull ShapeableImageView ivRiderPic, @NonNull ShapeableImageView ivRiderPicShimmer,
      @NonNull ConstraintLayout layoutBid, @NonNull View layoutOfferDetails, @NonNull ConstraintLayout layoutRiderBids,
      @NonNull ConstraintLayout layoutShimmer,
      @NonNull CustomCircularProgressBarPay progressTime, @NonNull TextView tvDistance,
      @NonNull TextView tvOfferedPayablePrice, @NonNull TextView tvOfferedPrice,
      @NonNull TextView tvRating, @NonNull TextView tvRatingShimmer,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRiderName,
      @NonNull View tvRiderNameShimmer, @NonNull TextView tvUpgradationStatus,
      @NonNull TextView tvVehicle, @NonNull View tvVehicleShimmer) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnAcceptShimmer = btnAcceptShimmer;
    this.btnMissed = btnMissed;
    this.btnReject = btnReject;
    this.btnRejectShimmer = btnRejectShimmer;
    this.cardContainer = cardContainer;
    this.ivPickupFeeIncluded = ivPickupFeeIncluded;
    this.ivRatingBorder = ivRatingBorder;
    this.ivRiderPic = ivRiderPic;
    this.ivRiderPicShimmer = ivRiderPicShimmer;
    this.layoutBid = layoutBid;
    this.layoutOfferDetails = layoutOfferDetails;
    this.layoutRiderBids = layoutRiderBids;
    this.layoutShimmer = layoutShimmer;
    this.progressTime = progressTime;
    this.tvDistance = tvDistance;
    this.tvOfferedPayablePrice = tvOfferedPayablePrice;
    this.tvOfferedPrice = tvOfferedPrice;
    this.tvRating = tvRating;
    this.tvRatingShimmer = tvRatingShimmer;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRiderName = tvRiderName;
    this.tvRiderNameShimmer = tvRiderNameShimmer;
    this.tvUpgradationStatus = tvUpgradationStatus;
    this.tvVehicle = tvVehicle;
    this.tvVehicleShimmer = tvVehicleShimmer;
  }

  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received, the outermost view of the item.
    return rootView;
  }

  @NonNull
  public static ItemRidesRiderBidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so parent can supply layout parameters while the attach decision
    // stays on the next line; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_rides_rider_bids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the root whether or not it was attached, so the lookups and their failure behaviour
    // are the same in both cases.
    return bind(root);
  }

  @NonNull
  public static ItemRidesRiderBidsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById looks among rootView's descendants only; a null result jumps past the
      // return to the error code at the end.
      TextView btnAccept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnAcceptShimmer;
      // Shimmer views are required like content views: a layout lacking btnAcceptShimmer fails
      // here even if btnAccept exists.
      View btnAcceptShimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptShimmer == null) {
        break missingId;
      }

      id = R.id.btnMissed;
      TextView btnMissed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMissed == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnRejectShimmer;
      View btnRejectShimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectShimmer == null) {
        break missingId;
      }

      // Cast placed after the five button lookups, so if one of them is missing the missing-ID
      // error wins; only once they all succeed does a non-CardView root throw ClassCastException
      // here.
      CardView cardContainer = (CardView) rootView;

      id = R.id.ivPickupFeeIncluded;
      ImageView ivPickupFeeIncluded = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickupFeeIncluded == null) {
        break missingId;
      }

      id = R.id.ivRatingBorder;
      ImageView ivRatingBorder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingBorder == null) {
        break missingId;
      }

      id = R.id.ivRiderPic;
      ShapeableImageView ivRiderPic = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRiderPic == null) {
        break missingId;
      }

      id = R.id.ivRiderPicShimmer;
      // Cast to ShapeableImageView, like ivRiderPic, so both the picture and its placeholder must
      // be of that class.
      ShapeableImageView ivRiderPicShimmer = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRiderPicShimmer == null) {
        break missingId;
      }

      id = R.id.layoutBid;
      ConstraintLayout layoutBid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBid == null) {
        break missingId;
      }

      id = R.id.layoutOfferDetails;
      View layoutOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferDetails == null) {
        break missingId;
      }

      id = R.id.layoutRiderBids;
      ConstraintLayout layoutRiderBids = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRiderBids == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      ConstraintLayout layoutShimmer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.progressTime;
      CustomCircularProgressBarPay progressTime = (CustomCircularProgressBarPay) ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvOfferedPayablePrice;
      TextView tvOfferedPayablePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfferedPayablePrice == null) {
        break missingId;
      }

      id = R.id.tvOfferedPrice;
      TextView tvOfferedPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfferedPrice == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRatingShimmer;
      TextView tvRatingShimmer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingShimmer == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.tvRiderNameShimmer;
      View tvRiderNameShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderNameShimmer == null) {
        break missingId;
      }

      id = R.id.tvUpgradationStatus;
      TextView tvUpgradationStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradationStatus == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleShimmer;
      View tvVehicleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleShimmer == null) {
        break missingId;
      }

      // The root is cast to CardView a second time for rootView; it is the same object as
      // cardContainer, so both fields hold one reference.
      return new ItemRidesRiderBidsBinding((CardView) rootView, btnAccept, btnAcceptShimmer,
          btnMissed, btnReject, btnRejectShimmer, cardContainer, ivPickupFeeIncluded, ivRatingBorder,
          ivRiderPic, ivRiderPicShimmer, layoutBid, layoutOfferDetails, layoutRiderBids, layoutShimmer, progressTime,
          tvDistance, tvOfferedPayablePrice, tvOfferedPrice, tvRating, tvRatingShimmer,
          tvRemainingTime, tvRiderName, tvRiderNameShimmer, tvUpgradationStatus, tvVehicle,
          tvVehicleShimmer);
    }
    // Reached only through a break; for example, if every view up to layoutBid is found but
    // layoutOfferDetails is not, id is R.id.layoutOfferDetails and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
