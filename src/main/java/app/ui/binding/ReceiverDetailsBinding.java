/*
 * Binds a dialog layout for entering a receiver's name, phone number and delivery address. The
 * layout also holds close and contact icons, an address bar widget, a scroll container and an
 * update button area. inflate creates the view tree, optionally adds it to a parent, and passes it
 * to bind, which resolves eleven children by id and takes the root itself as rlContent. The
 * returned binding exposes each view as a public final field, and the top-level view is reachable
 * through rlContent, the same object as the private rootView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.search.view.AddressBarWidget;


public final class ReceiverDetailsBinding {
  private final RelativeLayout rootView;

  public final AddressBarWidget addressBarWidget;

  public final CustomRedButton btnUpdate;

  public final TextInputLayoutField etDeliveryAddress;

  public final TextInputLayoutField etReceiverName;

  public final TextInputLayoutField etReceiverPhoneNumber;

  public final ImageView ivClose;

  public final ImageView ivContact;

  public final LinearLayout llUpdate;

  /**
   * Not a looked-up child: bind sets it to the root view, so it is the public handle on the
   * dialog's top-level RelativeLayout.
   */
  public final RelativeLayout rlContent;

  public final NestedScrollView scrollView;

  public final TextView tvDeliveryAddress;

  public final TextView tvReceiverDetailsLabel;

  private ReceiverDetailsBinding(RelativeLayout rootView,
      AddressBarWidget addressBarWidget, CustomRedButton btnUpdate,
      TextInputLayoutField etDeliveryAddress,
      TextInputLayoutField etReceiverName,
      TextInputLayoutField etReceiverPhoneNumber, ImageView ivClose,
      ImageView ivContact, LinearLayout llUpdate,
      RelativeLayout rlContent, NestedScrollView scrollView,
      TextView tvDeliveryAddress, TextView tvReceiverDetailsLabel) {
    this.rootView = rootView;
    this.addressBarWidget = addressBarWidget;
    this.btnUpdate = btnUpdate;
    this.etDeliveryAddress = etDeliveryAddress;
    this.etReceiverName = etReceiverName;
    this.etReceiverPhoneNumber = etReceiverPhoneNumber;
    this.ivClose = ivClose;
    this.ivContact = ivContact;
    this.llUpdate = llUpdate;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvReceiverDetailsLabel = tvReceiverDetailsLabel;
  }

  public static ReceiverDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the method gets the layout root back rather than the parent. A
    // non-null parent still lends its layout params, and addView below does the attach, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_courier_intercity_receiver_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReceiverDetailsBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    // Lookups follow the constructor's parameter order and stop at the first null, so with both
    // ivClose and scrollView absent the exception names ivClose.
    missingId: {
      id = R.id.addressBarWidget;
      // Each cast assumes the layout declares that id with this exact widget class; a different
      // class throws ClassCastException rather than taking the missing-id path.
      AddressBarWidget addressBarWidget = (AddressBarWidget) ViewBindings.findChildViewById(rootView, id);
      if (addressBarWidget == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      CustomRedButton btnUpdate = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etDeliveryAddress;
      TextInputLayoutField etDeliveryAddress = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.etReceiverName;
      TextInputLayoutField etReceiverName = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (etReceiverName == null) {
        break missingId;
      }

      id = R.id.etReceiverPhoneNumber;
      TextInputLayoutField etReceiverPhoneNumber = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (etReceiverPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the break; the cast fails
      // with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView tvDeliveryAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverDetailsLabel;
      TextView tvReceiverDetailsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverDetailsLabel == null) {
        break missingId;
      }

      return new ReceiverDetailsBinding((RelativeLayout) rootView, addressBarWidget, btnUpdate,
          etDeliveryAddress, etReceiverName, etReceiverPhoneNumber, ivClose, ivContact, llUpdate,
          rlContent, scrollView, tvDeliveryAddress, tvReceiverDetailsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
