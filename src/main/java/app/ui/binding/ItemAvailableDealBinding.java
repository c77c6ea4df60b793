/*
 * Holds typed references to the four text views of a deal item whose root is a LinearLayout.
 * inflate builds the tree detached, attaching it only on request, and passes the root to bind.
 * bind checks each view in a fixed order and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemAvailableDealBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all four views are found, so no field is ever null.
   */
  private ItemAvailableDealBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView expireTime, @NonNull TextView points, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.expireTime = expireTime;
    this.points = points;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the item's own root. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_available_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableDealBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDescription;
      // No cast is written because the generic lookup takes its type from the TextView variable.
      // The order description, expire time, points, title decides which id is reported when more
      // than one is absent.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after all four lookups have succeeded.
      return new ItemAvailableDealBinding((LinearLayout) rootView, description, expireTime, points,
          title);
    }
    // id holds the last id tried in the block, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
