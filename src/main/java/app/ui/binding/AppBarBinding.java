package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;

/**
 * Binding for layout_app_bar, the app bar that screens include; only the title is looked up.
 */
public final class AppBarBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView title;

  /** The bar's toolbar, where the layout has one (id toolbar). */
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AppBarBinding((AppBarLayout) rootView, title);
  }
}
