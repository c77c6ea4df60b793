/*
 * Wraps the inflated order-details screen layout and hands out typed references to its views. A
 * caller either calls inflate, which inflates the layout resource and forwards its root to bind,
 * or calls bind directly with a root it already has. bind looks up each required view id under
 * that root in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException naming that id; otherwise it passes every reference to the private
 * constructor. The resulting object holds only final fields, so its references never change after
 * construction, and the root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;
import com.ixdenix.user.ui.widgets.AutoPayView;

/**
 * Instances come only from bind, because the constructor is private, so every field below has
 * already passed a null check when the object exists. The binding holds strong references to the
 * views, so they stay reachable for as long as the binding itself is reachable.
 */
public final class FoodOrderDetailsBinding {
  /**
   * Private, unlike the other fields; callers read it through getRoot. It is the same View object
   * that was passed to bind, cast to CoordinatorLayout, so that root must be a CoordinatorLayout
   * or bind fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * appBar and the fields after it are public and final, so callers use them directly without
   * getters but cannot reassign them. Each field's declared class is also the class the view under
   * its id must have for bind to succeed.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BadgeView badgeServiceType;

  @NonNull
  public final CardView cvContact;

  @NonNull
  public final FrameLayout flRightSection;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCopyOrderId;

  /**
   * Declared as the material ShapeableImageView rather than plain ImageView, so callers can use
   * its shape API without a cast. An ImageView of another class under this id would fail in bind.
   */
  @NonNull
  public final ShapeableImageView ivFoodMan;

  @NonNull
  public final ShapeableImageView ivFoodmanPicBorder;

  @NonNull
  public final ImageView ivOrderFinalStatus;

  @NonNull
  public final ImageView ivOrderStatus;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final ShapeableImageView ivPrescription;

  /**
   * This is not a view but the binding of a nested layout. bind finds the container with id
   * layout_history_details_shimmer and wraps it with PartialHistoryDetailsShimmerBinding.bind, so
   * the nested views are reached through that object's own fields and not through this class.
   */
  @NonNull
  public final PartialHistoryDetailsShimmerBinding layoutHistoryDetailsShimmer;

  @NonNull
  public final LinearLayout llDeliveryAddress;

  @NonNull
  public final LinearLayout llPaymentMethod;

  @NonNull
  public final LinearLayout llReceiptBorder;

  @NonNull
  public final LinearLayout llUpdateCartMessage;

  @NonNull
  public final NestedScrollView nsOrderDetails;

  /**
   * Both rating fields use the custom RatingBarLayout type, so the XML elements behind rblFoodMan
   * and rblRestaurantRating must be that class, or a subclass of it, for bind to succeed.
   */
  @NonNull
  public final RatingBarLayout rblFoodMan;

  @NonNull
  public final RatingBarLayout rblRestaurantRating;

  @NonNull
  public final RelativeLayout rlActiveIcon;

  @NonNull
  public final RelativeLayout rlActiveOrderStatus;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlCurrentStatus;

  @NonNull
  public final RelativeLayout rlFoodManImage;

  @NonNull
  public final RelativeLayout rlFoodManInfo;

  @NonNull
  public final RelativeLayout rlOrderInfo;

  @NonNull
  public final RelativeLayout rlOrderStatus;

  @NonNull
  public final RelativeLayout rlPaymentInfo;

  @NonNull
  public final RelativeLayout rlPrescription;

  @NonNull
  public final RelativeLayout rlReportIssue;

  @NonNull
  public final RelativeLayout rlUpdateCartInfo;

  @NonNull
  public final RelativeLayout rlWidgetContainer;

  @NonNull
  public final RecyclerView rvOrderDetails;

  @NonNull
  public final ShimmerFrameLayout sfEtaShimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActiveOrderStatus;

