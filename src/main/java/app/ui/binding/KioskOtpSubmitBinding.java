/*
 * Binds the activity_kiosk_otp_submit layout's root CoordinatorLayout and seventeen descendant
 * views to final fields: an OtpView, a CustomRedButton, layout groups, and step, weight and error
 * TextViews. Either inflate overload produces the view tree and passes it to bind. bind resolves
 * each id in a fixed order and throws on the first missing view. Only when all seventeen are
 * present does it call the private constructor, after which callers read the fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.OtpView;

public final class KioskOtpSubmitBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRedButton submitButton;

  @NonNull
  public final LinearLayout weightUpdateLayout;

  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final ConstraintLayout estimationLayout;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView changeWeightText;

  @NonNull
  public final TextView changeWeightMessage;

  @NonNull
  public final TextView otpSubmitError;

  @NonNull
  public final TextView otpTitle;

  @NonNull
  public final TextView stepOneText;

  @NonNull
  public final TextView stepOneTitle;

  @NonNull
  public final TextView stepThreeText;

  @NonNull
  public final TextView stepThreeTitle;

  @NonNull
  public final TextView stepTwoText;

  @NonNull
  public final TextView stepTwoTitle;

  @NonNull
  public final View otpBorder;

  @NonNull
  public final TextView weightMismatchText;

  /**
   * At the end, the parameter order differs from the field declaration order, with
   * weightMismatchText before otpBorder. A TextView is also a View, so swapping those two
   * arguments, or any two of the eleven TextView arguments, would still compile but store the
   * wrong views. Calls must follow this exact order.
   */
  private KioskOtpSubmitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRedButton submitButton, @NonNull LinearLayout weightUpdateLayout,
      @NonNull ConstraintLayout confirmLayout, @NonNull ConstraintLayout estimationLayout,
      @NonNull OtpView otpView, @NonNull TextView changeWeightText,
      @NonNull TextView changeWeightMessage, @NonNull TextView otpSubmitError,
      @NonNull TextView otpTitle, @NonNull TextView stepOneText, @NonNull TextView stepOneTitle,
      @NonNull TextView stepThreeText, @NonNull TextView stepThreeTitle,
      @NonNull TextView stepTwoText, @NonNull TextView stepTwoTitle,
      @NonNull TextView weightMismatchText, @NonNull View otpBorder) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.weightUpdateLayout = weightUpdateLayout;
    this.confirmLayout = confirmLayout;
    this.estimationLayout = estimationLayout;
    this.otpView = otpView;
    this.changeWeightText = changeWeightText;
    this.changeWeightMessage = changeWeightMessage;
    this.otpSubmitError = otpSubmitError;
    this.otpTitle = otpTitle;
    this.stepOneText = stepOneText;
    this.stepOneTitle = stepOneTitle;
    this.stepThreeText = stepThreeText;
    this.stepThreeTitle = stepThreeTitle;
    this.stepTwoText = stepTwoText;
    this.stepTwoTitle = stepTwoTitle;
    this.otpBorder = otpBorder;
    this.weightMismatchText = weightMismatchText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskOtpSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskOtpSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params. The
    // manual addView below then attaches it only on request. A null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_kiosk_otp_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskOtpSubmitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The view order here decides which id is reported. If btnSubmit through tvOtpTitle are all
    // found but tvStepOne is missing, the block is left with id equal to R.id.tvStepOne, and that
    // name appears in the exception.
    missingId: {
      id = R.id.btnSubmit;
      // findChildViewById infers its return type from this variable. A view with this id but of
      // another class therefore fails here with ClassCastException instead of taking the
      // missing-view path.
      CustomRedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.lLWeightUpdate;
      LinearLayout weightUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightUpdateLayout == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.layoutEstimation;
      ConstraintLayout estimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (estimationLayout == null) {
        break missingId;
      }

      id = R.id.ovOtp;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tvChangeWeight;
      TextView changeWeightText = ViewBindings.findChildViewById(rootView, id);
      if (changeWeightText == null) {
        break missingId;
      }

      id = R.id.tvChangeWeightMessage;
      TextView changeWeightMessage = ViewBindings.findChildViewById(rootView, id);
      if (changeWeightMessage == null) {
        break missingId;
      }

      id = R.id.tvOtpSubmitError;
      TextView otpSubmitError = ViewBindings.findChildViewById(rootView, id);
      if (otpSubmitError == null) {
        break missingId;
      }

      id = R.id.tvOtpTitle;
      TextView otpTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpTitle == null) {
        break missingId;
      }

      id = R.id.tvStepOne;
      TextView stepOneText = ViewBindings.findChildViewById(rootView, id);
      if (stepOneText == null) {
        break missingId;
      }

      id = R.id.tvStepOneTitle;
      TextView stepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id.tvStepThree;
      TextView stepThreeText = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeText == null) {
        break missingId;
      }

      id = R.id.tvStepThreeTitle;
      TextView stepThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTitle == null) {
        break missingId;
      }

      id = R.id.tvStepTwo;
      TextView stepTwoText = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoText == null) {
        break missingId;
      }

      id = R.id.tvStepTwoTitle;
      TextView stepTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoTitle == null) {
        break missingId;
      }

      id = R.id.tvWeightMismatch;
      TextView weightMismatchText = ViewBindings.findChildViewById(rootView, id);
      if (weightMismatchText == null) {
        break missingId;
      }

      id = R.id.vOtpBorder;
      // Declared as a plain View, so any view class carrying vOtpBorder satisfies this lookup.
      View otpBorder = ViewBindings.findChildViewById(rootView, id);
      if (otpBorder == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws after all seventeen lookups
      // succeeded.
      return new KioskOtpSubmitBinding((CoordinatorLayout) rootView, submitButton,
          weightUpdateLayout, confirmLayout, estimationLayout, otpView, changeWeightText,
          changeWeightMessage, otpSubmitError, otpTitle, stepOneText, stepOneTitle, stepThreeText,
          stepThreeTitle, stepTwoText, stepTwoTitle, weightMismatchText, otpBorder);
    }
    // getResourceName yields the package:type/entry form of the id, so the message pinpoints the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
