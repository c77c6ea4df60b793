/*
 * Binds the activity_request_permission layout, a root RelativeLayout with one CustomRedButton and
 * two TextViews, to final fields. Both inflate overloads end in bind. bind looks up the three ids
 * in order, throws naming the first one absent, and otherwise returns a holder whose getRoot
 * yields the RelativeLayout.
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

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class RequestPermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton requestPermissionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private RequestPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton requestPermissionButton, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.requestPermissionButton = requestPermissionButton;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true it must be non-null,
    // since the root is added to it explicitly.
    View root = inflater.inflate(R.layout.activity_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestPermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If btnRequestPermission and tvDescription are found but tvTitle is missing, the break leaves
    // id as R.id.tvTitle and that name is thrown.
    missingId: {
      id = R.id.btnRequestPermission;
      CustomRedButton requestPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RequestPermissionBinding((RelativeLayout) rootView, requestPermissionButton,
          descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
