/*
 * Wraps the activity_edit_profile layout by finding the one required child that holds the edit
 * form and handing it to EditProfileBinding.bind, so callers reach that nested form through
 * layoutEdit. Both inflate overloads end in bind, which either returns a complete binding or
 * throws with the missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ActivityEditProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditProfileBinding layoutEdit;

  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditProfileBinding layoutEdit) {
    this.rootView = rootView;
    this.layoutEdit = layoutEdit;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutEdit;
      View layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }
      EditProfileBinding binding_layoutEdit = EditProfileBinding.bind(layoutEdit);

      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, binding_layoutEdit);
    }
    // id still holds R.id.layoutEdit here, and getResourceName turns it into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
