/*
 * Gives typed, non-null access to each child view of the kiosk order confirmation layout. inflate
 * creates the layout without attaching it, adds it to the parent when asked, and passes the root
 * to bind. bind looks up each view by id in a fixed order. At the first view not found it throws a
 * NullPointerException naming that resource; when all are found it builds the holder through the
 * private constructor. The holder keeps no other state and does no work of its own after
 * construction.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget;

public final class FragmentKioskOrderConfirmationBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class; callers
   * reach it only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final CustomRedButton btnConfirm;

  /**
   * A ConstraintLayout Group, which draws nothing itself but applies its visibility to the views
   * it references.
   */
  public final Group groupFenraLor;

  public final ImageView ivCourierMethod;

  public final ImageView ivFenraLor;

  public final ImageView ivFenraLorEdit;

  public final ImageView ivKioskDetails;

  public final ImageView ivLocation;

  public final ImageView ivReceiverDetails;

  public final ImageView ivReceiverDetailsEdit;

  public final ConstraintLayout layoutConfirm;

  public final TextView tvAgreeTerms;

  public final TextView tvCourierMethod;

  public final TextView tvCourierPrice;

  public final TextView tvFenraLor;

  public final TextView tvFenraLorValue;

  public final TextView tvDirection;

  public final TextView tvKioskAddress;

  public final TextView tvKioskDetails;

  public final TextView tvKioskName;

  public final TextView tvReceiverAddress;

  public final TextView tvReceiverDetails;

  public final TextView tvReceiverName;

  public final TextView tvReceiverNumber;

  public final TextView tvStepOne;

  public final TextView tvStepOneMessage;

  public final TextView tvStepOneTitle;

  public final TextView tvStepTwo;

  public final TextView tvStepTwoMessage;

  public final TextView tvStepTwoTitle;

  /**
   * Looked up with a cast to FenraLorWidget, so a view of another class under this id makes bind
   * throw ClassCastException rather than the missing-view exception.
   */
  public final FenraLorWidget typeWidget;

  /**
   * The four border fields are plain View, so bind accepts any view class under their ids.
   */
  public final View vFenraLorBorder;

  public final View vDetailsBorder;

  public final View vKioskDetailsBorder;

  public final View vStepBorder;

  /**
   * Private so that instances come only from bind, which passes each reference only after checking
   * it is non-null; every public field is therefore non-null.
   */
  private FragmentKioskOrderConfirmationBinding(ConstraintLayout rootView,
      CustomRedButton btnConfirm, Group groupFenraLor,
      ImageView ivCourierMethod, ImageView ivFenraLor,
      ImageView ivFenraLorEdit, ImageView ivKioskDetails,
      ImageView ivLocation, ImageView ivReceiverDetails,
      ImageView ivReceiverDetailsEdit, ConstraintLayout layoutConfirm,
      TextView tvAgreeTerms, TextView tvCourierMethod,
      TextView tvCourierPrice, TextView tvFenraLor,
      TextView tvFenraLorValue, TextView tvDirection,
      TextView tvKioskAddress, TextView tvKioskDetails,
      TextView tvKioskName, TextView tvReceiverAddress,
      TextView tvReceiverDetails, TextView tvReceiverName,
      TextView tvReceiverNumber, TextView tvStepOne,
      TextView tvStepOneMessage, TextView tvStepOneTitle,
      TextView tvStepTwo, TextView tvStepTwoMessage,
      TextView tvStepTwoTitle, FenraLorWidget typeWidget,
      View vFenraLorBorder, View vDetailsBorder,
      View vKioskDetailsBorder, View vStepBorder) {
    this.rootView = rootView;
    // Fields are assigned in parameter order; bind's argument list must keep that same order,
    // since many neighbouring parameters share a type and a swap would still compile.
    this.btnConfirm = btnConfirm;
    this.groupFenraLor = groupFenraLor;
    this.ivCourierMethod = ivCourierMethod;
    this.ivFenraLor = ivFenraLor;
    this.ivFenraLorEdit = ivFenraLorEdit;
    this.ivKioskDetails = ivKioskDetails;
    this.ivLocation = ivLocation;
    this.ivReceiverDetails = ivReceiverDetails;
    this.ivReceiverDetailsEdit = ivReceiverDetailsEdit;
    this.layoutConfirm = layoutConfirm;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvCourierMethod = tvCourierMethod;
    this.tvCourierPrice = tvCourierPrice;
    this.tvFenraLor = tvFenraLor;
    this.tvFenraLorValue = tvFenraLorValue;
    this.tvDirection = tvDirection;
    this.tvKioskAddress = tvKioskAddress;
    this.tvKioskDetails = tvKioskDetails;
    this.tvKioskName = tvKioskName;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverDetails = tvReceiverDetails;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverNumber = tvReceiverNumber;
    this.tvStepOne = tvStepOne;
    this.tvStepOneMessage = tvStepOneMessage;
    this.tvStepOneTitle = tvStepOneTitle;
    this.tvStepTwo = tvStepTwo;
    this.tvStepTwoMessage = tvStepTwoMessage;
    this.tvStepTwoTitle = tvStepTwoTitle;
    this.typeWidget = typeWidget;
    this.vFenraLorBorder = vFenraLorBorder;
    this.vDetailsBorder = vDetailsBorder;
    this.vKioskDetailsBorder = vKioskDetailsBorder;
    this.vStepBorder = vStepBorder;
  }

  /**
   * Returns the same view that inflate produced or that bind received.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentKioskOrderConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false makes
    // inflate return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_kiosk_order_confirmation, parent, false);
    // With attachToParent true, parent must be non-null or addView fails with a
    // NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so if bind throws, the view stays in the parent.
    return bind(root);
  }

  /**
   * rootView must be a ViewGroup: ViewBindings.findChildViewById searches only its descendants,
   * not rootView itself, so a root that is not a group makes the first lookup fail and bind throw
   * for btnConfirm.
   */
  public static FragmentKioskOrderConfirmationBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to the missing view;
    // the success path returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btnConfirm;
      // The cast comes before the null check; casting null is allowed, so only a found view of the
      // wrong class throws here.
      CustomRedButton btnConfirm = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing the one reported is the
      // first in this sequence; for example, if both groupFenraLor and tvKioskName are absent, the
      // message names groupFenraLor.
      id = R.id.groupFenraLor;
      Group groupFenraLor = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupFenraLor == null) {
        break missingId;
      }

      id = R.id.ivCourierMethod;
      ImageView ivCourierMethod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCourierMethod == null) {
        break missingId;
      }

      id = R.id.ivFenraLor;
      ImageView ivFenraLor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFenraLor == null) {
        break missingId;
      }

      id = R.id.ivFenraLorEdit;
      ImageView ivFenraLorEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFenraLorEdit == null) {
        break missingId;
      }

      id = R.id.ivKioskDetails;
      ImageView ivKioskDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKioskDetails == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivReceiverDetails;
      ImageView ivReceiverDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceiverDetails == null) {
        break missingId;
      }

      id = R.id.ivReceiverDetailsEdit;
      ImageView ivReceiverDetailsEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceiverDetailsEdit == null) {
        break missingId;
      }

      // A nested ConstraintLayout found by id, separate from the root layout.
      id = R.id.layoutConfirm;
      ConstraintLayout layoutConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.tvAgreeTerms;
      TextView tvAgreeTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTerms == null) {
        break missingId;
      }

      id = R.id.tvCourierMethod;
      TextView tvCourierMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCourierMethod == null) {
        break missingId;
      }

      id = R.id.tvCourierPrice;
      TextView tvCourierPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCourierPrice == null) {
        break missingId;
      }

      id = R.id.tvFenraLor;
      TextView tvFenraLor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFenraLor == null) {
        break missingId;
      }

      id = R.id.tvFenraLorValue;
      TextView tvFenraLorValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFenraLorValue == null) {
        break missingId;
      }

      id = R.id.tvDirection;
      TextView tvDirection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tvKioskAddress;
      TextView tvKioskAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKioskAddress == null) {
        break missingId;
      }

      id = R.id.tvKioskDetails;
      TextView tvKioskDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKioskDetails == null) {
        break missingId;
      }

      id = R.id.tvKioskName;
      TextView tvKioskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKioskName == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverDetails;
      TextView tvReceiverDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverDetails == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverNumber;
      TextView tvReceiverNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverNumber == null) {
        break missingId;
      }

      id = R.id.tvStepOne;
      TextView tvStepOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tvStepOneMessage;
      TextView tvStepOneMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneMessage == null) {
        break missingId;
      }

      id = R.id.tvStepOneTitle;
      TextView tvStepOneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneTitle == null) {
        break missingId;
      }

      id = R.id.tvStepTwo;
      TextView tvStepTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.tvStepTwoMessage;
      TextView tvStepTwoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwoMessage == null) {
        break missingId;
      }

      id = R.id.tvStepTwoTitle;
      TextView tvStepTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwoTitle == null) {
        break missingId;
      }

      id = R.id.typeWidget;
      FenraLorWidget typeWidget = (FenraLorWidget) ViewBindings.findChildViewById(rootView, id);
      if (typeWidget == null) {
        break missingId;
      }

      // Border views need no cast, so these steps can fail only when the view is absent.
      id = R.id.vFenraLorBorder;
      View vFenraLorBorder = ViewBindings.findChildViewById(rootView, id);
      if (vFenraLorBorder == null) {
        break missingId;
      }

      id = R.id.vDetailsBorder;
      View vDetailsBorder = ViewBindings.findChildViewById(rootView, id);
      if (vDetailsBorder == null) {
        break missingId;
      }

      id = R.id.vKioskDetailsBorder;
      View vKioskDetailsBorder = ViewBindings.findChildViewById(rootView, id);
      if (vKioskDetailsBorder == null) {
        break missingId;
      }

      id = R.id.vStepBorder;
      View vStepBorder = ViewBindings.findChildViewById(rootView, id);
      if (vStepBorder == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is a ViewGroup but
      // not a ConstraintLayout fails with ClassCastException at this point.
      return new FragmentKioskOrderConfirmationBinding((ConstraintLayout) rootView, btnConfirm,
          groupFenraLor, ivCourierMethod, ivFenraLor, ivFenraLorEdit, ivKioskDetails,
          ivLocation, ivReceiverDetails, ivReceiverDetailsEdit, layoutConfirm, tvAgreeTerms,
          tvCourierMethod, tvCourierPrice, tvFenraLor, tvFenraLorValue, tvDirection,
          tvKioskAddress, tvKioskDetails, tvKioskName, tvReceiverAddress, tvReceiverDetails,
          tvReceiverName, tvReceiverNumber, tvStepOne, tvStepOneMessage, tvStepOneTitle, tvStepTwo,
          tvStepTwoMessage, tvStepTwoTitle, typeWidget, vFenraLorBorder, vDetailsBorder,
          vKioskDetailsBorder, vStepBorder);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // carries a name ending in the view's id entry, such as id/btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare it; inflate passes it straight through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
