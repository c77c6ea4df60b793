/*
 * Gives typed access to the activity_hms_qrcode_scanner layout: a ConstraintLayout root with a
 * FrameLayout child and a LinearLayout child. Either inflate overload ends in bind, which finds
 * both children by ID and only then builds the object. The one-argument overload passes a null
 * parent and does no attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class HmsQrcodeScannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flScanFragment;

  @NonNull
  public final LinearLayout llSancusInfo;

  private HmsQrcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flScanFragment, @NonNull LinearLayout llSancusInfo) {
    this.rootView = rootView;
    this.flScanFragment = flScanFragment;
    this.llSancusInfo = llSancusInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmsQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are created from the root's layout_ attributes, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmsQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hms_qrcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmsQrcodeScannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.flScanFragment;
      // Must be a FrameLayout or a subclass of it, since the lookup result is cast to that type.
      FrameLayout flScanFragment = ViewBindings.findChildViewById(rootView, R.id.flScanFragment);
      if (flScanFragment == null) {
        break missingId;
      }

      id = R.id.llSancusInfo;
      LinearLayout llSancusInfo = ViewBindings.findChildViewById(rootView, R.id.llSancusInfo);
      if (llSancusInfo == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, only after both
      // lookups pass.
      return new HmsQrcodeScannerBinding((ConstraintLayout) rootView, flScanFragment, llSancusInfo);
    }
    // id is R.id.flScanFragment if the first lookup failed, otherwise R.id.llSancusInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
