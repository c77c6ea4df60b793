/*
 * Abstract data-binding holder for a recent delivery row. It keeps typed references to the row's
 * text and divider views and declares setRecentDelivery for a concrete subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.entities.courier.RecentDeliveryEntity;

public abstract class RecentDeliveryItemBinding extends ViewDataBinding {
  public final TextView amountText;

  public final View bottomDivider;

  public final TextView dateText;

  public final View middleDivider;

  public final TextView statusText;

  public final TextView subtitleText;

  public final View topDivider;

  public final TextView titleText;

  /**
   * Protected so that a subclass implementing setRecentDelivery can keep the bound entity.
   */
  protected RecentDeliveryEntity mRecentDelivery;

  /**
   * Parameter order differs from field order, with the texts first and then the bottom, middle and
   * top dividers; callers must follow it, because several parameters share a type.
   */
  protected RecentDeliveryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView dateText, TextView statusText, TextView subtitleText,
      TextView titleText, View bottomDivider, View middleDivider, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.bottomDivider = bottomDivider;
    this.dateText = dateText;
    this.middleDivider = middleDivider;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.titleText = titleText;
  }

  public abstract void setRecentDelivery(RecentDeliveryEntity recentDelivery);
}
