/*
 * Gives typed, final references to the child views of the view_parcel_ontransit layout, so callers
 * use fields instead of looking up each view by ID. inflate builds the view tree from that layout,
 * attaches it to the parent if asked, and passes it to bind. bind looks up each child ID in a
 * fixed order and throws at the first one that is absent. Only when every lookup succeeds does
 * bind hand the views to the private constructor. After that the binding holds no other state and
 * does not track later changes to the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.AutoPayView;

/**
 * Each public field is set once in the constructor, so an instance stays tied to the one view tree
 * it was built from; a new tree needs a new instance from bind or inflate.
 */
public final class ParcelOnTransitBinding {
  /**
   * The root handed to bind, cast to RelativeLayout; it is exposed through getRoot rather than as
   * a public field.
   */
  private final RelativeLayout rootView;

  public final CardView cvContact;

  /**
   * Not found by ID: bind fills it with the same root object held in rootView, so rootLayout and
   * getRoot() give one view.
   */
  public final RelativeLayout rootLayout;

  public final View firstDivider;

  public final ImageView ivBadge;

  public final ImageView ivCategory;

  public final ImageView ivContact;

  public final ImageView ivMover;

  public final ImageView ivPaymentMethod;

  /**
   * Declared as ShapeableImageView, so bind succeeds only if the layout element with this ID is
   * that class or a subclass; a plain ImageView there makes the cast in bind throw
   * ClassCastException.
   */
  public final ShapeableImageView ivRiderPic;

  public final ConstraintLayout layoutCategory;

  public final ConstraintLayout layoutCompliment;

  public final ConstraintLayout layoutContact;

  public final ConstraintLayout layoutFareContainer;

  public final ConstraintLayout layoutVehicleInfo;

  public final ConstraintLayout llPaymentMethod;

  public final ConstraintLayout llVellaNor;

  public final LinearLayout llShare;

  public final View paymentBorder;

  public final View receiverCircle;

  public final ConstraintLayout rlPaymentInfo;

  public final RelativeLayout rlWidgetContainer;

  /**
   * bind stores only the reference and sets no adapter or layout manager, so a caller must attach
   * those before the list shows items.
   */
  public final RecyclerView rvOrderList;

  public final View secondDivider;

  /**
   * An app view type; like every field it is found by ID and cast, so the layout element with this
   * ID must be an AutoPayView.
   */
  public final AutoPayView tvAutoPayTag;

  public final TextView tvBadge;

  public final TextView tvCategoryName;

  public final TextView tvCharge;

  public final TextView tvChargeAfterDiscount;

  public final TextView tvChargeTitle;

  public final TextView tvContactText;

  public final TextView tvCycle;

  public final TextView tvDeliveryStatus;

  public final TextView tvDescription;

  public final TextView tvDistance;

  public final TextView tvDistanceTitle;

  public final TextView tvOrderId;

  public final TextView tvPaid;

  public final TextView tvPayErrorMessage;

  public final TextView tvPayNumber;

  public final TextView tvPayVia;

  public final TextView tvPaymentMethod;

  public final TextView tvReceiverAddress;

  public final TextView tvReceiverDetails;

  public final TextView tvReceiverName;

  public final TextView tvReceiverPhone;

  public final TextView tvRiderName;

  public final TextView tvSybeVio;

  public final TextView tvShareText;

  public final TextView tvTrips;

  public final TextView tvVehicleInfo;

  public final TextView tvVehicleRegistrationNumber;

  public final TextView tvVehicleType;

  public final TextView tvWillPay;

  public final View vCategoryBorder;

  public final View vComplimentShimmer;

  public final View vOrderBorder;

  public final View vPayErrorDivider;

  public final View vProfileBorder;

  public final View vVehicleInfoIndicator;

