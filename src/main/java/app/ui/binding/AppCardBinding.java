/*
 * View binding for the item_app_card layout: inflate inflates the layout, and bind then finds the
 * ImageView ivAppCard under a CardView root, throwing if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class AppCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAppCard;

  private AppCardBinding(@NonNull CardView rootView, @NonNull ImageView ivAppCard) {
    this.rootView = rootView;
    this.ivAppCard = ivAppCard;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind can run on the root alone. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_app_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCardBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor, and the exception reports the id
    // that was looked up last.
    missingId: {
      id = R.id.ivAppCard;
      ImageView ivAppCard = ViewBindings.findChildViewById(rootView, id);
      if (ivAppCard == null) {
        break missingId;
      }

      return new AppCardBinding((CardView) rootView, ivAppCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
