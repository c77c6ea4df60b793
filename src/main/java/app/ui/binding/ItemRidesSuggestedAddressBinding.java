/*
 * Wraps the item_rides_suggested_address layout, a LinearLayout row with two images, an address
 * TextView and a divider, as typed fields. inflate builds the row and delegates to bind. bind
 * checks each required child in turn and either returns a fully populated instance through the
 * private constructor or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRidesSuggestedAddressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewMark;

  /**
   * Same object as rootView; bind gets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final View viewDivider;

  private ItemRidesSuggestedAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull ImageView imageViewMark,
      @NonNull LinearLayout root, @NonNull TextView tvAddress, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.imageViewMark = imageViewMark;
    this.root = root;
    this.tvAddress = tvAddress;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRidesSuggestedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row's own root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_rides_suggested_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRidesSuggestedAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null, so for a row missing both imageViewMark and tvAddress only
      // imageViewMark is reported.
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.imageViewMark;
      ImageView imageViewMark = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMark == null) {
        break missingId;
      }

      // The cast comes after the image lookups, so a root of the wrong type throws
      // ClassCastException only when both images exist.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // viewDivider is typed as View, so any view with this ID satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // root and rootView are the same LinearLayout, passed twice to fill both fields.
      return new ItemRidesSuggestedAddressBinding((LinearLayout) rootView, imageViewIcon,
          imageViewMark, root, tvAddress, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
