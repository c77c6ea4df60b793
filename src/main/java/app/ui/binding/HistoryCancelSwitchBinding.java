/*
 * Gives typed access to the single switch in item_history_cancel_switch, a layout rooted in a
 * RelativeLayout. inflate creates the row detached, attaches it only when asked, and passes it to
 * bind. bind fails with a NullPointerException naming scShowCancelSwitch if that switch is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class HistoryCancelSwitchBinding {
  private final RelativeLayout root;

  public final SwitchCompat cancelSwitch;

  private HistoryCancelSwitchBinding(RelativeLayout rootView,
      SwitchCompat cancelSwitch) {
    this.root = rootView;
    this.cancelSwitch = cancelSwitch;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static HistoryCancelSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that the view passed to bind is its own root, not the
    // parent.
    View root = inflater.inflate(R.layout.item_history_cancel_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryCancelSwitchBinding bind(View rootView) {
    // Leaves the block when the view is missing and reports its id.
    int id;
    missingId: {
      id = R.id.scShowCancelSwitch;
      SwitchCompat cancelSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (cancelSwitch == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new HistoryCancelSwitchBinding((RelativeLayout) rootView, cancelSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
