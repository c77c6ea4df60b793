/*
 * Binds the rides home fragment layout: a RelativeLayout root that holds four FrameLayout
 * containers, a map view and a floating view. inflate creates the tree and forwards the root to
 * bind. bind takes the root itself as rootContainer and then looks up the six children by id in
 * order. Any absent child ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.home.view.RidesFloatingView;
import com.ixdenix.user.ui.rides.home.view.RidesMapView;

public final class FragmentRidesHomeBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Same object as the root returned by getRoot; bind fills it by casting the root, not by a
    * lookup.
    */
   @NonNull
   public final RelativeLayout rootContainer;

   @NonNull
   public final FrameLayout flConfirmAddressSheet;

   @NonNull
   public final FrameLayout flHomeBottomSheet;

   @NonNull
   public final FrameLayout flOnRideSheet;

   @NonNull
   public final FrameLayout flRideEstimationSheet;

   @NonNull
   public final RidesFloatingView rfFloatingView;

   @NonNull
   public final RidesMapView rmRidesMap;

   private FragmentRidesHomeBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout rootContainer, @NonNull FrameLayout flConfirmAddressSheet,
       @NonNull FrameLayout flHomeBottomSheet, @NonNull FrameLayout flOnRideSheet,
       @NonNull FrameLayout flRideEstimationSheet, @NonNull RidesFloatingView rfFloatingView,
       @NonNull RidesMapView rmRidesMap) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.flConfirmAddressSheet = flConfirmAddressSheet;
    this.flHomeBottomSheet = flHomeBottomSheet;
    this.flOnRideSheet = flOnRideSheet;
    this.flRideEstimationSheet = flRideEstimationSheet;
    this.rfFloatingView = rfFloatingView;
    this.rmRidesMap = rmRidesMap;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets LayoutInflater build layout params for the root. The false attachToRoot
   * keeps the returned view as the layout's own root, which bind needs.
   */
  @NonNull
  public static FragmentRidesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rides_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRidesHomeBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    missingId: {
      // Taken from the root itself because findChildViewById searches only below rootView. This
      // cast is the first statement, so a root that is not a RelativeLayout fails with
      // ClassCastException before any lookup.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // The six lookups run in field order. If, say, flHomeBottomSheet and rmRidesMap are both
      // missing, only flHomeBottomSheet is reported, because the lookup stops at the first gap.
      id = R.id.flConfirmAddressSheet;
      FrameLayout flConfirmAddressSheet = ViewBindings.findChildViewById(rootView, id);
      if (flConfirmAddressSheet == null) {
        break missingId;
      }

      id = R.id.flHomeBottomSheet;
      FrameLayout flHomeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (flHomeBottomSheet == null) {
        break missingId;
      }

      id = R.id.flOnRideSheet;
      FrameLayout flOnRideSheet = ViewBindings.findChildViewById(rootView, id);
      if (flOnRideSheet == null) {
        break missingId;
      }

      id = R.id.flRideEstimationSheet;
      FrameLayout flRideEstimationSheet = ViewBindings.findChildViewById(rootView, id);
      if (flRideEstimationSheet == null) {
        break missingId;
      }

      id = R.id.rfFloatingView;
      RidesFloatingView rfFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (rfFloatingView == null) {
        break missingId;
      }

      id = R.id.rmRidesMap;
      RidesMapView rmRidesMap = ViewBindings.findChildViewById(rootView, id);
      if (rmRidesMap == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same instance.
      return new FragmentRidesHomeBinding((RelativeLayout) rootView, rootContainer,
          flConfirmAddressSheet, flHomeBottomSheet, flOnRideSheet, flRideEstimationSheet,
          rfFloatingView, rmRidesMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
