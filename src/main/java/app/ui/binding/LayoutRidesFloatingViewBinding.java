/*
 * Holds typed references to ten child views of a floating ride-screen overlay whose root is a
 * RelativeLayout: two cards, five CustomBackButton instances, an image, a linear container and a
 * SwitchCompat. inflate creates the overlay and passes its root to bind. bind looks up each id in
 * a fixed order and either returns an instance with every field set or throws, naming the first id
 * it could not resolve.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public final class LayoutRidesFloatingViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView businessRideCard;

  @NonNull
  public final CardView emergencyCard;

  @NonNull
  public final CustomBackButton currentLocationButton;

  @NonNull
  public final CustomBackButton directionButton;

  @NonNull
  public final CustomBackButton insuranceButton;

  @NonNull
  public final CustomBackButton platformButton;

  @NonNull
  public final CustomBackButton promoButton;

  @NonNull
  public final ImageView businessNoteIcon;

  @NonNull
  public final LinearLayout bottomViews;

  @NonNull
  public final SwitchCompat rideTypeSwitch;

  /**
   * Only bind calls this, once all ten lookups have succeeded, so none of the public fields is
   * ever null.
   */
  private LayoutRidesFloatingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView businessRideCard, @NonNull CardView emergencyCard,
      @NonNull CustomBackButton currentLocationButton, @NonNull CustomBackButton directionButton,
      @NonNull CustomBackButton insuranceButton, @NonNull CustomBackButton platformButton,
      @NonNull CustomBackButton promoButton, @NonNull ImageView businessNoteIcon,
      @NonNull LinearLayout bottomViews, @NonNull SwitchCompat rideTypeSwitch) {
    this.rootView = rootView;
    this.businessRideCard = businessRideCard;
    this.emergencyCard = emergencyCard;
    this.currentLocationButton = currentLocationButton;
    this.directionButton = directionButton;
    this.insuranceButton = insuranceButton;
    this.platformButton = platformButton;
    this.promoButton = promoButton;
    this.businessNoteIcon = businessNoteIcon;
    this.bottomViews = bottomViews;
    this.rideTypeSwitch = rideTypeSwitch;
  }

  @NonNull
  public static LayoutRidesFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The overlay is inflated detached so bind receives its own root rather than the parent.
    // Attaching is done separately and only on request.
    View root = inflater.inflate(R.layout.layout_rides_floating_view, parent, false);
    if (attachToParent) {
      // Dereferences parent, so passing attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRidesFloatingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check leaves this block by break, skipping the constructor call. Control then
    // reaches the exception below with id set to the id that failed.
    missingId: {
      id = R.id.cvBusinessRide;
      // The cards are checked first, then the five buttons, then the image, the container and the
      // switch. The first absent view in that order is the only one reported.
      CardView businessRideCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (businessRideCard == null) {
        break missingId;
      }

      id = R.id.cvEmergency;
      CardView emergencyCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (emergencyCard == null) {
        break missingId;
      }

      id = R.id.fabCurrentLocation;
      // Each cast is to CustomBackButton. A view with this id of an unrelated class throws
      // ClassCastException rather than the missing-view exception.
      CustomBackButton currentLocationButton = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.fabDirection;
      CustomBackButton directionButton = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (directionButton == null) {
        break missingId;
      }

      id = R.id.fabInsurance;
      CustomBackButton insuranceButton = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (insuranceButton == null) {
        break missingId;
      }

      id = R.id.fabPlatform;
      CustomBackButton platformButton = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (platformButton == null) {
        break missingId;
      }

      id = R.id.fabPromo;
      CustomBackButton promoButton = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.ivBusinessNote;
      ImageView businessNoteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (businessNoteIcon == null) {
        break missingId;
      }

      id = R.id.llBottomViews;
      LinearLayout bottomViews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomViews == null) {
        break missingId;
      }

      id = R.id.swRideTypeSwitcher;
      // The switch is the last lookup. Once it passes, every required view is known to be present.
      SwitchCompat rideTypeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (rideTypeSwitch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. A root of another type fails only after all ten
      // children were found.
      return new LayoutRidesFloatingViewBinding((RelativeLayout) rootView, businessRideCard,
          emergencyCard, currentLocationButton, directionButton, insuranceButton, platformButton,
          promoButton, businessNoteIcon, bottomViews, rideTypeSwitch);
    }
    // Example: if fabPromo is absent, id is R.id.fabPromo at this point, and its resource name
    // becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
