/*
 * Declares the data-binding class for a scrolling layout with two images, a content container and
 * five text views. It is abstract and declares no bindable variables, so it only carries view
 * references. A subclass passes those references to the protected constructor, together with the
 * binding component, root and local field count that ViewDataBinding needs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  /**
   * The fields are final and set only here, so the view references stay fixed for the life of the
   * binding.
   */
  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView topImage, ImageView bottomImage,
      LinearLayout contentLayout, ScrollView scrollView, TextView titleText, TextView subtitleText,
      TextView amountText, TextView dateText, TextView statusText, TextView actionText) {
    // The first three arguments go to ViewDataBinding unchanged, before any view field of this
    // class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.actionText = actionText;
  }
}
