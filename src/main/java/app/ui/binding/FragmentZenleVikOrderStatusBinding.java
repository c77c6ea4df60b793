/*
 * Binds an order status screen whose ConstraintLayout root holds a nested scroll area, a shimmer
 * layout, two Groups, text and image views, dividers and three custom widgets. inflate creates
 * R.layout.fragment_courier_intercity_order_status unattached, adds it to the parent if asked, and
 * calls bind. bind resolves twenty-three children by id, stops at the first missing one and throws
 * with its resource name, and otherwise passes everything to the private constructor. Every field
 * is final, so one instance stays tied to one inflated view tree.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.ZenleVikOtpView;
import com.ixdenix.user.ui.zenlevik.uicomponent.ZenleVikPackageInstructionsWidget;
import com.ixdenix.user.ui.zenlevik.uicomponent.courierinfowidget.CourierInfoWidget;

public final class FragmentZenleVikOrderStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a found child: bind sets it to the root itself, so it and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. Hiding or
   * showing the referenced views through this one field keeps them in step.
   */
  @NonNull
  public final Group gpDeliveryManViews;

  /**
   * Because the Group re-applies its visibility at layout time, changing the visibility of one of
   * its referenced views directly can be overridden; change this field instead.
   */
  @NonNull
  public final Group gpOtpViews;

  @NonNull
  public final ImageView ivCallButton;

  @NonNull
  public final ShapeableImageView ivDeliverymanImage;

  @NonNull
  public final ImageView ivOrderId;

  @NonNull
  public final LinearLayout llShimmerContainer;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ZenleVikOtpView otpView;

  @NonNull
  public final ShimmerFrameLayout sflShimmerLayout;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvDeliveryManLabel;

  @NonNull
  public final TextView tvDeliveryManName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTitle;

  @NonNull
  public final View vDeliverymanDivider;

  @NonNull
  public final View vMessageSeparator;

  @NonNull
  public final View vOrderIdDivider;

  @NonNull
  public final View vOtpDivider;

  @NonNull
  public final View vPriceDivider;

  @NonNull
  public final View vWidgetSeparator;

  @NonNull
  public final CourierInfoWidget wgCourierInfo;

  @NonNull
  public final ZenleVikPackageInstructionsWidget widgetPackageInstruction;

  /**
   * Private and reached only from bind after every lookup succeeded; it stores each argument
   * without checks.
   */
  private FragmentZenleVikOrderStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group gpDeliveryManViews,
      @NonNull Group gpOtpViews, @NonNull ImageView ivCallButton,
      @NonNull ShapeableImageView ivDeliverymanImage, @NonNull ImageView ivOrderId,
      @NonNull LinearLayout llShimmerContainer, @NonNull NestedScrollView nsvContent,
      @NonNull ZenleVikOtpView otpView, @NonNull ShimmerFrameLayout sflShimmerLayout,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvDeliveryManLabel,
      @NonNull TextView tvDeliveryManName, @NonNull TextView tvMessage, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderIdTitle, @NonNull View vDeliverymanDivider,
      @NonNull View vMessageSeparator, @NonNull View vOrderIdDivider, @NonNull View vOtpDivider,
      @NonNull View vPriceDivider, @NonNull View vWidgetSeparator,
      @NonNull CourierInfoWidget wgCourierInfo,
      @NonNull ZenleVikPackageInstructionsWidget widgetPackageInstruction) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gpDeliveryManViews = gpDeliveryManViews;
    this.gpOtpViews = gpOtpViews;
    this.ivCallButton = ivCallButton;
    this.ivDeliverymanImage = ivDeliverymanImage;
    this.ivOrderId = ivOrderId;
    this.llShimmerContainer = llShimmerContainer;
    this.nsvContent = nsvContent;
    this.otpView = otpView;
    this.sflShimmerLayout = sflShimmerLayout;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDeliveryManLabel = tvDeliveryManLabel;
    this.tvDeliveryManName = tvDeliveryManName;
    this.tvMessage = tvMessage;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTitle = tvOrderIdTitle;
    this.vDeliverymanDivider = vDeliverymanDivider;
    this.vMessageSeparator = vMessageSeparator;
    this.vOrderIdDivider = vOrderIdDivider;
    this.vOtpDivider = vOtpDivider;
    this.vPriceDivider = vPriceDivider;
    this.vWidgetSeparator = vWidgetSeparator;
    this.wgCourierInfo = wgCourierInfo;
    this.widgetPackageInstruction = widgetPackageInstruction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses attachToRoot false and adds the root only when attachToParent is true. That case needs a
   * non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentZenleVikOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courier_intercity_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use this when the view tree already exists. Children are searched under rootView in
   * declaration order, and the first null result ends the search.
   */
  @NonNull
  public static FragmentZenleVikOrderStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id carries the last attempted id out of the block. The return inside the block means the
    // code after it runs only when a break fired.
    missingId: {
      // A cast of the root rather than a lookup, done before any child search, so a root that is
      // not a ConstraintLayout throws ClassCastException before any missing-view check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.gpDeliveryManViews;
      // findChildViewById searches below rootView, not the root itself, and yields null for an
      // absent id. A Group counts as present because it is a view in the tree.
      Group gpDeliveryManViews = ViewBindings.findChildViewById(rootView, id);
      if (gpDeliveryManViews == null) {
        break missingId;
      }

      id = R.id.gpOtpViews;
      Group gpOtpViews = ViewBindings.findChildViewById(rootView, id);
      if (gpOtpViews == null) {
        break missingId;
      }

      id = R.id.ivCallButton;
      ImageView ivCallButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCallButton == null) {
        break missingId;
      }

      id = R.id.ivDeliverymanImage;
      // The declared type must match the layout's view class; if the id names another class, the
      // assignment throws ClassCastException instead of the missing-view error.
      ShapeableImageView ivDeliverymanImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliverymanImage == null) {
        break missingId;
      }

      id = R.id.ivOrderId;
      ImageView ivOrderId = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderId == null) {
        break missingId;
      }

      id = R.id.llShimmerContainer;
      LinearLayout llShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShimmerContainer == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.otpView;
      ZenleVikOtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.sflShimmerLayout;
      ShimmerFrameLayout sflShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflShimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvDeliveryManLabel;
      TextView tvDeliveryManLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryManLabel == null) {
        break missingId;
      }

      id = R.id.tvDeliveryManName;
      TextView tvDeliveryManName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryManName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      id = R.id.vDeliverymanDivider;
      View vDeliverymanDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDeliverymanDivider == null) {
        break missingId;
      }

      id = R.id.vMessageSeparator;
      View vMessageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vMessageSeparator == null) {
        break missingId;
      }

      id = R.id.vOrderIdDivider;
      View vOrderIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOrderIdDivider == null) {
        break missingId;
      }

      id = R.id.vOtpDivider;
      View vOtpDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOtpDivider == null) {
        break missingId;
      }

      id = R.id.vPriceDivider;
      View vPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPriceDivider == null) {
        break missingId;
      }

      id = R.id.vWidgetSeparator;
      View vWidgetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetSeparator == null) {
        break missingId;
      }

      id = R.id.wgCourierInfo;
      CourierInfoWidget wgCourierInfo = ViewBindings.findChildViewById(rootView, id);
      if (wgCourierInfo == null) {
        break missingId;
      }

      id = R.id.widgetPackageInstruction;
      // This is the last lookup, so reaching the return below means all twenty-three children were
      // present.
      ZenleVikPackageInstructionsWidget widgetPackageInstruction = ViewBindings.findChildViewById(rootView, id);
      if (widgetPackageInstruction == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field and is the same object already held
      // in contentLayout.
      return new FragmentZenleVikOrderStatusBinding((ConstraintLayout) rootView,
          contentLayout, gpDeliveryManViews, gpOtpViews, ivCallButton, ivDeliverymanImage,
          ivOrderId, llShimmerContainer, nsvContent, otpView, sflShimmerLayout, tvCancelOrder,
          tvDeliveryManLabel, tvDeliveryManName, tvMessage, tvOrderId, tvOrderIdTitle,
          vDeliverymanDivider, vMessageSeparator, vOrderIdDivider, vOtpDivider, vPriceDivider,
          vWidgetSeparator, wgCourierInfo, widgetPackageInstruction);
    }
    // getResourceName gives the full package:type/entry name of the failed id, for example one
    // ending in id/otpView if that child were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails at bind time, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
