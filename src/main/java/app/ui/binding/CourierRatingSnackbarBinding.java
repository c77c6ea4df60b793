/*
 * Binds a layout whose whole tree is one TextView, so there are no children to look up and the
 * root is the only reference held. inflate creates layout_courier_rating_snackbar, optionally adds
 * it to a parent, and bind wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

public final class CourierRatingSnackbarBinding {
  @NonNull
  private final TextView rootView_;

  private CourierRatingSnackbarBinding(@NonNull TextView rootView) {
    this.rootView_ = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView_;
  }

  @NonNull
  public static CourierRatingSnackbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CourierRatingSnackbarBinding((TextView) rootView);
  }

  @NonNull
  public static CourierRatingSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierRatingSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_courier_rating_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
