/*
 * Binds the item_courier_intercity_timeline_log layout, a ConstraintLayout root with two text
 * views and one plain view, to typed fields. inflate creates the view under an optional parent and
 * passes the root to bind. bind resolves the three children by id, returning a binding or throwing
 * with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemTimelineLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final View vLeftBar;

  private ItemTimelineLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvStatusTitle, @NonNull View vLeftBar) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvStatusTitle = tvStatusTitle;
    this.vLeftBar = vLeftBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the layout root. The parent is used only to
    // build layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_courier_intercity_timeline_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineLogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break leaves this block with id still holding the lookup that returned null, which the
    // throw below reports.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.vLeftBar;
      // Plain View type, so any view class with this id satisfies the lookup.
      View vLeftBar = ViewBindings.findChildViewById(rootView, id);
      if (vLeftBar == null) {
        break missingId;
      }

      // All three children exist at this point. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemTimelineLogBinding((ConstraintLayout) rootView, tvDate, tvStatusTitle,
          vLeftBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
