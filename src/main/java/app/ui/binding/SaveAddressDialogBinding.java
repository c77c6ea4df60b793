/*
 * Gives typed access to the views of the save-address confirmation dialog layout, including its
 * two custom button views. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up 11 required views under that root and builds the object through the private
 * constructor. A missing view aborts with a NullPointerException naming its resource id, so every
 * field of an instance is set.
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
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class SaveAddressDialogBinding {
  /**
   * bind casts the root to RelativeLayout, so the dialog layout's root must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomGeryButton orderDetailsButton;

  @NonNull
  public final CustomRedButton understoodButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout deliveryInfoLayout;

  @NonNull
  public final TextView addressAdditionInfoText;

  @NonNull
  public final TextView addressSaveText;

  @NonNull
  public final TextView deliveryAddressText;

  @NonNull
  public final TextView deliveryAddressTitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View actionBorderView;

  private SaveAddressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomGeryButton orderDetailsButton, @NonNull CustomRedButton understoodButton,
      @NonNull ImageView bannerImage, @NonNull LinearLayout deliveryInfoLayout,
      @NonNull TextView addressAdditionInfoText, @NonNull TextView addressSaveText,
      @NonNull TextView deliveryAddressText, @NonNull TextView deliveryAddressTitleText,
      @NonNull TextView messageText, @NonNull TextView titleText, @NonNull View actionBorderView) {
    this.rootView = rootView;
    this.orderDetailsButton = orderDetailsButton;
    this.understoodButton = understoodButton;
    this.bannerImage = bannerImage;
    this.deliveryInfoLayout = deliveryInfoLayout;
    this.addressAdditionInfoText = addressAdditionInfoText;
    this.addressSaveText = addressSaveText;
    this.deliveryAddressText = deliveryAddressText;
    this.deliveryAddressTitleText = deliveryAddressTitleText;
    this.messageText = messageText;
    this.titleText = titleText;
    this.actionBorderView = actionBorderView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the dialog's own root, while a non-null parent
    // still supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_food_order_confirm_save_address, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveAddressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its id.
    int id;
    // The shared id variable lets the code after the block report whichever lookup failed. For
    // example, if tvMessage is the first absent view, id equals R.id.tvMessage when the break
    // exits.
    missingId: {
      id = R.id.btnOrderDetails;
      // Both buttons are typed as their own classes, so a view of a different class under these
      // ids fails with ClassCastException rather than producing the missing-id message.
      CustomGeryButton orderDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsButton == null) {
        break missingId;
      }

      id = R.id.btnUnderstood;
      CustomRedButton understoodButton = ViewBindings.findChildViewById(rootView, id);
      if (understoodButton == null) {
        break missingId;
      }

      // The same ivBanner id is used by the parcel home layout; lookups are confined to rootView,
      // so they do not interfere.
      id = R.id.ivBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.llDeliveryInfo;
      LinearLayout deliveryInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvAddressAdditionInfo;
      TextView addressAdditionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (addressAdditionInfoText == null) {
        break missingId;
      }

      id = R.id.tvAddressSave;
      TextView addressSaveText = ViewBindings.findChildViewById(rootView, id);
      if (addressSaveText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView deliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddressTitle;
      TextView deliveryAddressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressTitleText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vActionBorder;
      // Typed as plain View, so only absence fails this lookup.
      View actionBorderView = ViewBindings.findChildViewById(rootView, id);
      if (actionBorderView == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeeded; the argument order must track the
      // constructor's parameters.
      return new SaveAddressDialogBinding((RelativeLayout) rootView, orderDetailsButton,
          understoodButton, bannerImage, deliveryInfoLayout, addressAdditionInfoText,
          addressSaveText, deliveryAddressText, deliveryAddressTitleText, messageText, titleText,
          actionBorderView);
    }
    // id still holds the failing lookup's id, and getResourceName converts it to the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned: callers get a full binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
