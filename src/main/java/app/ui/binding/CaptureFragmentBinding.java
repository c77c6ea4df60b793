/*
 * Binds the fragment_capture layout's camera preview and three icon views to typed fields. inflate
 * creates the layout detached, adds it to the parent only when asked, and passes it to bind. bind
 * looks up each view by id in order and builds the object only after all four are found; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class CaptureFragmentBinding {
  private final ConstraintLayout root;

  public final PreviewView cameraPreview;

  public final ImageView captureImage;

  public final ImageView flashIcon;

  public final ImageView flipCameraIcon;

  private CaptureFragmentBinding(ConstraintLayout rootView,
      PreviewView cameraPreview, ImageView captureImage,
      ImageView flashIcon, ImageView flipCameraIcon) {
    this.root = rootView;
    this.cameraPreview = cameraPreview;
    this.captureImage = captureImage;
    this.flashIcon = flashIcon;
    this.flipCameraIcon = flipCameraIcon;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static CaptureFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaptureFragmentBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // After a break, id still holds the last id tried, which is the missing one; for example, a
    // layout lacking ivFlash stops there, and ivFlipCamera and previewView are never looked up.
    missingId: {
      id = R.id.ivCaptureImage;
      ImageView captureImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView flashIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.ivFlipCamera;
      ImageView flipCameraIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flipCameraIcon == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException only when every view was found.
      return new CaptureFragmentBinding((ConstraintLayout) rootView, cameraPreview, captureImage,
          flashIcon, flipCameraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
