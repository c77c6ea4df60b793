/*
 * Gives typed, non-null access to the views of a pay-later payment method row. inflate creates the
 * row unattached, adds it to the parent when asked, and passes it to bind. bind looks up each
 * child by id, stops at the first missing one with a NullPointerException naming it, and otherwise
 * builds the holder. The root plays two roles: it is both rootView and the public layoutRoot
 * field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

public final class ItemPaymentMethodPayLaterBinding {
  /**
   * Same object as layoutRoot; bind passes one reference for both.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivPaymentMethod;

  public final ImageView ivSubscription;

  public final ConstraintLayout layoutBalance;

  /**
   * Not looked up by id: bind takes the root itself, so this field is always the same object that
   * getRoot returns.
   */
  public final ConstraintLayout layoutRoot;

  public final ConstraintLayout layoutSignup;

  /**
   * bind casts to AppCompatRadioButton, so a plain RadioButton under this id would throw
   * ClassCastException.
   */
  public final AppCompatRadioButton rbPaymentMethod;

  public final ConstraintLayout rlPaymentOption;

  public final TextView tvActualFare;

  public final TextView tvBalance;

  public final TextView tvBalanceTitle;

  public final TextView tvDiscountedFare;

  public final TextView tvNewTag;

  public final TextView tvPayLaterDiscount;

  public final TextView tvPaymentMethodErrorMessage;

  public final TextView tvPaymentMethodMessage;

  public final TextView tvPaymentMethodName;

  public final TextView tvSignupNow;

  public final TextView tvSignupTitle;

  public final TextView tvTerms;

  public final View vBorder;

  public final View vTermsIndicator;

  /**
   * Private so that instances come only from bind, which supplies the root twice, first as
   * rootView and again as layoutRoot.
   */
  private ItemPaymentMethodPayLaterBinding(ConstraintLayout rootView,
      ImageView ivPaymentMethod, ImageView ivSubscription,
      ConstraintLayout layoutBalance, ConstraintLayout layoutRoot,
      ConstraintLayout layoutSignup, AppCompatRadioButton rbPaymentMethod,
      ConstraintLayout rlPaymentOption, TextView tvActualFare,
      TextView tvBalance, TextView tvBalanceTitle,
      TextView tvDiscountedFare, TextView tvNewTag,
      TextView tvPayLaterDiscount, TextView tvPaymentMethodErrorMessage,
      TextView tvPaymentMethodMessage, TextView tvPaymentMethodName,
      TextView tvSignupNow, TextView tvSignupTitle, TextView tvTerms,
      View vBorder, View vTermsIndicator) {
    // Parameters are assigned in declaration order; many neighbours share a type, so bind's
    // argument list must match this order exactly, as a swap would still compile.
    this.rootView = rootView;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivSubscription = ivSubscription;
    this.layoutBalance = layoutBalance;
    this.layoutRoot = layoutRoot;
    this.layoutSignup = layoutSignup;
    this.rbPaymentMethod = rbPaymentMethod;
    this.rlPaymentOption = rlPaymentOption;
    this.tvActualFare = tvActualFare;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvDiscountedFare = tvDiscountedFare;
    this.tvNewTag = tvNewTag;
    this.tvPayLaterDiscount = tvPayLaterDiscount;
    this.tvPaymentMethodErrorMessage = tvPaymentMethodErrorMessage;
    this.tvPaymentMethodMessage = tvPaymentMethodMessage;
    this.tvPaymentMethodName = tvPaymentMethodName;
    this.tvSignupNow = tvSignupNow;
    this.tvSignupTitle = tvSignupTitle;
    this.tvTerms = tvTerms;
    this.vBorder = vBorder;
    this.vTermsIndicator = vTermsIndicator;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPaymentMethodPayLaterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row itself is returned; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_payment_method_pay_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout: child lookups search only its descendants, and the root
   * itself is cast to ConstraintLayout for layoutRoot.
   */
  public static ItemPaymentMethodPayLaterBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still naming the missing view; success returns inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivSubscription;
      ImageView ivSubscription = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      ConstraintLayout layoutBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a root of another class throws
      // ClassCastException only after ivPaymentMethod, ivSubscription and layoutBalance were
      // found; it needs no null check and does not change id.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layoutSignup;
      ConstraintLayout layoutSignup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSignup == null) {
        break missingId;
      }

      id = R.id.rbPaymentMethod;
      AppCompatRadioButton rbPaymentMethod = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentMethod == null) {
        break missingId;
      }

      // A nested ConstraintLayout found by id, separate from the root.
      id = R.id.rlPaymentOption;
      ConstraintLayout rlPaymentOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentOption == null) {
        break missingId;
      }

      id = R.id.tvActualFare;
      TextView tvActualFare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActualFare == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      TextView tvBalanceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountedFare;
      TextView tvDiscountedFare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedFare == null) {
        break missingId;
      }

      id = R.id.tvNewTag;
      TextView tvNewTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      id = R.id.tvPayLaterDiscount;
      TextView tvPayLaterDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayLaterDiscount == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodErrorMessage;
      TextView tvPaymentMethodErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodMessage;
      TextView tvPaymentMethodMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodName;
      TextView tvPaymentMethodName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodName == null) {
        break missingId;
      }

      id = R.id.tvSignupNow;
      TextView tvSignupNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignupNow == null) {
        break missingId;
      }

      id = R.id.tvSignupTitle;
      TextView tvSignupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignupTitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The two plain View lookups need no cast and can fail only by being absent.
      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vTermsIndicator;
      View vTermsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTermsIndicator == null) {
        break missingId;
      }

      // layoutRoot is passed twice, once as the root and again for the layoutRoot field.
      return new ItemPaymentMethodPayLaterBinding(layoutRoot, ivPaymentMethod, ivSubscription,
          layoutBalance, layoutRoot, layoutSignup, rbPaymentMethod, rlPaymentOption, tvActualFare,
          tvBalance, tvBalanceTitle, tvDiscountedFare, tvNewTag, tvPayLaterDiscount,
          tvPaymentMethodErrorMessage, tvPaymentMethodMessage, tvPaymentMethodName, tvSignupNow,
          tvSignupTitle, tvTerms, vBorder, vTermsIndicator);
    }
    // getResourceName gives the id's full package:type/entry name for the message; the exception
    // is unchecked and passes through inflate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
