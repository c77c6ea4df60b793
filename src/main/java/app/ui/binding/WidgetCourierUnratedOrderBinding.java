/*
 * Binds the widget_courier_unrated_order layout: a LinearLayout header, a LinearProgressIndicator,
 * a RecyclerView and two TextViews. inflate creates the tree without attaching it, attaches it
 * with addView when asked, then calls bind. bind looks up the five children in order and throws
 * naming the first one absent. No parentless inflate overload is declared, so callers always
 * supply the parent argument.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixdenix.user.R;

public final class WidgetCourierUnratedOrderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * The binding only exposes this indicator; showing, hiding and progress values are left to the
   * caller.
   */
  @NonNull
  public final LinearProgressIndicator lpiProgressbar;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final TextView tvOngoing;

  @NonNull
  public final TextView tvSeeAll;

  private WidgetCourierUnratedOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull LinearProgressIndicator lpiProgressbar,
      @NonNull RecyclerView rvOrderList, @NonNull TextView tvOngoing, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.lpiProgressbar = lpiProgressbar;
    this.rvOrderList = rvOrderList;
    this.tvOngoing = tvOngoing;
    this.tvSeeAll = tvSeeAll;
  }

  @NonNull
  public static WidgetCourierUnratedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_courier_unrated_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCourierUnratedOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.lpiProgressbar;
      // A view of another class under this id throws ClassCastException at the cast, before the
      // null check.
      LinearProgressIndicator lpiProgressbar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (lpiProgressbar == null) {
        break missingId;
      }

      id = R.id.rvOrderList;
      RecyclerView rvOrderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.tvOngoing;
      TextView tvOngoing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOngoing == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new WidgetCourierUnratedOrderBinding((RelativeLayout) rootView, llHeader, lpiProgressbar,
          rvOrderList, tvOngoing, tvSeeAll);
    }
    // id names the first failure, for example R.id.rvOrderList if the header and the indicator
    // exist but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
