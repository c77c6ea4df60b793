/*
 * Binds the dialog_bnpl_payment_sheet layout to a close image, a RecyclerView, two text views and
 * a plain View border. inflate creates the view tree from the layout resource and passes its root
 * to bind. bind checks the five children in order and either returns the binding or throws a
 * NullPointerException that names the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class DialogBnplPaymentSheetBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final RecyclerView rvPaymentMethods;

   @NonNull
   public final TextView tvMakePayment;

   @NonNull
   public final TextView tvTitle;

   /**
    * Typed as a plain View, so any view class under that id passes the lookup without a narrowing
    * cast.
    */
   @NonNull
   public final View vBorder;

   private DialogBnplPaymentSheetBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView ivClose, @NonNull RecyclerView rvPaymentMethods,
       @NonNull TextView tvMakePayment, @NonNull TextView tvTitle, @NonNull View vBorder) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvMakePayment = tvMakePayment;
    this.tvTitle = tvTitle;
    this.vBorder = vBorder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no overload without a parent. Callers pass null and false to inflate without
   * attaching, and must pass a non-null parent when attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static DialogBnplPaymentSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bnpl_payment_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; that cast happens only in the constructor call, after all
   * five lookups have succeeded.
   */
  @NonNull
  public static DialogBnplPaymentSheetBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      TextView tvMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvMakePayment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      return new DialogBnplPaymentSheetBinding((RelativeLayout) rootView, ivClose, rvPaymentMethods,
          tvMakePayment, tvTitle, vBorder);
    }
    // For instance, if only tvTitle is absent, the checks stop at its lookup, id holds
    // R.id.tvTitle, and the message names id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
