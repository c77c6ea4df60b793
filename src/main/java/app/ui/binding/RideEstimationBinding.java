/*
 * Collects the views of the bottom_sheet_ride_estimation layout into one object of public final
 * fields. Both inflate overloads end in bind. bind walks a fixed list of ids, stops at the first
 * one that resolves to null and throws an exception naming it; otherwise it passes every found
 * view, plus the root itself, to the private constructor. The object holds no other state and does
 * no work on the views. It only fixes, once, which view each field refers to, so code using it
 * depends on the layout keeping every listed id under the expected view type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class RideEstimationBinding {
  /**
   * Holds the same RelativeLayout object as contentLayout, because bind passes the one root view
   * for both; getRootView returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton sendRequestButton;

  @NonNull
  public final ImageView autoPayIcon;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final ImageView discountArrowIcon;

  @NonNull
  public final ImageView payTextLogo;

  @NonNull
  public final ImageView paymentArrowIcon;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ImageView paymentMessageArrowIcon;

  @NonNull
  public final ImageView serviceUnavailableIcon;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final CoordinatorLayout rideServicesLayout;

  @NonNull
  public final LinearLayout bottomViewsLayout;

  /**
   * Not found by id lookup: bind assigns the root view itself. So this field and getRootView refer
   * to one object, and this field can never be the one named in the missing-view error.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout paymentDiscountLayout;

  @NonNull
  public final LinearLayout paymentMessageLayout;

  @NonNull
  public final LinearLayout rideServicesContainer;

  @NonNull
  public final RelativeLayout discountView;

  @NonNull
  public final RelativeLayout paymentDiscountContainer;

  @NonNull
  public final RelativeLayout paymentMethodContainer;

  @NonNull
  public final RelativeLayout paymentMessageView;

  @NonNull
  public final LinearLayout paymentMethodNameLayout;

  @NonNull
  public final RecyclerView estimationMessageList;

  @NonNull
  public final RecyclerView rideOptionsList;

  @NonNull
  public final ShimmerFrameLayout paymentShimmer;

  @NonNull
  public final ShimmerFrameLayout rideOptionsShimmer;

  @NonNull
  public final TextView discountCodeText;

  @NonNull
  public final TextView paymentDiscountAmountText;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView paymentMessageText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View messageShimmerView;

  @NonNull
  public final View paymentBorderView;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * is set once and none is null. The argument order in bind must match these parameters position
   * by position. Many neighbouring parameters share a type, so a swapped pair would still compile
   * and silently bind the wrong views.
   */
  private RideEstimationBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton sendRequestButton, @NonNull ImageView autoPayIcon,
      @NonNull ImageView discountIcon, @NonNull ImageView discountArrowIcon,
      @NonNull ImageView payTextLogo, @NonNull ImageView paymentArrowIcon,
      @NonNull ImageView paymentMethodIcon, @NonNull ImageView paymentMessageArrowIcon,
      @NonNull ImageView serviceUnavailableIcon, @NonNull ImageView subscriptionIcon,
      @NonNull CoordinatorLayout rideServicesLayout, @NonNull LinearLayout bottomViewsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout paymentDiscountLayout,
      @NonNull LinearLayout paymentMessageLayout, @NonNull LinearLayout rideServicesContainer,
      @NonNull RelativeLayout discountView, @NonNull RelativeLayout paymentDiscountContainer,
      @NonNull RelativeLayout paymentMethodContainer, @NonNull RelativeLayout paymentMessageView,
      @NonNull LinearLayout paymentMethodNameLayout, @NonNull RecyclerView estimationMessageList,
      @NonNull RecyclerView rideOptionsList, @NonNull ShimmerFrameLayout paymentShimmer,
      @NonNull ShimmerFrameLayout rideOptionsShimmer, @NonNull TextView discountCodeText,
      @NonNull TextView paymentDiscountAmountText, @NonNull TextView paymentMethodText,
      @NonNull TextView paymentMessageText, @NonNull View dividerView,
      @NonNull View messageShimmerView, @NonNull View paymentBorderView) {
    this.rootView = rootView;
    this.sendRequestButton = sendRequestButton;
    this.autoPayIcon = autoPayIcon;
    this.discountIcon = discountIcon;
    this.discountArrowIcon = discountArrowIcon;
    this.payTextLogo = payTextLogo;
    this.paymentArrowIcon = paymentArrowIcon;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMessageArrowIcon = paymentMessageArrowIcon;
    this.serviceUnavailableIcon = serviceUnavailableIcon;
    this.subscriptionIcon = subscriptionIcon;
    this.rideServicesLayout = rideServicesLayout;
    this.bottomViewsLayout = bottomViewsLayout;
    this.contentLayout = contentLayout;
    this.paymentDiscountLayout = paymentDiscountLayout;
    this.paymentMessageLayout = paymentMessageLayout;
    this.rideServicesContainer = rideServicesContainer;
    this.discountView = discountView;
    this.paymentDiscountContainer = paymentDiscountContainer;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentMessageView = paymentMessageView;
    this.paymentMethodNameLayout = paymentMethodNameLayout;
    this.estimationMessageList = estimationMessageList;
    this.rideOptionsList = rideOptionsList;
    this.paymentShimmer = paymentShimmer;
    this.rideOptionsShimmer = rideOptionsShimmer;
    this.discountCodeText = discountCodeText;
    this.paymentDiscountAmountText = paymentDiscountAmountText;
    this.paymentMethodText = paymentMethodText;
    this.paymentMessageText = paymentMessageText;
    this.dividerView = dividerView;
    this.messageShimmerView = messageShimmerView;
    this.paymentBorderView = paymentBorderView;
  }

  /**
   * Returns the view that was passed to bind. When inflate ran with attachToParent false, the
   * caller still has to place this view in a container.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * is not added anywhere.
   */
  @NonNull
  public static RideEstimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideEstimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added at most once, by the lines
    // below. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_ride_estimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view exception is thrown with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Performs 31 id lookups one after another, in the alphabetical order of their id names, and
   * builds the binding only if every one finds a view. This order decides the report. If several
   * ids are missing, only the first in this order is named. For example, if both ivDiscount and
   * tvDiscountCode are absent, the exception names ivDiscount and the later lookups never run.
   */
  @NonNull
  public static RideEstimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSendRequest;
      // The generic result of findChildViewById is cast to the variable's declared type on
      // assignment. A view of another type under this id therefore throws ClassCastException
      // instead of breaking to the missing-view error; the same holds for every lookup below.
      CustomRedButton sendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.id.ivAutoPay;
      ImageView autoPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoPayIcon == null) {
        break missingId;
      }

      id = R.id.ivDiscount;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.ivDiscountArrow;
      ImageView discountArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountArrowIcon == null) {
        break missingId;
      }

      id = R.id.ivMelraLioTextLogo;
      ImageView payTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (payTextLogo == null) {
        break missingId;
      }

      id = R.id.ivPaymentArrow;
      ImageView paymentArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrowIcon == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethodMessageArrow;
      ImageView paymentMessageArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageArrowIcon == null) {
        break missingId;
      }

      id = R.id.ivServiceNotAvailable;
      ImageView serviceUnavailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableIcon == null) {
        break missingId;
      }

      id = R.id.ivSubscription;
      ImageView subscriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIcon == null) {
        break missingId;
      }

      id = R.id.layoutRideServices;
      CoordinatorLayout rideServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideServicesLayout == null) {
        break missingId;
      }

      id = R.id.llBottomViews;
      LinearLayout bottomViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewsLayout == null) {
        break missingId;
      }

      // No id is assigned for this step, so id still holds R.id.llBottomViews. This cast and the
      // one at construction both need a RelativeLayout root, and a different root type throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.llPaymentDiscountView;
      LinearLayout paymentDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountLayout == null) {
        break missingId;
      }

      id = R.id.llPaymentMethodMessage;
      LinearLayout paymentMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageLayout == null) {
        break missingId;
      }

      id = R.id.llRideServices;
      LinearLayout rideServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideServicesContainer == null) {
        break missingId;
      }

      id = R.id.rlDiscountView;
      RelativeLayout discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.rlPaymentDiscountContainer;
      RelativeLayout paymentDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountContainer == null) {
        break missingId;
      }

      id = R.id.rlPaymentMethod;
      RelativeLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.rlPaymentMethodMessageView;
      RelativeLayout paymentMessageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageView == null) {
        break missingId;
      }

      id = R.id.rlPaymentMethodName;
      // Requested as LinearLayout, so the view declared under rlPaymentMethodName must be a
      // LinearLayout or a subclass of it for the assignment to succeed.
      LinearLayout paymentMethodNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodNameLayout == null) {
        break missingId;
      }

      id = R.id.rvEstimationMessage;
      RecyclerView estimationMessageList = ViewBindings.findChildViewById(rootView, id);
      if (estimationMessageList == null) {
        break missingId;
      }

      id = R.id.rvRideOptions;
      RecyclerView rideOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (rideOptionsList == null) {
        break missingId;
      }

      id = R.id.sfPaymentShimmer;
      ShimmerFrameLayout paymentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (paymentShimmer == null) {
        break missingId;
      }

      id = R.id.sfRideOptions;
      ShimmerFrameLayout rideOptionsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (rideOptionsShimmer == null) {
        break missingId;
      }

      id = R.id.tvDiscountCode;
      TextView discountCodeText = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeText == null) {
        break missingId;
      }

      id = R.id.tvPaymentDiscountAmount;
      TextView paymentDiscountAmountText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountAmountText == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodMessage;
      TextView paymentMessageText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Declared as plain View, so any view type under vDivider is accepted. The same holds for
      // the next two lookups.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.vMessageShimmer;
      View messageShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (messageShimmerView == null) {
        break missingId;
      }

      id = R.id.vPaymentBorder;
      View paymentBorderView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBorderView == null) {
        break missingId;
      }

      // rootView is cast again here, although contentLayout already holds the same cast root. The
      // arguments follow the constructor's parameter order exactly.
      return new RideEstimationBinding((RelativeLayout) rootView, sendRequestButton, autoPayIcon,
          discountIcon, discountArrowIcon, payTextLogo, paymentArrowIcon, paymentMethodIcon,
          paymentMessageArrowIcon, serviceUnavailableIcon, subscriptionIcon, rideServicesLayout,
          bottomViewsLayout, contentLayout, paymentDiscountLayout, paymentMessageLayout,
          rideServicesContainer, discountView, paymentDiscountContainer, paymentMethodContainer,
          paymentMessageView, paymentMethodNameLayout, estimationMessageList, rideOptionsList,
          paymentShimmer, rideOptionsShimmer, discountCodeText, paymentDiscountAmountText,
          paymentMethodText, paymentMessageText, dividerView, messageShimmerView, paymentBorderView);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, if
    // only the last lookup fails, id is R.id.vPaymentBorder and the message ends in
    // id/vPaymentBorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
