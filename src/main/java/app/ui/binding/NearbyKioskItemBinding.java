/*
 * View binding for item_nearby_kiosk, holding the radio button rbKioskPoint and the location text
 * under a ConstraintLayout root. inflate inflates and optionally attaches the layout, and bind
 * then looks up both views and fails with NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class NearbyKioskItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbKioskPoint;

  @NonNull
  public final TextView tvKioskLocation;

  private NearbyKioskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton rbKioskPoint, @NonNull TextView tvKioskLocation) {
    this.rootView = rootView;
    this.rbKioskPoint = rbKioskPoint;
    this.tvKioskLocation = tvKioskLocation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyKioskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_nearby_kiosk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyKioskItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still set to the missing view's
    // id. The radio button is checked before the text view, so if both are absent the message
    // names rbKioskPoint.
    missingId: {
      id = R.id.rbKioskPoint;
      AppCompatRadioButton rbKioskPoint = ViewBindings.findChildViewById(rootView, id);
      if (rbKioskPoint == null) {
        break missingId;
      }

      id = R.id.tvKioskLocation;
      TextView tvKioskLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskLocation == null) {
        break missingId;
      }

      return new NearbyKioskItemBinding((ConstraintLayout) rootView, rbKioskPoint, tvKioskLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
