/*
 * Inflates the chat_permission layout and looks up its back button, description text and request
 * button, exposing them as final fields next to the LinearLayout root. Both inflate overloads end
 * in bind, which checks each child in turn and fails with the missing view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * Binds the chat's microphone permission screen: back, its description and the request button.
 */
public final class ChatPermissionBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView descriptionTv;

  public final Button requestPermissionButton;

  private ChatPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView descriptionTv, @NonNull Button requestPermissionButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTv = descriptionTv;
    this.requestPermissionButton = requestPermissionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand afterwards, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.chat_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws on the first missing child. */
  @NonNull
  public static ChatPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.requestPermissionButton;
      Button requestPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ChatPermissionBinding((LinearLayout) rootView, backButton, descriptionTv,
          requestPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
