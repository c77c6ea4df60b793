/*
 * Binds the courier pickup bottom sheet. inflate builds bottom_sheet_courier_pickup, and bind
 * looks up the address list, back button, pickup address bar, shadow layout and title by id, then
 * stores them with the root. The lookups run in a fixed order inside one labelled block. The first
 * lookup that finds nothing breaks out with id still holding that view's id, and the code after
 * the block turns it into a resource name for the NullPointerException message. The one-argument
 * inflate covers callers with no parent.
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

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget;
import com.ixdenix.user.ui.rides.uicomponents.AddressListWidget;

public final class CourierPickupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddressListWidget addressListWidget;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AddressBarWidget pickupAddressWidget;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout shadowLayout;

  @NonNull
  public final TextView titleText;

  private CourierPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressListWidget addressListWidget, @NonNull ImageView backButton,
      @NonNull AddressBarWidget pickupAddressWidget, @NonNull ConstraintLayout containerLayout,
      @NonNull ConstraintLayout shadowLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressListWidget = addressListWidget;
    this.backButton = backButton;
    this.pickupAddressWidget = pickupAddressWidget;
    this.containerLayout = containerLayout;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no parent from which to build
    // the root's layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which is what bind expects; attaching is
    // a separate step below.
    View root = inflater.inflate(R.layout.bottom_sheet_courier_pickup, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierPickupBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.addressListWidget;
      AddressListWidget addressListWidget = (AddressListWidget) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressListWidget == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.pickupAddressWidget;
      AddressBarWidget pickupAddressWidget = (AddressBarWidget) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressWidget == null) {
        break missingId;
      }

      // containerLayout is the root itself rather than a child lookup, so it needs no null check
      // and is the same object that getRoot returns.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.rlShadow;
      ConstraintLayout shadowLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both uses of rootView assume the layout root is a ConstraintLayout; another type throws
      // ClassCastException after every lookup has succeeded.
      return new CourierPickupBinding((ConstraintLayout) rootView, addressListWidget, backButton,
          pickupAddressWidget, containerLayout, shadowLayout, titleText);
    }
    // getResourceName turns the saved int id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
