/*
 * Gives typed, final references to the views of the activity_courier_intercity_pickup layout. Both
 * inflate methods build the view tree and pass its root to bind, which can also wrap a tree that
 * already exists. bind resolves each required child by ID in a fixed order and casts it to its
 * declared type. It wraps the tooltip in a nested PlaceNameItemBinding. The first lookup that
 * finds nothing stops the work with an exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.MarkerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityZenleVikPickupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind casts the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final CustomBackButton fabBack;

  @NonNull
  public final CustomBackButton fabCurrentLocation;

  @NonNull
  public final FrameLayout flAddressConfirmSheet;

  @NonNull
  public final FrameLayout flAddressSheet;

  @NonNull
  public final MarkerView markerView;

  /**
   * A nested binding over the included tooltip view, not the view itself; the tooltip's children
   * are reached through it.
   */
  @NonNull
  public final PlaceNameItemBinding viewToolTip;

  private ActivityZenleVikPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull CustomBackButton fabBack,
      @NonNull CustomBackButton fabCurrentLocation, @NonNull FrameLayout flAddressConfirmSheet,
      @NonNull FrameLayout flAddressSheet, @NonNull MarkerView markerView,
      @NonNull PlaceNameItemBinding viewToolTip) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.fabBack = fabBack;
    this.fabCurrentLocation = fabCurrentLocation;
    this.flAddressConfirmSheet = flAddressConfirmSheet;
    this.flAddressSheet = flAddressSheet;
    this.markerView = markerView;
    this.viewToolTip = viewToolTip;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenleVikPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout parameters from a parent, so use the
    // three-argument form when a parent should supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenleVikPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout parameters while the
    // attach step stays explicit below; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_courier_intercity_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenleVikPickupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any ID lookup
      // runs.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.fabBack;
      // findChildViewById searches below rootView, not rootView itself; a null result breaks out
      // of the labeled block with id still set to this ID.
      CustomBackButton fabBack = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fabCurrentLocation;
      CustomBackButton fabCurrentLocation = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.flAddressConfirmSheet;
      FrameLayout flAddressConfirmSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAddressConfirmSheet == null) {
        break missingId;
      }

      id = R.id.flAddressSheet;
      FrameLayout flAddressSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAddressSheet == null) {
        break missingId;
      }

      id = R.id.markerView;
      MarkerView markerView = (MarkerView) ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.viewToolTip;
      View viewToolTip = ViewBindings.findChildViewById(rootView, id);
      if (viewToolTip == null) {
        break missingId;
      }
      // Only reached once the included view exists; an exception from the nested bind passes
      // straight through this method instead of taking the missing-ID path.
      PlaceNameItemBinding binding_viewToolTip = PlaceNameItemBinding.bind(viewToolTip);

      return new ActivityZenleVikPickupBinding((ConstraintLayout) rootView, layoutRoot,
          fabBack, fabCurrentLocation, flAddressConfirmSheet, flAddressSheet, markerView,
          binding_viewToolTip);
    }
    // Reached only through a break, so id is the first ID in lookup order that was absent; for
    // example, with fabBack present and fabCurrentLocation absent, the message names the
    // fabCurrentLocation resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
