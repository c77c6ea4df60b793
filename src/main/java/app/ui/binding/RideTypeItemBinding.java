/*
 * Binds an already inflated ride-type list item whose RelativeLayout root holds a badge container,
 * a fare view, a ride-type icon and text views for ride time, ride type and rider name. Only bind
 * is offered, so the caller inflates the item view and passes it in. bind looks up the six
 * children by id and returns a binding with all of them, or throws on the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.user.R;

public final class RideTypeItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout badgeRideType;

  @NonNull
  public final FareTextView fareView;

  @NonNull
  public final ImageView rideTypeIcon;

  @NonNull
  public final TextView rideTimeText;

  @NonNull
  public final TextView rideTypeText;

  @NonNull
  public final TextView riderNameText;

  private RideTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout badgeRideType, @NonNull FareTextView fareView,
      @NonNull ImageView rideTypeIcon, @NonNull TextView rideTimeText,
      @NonNull TextView rideTypeText, @NonNull TextView riderNameText) {
    this.rootView = rootView;
    this.badgeRideType = badgeRideType;
    this.fareView = fareView;
    this.rideTypeIcon = rideTypeIcon;
    this.rideTimeText = rideTimeText;
    this.rideTypeText = rideTypeText;
    this.riderNameText = riderNameText;
  }

  /**
   * A view whose root is not a RelativeLayout gets past all six lookups and then fails with
   * ClassCastException at the constructor call, not with the missing-view exception.
   */
  @NonNull
  public static RideTypeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.badgeRideType;
      RelativeLayout badgeRideType = ViewBindings.findChildViewById(rootView, id);
      if (badgeRideType == null) {
        break missingId;
      }

      id = R.id.fvFare;
      // The view with id fvFare must be a FareTextView from the UI kit library. A plain TextView
      // with this id would not return null; it would fail the assignment with ClassCastException.
      FareTextView fareView = ViewBindings.findChildViewById(rootView, id);
      if (fareView == null) {
        break missingId;
      }

      id = R.id.ivRideType;
      ImageView rideTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rideTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvRideTime;
      TextView rideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeText == null) {
        break missingId;
      }

      id = R.id.tvRideType;
      TextView rideTypeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTypeText == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView riderNameText = ViewBindings.findChildViewById(rootView, id);
      if (riderNameText == null) {
        break missingId;
      }

      return new RideTypeItemBinding((RelativeLayout) rootView, badgeRideType, fareView,
          rideTypeIcon, rideTimeText, rideTypeText, riderNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
