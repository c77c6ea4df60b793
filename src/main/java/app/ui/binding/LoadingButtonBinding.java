/*
 * Wraps an inflated loading-button layout, a RelativeLayout root holding a text label and a
 * progress spinner, in typed fields. inflate builds the view tree from the layout resource and
 * hands it to bind. bind resolves each child by id and throws if one is absent, so a constructed
 * instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class LoadingButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  private LoadingButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView mainText,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.mainText = mainText;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than parent, while parent
    // still supplies layout params. Attaching is then done separately, so bind always receives the
    // layout root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_loading_button_bnpl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.mainTv;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootLayout is the same object as the root view. A root that is not a RelativeLayout fails
      // here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LoadingButtonBinding((RelativeLayout) rootView, mainText, progressBar,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