  /**
   * As with the other fields, bind checks only that the ID exists and that the view casts to
   * MessageWidget; it sets nothing on the widget.
   */
  public final MessageWidget wgMessage;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null; the
   * constructor stores its arguments and checks none of them, which is why bind does all the null
   * checks first.
   */
  private ParcelOnTransitBinding(RelativeLayout rootView, CardView cvContact,
      RelativeLayout rootLayout, View firstDivider, ImageView ivBadge,
      ImageView ivCategory, ImageView ivContact, ImageView ivMover,
      ImageView ivPaymentMethod, ShapeableImageView ivRiderPic,
      ConstraintLayout layoutCategory, ConstraintLayout layoutCompliment,
      ConstraintLayout layoutContact, ConstraintLayout layoutFareContainer,
      ConstraintLayout layoutVehicleInfo, ConstraintLayout llPaymentMethod,
      ConstraintLayout llVellaNor, LinearLayout llShare,
      View paymentBorder, View receiverCircle,
      ConstraintLayout rlPaymentInfo, RelativeLayout rlWidgetContainer,
      RecyclerView rvOrderList, View secondDivider,
      AutoPayView tvAutoPayTag, TextView tvBadge,
      TextView tvCategoryName, TextView tvCharge,
      TextView tvChargeAfterDiscount, TextView tvChargeTitle,
      TextView tvContactText, TextView tvCycle,
      TextView tvDeliveryStatus, TextView tvDescription,
      TextView tvDistance, TextView tvDistanceTitle, TextView tvOrderId,
      TextView tvPaid, TextView tvPayErrorMessage, TextView tvPayNumber,
      TextView tvPayVia, TextView tvPaymentMethod,
      TextView tvReceiverAddress, TextView tvReceiverDetails,
      TextView tvReceiverName, TextView tvReceiverPhone,
      TextView tvRiderName, TextView tvSybeVio,
      TextView tvShareText, TextView tvTrips, TextView tvVehicleInfo,
      TextView tvVehicleRegistrationNumber, TextView tvVehicleType,
      TextView tvWillPay, View vCategoryBorder, View vComplimentShimmer,
      View vOrderBorder, View vPayErrorDivider, View vProfileBorder,
      View vVehicleInfoIndicator, MessageWidget wgMessage) {
    this.rootView = rootView;
    this.cvContact = cvContact;
    this.rootLayout = rootLayout;
    this.firstDivider = firstDivider;
    this.ivBadge = ivBadge;
    this.ivCategory = ivCategory;
    this.ivContact = ivContact;
    this.ivMover = ivMover;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivRiderPic = ivRiderPic;
    this.layoutCategory = layoutCategory;
    this.layoutCompliment = layoutCompliment;
    this.layoutContact = layoutContact;
    this.layoutFareContainer = layoutFareContainer;
    this.layoutVehicleInfo = layoutVehicleInfo;
    this.llPaymentMethod = llPaymentMethod;
    this.llVellaNor = llVellaNor;
    this.llShare = llShare;
    this.paymentBorder = paymentBorder;
    this.receiverCircle = receiverCircle;
    this.rlPaymentInfo = rlPaymentInfo;
    this.rlWidgetContainer = rlWidgetContainer;
    this.rvOrderList = rvOrderList;
    this.secondDivider = secondDivider;
    this.tvAutoPayTag = tvAutoPayTag;
    this.tvBadge = tvBadge;
    this.tvCategoryName = tvCategoryName;
    this.tvCharge = tvCharge;
    this.tvChargeAfterDiscount = tvChargeAfterDiscount;
    this.tvChargeTitle = tvChargeTitle;
    this.tvContactText = tvContactText;
    this.tvCycle = tvCycle;
    this.tvDeliveryStatus = tvDeliveryStatus;
    this.tvDescription = tvDescription;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvOrderId = tvOrderId;
    this.tvPaid = tvPaid;
    this.tvPayErrorMessage = tvPayErrorMessage;
    this.tvPayNumber = tvPayNumber;
    this.tvPayVia = tvPayVia;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverDetails = tvReceiverDetails;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRiderName = tvRiderName;
    this.tvSybeVio = tvSybeVio;
    this.tvShareText = tvShareText;
    this.tvTrips = tvTrips;
    this.tvVehicleInfo = tvVehicleInfo;
    this.tvVehicleRegistrationNumber = tvVehicleRegistrationNumber;
    this.tvVehicleType = tvVehicleType;
    this.tvWillPay = tvWillPay;
    this.vCategoryBorder = vCategoryBorder;
    this.vComplimentShimmer = vComplimentShimmer;
    this.vOrderBorder = vOrderBorder;
    this.vPayErrorDivider = vPayErrorDivider;
    this.vProfileBorder = vProfileBorder;
    this.vVehicleInfoIndicator = vVehicleInfoIndicator;
    this.wgMessage = wgMessage;
  }

