/*
 * Binds the item_payment_method_cash layout into typed fields for a payment option row: an icon, a
 * radio button, name and message texts, actual and discounted fare texts and a border view, inside
 * a ConstraintLayout. inflate builds the view tree and passes it to bind. bind resolves each child
 * by ID in order and stops at the first missing one, throwing a NullPointerException that names
 * it. Otherwise it builds the instance through the private constructor. The root is exposed twice,
 * through getRoot and the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemPaymentMethodCashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPaymentMethod;

  /**
   * Holds the same ConstraintLayout as rootView; bind gets it by casting the root, not by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatRadioButton rbPaymentMethod;

  /**
   * A second ConstraintLayout found by ID inside the root, distinct from root itself.
   */
  @NonNull
  public final ConstraintLayout rlPaymentOption;

  @NonNull
  public final TextView tvActualFare;

  @NonNull
  public final TextView tvDiscountedFare;

  @NonNull
  public final TextView tvPaymentMethodMessage;

  @NonNull
  public final TextView tvPaymentMethodName;

  /**
   * Declared as a plain View, so any view type carrying this ID satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View vBorder;

  private ItemPaymentMethodCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPaymentMethod, @NonNull ConstraintLayout root,
      @NonNull AppCompatRadioButton rbPaymentMethod, @NonNull ConstraintLayout rlPaymentOption,
      @NonNull TextView tvActualFare, @NonNull TextView tvDiscountedFare,
      @NonNull TextView tvPaymentMethodMessage, @NonNull TextView tvPaymentMethodName,
      @NonNull View vBorder) {
    this.rootView = rootView;
    this.ivPaymentMethod = ivPaymentMethod;
    this.root = root;
    this.rbPaymentMethod = rbPaymentMethod;
    this.rlPaymentOption = rlPaymentOption;
    this.tvActualFare = tvActualFare;
    this.tvDiscountedFare = tvDiscountedFare;
    this.tvPaymentMethodMessage = tvPaymentMethodMessage;
    this.tvPaymentMethodName = tvPaymentMethodName;
    this.vBorder = vBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this row's root for bind; parent must be non-null
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_payment_method_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodCashBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPaymentMethod;
      // ivPaymentMethod is the first lookup, so a layout missing it reports R.id.ivPaymentMethod
      // even if other IDs are also absent.
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      // The root cast sits between lookups but does not change id. A root that is not a
      // ConstraintLayout throws ClassCastException here, after ivPaymentMethod has already been
      // found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rbPaymentMethod;
      // The found view must be an AppCompatRadioButton or a subclass, or the assignment fails with
      // ClassCastException.
      AppCompatRadioButton rbPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rlPaymentOption;
      ConstraintLayout rlPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentOption == null) {
        break missingId;
      }

      id = R.id.tvActualFare;
      TextView tvActualFare = ViewBindings.findChildViewById(rootView, id);
      if (tvActualFare == null) {
        break missingId;
      }

      // If tvDiscountedFare is missing, the icon, radio button, option and actual-fare lookups
      // succeed, id is set to R.id.tvDiscountedFare, and break skips the last three lookups.
      id = R.id.tvDiscountedFare;
      TextView tvDiscountedFare = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedFare == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodMessage;
      TextView tvPaymentMethodMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodName;
      TextView tvPaymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodName == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      // root and rootView receive the same instance. The other arguments follow the constructor
      // order, where the four TextViews share a type and would still compile if swapped.
      return new ItemPaymentMethodCashBinding((ConstraintLayout) rootView, ivPaymentMethod, root,
          rbPaymentMethod, rlPaymentOption, tvActualFare, tvDiscountedFare, tvPaymentMethodMessage,
          tvPaymentMethodName, vBorder);
    }
    // id holds the failing lookup's ID because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
