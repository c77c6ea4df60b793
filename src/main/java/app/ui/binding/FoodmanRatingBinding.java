/*
 * Wraps the foodman_rating layout, a FrameLayout root holding one FoodmanRatingPanel, and exposes
 * that panel as a typed field. Both inflate overloads end in bind, which returns only when the
 * panel is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.FoodmanRatingPanel;

public final class FoodmanRatingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FoodmanRatingPanel frpFoodmanRating;

  private FoodmanRatingBinding(@NonNull FrameLayout rootView,
      @NonNull FoodmanRatingPanel frpFoodmanRating) {
    this.rootView = rootView;
    this.frpFoodmanRating = frpFoodmanRating;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodmanRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodmanRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foodman_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodmanRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child. Its id uses underscores while the field uses camel case, so
      // searching for the field name will not find this id.
      id = R.id.frp_foodman_rating;
      FoodmanRatingPanel frpFoodmanRating = ViewBindings.findChildViewById(rootView, id);
      if (frpFoodmanRating == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FoodmanRatingBinding((FrameLayout) rootView, frpFoodmanRating);
    }
    // Reached only when the panel lookup failed, so the message always names frp_foodman_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
