/*
 * Inflates the map layout and wraps its root, with no child lookup, so it never reports a missing
 * view; the root is cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

/**
 * ViewBinding wrapper for {@code R.layout.map_kit}: the root that holds the map fragment.
 */
public final class MapKitBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MapKitBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, the view is inflated detached and added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.map_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MapKitBinding((RelativeLayout) root);
  }
}
