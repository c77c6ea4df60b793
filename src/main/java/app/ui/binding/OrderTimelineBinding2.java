/*
 * Binds an already-inflated view whose root is a LinearLayout and whose only required child is a
 * RecyclerView. There is no inflate method, so callers must inflate the layout themselves and pass
 * its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class OrderTimelineBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView timelineList;

  private OrderTimelineBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView timelineList) {
    this.rootView = rootView;
    this.timelineList = timelineList;
  }

  @NonNull
  public static OrderTimelineBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.rvOrderTimeline;
      // The generic lookup takes its type from the assignment, so no explicit cast is written. A
      // view of another type with this id still fails at runtime with ClassCastException.
      RecyclerView timelineList = ViewBindings.findChildViewById(rootView, id);
      if (timelineList == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after the child is found.
      return new OrderTimelineBinding2((LinearLayout) rootView, timelineList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
