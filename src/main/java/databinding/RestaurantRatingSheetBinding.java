/*
 * Wraps the inflated restaurant_rating_sheet layout and exposes nothing but its root. Since
 * inflate passes no parent and does not attach, the caller places getRoot() in the dialog and
 * looks up any child views on its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixdenix.user.R;

/**
 * The restaurant_rating_sheet sheet's content, inflated for a bottom sheet dialog.
 */
public final class RestaurantRatingSheetBinding {
  @NonNull
  private final View rootView;

  private RestaurantRatingSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantRatingSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return new RestaurantRatingSheetBinding(inflater.inflate(R.layout.restaurant_rating_sheet, null, false));
  }
}
