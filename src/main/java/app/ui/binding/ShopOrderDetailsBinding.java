/*
 * Gives typed access to the views of the shop order details screen. Its four included sub-layouts
 * are exposed as their own binding objects rather than as views. Both inflate overloads inflate
 * the layout and pass its root to bind, which runs 26 lookups under that root. Each included
 * layout is first found as a plain View and then handed to its binding class's bind, and the root
 * itself doubles as contentLayout. The private constructor stores the results only after every
 * lookup succeeds; the first missing view ends bind with a NullPointerException that names its
 * resource id.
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
import com.ixdenix.user.R;

public final class ShopOrderDetailsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding object; the views inside this included layout are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final OrderSummaryBinding partialReceiptBinding;

  @NonNull
  public final PartialHistoryDetailsShimmerBinding shimmerBinding;

  @NonNull
  public final BadgeView serviceTypeBadge;

  @NonNull
  public final OrderTimelineBinding2 timelineBinding;

  @NonNull
  public final ShapeableImageView merchantLogo;

  @NonNull
  public final ImageView tripIdCopyIcon;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final RelativeLayout expectedDeliveryLayout;

  @NonNull
  public final RelativeLayout orderInfoLayout;

  @NonNull
  public final RelativeLayout tripIdLayout;

  @NonNull
  public final TextView cancelOrderText;

  @NonNull
  public final TextView copyTileText;

  @NonNull
  public final TextView deliveryAddressText;

  @NonNull
  public final TextView deliveryDateText;

  @NonNull
  public final TextView expectedDeliveryText;

  @NonNull
  public final TextView expectedTitleText;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final TextView orderInfoText;

  @NonNull
  public final TextView refundPolicyText;

  @NonNull
  public final TextView reportIssueText;

  @NonNull
  public final TextView returnItemText;

  @NonNull
  public final TextView tripIdText;

  @NonNull
  public final TextView tripTitleText;

  @NonNull
  public final View shadowView;

  /**
   * Parameter order differs from field order: serviceTypeBadge comes second and the nested
   * bindings follow contentLayout. The call in bind must follow this list, not the field list.
   */
  private ShopOrderDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BadgeView serviceTypeBadge, @NonNull CoordinatorLayout contentLayout,
      @NonNull AppBarBinding appBarBinding, @NonNull OrderSummaryBinding partialReceiptBinding,
      @NonNull PartialHistoryDetailsShimmerBinding shimmerBinding,
      @NonNull OrderTimelineBinding2 timelineBinding, @NonNull ShapeableImageView merchantLogo,
      @NonNull ImageView tripIdCopyIcon, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout reportIssueLayout, @NonNull RelativeLayout expectedDeliveryLayout,
      @NonNull RelativeLayout orderInfoLayout, @NonNull RelativeLayout tripIdLayout,
      @NonNull TextView cancelOrderText, @NonNull TextView copyTileText,
      @NonNull TextView deliveryAddressText, @NonNull TextView deliveryDateText,
      @NonNull TextView expectedDeliveryText, @NonNull TextView expectedTitleText,
      @NonNull TextView merchantNameText, @NonNull TextView orderInfoText,
      @NonNull TextView refundPolicyText, @NonNull TextView reportIssueText,
      @NonNull TextView returnItemText, @NonNull TextView tripIdText,
      @NonNull TextView tripTitleText, @NonNull View shadowView) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.contentLayout = contentLayout;
    this.partialReceiptBinding = partialReceiptBinding;
    this.shimmerBinding = shimmerBinding;
    this.serviceTypeBadge = serviceTypeBadge;
    this.timelineBinding = timelineBinding;
    this.merchantLogo = merchantLogo;
    this.tripIdCopyIcon = tripIdCopyIcon;
    this.detailsLayout = detailsLayout;
    this.reportIssueLayout = reportIssueLayout;
    this.expectedDeliveryLayout = expectedDeliveryLayout;
    this.orderInfoLayout = orderInfoLayout;
    this.tripIdLayout = tripIdLayout;
    this.cancelOrderText = cancelOrderText;
    this.copyTileText = copyTileText;
    this.deliveryAddressText = deliveryAddressText;
    this.deliveryDateText = deliveryDateText;
    this.expectedDeliveryText = expectedDeliveryText;
    this.expectedTitleText = expectedTitleText;
    this.merchantNameText = merchantNameText;
    this.orderInfoText = orderInfoText;
    this.refundPolicyText = refundPolicyText;
    this.reportIssueText = reportIssueText;
    this.returnItemText = returnItemText;
    this.tripIdText = tripIdText;
    this.tripTitleText = tripTitleText;
    this.shadowView = shadowView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root stays the screen's own CoordinatorLayout, while a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_shop_order_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopOrderDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its id.
    int id;
    // id is updated before each lookup, so after a break it still names the failed view; for an
    // include it is the include's id, such as R.id.includeShimmer. Lookups run in alphabetical
    // order of id name, so when several are missing the alphabetically first is reported.
    missingId: {
      id = R.id.badgeServiceType;
      BadgeView serviceTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeBadge == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root itself. This cast throws ClassCastException
      // before any include is bound if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.includeAppBar;
      // The include's root is fetched by the include's id and typed as plain View, so only its
      // absence is tested here.
      View appBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (appBarBinding == null) {
        break missingId;
      }
      // Runs as soon as the include is found, so an exception from the nested bind propagates out
      // before the remaining lookups run.
      AppBarBinding binding_appBarBinding = AppBarBinding.bind(appBarBinding);

      id = R.id.includePartialShopOrderReceipt;
      View partialReceiptBinding = ViewBindings.findChildViewById(rootView, id);
      if (partialReceiptBinding == null) {
        break missingId;
      }
      // The field named partialReceiptBinding holds the OrderSummaryBinding built here, although
      // its name and the include id differ from the binding class name.
      OrderSummaryBinding binding_partialReceiptBinding = OrderSummaryBinding.bind(partialReceiptBinding);

      id = R.id.includeShimmer;
      // A view hidden with GONE is still found by id, so an include that is only shown while
      // loading must still exist in the XML.
      View shimmerBinding = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBinding == null) {
        break missingId;
      }
      PartialHistoryDetailsShimmerBinding binding_shimmerBinding = PartialHistoryDetailsShimmerBinding.bind(shimmerBinding);

      id = R.id.includeShopOrderTimeline;
      View timelineBinding = ViewBindings.findChildViewById(rootView, id);
      if (timelineBinding == null) {
        break missingId;
      }
      OrderTimelineBinding2 binding_timelineBinding = OrderTimelineBinding2.bind(timelineBinding);

      id = R.id.ivMerchantLogo;
      // A different view class under this id, such as a plain ImageView, fails the assignment with
      // ClassCastException rather than reaching the missing-id path.
      ShapeableImageView merchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.ivTripIdCopy;
      ImageView tripIdCopyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripIdCopyIcon == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.llReportIssue;
      LinearLayout reportIssueLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.rlExpectedDelivery;
      RelativeLayout expectedDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expectedDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.rlOrderInfo;
      RelativeLayout orderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoLayout == null) {
        break missingId;
      }

      id = R.id.rlTripId;
      RelativeLayout tripIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripIdLayout == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView cancelOrderText = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderText == null) {
        break missingId;
      }

      id = R.id.tvCopyTile;
      TextView copyTileText = ViewBindings.findChildViewById(rootView, id);
      if (copyTileText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      // tvDeliveryAddress is also an id in the save-address dialog; each lookup searches only
      // under rootView, so the two do not collide.
      TextView deliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView deliveryDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateText == null) {
        break missingId;
      }

      id = R.id.tvExpectedDelivery;
      TextView expectedDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (expectedDeliveryText == null) {
        break missingId;
      }

      id = R.id.tvExpectedTitle;
      TextView expectedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (expectedTitleText == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.tvOrderInfo;
      TextView orderInfoText = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoText == null) {
        break missingId;
      }

      id = R.id.tvRefundPolicy;
      TextView refundPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (refundPolicyText == null) {
        break missingId;
      }

      id = R.id.tvReportIssue;
      TextView reportIssueText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueText == null) {
        break missingId;
      }

      id = R.id.tvReturnItem;
      TextView returnItemText = ViewBindings.findChildViewById(rootView, id);
      if (returnItemText == null) {
        break missingId;
      }

      id = R.id.tvTripId;
      TextView tripIdText = ViewBindings.findChildViewById(rootView, id);
      if (tripIdText == null) {
        break missingId;
      }

      id = R.id.tvTripTitle;
      TextView tripTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tripTitleText == null) {
        break missingId;
      }

      id = R.id.vShadow;
      // Typed as plain View, so any class passes; only absence fails.
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. rootView is cast again here and passed
      // together with contentLayout, so both fields hold the same instance.
      return new ShopOrderDetailsBinding((CoordinatorLayout) rootView, serviceTypeBadge, contentLayout,
          binding_appBarBinding, binding_partialReceiptBinding, binding_shimmerBinding,
          binding_timelineBinding, merchantLogo, tripIdCopyIcon, detailsLayout, reportIssueLayout,
          expectedDeliveryLayout, orderInfoLayout, tripIdLayout, cancelOrderText, copyTileText,
          deliveryAddressText, deliveryDateText, expectedDeliveryText, expectedTitleText,
          merchantNameText, orderInfoText, refundPolicyText, reportIssueText, returnItemText,
          tripIdText, tripTitleText, shadowView);
    }
    // Reached only through a break; getResourceName turns the id into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned: callers get a full binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
