/*
 * Wraps the item_history_bottom_space layout, which exposes no child views, so the holder just
 * carries the root View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

public final class ItemHistoryBottomSpaceBinding {
  @NonNull
  private final View rootView;

  private ItemHistoryBottomSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBottomSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_bottom_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBottomSpaceBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check left is that a root was supplied; a null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHistoryBottomSpaceBinding(rootView);
  }
}
