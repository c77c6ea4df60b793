/*
 * Gives typed access to the twenty-three named child views of the view_courier_info_widget layout
 * and to its ConstraintLayout root: six ImageViews, twelve TextViews, a ConstraintLayout Group,
 * one FenraLorWidget and three plain Views. inflate creates the layout and passes its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind walks the IDs in a fixed
 * order and builds the object only when all twenty-three are found. Every public field is
 * therefore non-null and, being final, keeps pointing at the same view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget;

public final class CourierInfoWidgetBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view: setting its visibility applies
   * it to the views the layout lists as its members, so this one field can show or hide several
   * views together.
   */
  @NonNull
  public final Group fenraLorGroup;

  @NonNull
  public final ImageView ivFenraLor;

  @NonNull
  public final ImageView ivEditIconFenraLor;

  @NonNull
  public final ImageView ivEditIconReceiver;

  @NonNull
  public final ImageView ivPickup;

  @NonNull
  public final ImageView ivReceiver;

  @NonNull
  public final ImageView ivSender;

  @NonNull
  public final TextView tvFenraLorLabel;

  @NonNull
  public final TextView tvCourierWeightAndValue;

  @NonNull
  public final TextView tvDeliveryCharge;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverDetailsLabel;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverNumber;

  @NonNull
  public final TextView tvSenderAddress;

  @NonNull
  public final TextView tvSenderDetailsLabel;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSenderNumber;

  /**
   * Typed as FenraLorWidget, so the view under R.id.typeWidget in the layout must be that class or
   * a subclass of it.
   */
  @NonNull
  public final FenraLorWidget typeWidget;

  /**
   * The three separators are typed as plain View, so their lookups accept any view class and only
   * check that the ID exists.
   */
  @NonNull
  public final View viewFirstSeparator;

  @NonNull
  public final View viewSecondSeparator;

  @NonNull
  public final View viewThirdSeparator;

  /**
   * All arguments are positional, and twelve are TextViews and six are ImageViews, so bind's
   * constructor call must list them in exactly this order; a swap still compiles but binds a field
   * to the wrong view.
   */
  private CourierInfoWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group fenraLorGroup, @NonNull ImageView ivFenraLor,
      @NonNull ImageView ivEditIconFenraLor, @NonNull ImageView ivEditIconReceiver,
      @NonNull ImageView ivPickup, @NonNull ImageView ivReceiver, @NonNull ImageView ivSender,
      @NonNull TextView tvFenraLorLabel, @NonNull TextView tvCourierWeightAndValue,
      @NonNull TextView tvDeliveryCharge, @NonNull TextView tvPickup,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvReceiverDetailsLabel,
      @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverNumber,
      @NonNull TextView tvSenderAddress, @NonNull TextView tvSenderDetailsLabel,
      @NonNull TextView tvSenderName, @NonNull TextView tvSenderNumber,
      @NonNull FenraLorWidget typeWidget, @NonNull View viewFirstSeparator,
      @NonNull View viewSecondSeparator, @NonNull View viewThirdSeparator) {
    this.rootView = rootView;
    this.fenraLorGroup = fenraLorGroup;
    this.ivFenraLor = ivFenraLor;
    this.ivEditIconFenraLor = ivEditIconFenraLor;
    this.ivEditIconReceiver = ivEditIconReceiver;
    this.ivPickup = ivPickup;
    this.ivReceiver = ivReceiver;
    this.ivSender = ivSender;
    this.tvFenraLorLabel = tvFenraLorLabel;
    this.tvCourierWeightAndValue = tvCourierWeightAndValue;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvPickup = tvPickup;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverDetailsLabel = tvReceiverDetailsLabel;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverNumber = tvReceiverNumber;
    this.tvSenderAddress = tvSenderAddress;
    this.tvSenderDetailsLabel = tvSenderDetailsLabel;
    this.tvSenderName = tvSenderName;
    this.tvSenderNumber = tvSenderNumber;
    this.typeWidget = typeWidget;
    this.viewFirstSeparator = viewFirstSeparator;
    this.viewSecondSeparator = viewSecondSeparator;
    this.viewThirdSeparator = viewThirdSeparator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than parent, which
    // is what bind expects; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.view_courier_info_widget, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, as addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierInfoWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // id is assigned before each lookup, so after a break it still holds the failed ID; views
    // later in this order go unchecked, so adding one missing ID to the layout can expose another
    // on the next run.
    missingId: {
      id = R.id.fenraLorGroup;
      // The result is cast to the declared variable type, so a view of a different class under
      // this ID throws ClassCastException instead of leading to the missing-view error.
      Group fenraLorGroup = ViewBindings.findChildViewById(rootView, R.id.fenraLorGroup);
      if (fenraLorGroup == null) {
        break missingId;
      }

      id = R.id.ivFenraLor;
      ImageView ivFenraLor = ViewBindings.findChildViewById(rootView, R.id.ivFenraLor);
      if (ivFenraLor == null) {
        break missingId;
      }

      id = R.id.ivEditIconFenraLor;
      ImageView ivEditIconFenraLor = ViewBindings.findChildViewById(rootView, R.id.ivEditIconFenraLor);
      if (ivEditIconFenraLor == null) {
        break missingId;
      }

      id = R.id.ivEditIconReceiver;
      ImageView ivEditIconReceiver = ViewBindings.findChildViewById(rootView, R.id.ivEditIconReceiver);
      if (ivEditIconReceiver == null) {
        break missingId;
      }

      id = R.id.ivPickup;
      ImageView ivPickup = ViewBindings.findChildViewById(rootView, R.id.ivPickup);
      if (ivPickup == null) {
        break missingId;
      }

      id = R.id.ivReceiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, R.id.ivReceiver);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.ivSender;
      ImageView ivSender = ViewBindings.findChildViewById(rootView, R.id.ivSender);
      if (ivSender == null) {
        break missingId;
      }

      id = R.id.tvFenraLorLabel;
      TextView tvFenraLorLabel = ViewBindings.findChildViewById(rootView, R.id.tvFenraLorLabel);
      if (tvFenraLorLabel == null) {
        break missingId;
      }

      id = R.id.tvCourierWeightAndValue;
      TextView tvCourierWeightAndValue = ViewBindings.findChildViewById(rootView, R.id.tvCourierWeightAndValue);
      if (tvCourierWeightAndValue == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCharge;
      TextView tvDeliveryCharge = ViewBindings.findChildViewById(rootView, R.id.tvDeliveryCharge);
      if (tvDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, R.id.tvPickup);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, R.id.tvReceiverAddress);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverDetailsLabel;
      TextView tvReceiverDetailsLabel = ViewBindings.findChildViewById(rootView, R.id.tvReceiverDetailsLabel);
      if (tvReceiverDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, R.id.tvReceiverName);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverNumber;
      TextView tvReceiverNumber = ViewBindings.findChildViewById(rootView, R.id.tvReceiverNumber);
      if (tvReceiverNumber == null) {
        break missingId;
      }

      id = R.id.tvSenderAddress;
      TextView tvSenderAddress = ViewBindings.findChildViewById(rootView, R.id.tvSenderAddress);
      if (tvSenderAddress == null) {
        break missingId;
      }

      id = R.id.tvSenderDetailsLabel;
      TextView tvSenderDetailsLabel = ViewBindings.findChildViewById(rootView, R.id.tvSenderDetailsLabel);
      if (tvSenderDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, R.id.tvSenderName);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSenderNumber;
      TextView tvSenderNumber = ViewBindings.findChildViewById(rootView, R.id.tvSenderNumber);
      if (tvSenderNumber == null) {
        break missingId;
      }

      id = R.id.typeWidget;
      // The same type rule applies to the custom widget: the view behind this ID must be a
      // FenraLorWidget.
      FenraLorWidget typeWidget = ViewBindings.findChildViewById(rootView, R.id.typeWidget);
      if (typeWidget == null) {
        break missingId;
      }

      id = R.id.viewFirstSeparator;
      View viewFirstSeparator = ViewBindings.findChildViewById(rootView, R.id.viewFirstSeparator);
      if (viewFirstSeparator == null) {
        break missingId;
      }

      id = R.id.viewSecondSeparator;
      View viewSecondSeparator = ViewBindings.findChildViewById(rootView, R.id.viewSecondSeparator);
      if (viewSecondSeparator == null) {
        break missingId;
      }

      id = R.id.viewThirdSeparator;
      View viewThirdSeparator = ViewBindings.findChildViewById(rootView, R.id.viewThirdSeparator);
      if (viewThirdSeparator == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; only then is rootView cast, so a root
      // that is not a ConstraintLayout fails with ClassCastException rather than the missing-view
      // error.
      return new CourierInfoWidgetBinding((ConstraintLayout) rootView, fenraLorGroup,
          ivFenraLor, ivEditIconFenraLor, ivEditIconReceiver, ivPickup, ivReceiver, ivSender,
          tvFenraLorLabel, tvCourierWeightAndValue, tvDeliveryCharge, tvPickup,
          tvReceiverAddress, tvReceiverDetailsLabel, tvReceiverName, tvReceiverNumber,
          tvSenderAddress, tvSenderDetailsLabel, tvSenderName, tvSenderNumber, typeWidget,
          viewFirstSeparator, viewSecondSeparator, viewThirdSeparator);
    }
    // For example, if tvReceiverName is absent, the thirteen lookups before it succeed, id is left
    // as R.id.tvReceiverName, and getResourceName turns it into the full package:type/entry name
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
