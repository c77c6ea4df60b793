/*
 * Typed holder for the custom snackbar layout: a RelativeLayout root with one required message
 * TextView. Both inflate overloads end in bind. bind looks up the TextView by ID and throws a
 * NullPointerException naming that ID when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CustomSnackbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView snackBarMessageTv;

  private CustomSnackbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView snackBarMessageTv) {
    this.rootView = rootView;
    this.snackBarMessageTv = snackBarMessageTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_snackbar, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackBarMessageTv;
      TextView snackBarMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (snackBarMessageTv == null) {
        break missingId;
      }

      // Reached only when the TextView was found. The root must be a RelativeLayout, or the cast
      // throws.
      return new CustomSnackbarBinding((RelativeLayout) rootView, snackBarMessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