  /**
   * Declared as AutoPayView, not TextView, despite the tv prefix. The element with id tvAutoPayTag
   * must be an AutoPayView or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoPayView tvAutoPayTag;

  @NonNull
  public final TextView tvCallSupport;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvCancelledStatus;

  @NonNull
  public final TextView tvContactText;

  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvFoodManName;

  @NonNull
  public final TextView tvLiveTracking;

  @NonNull
  public final TextView tvOrderAgain;

  @NonNull
  public final TextView tvOrderArriveTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTitle;

  @NonNull
  public final TextView tvOrderInfo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPayErrorMessage;

  @NonNull
  public final TextView tvPayNumber;

  @NonNull
  public final TextView tvPayVia;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPrescription;

  @NonNull
  public final TextView tvPrescriptionCount;

  @NonNull
  public final TextView tvPrescriptionMessage;

  @NonNull
  public final TextView tvReceipt;

  @NonNull
  public final TextView tvReportIssue;

  @NonNull
  public final TextView tvRestaurantAddress;

  @NonNull
  public final TextView tvRestaurantName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLine;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvUpdateCart;

  @NonNull
  public final TextView tvUpdatedTime;

  /**
   * vCenter through vShadow are plain View references. Only the View API is available on them
   * without a cast, and bind checks only that each id exists, not which class the view has.
   */
  @NonNull
  public final View vCenter;

  @NonNull
  public final View vEtaShimmer;

  @NonNull
  public final View vOrderInfoDivider;

  @NonNull
  public final View vPayErrorDivider;

  @NonNull
  public final View vProcessing;

  @NonNull
  public final View vShadow;

  /**
   * wgMessage and widgetPriceBreakDown use widget classes from other packages. As with every typed
   * field, the view found under the id must be an instance of the declared class.
   */
  @NonNull
  public final MessageWidget wgMessage;

  @NonNull
  public final FoodPriceBreakDownWidget widgetPriceBreakDown;

