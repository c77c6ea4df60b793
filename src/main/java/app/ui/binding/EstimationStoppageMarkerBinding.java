/*
 * Gives typed access to the layout_custom_estimation_stoppage_marker layout: a ConstraintLayout
 * root holding a ShapeableImageView and a TextView. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and passes the root to bind. bind builds the
 * object only when both children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class EstimationStoppageMarkerBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final TextView tvAddress;

  private EstimationStoppageMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBackground, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimationStoppageMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its layout_ attributes and stays
    // unattached; false also skips the addView that would need a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimationStoppageMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_estimation_stoppage_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimationStoppageMarkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.ivBackground;
      // The view under R.id.ivBackground must be a ShapeableImageView, as the result is cast to
      // that type.
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, R.id.tvAddress);
      if (tvAddress == null) {
        break missingId;
      }

      return new EstimationStoppageMarkerBinding((ConstraintLayout) rootView, ivBackground,
          tvAddress);
    }
    // If tvAddress is absent, id is R.id.tvAddress and its resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
