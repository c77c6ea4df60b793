package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.MarkerView;

/**
 * Holds the views of the activity_pickup_address layout (the parcel address picker's map screen). The back
 * and current-location buttons carry the ids that the screen's click handler checks.
 */
public final class ActivityPickupAddressBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout bottomViews;

  @NonNull
  public final ImageView currentLocationButton;

  @NonNull
  public final MarkerView markerView;

  @NonNull
  public final View melnoLioInfoGap;

  @NonNull
  public final TextView melnoLioInfoText;

  @NonNull
  public final FrameLayout sheetContainer;

  @NonNull
  public final PlaceNameItemBinding toolTip;

  private ActivityPickupAddressBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.buttonBack);
    this.bottomViews = rootView.findViewById(R.id.bottomViews);
    this.currentLocationButton = rootView.findViewById(R.id.buttonCurrentLocation);
    this.markerView = rootView.findViewById(R.id.markerView);
    this.melnoLioInfoGap = rootView.findViewById(R.id.melnoLioInfoGap);
    this.melnoLioInfoText = rootView.findViewById(R.id.melnoLioInfoText);
    this.sheetContainer = rootView.findViewById(R.id.sheetContainer);
    this.toolTip = PlaceNameItemBinding.bind(rootView.findViewById(R.id.toolTip));
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityPickupAddressBinding(
        (CoordinatorLayout) inflater.inflate(R.layout.activity_pickup_address, null, false));
  }
}
