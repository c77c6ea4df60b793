/*
 * Gives typed access to the four views of one prescription row. inflate builds the row detached,
 * adds it to the parent only when asked, and hands the root to bind. bind looks the four children
 * up one by one and wraps them with the root. The first child that cannot be found stops the
 * lookup and raises an exception naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * Holds the views of R.layout.item_prescription: one uploaded prescription's picture, its label,
 * and the remove and view buttons.
 */
public final class ItemPrescriptionBinding {
  /**
   * The inflated layout root itself, which bind casts to LinearLayout, so a root of another type
   * fails with ClassCastException before the holder is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView prescriptionImage;

  @NonNull
  public final TextView prescriptionText;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView viewButton;

  private ItemPrescriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView prescriptionImage,
      @NonNull TextView prescriptionText, @NonNull ImageView removeButton, @NonNull TextView viewButton) {
    this.rootView = rootView;
    this.prescriptionImage = prescriptionImage;
    this.prescriptionText = prescriptionText;
    this.removeButton = removeButton;
    this.viewButton = viewButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching the
    // view; the explicit addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the exception at the end names the
    // child that was missing; if tvPrescription is absent, for example, id is still
    // R.id.tvPrescription when the nested checks fall through.
    int id = R.id.ivPrescription;
    ImageView prescriptionImage = ViewBindings.findChildViewById(rootView, id);
    if (prescriptionImage != null) {
      id = R.id.tvPrescription;
      TextView prescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionText != null) {
        id = R.id.ivRemovePrescription;
        ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
        if (removeButton != null) {
          id = R.id.tvViewPrescription;
          TextView viewButton = ViewBindings.findChildViewById(rootView, id);
          if (viewButton != null) {
            return new ItemPrescriptionBinding((LinearLayout) rootView, prescriptionImage, prescriptionText, removeButton, viewButton);
          }
        }
      }
    }
    // getResourceName turns the id into its full package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
