/*
 * Abstract data-binding base for a status detail layout. It exposes six views (an icon, an image,
 * a progress bar and three text views) and two bound variables, a CancellationRetryModel state and
 * a loading flag, each set through an abstract setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import food.checkout.CancellationRetryModel;

public abstract class StatusDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  protected CancellationRetryModel mState;

  /**
   * This is a boxed Boolean, so null is a third value beside true and false, matching the nullable
   * setLoading parameter.
   */
  protected Boolean mLoading;

  protected StatusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView imageView, ProgressBar progressBar, TextView titleText,
      TextView subtitleText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  public abstract void setState(@Nullable CancellationRetryModel state);

  public abstract void setLoading(@Nullable Boolean loading);
}
