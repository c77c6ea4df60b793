/*
 * Binds the dialog_parcel_rating layout, a FrameLayout root whose one required child is a
 * GalsaTixView; inflate builds the tree and bind checks that child before constructing the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.parcels.home.view.GalsaTixView;

public final class DialogGalsaTixBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.galsaTixView, though the field is named ratingView.
   */
  @NonNull
  public final GalsaTixView ratingView;

  private DialogGalsaTixBinding(@NonNull FrameLayout rootView,
      @NonNull GalsaTixView ratingView) {
    this.rootView = rootView;
    this.ratingView = ratingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalsaTixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalsaTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_parcel_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout. A missing galsaTixView raises NullPointerException
   * carrying its resource name.
   */
  @NonNull
  public static DialogGalsaTixBinding bind(@NonNull View rootView) {
    // Look up the required child view; report it if missing.
    int id;
    missingId: {
      id = R.id.galsaTixView;
      GalsaTixView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      return new DialogGalsaTixBinding((FrameLayout) rootView, ratingView);
    }
    // id can only be R.id.galsaTixView here, since that is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