  /**
   * Returns the root that bind received, the same object as rootLayout; inflate may already have
   * added it to a parent.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly with no null check.
   */
  public static ParcelOnTransitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it, and makes inflate return the layout's own root rather than
    // parent, which is the view bind must cast.
    View root = inflater.inflate(R.layout.view_parcel_ontransit, parent, false);
    // Attaching is a separate step after inflation, so root stays the object bind receives; with
    // attachToParent true it is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing ID makes bind throw, so inflate throws too, and by then root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants hold every ID below with the matching view
   * class; the lookups run in a fixed order and the first absent ID ends the search.
   */
  public static ParcelOnTransitBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks to the error path below, with id still holding the
    // ID that was not found, and the return at the end of the block runs only if every lookup
    // succeeds.
    missingId: {
      id = R.id.cvContact;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when no view has the ID; the non-null result is cast to the declared
      // type.
      CardView cvContact = ViewBindings.findChildViewById(rootView, id);
      if (cvContact == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the value; this cast throws
      // ClassCastException before any further lookup if rootView is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.ivMover;
      ImageView ivMover = ViewBindings.findChildViewById(rootView, id);
      if (ivMover == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivRiderPic;
      // Assigning the generic result to ShapeableImageView is where a view of another class fails,
      // with ClassCastException rather than a missing-view error.
      ShapeableImageView ivRiderPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRiderPic == null) {
        break missingId;
      }

      id = R.id.layoutCategory;
      ConstraintLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layoutCompliment;
      ConstraintLayout layoutCompliment = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompliment == null) {
        break missingId;
      }

      id = R.id.layoutContact;
      ConstraintLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layoutFareContainer;
      ConstraintLayout layoutFareContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFareContainer == null) {
        break missingId;
      }

