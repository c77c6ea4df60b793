/*
 * Holds typed references to the header, the progress indicator, the order list and the two text
 * views of an ongoing-order widget whose root is a RelativeLayout. inflate builds the widget
 * detached, attaches it only when asked, and passes its root to bind. bind resolves the five
 * children in order and either returns a complete instance or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class WidgetOngoingOrderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final TextView ongoingText;

  @NonNull
  public final TextView seeAllText;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private WidgetOngoingOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull RecyclerView orderList, @NonNull TextView ongoingText, @NonNull TextView seeAllText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.progressIndicator = progressIndicator;
    this.orderList = orderList;
    this.ongoingText = ongoingText;
    this.seeAllText = seeAllText;
  }

  @NonNull
  public static WidgetOngoingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the widget root that bind casts.
    // The parent only shapes its layout parameters here.
    View root = inflater.inflate(R.layout.widget_ongoing_order, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOngoingOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call, with id still
    // naming the view that failed.
    missingId: {
      id = R.id.llHeader;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.lpiProgressbar;
      // A view with this id that is not a LinearProgressIndicator throws ClassCastException, not
      // the missing-view exception.
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rvOrderList;
      RecyclerView orderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.tvOngoing;
      TextView ongoingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ongoingText == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView seeAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails after all five children were found.
      return new WidgetOngoingOrderBinding((RelativeLayout) rootView, headerLayout,
          progressIndicator, orderList, ongoingText, seeAllText);
    }
    // Example: with llHeader present and lpiProgressbar absent, id is R.id.lpiProgressbar here,
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
