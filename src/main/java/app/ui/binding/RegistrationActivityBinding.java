/*
 * Binds the registration screen, which is built from two included layouts, an app bar and a
 * profile edit form, each exposed through its own binding class. inflate builds
 * activity_registration and passes the root to bind. bind finds each include by ID and binds it at
 * once, before moving to the next.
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

public final class RegistrationActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarBinding layoutAppBar;

  @NonNull
  public final ProfileEditBinding layoutRegistration;

  private RegistrationActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarBinding layoutAppBar, @NonNull ProfileEditBinding layoutRegistration) {
    this.rootView_ = rootView;
    this.layoutAppBar = layoutAppBar;
    this.layoutRegistration = layoutRegistration;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RegistrationActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.layoutAppBar;
      // Plain View lookup; typing the include and its inner children is left to
      // AppBarBinding.bind.
      View layoutAppBar = ViewBindings.findChildViewById(view, id);
      if (layoutAppBar == null) {
        break missingId;
      }
      // The app bar is bound before the registration form is looked up, so a failure inside
      // AppBarBinding.bind is raised before any missing-ID check on layoutRegistration.
      AppBarBinding binding_layoutAppBar = AppBarBinding.bind(layoutAppBar);

      id = R.id.layoutRegistration;
      View layoutRegistration = ViewBindings.findChildViewById(view, id);
      if (layoutRegistration == null) {
        break missingId;
      }
      ProfileEditBinding binding_layoutRegistration = ProfileEditBinding.bind(layoutRegistration);

      // The root is cast to CoordinatorLayout only after both nested bindings succeed.
      return new RegistrationActivityBinding((CoordinatorLayout) view, binding_layoutAppBar,
          binding_layoutRegistration);
    }
    // id here is either layoutAppBar or layoutRegistration, whichever lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegistrationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by addView; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
