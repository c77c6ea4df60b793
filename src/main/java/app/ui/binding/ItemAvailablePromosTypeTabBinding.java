/*
 * Wraps the item_available_promos_type_tab layout, exposing its LinearLayout root and the tab name
 * TextView. inflate builds the tree and delegates to bind, which checks for the one required child
 * and builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemAvailablePromosTypeTabBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, published as a public field in addition to getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTabName;

  private ItemAvailablePromosTypeTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.root = root;
    this.tvTabName = tvTabName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailablePromosTypeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the tab's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_available_promos_type_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailablePromosTypeTabBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root needs no lookup because it is the view itself cast to LinearLayout, so it can
      // never be the missing ID. A non-LinearLayout root throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvTabName;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // rootView and root receive the same instance, so both fields refer to one LinearLayout.
      return new ItemAvailablePromosTypeTabBinding((LinearLayout) rootView, root, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
