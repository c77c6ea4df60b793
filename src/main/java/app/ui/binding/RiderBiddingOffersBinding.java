/*
 * Binds the dialog_rider_bidding_offers layout, whose root is a NestedScrollView, into an object
 * of public final fields. bind resolves required ids in a fixed order and throws on the first one
 * absent. One of those ids, layoutTripDetails, is not stored as a view: it is handed to
 * RideTripDetailsBinding.bind and kept as a nested binding. The remaining found views and the root
 * go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.RideFareBiddingWidget;

public final class RiderBiddingOffersBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding rather than a view: it is the result of RideTripDetailsBinding.bind applied
   * to the view found under layoutTripDetails.
   */
  @NonNull
  public final RideTripDetailsBinding tripDetails;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final RecyclerView offersList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView offeredMessageText;

  @NonNull
  public final TextView offeredTitleText;

  @NonNull
  public final View cancelBorderView;

  @NonNull
  public final RideFareBiddingWidget biddingOfferWidget;

  private RiderBiddingOffersBinding(@NonNull NestedScrollView rootView,
      @NonNull RideTripDetailsBinding tripDetails, @NonNull RelativeLayout cancelLayout,
      @NonNull RecyclerView offersList, @NonNull TextView cancelText,
      @NonNull TextView offeredMessageText, @NonNull TextView offeredTitleText,
      @NonNull View cancelBorderView, @NonNull RideFareBiddingWidget biddingOfferWidget) {
    this.rootView = rootView;
    this.tripDetails = tripDetails;
    this.cancelLayout = cancelLayout;
    this.offersList = offersList;
    this.cancelText = cancelText;
    this.offeredMessageText = offeredMessageText;
    this.offeredTitleText = offeredTitleText;
    this.cancelBorderView = cancelBorderView;
    this.biddingOfferWidget = biddingOfferWidget;
  }

  /**
   * Named getRoot here, unlike the getRootView accessor in the other binding classes. It returns
   * the NestedScrollView passed to bind.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderBiddingOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for the root's layout params. attachToParent true requires a
    // non-null parent, since addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.dialog_rider_bidding_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderBiddingOffersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutTripDetails;
      View layoutTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripDetails == null) {
        break missingId;
      }
      // Runs before the remaining lookups, and no try surrounds it. Anything
      // RideTripDetailsBinding.bind throws therefore leaves this method unchanged, before rlCancel
      // is even checked.
      RideTripDetailsBinding tripDetails = RideTripDetailsBinding.bind(layoutTripDetails);

      id = R.id.rlCancel;
      RelativeLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView offersList = ViewBindings.findChildViewById(rootView, id);
      if (offersList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvOfferedMessage;
      TextView offeredMessageText = ViewBindings.findChildViewById(rootView, id);
      if (offeredMessageText == null) {
        break missingId;
      }

      id = R.id.tvOfferedTitle;
      TextView offeredTitleText = ViewBindings.findChildViewById(rootView, id);
      if (offeredTitleText == null) {
        break missingId;
      }

      id = R.id.vCancelBorder;
      View cancelBorderView = ViewBindings.findChildViewById(rootView, id);
      if (cancelBorderView == null) {
        break missingId;
      }

      id = R.id.widgetBiddingOffer;
      // The found view must be a RideFareBiddingWidget, because the generic result is cast to that
      // type on assignment.
      RideFareBiddingWidget biddingOfferWidget = ViewBindings.findChildViewById(rootView, id);
      if (biddingOfferWidget == null) {
        break missingId;
      }

      // Requires the root to be a NestedScrollView; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new RiderBiddingOffersBinding((NestedScrollView) rootView, tripDetails, cancelLayout,
          offersList, cancelText, offeredMessageText, offeredTitleText, cancelBorderView,
          biddingOfferWidget);
    }
    // Reached only through a break. For example, if tvCancel is missing, id holds R.id.tvCancel
    // and the message ends in id/tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
