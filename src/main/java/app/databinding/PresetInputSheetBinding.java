/*
 * Inflates chat_preset_input_sheet and binds its action text, close icon, chat input, error text
 * and LoadingButton submit as final fields beside the LinearLayout root. inflate always goes
 * through bind, which finds the five children in a fixed order and stops at the first one absent,
 * reporting its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.pathaoconnect.presentation.widget.LoadingButton;
import com.ixdenix.user.R;

/**
 * Binds the chat's preset sheet: its action title, close button, input, error line and submit button.
 */
public final class PresetInputSheetBinding {
  private final LinearLayout rootView;

  public final TextView actionText;

  public final ImageView closeButton;

  public final EditText inputChatEt;

  public final TextView errorText;

  public final LoadingButton submitButton;

  private PresetInputSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView closeButton, @NonNull EditText inputChatEt, @NonNull TextView errorText,
      @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.inputChatEt = inputChatEt;
    this.errorText = errorText;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the permission binding, only the three-argument form exists here; callers pass null and
   * false to get an unattached sheet.
   */
  @NonNull
  public static PresetInputSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflate call so the returned view is this layout's root; when
    // attachToParent is set, the root is added to parent separately.
    View root = inflater.inflate(R.layout.chat_preset_input_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws on the first missing child. */
  @NonNull
  public static PresetInputSheetBinding bind(@NonNull View rootView) {
    // Filled in before each findChildViewById, so the exception built after the block reports the
    // id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inputChatEt;
      EditText inputChatEt = ViewBindings.findChildViewById(rootView, id);
      if (inputChatEt == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root itself must be a LinearLayout or the
      // cast throws.
      return new PresetInputSheetBinding((LinearLayout) rootView, actionText, closeButton, inputChatEt,
          errorText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
