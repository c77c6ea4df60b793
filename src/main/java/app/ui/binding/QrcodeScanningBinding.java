/*
 * Binds the QR code scanning screen. inflate builds the tree and bind finds, in order, a prompt
 * chip, an included app bar, an information container and the camera PreviewView by id. The
 * included app bar is wrapped in its own ScannerOverlayBinding, so its inner views are reached
 * through appBar. The first missing id stops binding with a NullPointerException naming it, and
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.ixdenix.user.R;

public final class QrcodeScanningBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipPrompt;

  @NonNull
  public final ScannerOverlayBinding appBar;

  @NonNull
  public final LinearLayout llSancusInfo;

  @NonNull
  public final PreviewView previewView;

  private QrcodeScanningBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipPrompt,
      @NonNull ScannerOverlayBinding appBar, @NonNull LinearLayout llSancusInfo,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.chipPrompt = chipPrompt;
    this.appBar = appBar;
    this.llSancusInfo = llSancusInfo;
    this.previewView = previewView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the screen with no parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeScanningBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.chipPrompt;
      Chip chipPrompt = (Chip) ViewBindings.findChildViewById(rootView, R.id.chipPrompt);
      if (chipPrompt == null) {
        break missingId;
      }

      id = R.id.includeAppBar;
      // The lookup uses R.id.includeAppBar while the field is named appBar; a missing include is
      // reported under includeAppBar.
      View includeAppBar = ViewBindings.findChildViewById(rootView, R.id.includeAppBar);
      if (includeAppBar == null) {
        break missingId;
      }
      // Inner views of the include are resolved by ScannerOverlayBinding.bind before the remaining
      // lookups here run.
      ScannerOverlayBinding binding_appBar = ScannerOverlayBinding.bind(includeAppBar);

      id = R.id.llSancusInfo;
      LinearLayout llSancusInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llSancusInfo);
      if (llSancusInfo == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, R.id.previewView);
      if (previewView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeeded.
      return new QrcodeScanningBinding((ConstraintLayout) rootView, chipPrompt, binding_appBar,
          llSancusInfo, previewView);
    }
    // Names the first id that returned null, e.g. the name for R.id.previewView when the camera
    // preview is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
