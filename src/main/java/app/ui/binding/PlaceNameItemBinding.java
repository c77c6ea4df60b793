/*
 * Binds an already inflated place-name row by checking that its TextView exists and exposing it
 * together with the RelativeLayout root. There is no inflate method, so the caller inflates the
 * row itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PlaceNameItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewPlaceName;

  private PlaceNameItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewPlaceName) {
    this.rootView = rootView;
    this.textViewPlaceName = textViewPlaceName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceNameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewPlaceName;
      TextView textViewPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlaceName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new PlaceNameItemBinding((RelativeLayout) rootView, textViewPlaceName);
    }
    // Reached only when the lookup returned null; the ID's resource name goes into the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
