/*
 * Binds the layout_rides_map_view tree: a distance ConstraintLayout and TextView, pickup and
 * destination RidesCustomMarker views, a MarkerView, and a tooltip bound through
 * PlaceNameItemBinding. bind finds each child by ID in a fixed order and throws
 * NullPointerException naming the first missing one. inflate creates the tree and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.MarkerView;
import com.ixdenix.user.ui.rides.uicomponents.RidesCustomMarker;

public final class RidesMapViewBinding {
  private final RelativeLayout rootView;

  public final ConstraintLayout clDistance;

  public final RidesCustomMarker destinationMarker;

  public final MarkerView markerView;

  public final RidesCustomMarker pickupMarker;

  public final TextView tvActiveDistance;

  /**
   * Not a view but a child binding built from the view with ID viewToolTip, so the tooltip's own
   * views are reached through it.
   */
  public final PlaceNameItemBinding viewToolTip;

  private RidesMapViewBinding(RelativeLayout rootView, ConstraintLayout clDistance, RidesCustomMarker destinationMarker, MarkerView markerView, RidesCustomMarker pickupMarker, TextView tvActiveDistance, PlaceNameItemBinding viewToolTip) {
    this.rootView = rootView;
    this.clDistance = clDistance;
    this.destinationMarker = destinationMarker;
    this.markerView = markerView;
    this.pickupMarker = pickupMarker;
    this.tvActiveDistance = tvActiveDistance;
    this.viewToolTip = viewToolTip;
  }

  public static RidesMapViewBinding bind(View rootView) {
    View view;
    String str = "Missing required view with ID: ";
    // i tracks the ID being searched; if markerView is absent, the clDistance and
    // destinationMarker lookups pass, i becomes R.id.markerView, and the thrown message names that
    // ID.
    int i = R.id.clDistance;
    ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.clDistance);
    if (constraintLayout != null) {
      i = R.id.destinationMarker;
      RidesCustomMarker ridesCustomMarker1 = (RidesCustomMarker)ViewBindings.findChildViewById(rootView, R.id.destinationMarker);
      if (ridesCustomMarker1 != null) {
        i = R.id.markerView;
        MarkerView markerView = (MarkerView)ViewBindings.findChildViewById(rootView, R.id.markerView);
        if (markerView != null) {
          i = R.id.pickupMarker;
          RidesCustomMarker ridesCustomMarker2 = (RidesCustomMarker)ViewBindings.findChildViewById(rootView, R.id.pickupMarker);
          if (ridesCustomMarker2 != null) {
            i = R.id.tvActiveDistance;
            TextView textView = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvActiveDistance);
            if (textView != null) {
              i = R.id.viewToolTip;
              // Kept as a plain View because it is passed on to PlaceNameItemBinding.bind rather
              // than cast here.
              view = ViewBindings.findChildViewById(rootView, R.id.viewToolTip);
              if (view != null) {
                // The nested bind runs only after the other five lookups have succeeded, and its
                // result is stored as viewToolTip.
                PlaceNameItemBinding placeNameItemBinding = PlaceNameItemBinding.bind(view);
                // The root is cast to RelativeLayout only at this point, after every child has
                // been found.
                return new RidesMapViewBinding((RelativeLayout)rootView, constraintLayout, ridesCustomMarker1, markerView, ridesCustomMarker2, textView, placeNameItemBinding);
              } 
            } 
          } 
        } 
      } 
    } 
    str = str.concat(rootView.getResources().getResourceName(i));
    throw new NullPointerException(str);
  }

  public static RidesMapViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand, so parent must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.layout_rides_map_view, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
}
