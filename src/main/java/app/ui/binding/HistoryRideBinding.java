/*
 * Binds one ride-history list item under a RelativeLayout root. The item holds a status badge, a
 * rider image, a rating bar, date, fare and car-type text, pickup, stoppage and destination rows
 * with icons and dashed borders, and rate-now and request-again texts. inflate loads the item
 * layout and passes its root to bind. bind resolves all twenty-six child views by ID and builds
 * the binding only when every one exists; otherwise it throws a NullPointerException naming the
 * first missing ID. The instance exposes the views as public final fields and the root through
 * getRoot, so callers reach them without repeated lookups.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class HistoryRideBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.badgeStatus. Several fields here have names that differ from their layout
   * IDs, so find a view in the layout by the ID used in bind, not by the field name.
   */
  @NonNull
  public final BadgeView badgeStatusView;

  @NonNull
  public final ImageView ivDestination;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ImageView ivPickUp;

  @NonNull
  public final ShapeableImageView ivRider;

  @NonNull
  public final ImageView ivStoppage;

  /**
   * Bound from R.id.rblRating.
   */
  @NonNull
  public final RatingBarLayout ratingBar;

  @NonNull
  public final RelativeLayout rlDateTime;

  /**
   * Bound from R.id.rlFare. headerLayout below comes from R.id.rlHeader.
   */
  @NonNull
  public final RelativeLayout fareLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Bound from R.id.rlLocation and typed LinearLayout. If the view's class in the layout changes,
   * this field type must change too, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final RelativeLayout rlRideInfo;

  /**
   * Bound from R.id.rlStoppage.
   */
  @NonNull
  public final RelativeLayout stoppageLayout;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFare;

  /**
   * Bound from R.id.tvPickUp, which has a capital U that the field name lacks.
   */
  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvRequestAgain;

  @NonNull
  public final TextView tvStoppage;

  /**
   * Bound from R.id.vBorder.
   */
  @NonNull
  public final View borderView;

  /**
   * Each of the four dashed border fields is looked up under an ID equal to its field name.
   */
  @NonNull
  public final DashBorderView vDestinationBorder;

  @NonNull
  public final DashBorderView vPickUpBorder;

  @NonNull
  public final DashBorderView vStoppageBottomBorder;

  @NonNull
  public final DashBorderView vStoppageTopBorder;

  /**
   * Parameter order matches the lookup order in bind and the argument order of its final call.
   * Many neighbouring parameters share a type, such as tvDestination and tvFare, so swapping two
   * of them would still compile and bind the wrong view.
   */
  private HistoryRideBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView badgeStatusView, @NonNull ImageView ivDestination,
      @NonNull ImageView ivPayType, @NonNull ImageView ivPickUp,
      @NonNull ShapeableImageView ivRider, @NonNull ImageView ivStoppage,
      @NonNull RatingBarLayout ratingBar, @NonNull RelativeLayout rlDateTime,
      @NonNull RelativeLayout fareLayout, @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout locationLayout, @NonNull RelativeLayout rlRideInfo,
      @NonNull RelativeLayout stoppageLayout, @NonNull TextView tvCarType,
      @NonNull TextView tvDateTime, @NonNull TextView tvDestination, @NonNull TextView tvFare,
      @NonNull TextView tvPickup, @NonNull TextView tvRateNow, @NonNull TextView tvRequestAgain,
      @NonNull TextView tvStoppage, @NonNull View borderView,
      @NonNull DashBorderView vDestinationBorder, @NonNull DashBorderView vPickUpBorder,
      @NonNull DashBorderView vStoppageBottomBorder, @NonNull DashBorderView vStoppageTopBorder) {
    this.rootView = rootView;
    this.badgeStatusView = badgeStatusView;
    this.ivDestination = ivDestination;
    this.ivPayType = ivPayType;
    this.ivPickUp = ivPickUp;
    this.ivRider = ivRider;
    this.ivStoppage = ivStoppage;
    this.ratingBar = ratingBar;
    this.rlDateTime = rlDateTime;
    this.fareLayout = fareLayout;
    this.headerLayout = headerLayout;
    this.locationLayout = locationLayout;
    this.rlRideInfo = rlRideInfo;
    this.stoppageLayout = stoppageLayout;
    this.tvCarType = tvCarType;
    this.tvDateTime = tvDateTime;
    this.tvDestination = tvDestination;
    this.tvFare = tvFare;
    this.tvPickup = tvPickup;
    this.tvRateNow = tvRateNow;
    this.tvRequestAgain = tvRequestAgain;
    this.tvStoppage = tvStoppage;
    this.borderView = borderView;
    this.vDestinationBorder = vDestinationBorder;
    this.vPickUpBorder = vPickUpBorder;
    this.vStoppageBottomBorder = vStoppageBottomBorder;
    this.vStoppageTopBorder = vStoppageTopBorder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root the parent's layout params
    // without adding it. With true, addView is called on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_history_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRideBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in "id".
    int id;
    missingId: {
      // Lookups stop at the first failure. A layout missing both tvFare and tvStoppage reports
      // only tvFare, because tvFare is checked first.
      id = R.id.badgeStatus;
      BadgeView badgeStatusView = ViewBindings.findChildViewById(rootView, id);
      if (badgeStatusView == null) {
        break missingId;
      }

      id = R.id.ivDestination;
      ImageView ivDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivDestination == null) {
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

      id = R.id.ivRider;
      ShapeableImageView ivRider = ViewBindings.findChildViewById(rootView, id);
      if (ivRider == null) {
        // ShapeableImageView is a subclass of ImageView. The view under R.id.ivRider must be that
        // class or a subclass of it, not a plain ImageView.
        break missingId;
      }

      id = R.id.ivStoppage;
      ImageView ivStoppage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoppage == null) {
        break missingId;
      }

      id = R.id.rblRating;
      RatingBarLayout ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rlDateTime;
      RelativeLayout rlDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDateTime == null) {
        break missingId;
      }

      id = R.id.rlFare;
      RelativeLayout fareLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareLayout == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.rlRideInfo;
      RelativeLayout rlRideInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRideInfo == null) {
        break missingId;
      }

      id = R.id.rlStoppage;
      RelativeLayout stoppageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stoppageLayout == null) {
        break missingId;
      }

      id = R.id.tvCarType;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvPickUp;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      TextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      id = R.id.tvRequestAgain;
      TextView tvRequestAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAgain == null) {
        break missingId;
      }

      id = R.id.tvStoppage;
      TextView tvStoppage = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppage == null) {
        break missingId;
      }

      id = R.id.vBorder;
      // Typed as plain View, so this lookup fails only when the ID is absent and never because of
      // the view's class.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.vDestinationBorder;
      DashBorderView vDestinationBorder = ViewBindings.findChildViewById(rootView, id);
      if (vDestinationBorder == null) {
        break missingId;
      }

      id = R.id.vPickUpBorder;
      DashBorderView vPickUpBorder = ViewBindings.findChildViewById(rootView, id);
      if (vPickUpBorder == null) {
        break missingId;
      }

      id = R.id.vStoppageBottomBorder;
      DashBorderView vStoppageBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (vStoppageBottomBorder == null) {
        break missingId;
      }

      id = R.id.vStoppageTopBorder;
      DashBorderView vStoppageTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (vStoppageTopBorder == null) {
        break missingId;
      }

      // Every local is non-null here. The cast requires the item layout's top view to be a
      // RelativeLayout.
      return new HistoryRideBinding((RelativeLayout) rootView, badgeStatusView, ivDestination,
          ivPayType, ivPickUp, ivRider, ivStoppage, ratingBar, rlDateTime, fareLayout,
          headerLayout, locationLayout, rlRideInfo, stoppageLayout, tvCarType, tvDateTime,
          tvDestination, tvFare, tvPickup, tvRateNow, tvRequestAgain, tvStoppage, borderView,
          vDestinationBorder, vPickUpBorder, vStoppageBottomBorder, vStoppageTopBorder);
    }
    // id holds the first ID whose lookup returned null. getResourceName gives the full
    // "package:type/name" form, e.g. "com.ixdenix.user:id/tvFare", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch therefore surfaces as soon as inflate or bind runs, rather than later when
    // a field is first read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
