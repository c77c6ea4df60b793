/*
 * Gives typed access to the children of the courier order details screen layout, so a caller can
 * fill and toggle them without looking views up by id. The layout holds a content area in a
 * NestedScrollView, a shimmer placeholder, a status timeline widget, grouped delivery-date views,
 * and many icons, labels, texts and separator views. inflate builds
 * R.layout.fragment_courier_intercity_order_details and passes the new tree to bind. bind is also
 * usable on its own with a tree that already exists. bind checks thirty-one child ids in a fixed
 * order and stops at the first that is missing. A returned instance therefore always has every
 * field non-null. The root is held twice, as the private rootView behind getRoot and as the public
 * rootLayout field. Both name the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.statustimeline.CourierStatusTimeLineWidget;

public final class FragmentZenleVikOrderDetailsBinding {
   /**
    * The inflated tree; only getRoot returns it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * The same object as rootView, taken by casting the root in bind rather than by a lookup.
    */
   @NonNull
   public final ConstraintLayout rootLayout;

   /**
    * A ConstraintLayout Group sets visibility and elevation for the views it references, so hiding
    * this group hides every view listed in it at once.
    */
   @NonNull
   public final Group expectedDeliveryDateGroup;

   /**
    * The two fenraLor icons are separate views, found under R.id.ivFenraLor and
    * R.id.ivEditIconFenraLor.
    */
   @NonNull
   public final ImageView fenraLorIcon;

   @NonNull
   public final ImageView fenraLorEditIcon;

   @NonNull
   public final ImageView orderIdIcon;

   @NonNull
   public final ImageView pickupIcon;

   @NonNull
   public final ImageView receiverIcon;

   @NonNull
   public final ImageView reportIssueIcon;

   /**
    * The shimmer container and shimmerLayout sit beside contentScrollView. A caller switching
    * between placeholder and content sets visibility on these fields, since this class does not do
    * it.
    */
   @NonNull
   public final LinearLayout shimmerContainer;

   @NonNull
   public final NestedScrollView contentScrollView;

   /**
    * A ShimmerFrameLayout runs its shimmer effect over its children; starting and stopping that
    * effect is left to the caller.
    */
   @NonNull
   public final ShimmerFrameLayout shimmerLayout;

   @NonNull
   public final TextView fenraLorLabel;

   /**
    * Found under R.id.tvCourierWeightAndValue. It is a single TextView, so any weight and value
    * shown come through one text.
    */
   @NonNull
   public final TextView courierWeightAndValue;

   @NonNull
   public final TextView deliveryChargeText;

   @NonNull
   public final TextView expectedDeliveryLabel;

   /**
    * Found under R.id.tvExpectedDeliveryDate. It is separate from expectedDeliveryLabel, which is
    * found under R.id.tvExpectedDelivery.
    */
   @NonNull
   public final TextView expectedDeliveryDateText;

   @NonNull
   public final TextView orderIdText;

   @NonNull
   public final TextView orderIdTitleText;

   @NonNull
   public final TextView pickupText;

   @NonNull
   public final TextView receiverAddressText;

   @NonNull
   public final TextView receiverDetailsLabel;

   @NonNull
   public final TextView receiverNameText;

   @NonNull
   public final TextView receiverNumberText;

   @NonNull
   public final TextView reportIssueText;

   /**
    * The divider and separator fields are bound as plain Views, so only the base View API, such as
    * visibility, is available through them.
    */
   @NonNull
   public final View deliveryChargeDivider;

   @NonNull
   public final View deliveryDateSeparator;

   @NonNull
   public final View orderIdDivider;

   /**
    * A plain View found under R.id.vReportIssue, different from reportIssueText and
    * reportIssueIcon, which come from R.id.tvReportIssue and R.id.ivReportIssue.
    */
   @NonNull
   public final View reportIssueView;

   @NonNull
   public final View secondSeparator;

   @NonNull
   public final View thirdSeparator;

   /**
    * A custom widget from the app's status timeline package. The binding only holds the reference,
    * and callers supply its data through the widget's own API.
    */
   @NonNull
   public final CourierStatusTimeLineWidget statusTimeline;

   /**
    * Only bind calls this private constructor, after every lookup has succeeded, so no argument
    * can be null here.
    */
   private FragmentZenleVikOrderDetailsBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout rootLayout, @NonNull Group expectedDeliveryDateGroup,
       @NonNull ImageView fenraLorIcon, @NonNull ImageView fenraLorEditIcon,
       @NonNull ImageView orderIdIcon, @NonNull ImageView pickupIcon, @NonNull ImageView receiverIcon,
       @NonNull ImageView reportIssueIcon, @NonNull LinearLayout shimmerContainer,
       @NonNull NestedScrollView contentScrollView, @NonNull ShimmerFrameLayout shimmerLayout,
       @NonNull TextView fenraLorLabel, @NonNull TextView courierWeightAndValue,
       @NonNull TextView deliveryChargeText, @NonNull TextView expectedDeliveryLabel,
       @NonNull TextView expectedDeliveryDateText, @NonNull TextView orderIdText,
       @NonNull TextView orderIdTitleText, @NonNull TextView pickupText,
       @NonNull TextView receiverAddressText, @NonNull TextView receiverDetailsLabel,
       @NonNull TextView receiverNameText, @NonNull TextView receiverNumberText,
       @NonNull TextView reportIssueText, @NonNull View deliveryChargeDivider,
       @NonNull View deliveryDateSeparator, @NonNull View orderIdDivider,
       @NonNull View reportIssueView, @NonNull View secondSeparator, @NonNull View thirdSeparator,
       @NonNull CourierStatusTimeLineWidget statusTimeline) {
     this.rootView = rootView;
     this.rootLayout = rootLayout;
     this.expectedDeliveryDateGroup = expectedDeliveryDateGroup;
     this.fenraLorIcon = fenraLorIcon;
     this.fenraLorEditIcon = fenraLorEditIcon;
     this.orderIdIcon = orderIdIcon;
     this.pickupIcon = pickupIcon;
     this.receiverIcon = receiverIcon;
     this.reportIssueIcon = reportIssueIcon;
     this.shimmerContainer = shimmerContainer;
     this.contentScrollView = contentScrollView;
     this.shimmerLayout = shimmerLayout;
     this.fenraLorLabel = fenraLorLabel;
     this.courierWeightAndValue = courierWeightAndValue;
     this.deliveryChargeText = deliveryChargeText;
     this.expectedDeliveryLabel = expectedDeliveryLabel;
     this.expectedDeliveryDateText = expectedDeliveryDateText;
     this.orderIdText = orderIdText;
     this.orderIdTitleText = orderIdTitleText;
     this.pickupText = pickupText;
     this.receiverAddressText = receiverAddressText;
     this.receiverDetailsLabel = receiverDetailsLabel;
     this.receiverNameText = receiverNameText;
     this.receiverNumberText = receiverNumberText;
     this.reportIssueText = reportIssueText;
     this.deliveryChargeDivider = deliveryChargeDivider;
     this.deliveryDateSeparator = deliveryDateSeparator;
     this.orderIdDivider = orderIdDivider;
     this.reportIssueView = reportIssueView;
     this.secondSeparator = secondSeparator;
     this.thirdSeparator = thirdSeparator;
     this.statusTimeline = statusTimeline;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentZenleVikOrderDetailsBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // The layout resource name differs from the class name. The inflater receives parent only to
     // build layout params. When attachToParent is true the view is added below, so parent must be
     // non-null in that case.
     View root = inflater.inflate(R.layout.fragment_courier_intercity_order_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentZenleVikOrderDetailsBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // This is a cast, not a lookup, so it sets no id. If the root is not a ConstraintLayout, a
       // ClassCastException is thrown before any child id is checked.
       ConstraintLayout rootLayout = (ConstraintLayout) rootView;

       // Before each lookup, id takes the id about to be searched. After a break it still holds
       // the id that failed, and the error message is built from it.
       id = R.id.gpExpectedDeliveryDate;
       Group expectedDeliveryDateGroup = ViewBindings.findChildViewById(rootView, id);
       if (expectedDeliveryDateGroup == null) {
         break missingId;
       }

       id = R.id.ivFenraLor;
       ImageView fenraLorIcon = ViewBindings.findChildViewById(rootView, id);
       if (fenraLorIcon == null) {
         break missingId;
       }

       id = R.id.ivEditIconFenraLor;
       ImageView fenraLorEditIcon = ViewBindings.findChildViewById(rootView, id);
       if (fenraLorEditIcon == null) {
         break missingId;
       }

       id = R.id.ivOrderId;
       ImageView orderIdIcon = ViewBindings.findChildViewById(rootView, id);
       if (orderIdIcon == null) {
         break missingId;
       }

       id = R.id.ivPickup;
       ImageView pickupIcon = ViewBindings.findChildViewById(rootView, id);
       if (pickupIcon == null) {
         break missingId;
       }

       id = R.id.ivReceiver;
       ImageView receiverIcon = ViewBindings.findChildViewById(rootView, id);
       if (receiverIcon == null) {
         break missingId;
       }

       id = R.id.ivReportIssue;
       ImageView reportIssueIcon = ViewBindings.findChildViewById(rootView, id);
       if (reportIssueIcon == null) {
         break missingId;
       }

       // The placeholder views are checked before the content texts. A layout missing both a
       // shimmer view and a text view is reported under the shimmer id, since it comes first here.
       id = R.id.llShimmerContainer;
       LinearLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
       if (shimmerContainer == null) {
         break missingId;
       }

       id = R.id.nsvContent;
       NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
       if (contentScrollView == null) {
         break missingId;
       }

       // ViewBindings.findChildViewById returns a generic result, so each local's declared type
       // sets the expected view class. A view of the wrong class would fail with a
       // ClassCastException, not with the missing-view message.
       id = R.id.sflShimmerLayout;
       ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
       if (shimmerLayout == null) {
         break missingId;
       }

       id = R.id.tvFenraLorLabel;
       TextView fenraLorLabel = ViewBindings.findChildViewById(rootView, id);
       if (fenraLorLabel == null) {
         break missingId;
       }

       id = R.id.tvCourierWeightAndValue;
       TextView courierWeightAndValue = ViewBindings.findChildViewById(rootView, id);
       if (courierWeightAndValue == null) {
         break missingId;
       }

       id = R.id.tvDeliveryCharge;
       TextView deliveryChargeText = ViewBindings.findChildViewById(rootView, id);
       if (deliveryChargeText == null) {
         break missingId;
       }

       id = R.id.tvExpectedDelivery;
       TextView expectedDeliveryLabel = ViewBindings.findChildViewById(rootView, id);
       if (expectedDeliveryLabel == null) {
         break missingId;
       }

       id = R.id.tvExpectedDeliveryDate;
       TextView expectedDeliveryDateText = ViewBindings.findChildViewById(rootView, id);
       if (expectedDeliveryDateText == null) {
         break missingId;
       }

       id = R.id.tvOrderId;
       TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
       if (orderIdText == null) {
         break missingId;
       }

       id = R.id.tvOrderIdTitle;
       TextView orderIdTitleText = ViewBindings.findChildViewById(rootView, id);
       if (orderIdTitleText == null) {
         break missingId;
       }

       id = R.id.tvPickup;
       TextView pickupText = ViewBindings.findChildViewById(rootView, id);
       if (pickupText == null) {
         break missingId;
       }

       id = R.id.tvReceiverAddress;
       TextView receiverAddressText = ViewBindings.findChildViewById(rootView, id);
       if (receiverAddressText == null) {
         break missingId;
       }

       id = R.id.tvReceiverDetailsLabel;
       TextView receiverDetailsLabel = ViewBindings.findChildViewById(rootView, id);
       if (receiverDetailsLabel == null) {
         break missingId;
       }

       id = R.id.tvReceiverName;
       TextView receiverNameText = ViewBindings.findChildViewById(rootView, id);
       if (receiverNameText == null) {
         break missingId;
       }

       id = R.id.tvReceiverNumber;
       TextView receiverNumberText = ViewBindings.findChildViewById(rootView, id);
       if (receiverNumberText == null) {
         break missingId;
       }

       id = R.id.tvReportIssue;
       TextView reportIssueText = ViewBindings.findChildViewById(rootView, id);
       if (reportIssueText == null) {
         break missingId;
       }

       // The six plain View lookups follow the text views. They are checked only after all
       // twenty-two earlier ids have been found.
       id = R.id.vDeliveryChargeDivider;
       View deliveryChargeDivider = ViewBindings.findChildViewById(rootView, id);
       if (deliveryChargeDivider == null) {
         break missingId;
       }

       id = R.id.vDeliveryDateSeparator;
       View deliveryDateSeparator = ViewBindings.findChildViewById(rootView, id);
       if (deliveryDateSeparator == null) {
         break missingId;
       }

       id = R.id.vOrderIdDivider;
       View orderIdDivider = ViewBindings.findChildViewById(rootView, id);
       if (orderIdDivider == null) {
         break missingId;
       }

       id = R.id.vReportIssue;
       View reportIssueView = ViewBindings.findChildViewById(rootView, id);
       if (reportIssueView == null) {
         break missingId;
       }

       id = R.id.viewSecondSeparator;
       View secondSeparator = ViewBindings.findChildViewById(rootView, id);
       if (secondSeparator == null) {
         break missingId;
       }

       id = R.id.viewThirdSeparator;
       View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
       if (thirdSeparator == null) {
         break missingId;
       }

       // This is the last required lookup. If it succeeds, all thirty-one ids have been found and
       // the instance is built.
       id = R.id.wgTimeline;
       CourierStatusTimeLineWidget statusTimeline = ViewBindings.findChildViewById(rootView, id);
       if (statusTimeline == null) {
         break missingId;
       }

       // rootView and rootLayout receive the same object here, so the two fields can't refer to
       // different views.
       return new FragmentZenleVikOrderDetailsBinding((ConstraintLayout) rootView, rootLayout,
           expectedDeliveryDateGroup, fenraLorIcon, fenraLorEditIcon, orderIdIcon, pickupIcon,
           receiverIcon, reportIssueIcon, shimmerContainer, contentScrollView, shimmerLayout,
           fenraLorLabel, courierWeightAndValue, deliveryChargeText, expectedDeliveryLabel,
           expectedDeliveryDateText, orderIdText, orderIdTitleText, pickupText, receiverAddressText,
           receiverDetailsLabel, receiverNameText, receiverNumberText, reportIssueText,
           deliveryChargeDivider, deliveryDateSeparator, orderIdDivider, reportIssueView,
           secondSeparator, thirdSeparator, statusTimeline);
     }
     // Reached only through a break. getResourceName turns the recorded id into its
     // package:type/entry name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
