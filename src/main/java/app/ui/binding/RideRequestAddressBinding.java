/*
 * Binds item_ride_request_address, a RelativeLayout row, to an address text, two icons and a
 * bottom bar view. inflate creates the row detached, attaches it only when asked, and calls bind.
 * bind looks up all four ids in order and builds the object only if every view is found; otherwise
 * it throws a NullPointerException with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class RideRequestAddressBinding {
  private final RelativeLayout root;

  public final TextView addressText;

  public final ImageView arrowIcon;

  /**
   * Kept as a plain View, so bind applies no cast to it.
   */
  public final View bottomBar;

  public final ImageView locationIcon;

  private RideRequestAddressBinding(RelativeLayout rootView,
      TextView addressText, ImageView arrowIcon, View bottomBar,
      ImageView locationIcon) {
    this.root = rootView;
    this.addressText = addressText;
    this.arrowIcon = arrowIcon;
    this.bottomBar = bottomBar;
    this.locationIcon = locationIcon;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static RideRequestAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the row root rather than the parent.
    View root = inflater.inflate(R.layout.item_ride_request_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RideRequestAddressBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Lookup order is ivArrow, ivLocation, tvAddress, vBottomBar, so a row lacking both icons
    // reports only ivArrow.
    missingId: {
      id = R.id.ivArrow;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.vBottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new RideRequestAddressBinding((RelativeLayout) rootView, addressText, arrowIcon,
          bottomBar, locationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
