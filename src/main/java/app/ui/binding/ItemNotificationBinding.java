/*
 * Holds typed references to the icon, the unseen badge and the two text views of a notification
 * row whose root is a RelativeLayout. inflate builds the row and passes it to bind. bind resolves
 * the four children in order and either returns a complete instance or throws, naming the first id
 * it could not find.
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

public final class ItemNotificationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView unseenBadge;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Called only by bind after every child lookup has returned non-null.
   */
  private ItemNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationIcon, @NonNull ImageView unseenBadge,
      @NonNull TextView dateTimeText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.unseenBadge = unseenBadge;
    this.dateTimeText = dateTimeText;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the row root that bind casts.
    // Attaching is a separate optional step.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of the block skips the constructor call and goes straight to the exception with
    // the failing id.
    missingId: {
      id = R.id.ivNotificationIcon;
      // The icon is checked first and the description text last. With several views absent, the
      // earliest in this order is the one reported.
      ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.ivUnseenBadge;
      ImageView unseenBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unseenBadge == null) {
        break missingId;
      }

      id = R.id.tvNotificationDateTime;
      TextView dateTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.tvNotificationDescription;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // four children were found.
      return new ItemNotificationBinding((RelativeLayout) rootView, notificationIcon, unseenBadge,
          dateTimeText, descriptionText);
    }
    // Builds the message from the resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
