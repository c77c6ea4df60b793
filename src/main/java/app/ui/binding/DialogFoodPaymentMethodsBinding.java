/*
 * Holds typed references to the four required views of the food payment methods dialog layout,
 * with a RelativeLayout as root. inflate builds the view tree and passes its root to bind. bind
 * resolves each id in order and constructs the binding only when all of them are present. If one
 * is absent, bind throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.paymentmethod.FoodPaymentMethodWidget;

public final class DialogFoodPaymentMethodsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBorder;

  @NonNull
  public final FoodPaymentMethodWidget widgetPaymentMethod;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private DialogFoodPaymentMethodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull View vBorder,
      @NonNull FoodPaymentMethodWidget widgetPaymentMethod) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vBorder = vBorder;
    this.widgetPaymentMethod = widgetPaymentMethod;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root, never the parent; a true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_food_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodPaymentMethodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so with both ivClose and tvTitle absent, the message names
    // ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBorder;
      // vBorder is a plain View, so no cast applies to it; only its absence fails.
      View vBorder = ViewBindings.findChildViewById(rootView, R.id.vBorder);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.widgetPaymentMethod;
      FoodPaymentMethodWidget widgetPaymentMethod = (FoodPaymentMethodWidget) ViewBindings.findChildViewById(rootView, R.id.widgetPaymentMethod);
      if (widgetPaymentMethod == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, or the cast throws ClassCastException after every
      // lookup has passed.
      return new DialogFoodPaymentMethodsBinding((RelativeLayout) rootView, ivClose, tvTitle,
          vBorder, widgetPaymentMethod);
    }
    // The numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
