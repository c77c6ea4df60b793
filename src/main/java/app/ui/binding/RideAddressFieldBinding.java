/*
 * Binds the ride address field item under a ConstraintLayout root. The item has an image, an inner
 * ConstraintLayout, a RelativeLayout input area and two TextViews for the address and its title.
 * inflate loads the layout and passes the root to bind. bind finds the five views by ID and builds
 * the binding only if all are present; otherwise it throws a NullPointerException with the missing
 * ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class RideAddressFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from layout IDs: moverImage is R.id.ivMover, addressLayout is
   * R.id.rlAddress, addressLl is R.id.rlAddressInput, addressText is R.id.tvAddress, and
   * addressTitle is R.id.tvAddressHint.
   */
  @NonNull
  public final ImageView moverImage;

  /**
   * The view under R.id.rlAddress must be a ConstraintLayout, or bind throws ClassCastException at
   * the typed assignment.
   */
  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final RelativeLayout addressLl;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTitle;

  private RideAddressFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moverImage, @NonNull ConstraintLayout addressLayout,
      @NonNull RelativeLayout addressLl, @NonNull TextView addressText,
      @NonNull TextView addressTitle) {
    this.rootView = rootView;
    this.moverImage = moverImage;
    this.addressLayout = addressLayout;
    this.addressLl = addressLl;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideAddressFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_rides_address_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideAddressFieldBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in "id".
    int id;
    missingId: {
      id = R.id.ivMover;
      ImageView moverImage = ViewBindings.findChildViewById(rootView, id);
      if (moverImage == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.rlAddressInput;
      RelativeLayout addressLl = ViewBindings.findChildViewById(rootView, id);
      if (addressLl == null) {
        break missingId;
      }

      // addressText and addressTitle are both TextViews, so swapping them in the constructor call
      // would still compile.
      id = R.id.tvAddress;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tvAddressHint;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The root is a separate view from addressLayout and must also be a ConstraintLayout for
      // this cast to succeed.
      return new RideAddressFieldBinding((ConstraintLayout) rootView, moverImage, addressLayout,
          addressLl, addressText, addressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
