/*
 * Wraps an included try-again block. bind searches only the root's children for the retry button.
 * The root, cast to LinearLayout, fills both the root and errorContainer, so hiding one hides the
 * other. A missing button raises an exception naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

/**
 * The try-again block of try_again_layout, bound where it is included: its root (the error
 * container) and the retry button.
 */
public final class TryAgainLayoutBinding {
  private final LinearLayout root;

  public final LinearLayout errorContainer;

  public final TextView btnRetry;

  private TryAgainLayoutBinding(LinearLayout rootView, LinearLayout errorContainer,
      TextView btnRetry) {
    this.root = rootView;
    this.errorContainer = errorContainer;
    this.btnRetry = btnRetry;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static TryAgainLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      // findChildViewById looks only below the root, so a root that is itself btnRetry is not
      // found.
      TextView btnRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout errorContainer = (LinearLayout) rootView;
      return new TryAgainLayoutBinding(errorContainer, errorContainer, btnRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
