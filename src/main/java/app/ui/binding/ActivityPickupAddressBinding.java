/*
 * Wraps the pickup address layout, whose root is a CoordinatorLayout: the private constructor
 * fetches every child view by id right after inflation, and the nested ToolTip does the same for
 * the pin's tooltip box. inflate and inflateWithoutParent both inflate with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.MarkerView;

/**
 * ViewBinding for {@code R.layout.activity_pickup_address}: the address picker over the map kit.
 */
public final class ActivityPickupAddressBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final View backButton;
  @NonNull
  public final FrameLayout bottomViews;
  @NonNull
  public final CustomBackButton currentLocationButton;
  @NonNull
  public final MarkerView markerView;
  @NonNull
  public final View melnoLioInfoGap;
  @NonNull
  public final TextView melnoLioInfoText;
  @NonNull
  public final FrameLayout sheetContainer;
  @NonNull
  public final ToolTip toolTip;

  /** The pin's tooltip: its box and text. */
  public static final class ToolTip {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tooltipText;

    /**
     * Package-private, so only this package builds it; the text is looked up under
     * textViewPlaceName inside the tooltip root, not the whole screen.
     */
    ToolTip(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
      this.tooltipText = rootView.findViewById(R.id.textViewPlaceName);
    }

    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }

  /**
   * Lookups use findViewById over the whole tree, and two ids differ from their fields: buttonBack
   * feeds backButton and buttonCurrentLocation feeds currentLocationButton.
   */
  private ActivityPickupAddressBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.buttonBack);
    this.bottomViews = rootView.findViewById(R.id.bottomViews);
    this.currentLocationButton = rootView.findViewById(R.id.buttonCurrentLocation);
    this.markerView = rootView.findViewById(R.id.markerView);
    this.melnoLioInfoGap = rootView.findViewById(R.id.melnoLioInfoGap);
    this.melnoLioInfoText = rootView.findViewById(R.id.melnoLioInfoText);
    this.sheetContainer = rootView.findViewById(R.id.sheetContainer);
    // The view under toolTip is handed to ToolTip as a LinearLayout, so that element must be one
    // or construction throws ClassCastException.
    this.toolTip = new ToolTip(rootView.findViewById(R.id.toolTip));
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityPickupAddressBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_pickup_address, null, false));
  }

  @NonNull
  public static ActivityPickupAddressBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Delegates to inflate, so the two give identical results.
    return inflate(inflater);
  }
}