  /**
   * Stores each argument unchanged in the matching field and makes no checks of its own; it relies
   * on bind having rejected nulls. The parameter order must match the argument order in the call
   * inside bind. Many adjacent parameters share a type, such as the runs of TextView and
   * RelativeLayout, so a swap there would compile and quietly wire the wrong view to a field.
   */
  private FoodOrderDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BadgeView badgeServiceType,
      @NonNull CardView cvContact, @NonNull FrameLayout flRightSection, @NonNull ImageView ivCall,
      @NonNull ImageView ivCopyOrderId, @NonNull ShapeableImageView ivFoodMan,
      @NonNull ShapeableImageView ivFoodmanPicBorder, @NonNull ImageView ivOrderFinalStatus,
      @NonNull ImageView ivOrderStatus, @NonNull ImageView ivPaymentMethod,
      @NonNull ShapeableImageView ivPrescription,
      @NonNull PartialHistoryDetailsShimmerBinding layoutHistoryDetailsShimmer,
      @NonNull LinearLayout llDeliveryAddress, @NonNull LinearLayout llPaymentMethod,
      @NonNull LinearLayout llReceiptBorder, @NonNull LinearLayout llUpdateCartMessage,
      @NonNull NestedScrollView nsOrderDetails, @NonNull RatingBarLayout rblFoodMan,
      @NonNull RatingBarLayout rblRestaurantRating, @NonNull RelativeLayout rlActiveIcon,
      @NonNull RelativeLayout rlActiveOrderStatus, @NonNull RelativeLayout rlContact,
      @NonNull RelativeLayout rlCurrentStatus, @NonNull RelativeLayout rlFoodManImage,
      @NonNull RelativeLayout rlFoodManInfo, @NonNull RelativeLayout rlOrderInfo,
      @NonNull RelativeLayout rlOrderStatus, @NonNull RelativeLayout rlPaymentInfo,
      @NonNull RelativeLayout rlPrescription, @NonNull RelativeLayout rlReportIssue,
      @NonNull RelativeLayout rlUpdateCartInfo, @NonNull RelativeLayout rlWidgetContainer,
      @NonNull RecyclerView rvOrderDetails, @NonNull ShimmerFrameLayout sfEtaShimmer,
      @NonNull Toolbar toolbar, @NonNull TextView tvActiveOrderStatus,
      @NonNull AutoPayView tvAutoPayTag, @NonNull TextView tvCallSupport,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvCancelledStatus,
      @NonNull TextView tvContactText, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvFoodManName,
      @NonNull TextView tvLiveTracking, @NonNull TextView tvOrderAgain,
      @NonNull TextView tvOrderArriveTime, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderIdTitle, @NonNull TextView tvOrderInfo,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvPayErrorMessage,
      @NonNull TextView tvPayNumber, @NonNull TextView tvPayVia,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPrescription,
      @NonNull TextView tvPrescriptionCount, @NonNull TextView tvPrescriptionMessage,
      @NonNull TextView tvReceipt, @NonNull TextView tvReportIssue,
      @NonNull TextView tvRestaurantAddress, @NonNull TextView tvRestaurantName,
      @NonNull TextView tvTime, @NonNull TextView tvTimeLine, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvUpdateCart, @NonNull TextView tvUpdatedTime, @NonNull View vCenter,
      @NonNull View vEtaShimmer, @NonNull View vOrderInfoDivider, @NonNull View vPayErrorDivider,
      @NonNull View vProcessing, @NonNull View vShadow, @NonNull MessageWidget wgMessage,
      @NonNull FoodPriceBreakDownWidget widgetPriceBreakDown) {
    // Assignments follow the field declaration order. Each field is final, so this is the only
    // place it is ever set.
    this.rootView = rootView;
    this.appBar = appBar;
    this.badgeServiceType = badgeServiceType;
    this.cvContact = cvContact;
    this.flRightSection = flRightSection;
    this.ivCall = ivCall;
    this.ivCopyOrderId = ivCopyOrderId;
    this.ivFoodMan = ivFoodMan;
    this.ivFoodmanPicBorder = ivFoodmanPicBorder;
    this.ivOrderFinalStatus = ivOrderFinalStatus;
    this.ivOrderStatus = ivOrderStatus;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivPrescription = ivPrescription;
    // Receives the nested binding object that bind created, not the raw container view that bind
    // looked up.
    this.layoutHistoryDetailsShimmer = layoutHistoryDetailsShimmer;
    this.llDeliveryAddress = llDeliveryAddress;
    this.llPaymentMethod = llPaymentMethod;
    this.llReceiptBorder = llReceiptBorder;
    this.llUpdateCartMessage = llUpdateCartMessage;
    this.nsOrderDetails = nsOrderDetails;
    this.rblFoodMan = rblFoodMan;
    this.rblRestaurantRating = rblRestaurantRating;
    this.rlActiveIcon = rlActiveIcon;
    this.rlActiveOrderStatus = rlActiveOrderStatus;
    this.rlContact = rlContact;
    this.rlCurrentStatus = rlCurrentStatus;
    this.rlFoodManImage = rlFoodManImage;
    this.rlFoodManInfo = rlFoodManInfo;
    this.rlOrderInfo = rlOrderInfo;
    this.rlOrderStatus = rlOrderStatus;
    this.rlPaymentInfo = rlPaymentInfo;
    this.rlPrescription = rlPrescription;
    this.rlReportIssue = rlReportIssue;
    this.rlUpdateCartInfo = rlUpdateCartInfo;
    this.rlWidgetContainer = rlWidgetContainer;
    this.rvOrderDetails = rvOrderDetails;
    this.sfEtaShimmer = sfEtaShimmer;
    this.toolbar = toolbar;
    this.tvActiveOrderStatus = tvActiveOrderStatus;
    this.tvAutoPayTag = tvAutoPayTag;
    this.tvCallSupport = tvCallSupport;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCancelledStatus = tvCancelledStatus;
    this.tvContactText = tvContactText;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvFoodManName = tvFoodManName;
    this.tvLiveTracking = tvLiveTracking;
    this.tvOrderAgain = tvOrderAgain;
    this.tvOrderArriveTime = tvOrderArriveTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTitle = tvOrderIdTitle;
    this.tvOrderInfo = tvOrderInfo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPayErrorMessage = tvPayErrorMessage;
    this.tvPayNumber = tvPayNumber;
    this.tvPayVia = tvPayVia;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPrescription = tvPrescription;
    this.tvPrescriptionCount = tvPrescriptionCount;
    this.tvPrescriptionMessage = tvPrescriptionMessage;
    this.tvReceipt = tvReceipt;
    this.tvReportIssue = tvReportIssue;
    this.tvRestaurantAddress = tvRestaurantAddress;
    this.tvRestaurantName = tvRestaurantName;
    this.tvTime = tvTime;
    this.tvTimeLine = tvTimeLine;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvUpdateCart = tvUpdateCart;
    this.tvUpdatedTime = tvUpdatedTime;
    this.vCenter = vCenter;
    this.vEtaShimmer = vEtaShimmer;
    this.vOrderInfoDivider = vOrderInfoDivider;
    this.vPayErrorDivider = vPayErrorDivider;
    this.vProcessing = vProcessing;
    this.vShadow = vShadow;
    this.wgMessage = wgMessage;
    this.widgetPriceBreakDown = widgetPriceBreakDown;
  }

  /**
   * Returns the root passed to bind, typed as CoordinatorLayout. Every other field points into
   * this view's subtree, so this is the view a caller attaches to a window or to a parent
   * container.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no LayoutParams from a container and
   * ignores the root element's own layout_width and layout_height. The caller attaches getRoot()
   * itself.
   */
  @NonNull
  public static FoodOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and attachToParent false. That form
    // never attaches the view, so no parent is needed.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_food_order_details and binds it. When attachToParent is true,
   * parent must be non-null, because the code calls parent.addView directly and a null parent
   * there throws NullPointerException. When a parent is given with attachToParent false, the
   * parent only supplies LayoutParams for the root, and the view is left detached.
   */
  @NonNull
  public static FoodOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With false, LayoutInflater
    // returns the inflated layout's own root rather than the parent, and that root is the view
    // bind needs. Passing parent still lets the inflater build matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_food_order_details, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding, so the lookups in bind run on the
      // same subtree whether or not it is attached. addView uses the LayoutParams that were
      // generated from parent during inflation.
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException thrown by bind. When attachToParent
    // was true, the view has already been added to parent by the time that exception is thrown.
    return bind(root);
  }

  /**
   * Builds a binding from an existing root, such as one inflated elsewhere. It searches the views
   * under rootView for each required id with ViewBindings.findChildViewById and returns a filled
   * binding only if it finds all of them. A missing id gives a NullPointerException with the
   * resource name. A view of the wrong class gives ClassCastException at its typed assignment. A
   * root that is not a CoordinatorLayout gives ClassCastException in the final cast.
   */
  @NonNull
  public static FoodOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the thrown message.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with break
    // missingId. The only normal exit is the return at the end of the block, so reaching the code
    // after it means a lookup failed. The label and the later String local share a name without
    // clashing, because Java keeps labels in a separate namespace.
    missingId: {
      // id is set before each lookup and never after it, so at any break it holds the id whose
      // lookup just returned null. For example, if appBar and toolbar are present but tvOrderId is
      // absent, id equals R.id.tvOrderId at the break.
      id = R.id.appBar;
      // findChildViewById is generic, so its result is cast to the declared local type at this
      // assignment. A view of an unrelated class under this id throws ClassCastException here
      // instead of returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the fixed order written below and stop at the first null. Only one missing
      // id is reported, even if several are absent. When a view is added to or removed from the
      // layout, this run of checks and the constructor call must change to match.
      if (appBar == null) {
        break missingId;
      }

      id = R.id.badgeServiceType;
      BadgeView badgeServiceType = ViewBindings.findChildViewById(rootView, id);
      if (badgeServiceType == null) {
        break missingId;
      }

      id = R.id.cvContact;
      CardView cvContact = ViewBindings.findChildViewById(rootView, id);
      if (cvContact == null) {
        break missingId;
      }

      id = R.id.flRightSection;
      FrameLayout flRightSection = ViewBindings.findChildViewById(rootView, id);
      if (flRightSection == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivCopyOrderId;
      ImageView ivCopyOrderId = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyOrderId == null) {
        break missingId;
      }

      // Same class rule as the field: the view must be a ShapeableImageView, and the check happens
      // at this assignment, before the null test below.
      id = R.id.ivFoodMan;
      ShapeableImageView ivFoodMan = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodMan == null) {
        break missingId;
      }

      id = R.id.ivFoodmanPicBorder;
      ShapeableImageView ivFoodmanPicBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodmanPicBorder == null) {
        break missingId;
      }

      id = R.id.ivOrderFinalStatus;
      ImageView ivOrderFinalStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderFinalStatus == null) {
        break missingId;
      }

      id = R.id.ivOrderStatus;
      ImageView ivOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderStatus == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivPrescription;
      ShapeableImageView ivPrescription = ViewBindings.findChildViewById(rootView, id);
      if (ivPrescription == null) {
        break missingId;
      }

      // Unlike the other ids, this one names the root of an included layout. The found view is
      // checked for null like the rest and then handed to the nested binding.
      id = R.id.layout_history_details_shimmer;
      View layoutHistoryDetailsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryDetailsShimmer == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. If it throws for one of its own views,
      // the exception propagates out of this bind before the later ids below are checked.
      PartialHistoryDetailsShimmerBinding binding_layoutHistoryDetailsShimmer = PartialHistoryDetailsShimmerBinding.bind(layoutHistoryDetailsShimmer);

      // From here the sequence goes back to plain view lookups against the outer rootView, not
      // against the included layout.
      id = R.id.llDeliveryAddress;
      LinearLayout llDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.llPaymentMethod;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llReceiptBorder;
      LinearLayout llReceiptBorder = ViewBindings.findChildViewById(rootView, id);
      if (llReceiptBorder == null) {
        break missingId;
      }

      id = R.id.llUpdateCartMessage;
      LinearLayout llUpdateCartMessage = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateCartMessage == null) {
        break missingId;
      }

      // Typed as the androidx NestedScrollView, so the element must be that class. The lookup
      // searches the whole subtree, so views nested deep inside this scroll view are still found
      // by id from rootView.
      id = R.id.nsOrderDetails;
      NestedScrollView nsOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (nsOrderDetails == null) {
        break missingId;
      }

      id = R.id.rblFoodMan;
      RatingBarLayout rblFoodMan = ViewBindings.findChildViewById(rootView, id);
      if (rblFoodMan == null) {
        break missingId;
      }

      id = R.id.rblRestaurantRating;
      RatingBarLayout rblRestaurantRating = ViewBindings.findChildViewById(rootView, id);
      if (rblRestaurantRating == null) {
        break missingId;
      }

      id = R.id.rlActiveIcon;
      RelativeLayout rlActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveIcon == null) {
        break missingId;
      }

      id = R.id.rlActiveOrderStatus;
      RelativeLayout rlActiveOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveOrderStatus == null) {
        break missingId;
      }

      id = R.id.rlContact;
      RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlCurrentStatus;
      RelativeLayout rlCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentStatus == null) {
        break missingId;
      }

      id = R.id.rlFoodManImage;
      RelativeLayout rlFoodManImage = ViewBindings.findChildViewById(rootView, id);
      if (rlFoodManImage == null) {
        break missingId;
      }

      id = R.id.rlFoodManInfo;
      RelativeLayout rlFoodManInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlFoodManInfo == null) {
        break missingId;
      }

      id = R.id.rlOrderInfo;
      RelativeLayout rlOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderInfo == null) {
        break missingId;
      }

      id = R.id.rlOrderStatus;
      RelativeLayout rlOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderStatus == null) {
        break missingId;
      }

      id = R.id.rlPaymentInfo;
      RelativeLayout rlPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentInfo == null) {
        break missingId;
      }

      id = R.id.rlPrescription;
      RelativeLayout rlPrescription = ViewBindings.findChildViewById(rootView, id);
      if (rlPrescription == null) {
        break missingId;
      }

      id = R.id.rlReportIssue;
      RelativeLayout rlReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (rlReportIssue == null) {
        break missingId;
      }

      id = R.id.rlUpdateCartInfo;
      RelativeLayout rlUpdateCartInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateCartInfo == null) {
        break missingId;
      }

      id = R.id.rlWidgetContainer;
      RelativeLayout rlWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWidgetContainer == null) {
        break missingId;
      }

      // The lookup only finds the RecyclerView. bind sets nothing on any view, so attaching a
      // layout manager and an adapter is left to whoever uses the binding.
      id = R.id.rvOrderDetails;
      RecyclerView rvOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderDetails == null) {
        break missingId;
      }

      id = R.id.sfEtaShimmer;
      ShimmerFrameLayout sfEtaShimmer = ViewBindings.findChildViewById(rootView, id);
      if (sfEtaShimmer == null) {
        break missingId;
      }

      // This Toolbar is the androidx.appcompat class, so the element must be that class or a
      // subclass. A platform android.widget.Toolbar under this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvActiveOrderStatus;
      TextView tvActiveOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveOrderStatus == null) {
        break missingId;
      }

      // The same AutoPayView type check noted on the field applies at this assignment. A plain
      // TextView under tvAutoPayTag would throw here even though the name suggests a text view.
      id = R.id.tvAutoPayTag;
      AutoPayView tvAutoPayTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPayTag == null) {
        break missingId;
      }

      id = R.id.tvCallSupport;
      TextView tvCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSupport == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvCancelledStatus;
      TextView tvCancelledStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledStatus == null) {
        break missingId;
      }

      id = R.id.tvContactText;
      TextView tvContactText = ViewBindings.findChildViewById(rootView, id);
      if (tvContactText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvFoodManName;
      TextView tvFoodManName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodManName == null) {
        break missingId;
      }

      id = R.id.tvLiveTracking;
      TextView tvLiveTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTracking == null) {
        break missingId;
      }

      id = R.id.tvOrderAgain;
      TextView tvOrderAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAgain == null) {
        break missingId;
      }

      id = R.id.tvOrderArriveTime;
      TextView tvOrderArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderArriveTime == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderIdTitle;
      TextView tvOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderInfo;
      TextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderInfo == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPayErrorMessage;
      TextView tvPayErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPayErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPayNumber;
      TextView tvPayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNumber == null) {
        break missingId;
      }

      id = R.id.tvPayVia;
      TextView tvPayVia = ViewBindings.findChildViewById(rootView, id);
      if (tvPayVia == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPrescription;
      TextView tvPrescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrescription == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionCount;
      TextView tvPrescriptionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrescriptionCount == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionMessage;
      TextView tvPrescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrescriptionMessage == null) {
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

      id = R.id.tvRestaurantAddress;
      TextView tvRestaurantAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      TextView tvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLine;
      TextView tvTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLine == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateCart;
      TextView tvUpdateCart = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCart == null) {
        break missingId;
      }

      id = R.id.tvUpdatedTime;
      TextView tvUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedTime == null) {
        break missingId;
      }

      // For the plain View ids from here to vShadow, only existence is checked. Any view class
      // satisfies the View type, so these assignments cannot throw ClassCastException.
      id = R.id.vCenter;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.vEtaShimmer;
      View vEtaShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vEtaShimmer == null) {
        break missingId;
      }

      id = R.id.vOrderInfoDivider;
      View vOrderInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOrderInfoDivider == null) {
        break missingId;
      }

      id = R.id.vPayErrorDivider;
      View vPayErrorDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPayErrorDivider == null) {
        break missingId;
      }

      id = R.id.vProcessing;
      View vProcessing = ViewBindings.findChildViewById(rootView, id);
      if (vProcessing == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.wgMessage;
      MessageWidget wgMessage = ViewBindings.findChildViewById(rootView, id);
      if (wgMessage == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every earlier check passed and
      // every local is non-null.
      id = R.id.widgetPriceBreakDown;
      FoodPriceBreakDownWidget widgetPriceBreakDown = ViewBindings.findChildViewById(rootView, id);
      if (widgetPriceBreakDown == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups. A root of another type
      // therefore throws ClassCastException only after every id has been found. The argument order
      // mirrors the constructor's parameter list and must be kept in step with it.
      return new FoodOrderDetailsBinding((CoordinatorLayout) rootView, appBar, badgeServiceType,
          cvContact, flRightSection, ivCall, ivCopyOrderId, ivFoodMan, ivFoodmanPicBorder,
          ivOrderFinalStatus, ivOrderStatus, ivPaymentMethod, ivPrescription,
          binding_layoutHistoryDetailsShimmer, llDeliveryAddress, llPaymentMethod, llReceiptBorder,
          llUpdateCartMessage, nsOrderDetails, rblFoodMan, rblRestaurantRating, rlActiveIcon,
          rlActiveOrderStatus, rlContact, rlCurrentStatus, rlFoodManImage, rlFoodManInfo,
          rlOrderInfo, rlOrderStatus, rlPaymentInfo, rlPrescription, rlReportIssue,
          rlUpdateCartInfo, rlWidgetContainer, rvOrderDetails, sfEtaShimmer, toolbar,
          tvActiveOrderStatus, tvAutoPayTag, tvCallSupport, tvCancelOrder, tvCancelledStatus,
          tvContactText, tvDeliveryAddress, tvDeliveryDate, tvFoodManName, tvLiveTracking,
          tvOrderAgain, tvOrderArriveTime, tvOrderId, tvOrderIdTitle, tvOrderInfo, tvOrderStatus,
          tvPayErrorMessage, tvPayNumber, tvPayVia, tvPaymentMethod, tvPrescription,
          tvPrescriptionCount, tvPrescriptionMessage, tvReceipt, tvReportIssue, tvRestaurantAddress,
          tvRestaurantName, tvTime, tvTimeLine, tvToolbarTitle, tvUpdateCart, tvUpdatedTime,
          vCenter, vEtaShimmer, vOrderInfoDivider, vPayErrorDivider, vProcessing, vShadow, wgMessage,
          widgetPriceBreakDown);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // package:type/entry form, so a missing tvOrderId yields a message ending in
    // package:id/tvOrderId with the real package name. If id is not a known resource,
    // getResourceName throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a plain NullPointerException carrying the resource name built above. A catch
    // written for a more specific exception type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