      id = R.id.layoutVehicleInfo;
      ConstraintLayout layoutVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleInfo == null) {
        break missingId;
      }

      // The cast checks the declared field type, ConstraintLayout, so the layout element with this
      // ID must be that class or a subclass.
      id = R.id.llPaymentMethod;
      ConstraintLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llVellaNor;
      ConstraintLayout llVellaNor = ViewBindings.findChildViewById(rootView, id);
      if (llVellaNor == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.paymentBorder;
      View paymentBorder = ViewBindings.findChildViewById(rootView, id);
      if (paymentBorder == null) {
        break missingId;
      }

      id = R.id.receiverCircle;
      View receiverCircle = ViewBindings.findChildViewById(rootView, id);
      if (receiverCircle == null) {
        break missingId;
      }

      id = R.id.rlPaymentInfo;
      ConstraintLayout rlPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentInfo == null) {
        break missingId;
      }

      id = R.id.rlWidgetContainer;
      RelativeLayout rlWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWidgetContainer == null) {
        break missingId;
      }

      id = R.id.rvOrderList;
      // Only the reference is fetched here; nothing about the list's contents is checked.
      RecyclerView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.tvAutoPayTag;
      // The view must be an AutoPayView or a subclass, or this assignment throws
      // ClassCastException.
      AutoPayView tvAutoPayTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPayTag == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // For example, if the layout lacks tvCharge but has every earlier ID, id becomes
      // R.id.tvCharge, the lookup returns null, and the error names tvCharge, even if later IDs
      // are also missing.
      id = R.id.tvCharge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvChargeAfterDiscount;
      TextView tvChargeAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeAfterDiscount == null) {
        break missingId;
      }

      id = R.id.tvChargeTitle;
      TextView tvChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTitle == null) {
        break missingId;
      }

      id = R.id.tvContactText;
      TextView tvContactText = ViewBindings.findChildViewById(rootView, id);
      if (tvContactText == null) {
        break missingId;
      }

      id = R.id.tvCycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tvDeliveryStatus;
      TextView tvDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceTitle;
      TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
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

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverDetails;
      TextView tvReceiverDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverDetails == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverPhone;
      TextView tvReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      // Found and checked like every other TextView in the sequence; a null result ends the search
      // here with id set to this ID.
      id = R.id.tvSybeVio;
      TextView tvSybeVio = ViewBindings.findChildViewById(rootView, id);
      if (tvSybeVio == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvTrips;
      TextView tvTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvTrips == null) {
        break missingId;
      }

      id = R.id.tvVehicleInfo;
      TextView tvVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInfo == null) {
        break missingId;
      }

      id = R.id.tvVehicleRegistrationNumber;
      TextView tvVehicleRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tvVehicleType;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      id = R.id.tvWillPay;
      TextView tvWillPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWillPay == null) {
        break missingId;
      }

      id = R.id.vCategoryBorder;
      View vCategoryBorder = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryBorder == null) {
        break missingId;
      }

      id = R.id.vComplimentShimmer;
      View vComplimentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vComplimentShimmer == null) {
        break missingId;
      }

      id = R.id.vOrderBorder;
      View vOrderBorder = ViewBindings.findChildViewById(rootView, id);
      if (vOrderBorder == null) {
        break missingId;
      }

      id = R.id.vPayErrorDivider;
      View vPayErrorDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPayErrorDivider == null) {
        break missingId;
      }

      id = R.id.vProfileBorder;
      View vProfileBorder = ViewBindings.findChildViewById(rootView, id);
      if (vProfileBorder == null) {
        break missingId;
      }

      id = R.id.vVehicleInfoIndicator;
      View vVehicleInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vVehicleInfoIndicator == null) {
        break missingId;
      }

      // Last lookup: only when this one also succeeds does control fall through to the return.
      id = R.id.wgMessage;
      MessageWidget wgMessage = ViewBindings.findChildViewById(rootView, id);
      if (wgMessage == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, because the same cast already succeeded when
      // rootLayout was assigned; the arguments follow the constructor's parameter order exactly.
      return new ParcelOnTransitBinding((RelativeLayout) rootView, cvContact, rootLayout,
          firstDivider, ivBadge, ivCategory, ivContact, ivMover, ivPaymentMethod, ivRiderPic,
          layoutCategory, layoutCompliment, layoutContact, layoutFareContainer, layoutVehicleInfo,
          llPaymentMethod, llVellaNor, llShare, paymentBorder, receiverCircle, rlPaymentInfo,
          rlWidgetContainer, rvOrderList, secondDivider, tvAutoPayTag, tvBadge, tvCategoryName,
          tvCharge, tvChargeAfterDiscount, tvChargeTitle, tvContactText, tvCycle, tvDeliveryStatus,
          tvDescription, tvDistance, tvDistanceTitle, tvOrderId, tvPaid, tvPayErrorMessage,
          tvPayNumber, tvPayVia, tvPaymentMethod, tvReceiverAddress, tvReceiverDetails,
          tvReceiverName, tvReceiverPhone, tvRiderName, tvSybeVio, tvShareText, tvTrips,
          tvVehicleInfo, tvVehicleRegistrationNumber, tvVehicleType, tvWillPay, vCategoryBorder,
          vComplimentShimmer, vOrderBorder, vPayErrorDivider, vProfileBorder, vVehicleInfoIndicator,
          wgMessage);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null;
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller gets a binding with an unset field; one
    // absent view fails the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
