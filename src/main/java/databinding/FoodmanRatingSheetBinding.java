/*
 * Wraps the inflated foodman_rating_sheet layout and exposes only its root. inflate passes no
 * parent and does not attach, so the caller sets getRoot() as the dialog's content and finds any
 * child views itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixdenix.user.R;

/**
 * The foodman_rating_sheet sheet's content, inflated for a bottom sheet dialog.
 */
public final class FoodmanRatingSheetBinding {
  @NonNull
  private final View rootView;

  private FoodmanRatingSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodmanRatingSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return new FoodmanRatingSheetBinding(inflater.inflate(R.layout.foodman_rating_sheet, null, false));
  }
}
