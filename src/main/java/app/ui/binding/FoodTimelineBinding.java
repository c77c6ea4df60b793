/*
 * Binds the activity_food_timeline layout, whose ConstraintLayout root contains an included app
 * bar and a TimelineWidget. The app bar is exposed as its own AppBarBinding instead of a raw view,
 * so its children are reached through abLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.foodtimeline.view.TimelineWidget;

public final class FoodTimelineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding wrapping the included view found by R.id.abLayout, not a view itself.
   */
  @NonNull
  public final AppBarBinding abLayout;

  @NonNull
  public final TimelineWidget widgetFoodTimeline;

  private FoodTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding abLayout,
      @NonNull TimelineWidget widgetFoodTimeline) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.widgetFoodTimeline = widgetFoodTimeline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached, and its XML layout parameters
    // are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abLayout;
      View abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }
      // The included view is bound before widgetFoodTimeline is searched, so any exception thrown
      // by AppBarBinding.bind surfaces ahead of a missing-timeline error.
      AppBarBinding binding_abLayout = AppBarBinding.bind(abLayout);

      id = R.id.widgetFoodTimeline;
      TimelineWidget widgetFoodTimeline = ViewBindings.findChildViewById(rootView, id);
      if (widgetFoodTimeline == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast throws otherwise.
      return new FoodTimelineBinding((ConstraintLayout) rootView, binding_abLayout,
          widgetFoodTimeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
