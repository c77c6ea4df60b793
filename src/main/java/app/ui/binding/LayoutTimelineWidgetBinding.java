/*
 * Binds the layout_timeline_widget layout to a RecyclerView list and a title TextView under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which looks up R.id.rvTimeline
 * and then R.id.tvTimelineTitle. It throws a NullPointerException naming the first of them that is
 * absent. The root is held only in the private rootView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class LayoutTimelineWidgetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.rvTimeline; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView timelineList;

  /**
   * Found under R.id.tvTimelineTitle; a view of another class there fails the cast in bind.
   */
  @NonNull
  public final TextView timelineTitle;

  private LayoutTimelineWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView timelineList, @NonNull TextView timelineTitle) {
    this.rootView = rootView;
    this.timelineList = timelineList;
    this.timelineTitle = timelineTitle;
  }

  @NonNull
  public static LayoutTimelineWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_timeline_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineWidgetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rvTimeline;
      RecyclerView timelineList = ViewBindings.findChildViewById(rootView, id);
      if (timelineList == null) {
        break missingId;
      }

      id = R.id.tvTimelineTitle;
      TextView timelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutTimelineWidgetBinding((ConstraintLayout) rootView, timelineList,
          timelineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
