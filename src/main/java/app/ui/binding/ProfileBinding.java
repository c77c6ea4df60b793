/*
 * Binds the activity_profile layout, a CoordinatorLayout root whose single exposed child is an
 * included layout wrapped as a SocialProfileBinding. The one-argument inflate returns a detached
 * root. bind finds the include, wraps it and builds the holder.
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

public final class ProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SocialProfileBinding layoutProfile;

  private ProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SocialProfileBinding layoutProfile) {
    this.rootView = rootView;
    this.layoutProfile = layoutProfile;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutProfile;
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      // The found view is handed to SocialProfileBinding.bind, so layoutProfile gives access to
      // that layout's own views instead of a raw View.
      SocialProfileBinding binding_layoutProfile = SocialProfileBinding.bind(layoutProfile);

      // Requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new ProfileBinding((CoordinatorLayout) rootView, binding_layoutProfile);
    }
    // Reached only when the include was missing, so the message always names layoutProfile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
