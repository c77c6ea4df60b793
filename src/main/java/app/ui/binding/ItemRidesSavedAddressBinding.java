/*
 * Holds typed references to the views of a saved-address row: an icon, two text views and a
 * divider, under a RelativeLayout root. bind resolves the children in order and throws, naming the
 * first one that is absent. inflate builds the row and routes it through bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

public final class ItemRidesSavedAddressBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View divider;

  /**
   * container and rootView are passed the same object by bind, so both fields refer to the row
   * root.
   */
  private ItemRidesSavedAddressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull TextView addressText,
      @NonNull TextView typeText, @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.addressText = addressText;
    this.typeText = typeText;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRidesSavedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind gets the row root. The optional attach needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rides_saved_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRidesSavedAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The icon is the first lookup, so a row missing both the icon and the texts reports ivIcon.
      id = R.id.ivIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it can never be missing. The cast
      // happens before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, ahead of any missing-view error for the later ids.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvAddress;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The divider is kept as a plain View, so a view of any type with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemRidesSavedAddressBinding((RelativeLayout) rootView, icon, container,
          addressText, typeText, divider);
    }
    // id still holds the id whose lookup returned null, because each lookup assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
