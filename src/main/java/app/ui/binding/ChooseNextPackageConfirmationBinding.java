/*
 * Gives typed access to the cancel and confirm buttons of the next-package confirmation sheet.
 * inflate creates the layout detached, attaches it only on request, and bind resolves both
 * buttons, failing with the missing view's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ChooseNextPackageConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomGeryButton btnCancel;

  @NonNull
  public final CustomRedButton btnConfirm;

  private ChooseNextPackageConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGeryButton btnCancel, @NonNull CustomRedButton btnConfirm) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseNextPackageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no parent-less overload here; parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_choose_next_package_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseNextPackageConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, so breaking out on a null result reports that view;
    // btnCancel is checked before btnConfirm.
    missingId: {
      id = R.id.btnCancel;
      CustomGeryButton btnCancel = (CustomGeryButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CustomRedButton btnConfirm = (CustomRedButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view tree with another root type throws
      // ClassCastException after both buttons were found.
      return new ChooseNextPackageConfirmationBinding((LinearLayout) rootView, btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
