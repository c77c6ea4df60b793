/*
 * Holds the four image views of a ConstraintLayout screen so callers can wire them without
 * repeated lookups. inflate creates the layout unattached, adds it to the parent if asked, and
 * passes the root to bind. bind resolves each child in a fixed order and throws on the first
 * absent id, so only a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class FragmentSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCaptureAgain;

  @NonNull
  public final AppCompatImageView ivCaptureImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSelect;

  private FragmentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCaptureAgain, @NonNull AppCompatImageView ivCaptureImage,
      @NonNull ImageView ivClose, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivCaptureAgain = ivCaptureAgain;
    this.ivCaptureImage = ivCaptureImage;
    this.ivClose = ivClose;
    this.ivSelect = ivSelect;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, but it is cast only after all four children are found, so
   * a missing child is reported before a wrong root type.
   */
  @NonNull
  public static FragmentSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ivCaptureAgain;
      ImageView ivCaptureAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureAgain == null) {
        break missingId;
      }

      id = R.id.ivCaptureImage;
      // The local is typed AppCompatImageView. If the layout's view with this id is a different
      // class, the assignment throws ClassCastException instead of the missing-view error.
      AppCompatImageView ivCaptureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new FragmentSelectionBinding((ConstraintLayout) rootView, ivCaptureAgain,
          ivCaptureImage, ivClose, ivSelect);
    }
    // Reached only after a break, with id still holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
