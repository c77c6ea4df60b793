/*
 * Wraps an error view that has already been inflated. bind finds the retry button with
 * findViewById, which also checks the given view itself, and keeps that given view as errorView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.ixdenix.user.R;

/**
 * Holder of the error view with its retry button (layout try_again_button); errorView is the root.
 */
public final class TryAgainButtonBinding {
  @NonNull
  public final View errorView;

  @NonNull
  public final Button retryButton;

  private TryAgainButtonBinding(@NonNull View errorView, @NonNull Button retryButton) {
    this.errorView = errorView;
    this.retryButton = retryButton;
  }

  @NonNull
  public static TryAgainButtonBinding bind(@NonNull View rootView) {
    Button retryButton = rootView.findViewById(R.id.retryButton);
    if (retryButton == null) {
      // The message uses the id's name as a fixed string instead of resolving it through
      // resources.
      throw new NullPointerException("Missing required view with ID: retryButton");
    }
    return new TryAgainButtonBinding(rootView, retryButton);
  }
}
