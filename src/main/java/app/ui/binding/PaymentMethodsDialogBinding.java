/*
 * Provides typed references to the close icon, title, border view and payment method widget of the
 * ride payment methods dialog. inflate inflates the dialog layout and hands the root to bind. bind
 * checks the four ids in order and throws on the first one absent, so a returned binding always
 * has all four fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.paymentmethod.RidesPaymentMethodWidget;

public final class PaymentMethodsDialogBinding {
  private final RelativeLayout rootView;

  public final ImageView closeIcon;

  public final TextView title;

  public final View border;

  public final RidesPaymentMethodWidget paymentMethodWidget;

  private PaymentMethodsDialogBinding(RelativeLayout rootView, ImageView closeIcon, TextView title,
      View border, RidesPaymentMethodWidget paymentMethodWidget) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.title = title;
    this.border = border;
    this.paymentMethodWidget = paymentMethodWidget;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PaymentMethodsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout parameters; attaching is a separate addView
    // step, so bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.dialog_rides_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentMethodsDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBorder;
      // The border is looked up as a plain View, so any view class with this id satisfies the
      // check.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.widgetPaymentMethod;
      RidesPaymentMethodWidget paymentMethodWidget = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodWidget == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws after all four lookups have
      // passed.
      return new PaymentMethodsDialogBinding((RelativeLayout) rootView, closeIcon, title, border,
          paymentMethodWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
