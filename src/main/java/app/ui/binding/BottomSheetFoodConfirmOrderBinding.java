/*
 * Wraps the bottom_sheet_food_confirm_order layout in a holder whose final fields give typed
 * access to its seven named views: two action buttons, a payment-method image and its container,
 * and three text views. Callers get an instance in one of two ways: inflate builds the view tree
 * and then hands it to bind, or bind is called on a tree that is already inflated. bind looks up
 * every view in a fixed order and either returns a fully populated holder or throws, so no field
 * is left null.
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

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class BottomSheetFoodConfirmOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomGeryButton btnCancel;

  @NonNull
  public final CustomRedButton btnConfirm;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final LinearLayout llPaymentMethodImage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvFoodConfirmMessage;

  @NonNull
  public final TextView tvPaymentMethod;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private BottomSheetFoodConfirmOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGeryButton btnCancel, @NonNull CustomRedButton btnConfirm,
      @NonNull ImageView ivPaymentMethod, @NonNull LinearLayout llPaymentMethodImage,
      @NonNull TextView textViewTitle, @NonNull TextView tvFoodConfirmMessage,
      @NonNull TextView tvPaymentMethod) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivPaymentMethod = ivPaymentMethod;
    this.llPaymentMethodImage = llPaymentMethodImage;
    this.textViewTitle = textViewTitle;
    this.tvFoodConfirmMessage = tvFoodConfirmMessage;
    this.tvPaymentMethod = tvPaymentMethod;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFoodConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the explicit addView below does the attaching. That call requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_food_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFoodConfirmOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // resource it was searching for. For example, if btnCancel and btnConfirm exist but
    // ivPaymentMethod does not, the message names ivPaymentMethod and the later views are never
    // searched.
    missingId: {
      id = R.id.btnCancel;
      CustomGeryButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CustomRedButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llPaymentMethodImage;
      LinearLayout llPaymentMethodImage = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodImage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvFoodConfirmMessage;
      TextView tvFoodConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetFoodConfirmOrderBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivPaymentMethod, llPaymentMethodImage, textViewTitle, tvFoodConfirmMessage,
          tvPaymentMethod);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which gives a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
