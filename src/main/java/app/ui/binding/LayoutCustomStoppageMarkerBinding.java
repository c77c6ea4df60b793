/*
 * Binds the layout_custom_stoppage_marker layout: a RelativeLayout root holding an ImageView ivPin
 * and a TextView tvAddress. Either inflate method passes the detached tree to bind, which requires
 * both children and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class LayoutCustomStoppageMarkerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final TextView tvAddress;

  private LayoutCustomStoppageMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPin, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.ivPin = ivPin;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomStoppageMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomStoppageMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_stoppage_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomStoppageMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPin;
      // There is no explicit cast because findChildViewById is generic; the result is still cast
      // to the declared type on assignment, so a mismatched view fails with ClassCastException.
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new LayoutCustomStoppageMarkerBinding((RelativeLayout) rootView, ivPin, tvAddress);
    }
    // Reached after a break: id holds ivPin's id if that lookup failed, otherwise tvAddress's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
