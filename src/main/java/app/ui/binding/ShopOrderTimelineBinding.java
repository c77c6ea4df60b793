/*
 * Holds typed references to one row of a shop order timeline: a cancelled badge, status icon, time
 * and title text, and four plain views used as bars and markers. inflate builds the row detached,
 * adds it to parent only on request, and passes it to bind, which resolves all eight children in
 * order. Binding fails with a NullPointerException naming the first child not found, so a built
 * holder never has a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.lib.uikit.cell.BadgeView;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class ShopOrderTimelineBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BadgeView cancelledBadge;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed only as View, so no cast is applied and any widget with this ID is accepted.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View onGoingView;

  @NonNull
  public final View topBar;

  private ShopOrderTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView cancelledBadge, @NonNull ImageView statusIcon,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull View bottomBar,
      @NonNull View emptyView, @NonNull View onGoingView, @NonNull View topBar) {
    this.rootView = rootView;
    this.cancelledBadge = cancelledBadge;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.titleText = titleText;
    this.bottomBar = bottomBar;
    this.emptyView = emptyView;
    this.onGoingView = onGoingView;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopOrderTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the row root, not the parent, as the returned view; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_order_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopOrderTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Checks run badgeCancelledStatus, ivTimelineCheck, tvTimelineTime, tvTimelineTitle, then the
    // four plain views; if both ivTimelineCheck and vTopBar are absent, only ivTimelineCheck is
    // reported.
    missingId: {
      id = R.id.badgeCancelledStatus;
      // If a view with this ID exists but is not a BadgeView, the cast throws ClassCastException
      // instead of the missing-view error.
      BadgeView cancelledBadge = (BadgeView) ViewBindings.findChildViewById(rootView, id);
      if (cancelledBadge == null) {
        break missingId;
      }

      id = R.id.ivTimelineCheck;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvTimelineTime;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvTimelineTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vBottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.vEmptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.vOnGoing;
      View onGoingView = ViewBindings.findChildViewById(rootView, id);
      if (onGoingView == null) {
        break missingId;
      }

      id = R.id.vTopBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the four View arguments share a
      // type, so swapping two would compile and bind the wrong views.
      return new ShopOrderTimelineBinding((RelativeLayout) rootView, cancelledBadge, statusIcon,
          timeText, titleText, bottomBar, emptyView, onGoingView, topBar);
    }
    // Reached only by a break from the block above, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
