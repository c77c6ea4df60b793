/*
 * Binds the fragment_kiosk_handover layout, exposing the handover button, the included shimmer,
 * the kiosk, receiver, courier and order-id rows, their border views and the package-instructions
 * widget as typed fields. inflate builds the view tree and passes it to bind. bind looks up 32
 * children in a fixed order, wraps the include in ShimmerFrameBinding2 and only then calls the
 * private constructor. One absent id aborts the whole binding with a NullPointerException naming
 * that id, so no partially filled instance ever exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.ZenleVikPackageInstructionsWidget;

public final class FragmentKioskHandoverBinding {
  /**
   * Returned through getRoot; bind casts the passed view to CoordinatorLayout, so this layout's
   * root must be of that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the custom button class: a view that has this id but a different class throws
   * ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final CustomRedButton btnHandover;

  /**
   * Holds a binding for the included shimmer layout rather than a view, so the shimmer's own
   * children are reached through this field.
   */
  @NonNull
  public final ShimmerFrameBinding2 shimmerLayout;

  /**
   * The ImageView and TextView fields below work like btnHandover: the assignment in bind casts
   * the found view, so a class mismatch under any of these ids fails there.
   */
  @NonNull
  public final ImageView ivCourierMethod;

  @NonNull
  public final ImageView ivFenraLor;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivOrderIdCopy;

  @NonNull
  public final ImageView ivReceiverDetails;

  /**
   * The two ConstraintLayout fields hold groups of the screen; the layout must use
   * ConstraintLayout for both ids, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutHandover;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCourierMethod;

  @NonNull
  public final TextView tvCourierPrice;

  @NonNull
  public final TextView tvFenraLor;

  @NonNull
  public final TextView tvFenraLorValue;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvKioskAddress;

  @NonNull
  public final TextView tvKioskHandover;

  @NonNull
  public final TextView tvKioskName;

  @NonNull
  public final TextView tvKioskPhoneNumber;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTitle;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverDetails;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverNumber;

  /**
   * The border and separator fields are plain View, so any widget class under these ids is
   * accepted, and bind checks only that each one is present.
   */
  @NonNull
  public final View vFenraLorBorder;

  @NonNull
  public final View vDetailsBorder;

  @NonNull
  public final View vKioskBorder;

  @NonNull
  public final View vMethodBorder;

  @NonNull
  public final View vOrderIdBorder;

  @NonNull
  public final View vSeparator;

  /**
   * Custom widget looked up like the other views; it is the last of the 32 checks in bind.
   */
  @NonNull
  public final ZenleVikPackageInstructionsWidget widgetPackageInstruction;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentKioskHandoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRedButton btnHandover, @NonNull ShimmerFrameBinding2 shimmerLayout,
      @NonNull ImageView ivCourierMethod, @NonNull ImageView ivFenraLor,
      @NonNull ImageView ivLocation, @NonNull ImageView ivOrderIdCopy,
      @NonNull ImageView ivReceiverDetails, @NonNull ConstraintLayout layoutConfirm,
      @NonNull ConstraintLayout layoutHandover, @NonNull TextView tvCancel,
      @NonNull TextView tvCourierMethod, @NonNull TextView tvCourierPrice,
      @NonNull TextView tvFenraLor, @NonNull TextView tvFenraLorValue,
      @NonNull TextView tvDirection, @NonNull TextView tvKioskAddress,
      @NonNull TextView tvKioskHandover, @NonNull TextView tvKioskName,
      @NonNull TextView tvKioskPhoneNumber, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderIdTitle, @NonNull TextView tvReceiverAddress,
      @NonNull TextView tvReceiverDetails, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverNumber, @NonNull View vFenraLorBorder,
      @NonNull View vDetailsBorder, @NonNull View vKioskBorder, @NonNull View vMethodBorder,
      @NonNull View vOrderIdBorder, @NonNull View vSeparator,
      @NonNull ZenleVikPackageInstructionsWidget widgetPackageInstruction) {
    this.rootView = rootView;
    this.btnHandover = btnHandover;
    this.shimmerLayout = shimmerLayout;
    this.ivCourierMethod = ivCourierMethod;
    this.ivFenraLor = ivFenraLor;
    this.ivLocation = ivLocation;
    this.ivOrderIdCopy = ivOrderIdCopy;
    this.ivReceiverDetails = ivReceiverDetails;
    this.layoutConfirm = layoutConfirm;
    this.layoutHandover = layoutHandover;
    this.tvCancel = tvCancel;
    this.tvCourierMethod = tvCourierMethod;
    this.tvCourierPrice = tvCourierPrice;
    this.tvFenraLor = tvFenraLor;
    this.tvFenraLorValue = tvFenraLorValue;
    this.tvDirection = tvDirection;
    this.tvKioskAddress = tvKioskAddress;
    this.tvKioskHandover = tvKioskHandover;
    this.tvKioskName = tvKioskName;
    this.tvKioskPhoneNumber = tvKioskPhoneNumber;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTitle = tvOrderIdTitle;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverDetails = tvReceiverDetails;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverNumber = tvReceiverNumber;
    this.vFenraLorBorder = vFenraLorBorder;
    this.vDetailsBorder = vDetailsBorder;
    this.vKioskBorder = vKioskBorder;
    this.vMethodBorder = vMethodBorder;
    this.vOrderIdBorder = vOrderIdBorder;
    this.vSeparator = vSeparator;
    this.widgetPackageInstruction = widgetPackageInstruction;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view bind was given, the top of the tree that every field here lives under.
    return rootView;
  }

  @NonNull
  public static FragmentKioskHandoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent, because
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_kiosk_handover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the returned fields are valid in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static FragmentKioskHandoverBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Worked case: if tvKioskName is absent and all earlier views exist, 17 lookups succeed and
    // the 18th breaks with id still set to R.id.tvKioskName. The 14 lookups after it never run,
    // and the message names that entry.
    missingId: {
      id = R.id.btnHandover;
      // findChildViewById returns a generic type, so the cast to CustomRedButton happens at this
      // assignment.
      CustomRedButton btnHandover = ViewBindings.findChildViewById(rootView, id);
      if (btnHandover == null) {
        break missingId;
      }

      // The include is checked for presence like any view before its root is handed to
      // ShimmerFrameBinding2.bind.
      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeShimmer == null) {
        break missingId;
      }
      // An exception from this nested bind propagates out of this method, and the lookups after it
      // are skipped.
      ShimmerFrameBinding2 shimmerLayout = ShimmerFrameBinding2.bind(includeShimmer);

      // Image views are checked next, in the same order as the constructor's parameters.
      id = R.id.ivCourierMethod;
      ImageView ivCourierMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivCourierMethod == null) {
        break missingId;
      }

      id = R.id.ivFenraLor;
      ImageView ivFenraLor = ViewBindings.findChildViewById(rootView, id);
      if (ivFenraLor == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivOrderIdCopy;
      ImageView ivOrderIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIdCopy == null) {
        break missingId;
      }

      id = R.id.ivReceiverDetails;
      ImageView ivReceiverDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiverDetails == null) {
        break missingId;
      }

      // Layout containers follow; their class must match ConstraintLayout, or the cast at
      // assignment throws.
      id = R.id.layoutConfirm;
      ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layoutHandover;
      ConstraintLayout layoutHandover = ViewBindings.findChildViewById(rootView, id);
      if (layoutHandover == null) {
        break missingId;
      }

      // The 16 text views are checked one by one; if several are absent, only the first in this
      // sequence is reported.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCourierMethod;
      TextView tvCourierMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierMethod == null) {
        break missingId;
      }

      id = R.id.tvCourierPrice;
      TextView tvCourierPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierPrice == null) {
        break missingId;
      }

      id = R.id.tvFenraLor;
      TextView tvFenraLor = ViewBindings.findChildViewById(rootView, id);
      if (tvFenraLor == null) {
        break missingId;
      }

      id = R.id.tvFenraLorValue;
      TextView tvFenraLorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFenraLorValue == null) {
        break missingId;
      }

      id = R.id.tvDirection;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tvKioskAddress;
      TextView tvKioskAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskAddress == null) {
        break missingId;
      }

      id = R.id.tvKioskHandover;
      TextView tvKioskHandover = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskHandover == null) {
        break missingId;
      }

      id = R.id.tvKioskName;
      TextView tvKioskName = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskName == null) {
        break missingId;
      }

      id = R.id.tvKioskPhoneNumber;
      TextView tvKioskPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskPhoneNumber == null) {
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

      id = R.id.tvReceiverNumber;
      TextView tvReceiverNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverNumber == null) {
        break missingId;
      }

      // Border lookups only confirm that each id exists, since the fields are plain View.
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

      id = R.id.vKioskBorder;
      View vKioskBorder = ViewBindings.findChildViewById(rootView, id);
      if (vKioskBorder == null) {
        break missingId;
      }

      id = R.id.vMethodBorder;
      View vMethodBorder = ViewBindings.findChildViewById(rootView, id);
      if (vMethodBorder == null) {
        break missingId;
      }

      id = R.id.vOrderIdBorder;
      View vOrderIdBorder = ViewBindings.findChildViewById(rootView, id);
      if (vOrderIdBorder == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The final lookup; passing it means all 32 children were found.
      id = R.id.widgetPackageInstruction;
      ZenleVikPackageInstructionsWidget widgetPackageInstruction = ViewBindings.findChildViewById(rootView, id);
      if (widgetPackageInstruction == null) {
        break missingId;
      }

      // Many arguments share the TextView type, so the order here must match the constructor's
      // parameter order; a swap would compile but wire fields to the wrong views.
      return new FragmentKioskHandoverBinding((CoordinatorLayout) rootView, btnHandover,
          shimmerLayout, ivCourierMethod, ivFenraLor, ivLocation, ivOrderIdCopy,
          ivReceiverDetails, layoutConfirm, layoutHandover, tvCancel, tvCourierMethod,
          tvCourierPrice, tvFenraLor, tvFenraLorValue, tvDirection, tvKioskAddress,
          tvKioskHandover, tvKioskName, tvKioskPhoneNumber, tvOrderId, tvOrderIdTitle,
          tvReceiverAddress, tvReceiverDetails, tvReceiverName, tvReceiverNumber,
          vFenraLorBorder, vDetailsBorder, vKioskBorder, vMethodBorder, vOrderIdBorder,
          vSeparator, widgetPackageInstruction);
    }
    // getResourceName yields the full package:type/entry name, so the message shows the layout
    // id's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout missing a required id fails at bind time instead
    // of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
