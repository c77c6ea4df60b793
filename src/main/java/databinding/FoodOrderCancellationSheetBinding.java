/*
 * Wraps the inflated cancellation sheet and exposes only its root view, so callers look up any
 * child views themselves. inflate passes no parent and does not attach, so the caller sets
 * getRoot() as the dialog's content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixdenix.user.R;

/**
 * The food_order_cancellation_sheet sheet's content, inflated for a bottom sheet dialog.
 */
public final class FoodOrderCancellationSheetBinding {
  @NonNull
  private final View rootView;

  private FoodOrderCancellationSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodOrderCancellationSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return new FoodOrderCancellationSheetBinding(inflater.inflate(R.layout.food_order_cancellation_sheet, null, false));
  }
}
