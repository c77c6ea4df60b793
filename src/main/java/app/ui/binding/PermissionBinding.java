/*
 * Binds a screen whose CoordinatorLayout root contains one included layout, and exposes that inner
 * layout through a nested binding object. inflate creates the tree and passes it to bind. bind
 * finds the included view by id, hands it to AccessPermissionsBinding.bind, and then builds this
 * wrapper. getRoot returns the root that was passed to bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixdenix.user.R;


public final class PermissionBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccessPermissionsBinding permissionLayout;

  private PermissionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccessPermissionsBinding permissionLayout) {
    this.rootView = rootView;
    this.permissionLayout = permissionLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.layoutPermission;
      // This checks only that the included view itself exists; what lies inside it is left to
      // AccessPermissionsBinding.bind on the next step.
      View layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }
      AccessPermissionsBinding permissionLayout = AccessPermissionsBinding.bind(layoutPermission);

      return new PermissionBinding((CoordinatorLayout) rootView, permissionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
