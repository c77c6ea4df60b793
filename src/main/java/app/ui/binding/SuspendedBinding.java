/*
 * Gives typed access to an inflated layout with a RelativeLayout root, which getRoot returns, and
 * three required children. Both inflate overloads funnel into bind. bind checks the children in
 * order and either builds the instance or throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class SuspendedBinding {
  private final RelativeLayout rootView;

  public final View anchorView;

  public final CustomRedButton contactSupportButton;

  public final ImageView illustrationImage;

  private SuspendedBinding(RelativeLayout rootView, View anchorView,
      CustomRedButton contactSupportButton, ImageView illustrationImage) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.contactSupportButton = contactSupportButton;
    this.illustrationImage = illustrationImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SuspendedBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the addView branch is skipped and this overload works
    // before any container exists.
    return inflate(inflater, null, false);
  }

  public static SuspendedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. The parent, if any, is
    // only added to afterwards, when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_suspended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SuspendedBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.btnContactSupport;
      CustomRedButton contactSupportButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.ivIllustation;
      ImageView illustrationImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (illustrationImage == null) {
        break missingId;
      }

      return new SuspendedBinding((RelativeLayout) rootView, anchorView, contactSupportButton,
          illustrationImage);
    }
    // getResourceName resolves the saved id to its full name. For example, when only the contact
    // button is missing, the message ends in id/btnContactSupport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
