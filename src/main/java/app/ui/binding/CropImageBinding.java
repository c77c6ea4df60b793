/*
 * View binding for fragment_crop_image: it holds the CropImageView and the two text views tvCrop
 * and tvDiscard under a ConstraintLayout root. bind finds them in that order, and inflate is a
 * front end that inflates and optionally attaches the layout first.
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

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.camera.widget.CropImageView;

public final class CropImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvDiscard;

  private CropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull TextView tvCrop,
      @NonNull TextView tvDiscard) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.tvCrop = tvCrop;
    this.tvDiscard = tvDiscard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated with attach set to false and added afterwards, a null parent
    // is fine unless attachToParent is true, in which case addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return. id then still holds that view's
    // id, which getResourceName turns into the name shown in the exception.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.tvCrop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tvDiscard;
      TextView tvDiscard = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscard == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown.
      return new CropImageBinding((ConstraintLayout) rootView, cropImageView, tvCrop, tvDiscard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
