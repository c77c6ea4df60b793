/*
 * Binds item_rider_compliment, a RelativeLayout root with an icon, a compliment count text and a
 * title text. inflate builds the tree and passes it to bind, which looks up the three children in
 * the order icon, count, title and throws a NullPointerException naming the first one it cannot
 * find.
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
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRiderComplimentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ImageView found under R.id.ivIcon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Found under R.id.tvComplimentCount; it is a TextView, so any count is shown as text.
   */
  @NonNull
  public final TextView complimentCount;

  @NonNull
  public final TextView title;

  private ItemRiderComplimentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView complimentCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.complimentCount = complimentCount;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRiderComplimentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters, and the addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.item_rider_compliment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRiderComplimentBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvComplimentCount;
      TextView complimentCount = ViewBindings.findChildViewById(rootView, id);
      if (complimentCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemRiderComplimentBinding((RelativeLayout) rootView, icon, complimentCount,
          title);
    }
    // If both tvComplimentCount and tvTitle are missing, id holds tvComplimentCount because the
    // block breaks at the first failure, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
