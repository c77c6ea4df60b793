/*
 * Gives typed access to the views of the fragment_login_otp_verification layout, whose root is a
 * RelativeLayout. inflate creates the layout unattached, optionally adds it to the parent, and
 * calls bind. bind finds each child by id in a fixed order and throws NullPointerException naming
 * the first absent one; otherwise it fills every field once. Every field except the root comes
 * from a child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.OtpView;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class LoginOtpVerificationBinding {

   public final CustomRedButton btnSubmit;

   public final CustomRedButton btnTryAgain;

   public final ImageView ivBack;

   public final ImageView ivDone;

   public final ImageView ivError;

   public final LinearLayout llOtpContainer;

   public final OtpView ovOtp;

   public final ProgressBar pbLoader;

   public final RelativeLayout rlErrorRootContainer;

   public final RelativeLayout rlLoadingContainer;

   public final RelativeLayout rlOtpErrorContainer;

   public final RelativeLayout rlSettingsErrorContainer;

   /**
    * Never looked up: bind casts the view it receives, and only getRoot exposes it.
    */
   private final RelativeLayout rootView;

   public final TextView tvError;

   public final TextView tvErrorBlocked;

   public final TextView tvErrorOtp;

   public final TextView tvLoadingStatus;

   public final TextView tvResendCode;

   public final TextView tvUserNumberTitle;

   /**
    * Parameter order must match the call in bind exactly. Several parameters share a type, so a
    * swap compiles silently.
    */
   private LoginOtpVerificationBinding(RelativeLayout rootView, CustomRedButton btnSubmit,
       CustomRedButton btnTryAgain, ImageView ivBack, ImageView ivDone, ImageView ivError,
       LinearLayout llOtpContainer, OtpView ovOtp, ProgressBar pbLoader,
       RelativeLayout rlErrorRootContainer, RelativeLayout rlLoadingContainer,
       RelativeLayout rlOtpErrorContainer, RelativeLayout rlSettingsErrorContainer,
       TextView tvError, TextView tvErrorBlocked, TextView tvErrorOtp, TextView tvLoadingStatus,
       TextView tvResendCode, TextView tvUserNumberTitle) {
     this.rootView = rootView;
     this.btnSubmit = btnSubmit;
     this.btnTryAgain = btnTryAgain;
     this.ivBack = ivBack;
     this.ivDone = ivDone;
     this.ivError = ivError;
     this.llOtpContainer = llOtpContainer;
     this.ovOtp = ovOtp;
     this.pbLoader = pbLoader;
     this.rlErrorRootContainer = rlErrorRootContainer;
     this.rlLoadingContainer = rlLoadingContainer;
     this.rlOtpErrorContainer = rlOtpErrorContainer;
     this.rlSettingsErrorContainer = rlSettingsErrorContainer;
     this.tvError = tvError;
     this.tvErrorBlocked = tvErrorBlocked;
     this.tvErrorOtp = tvErrorOtp;
     this.tvLoadingStatus = tvLoadingStatus;
     this.tvResendCode = tvResendCode;
     this.tvUserNumberTitle = tvUserNumberTitle;
  }

   @NonNull
  public static LoginOtpVerificationBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     // For example, if tvErrorOtp is absent, id is left at R.id.tvErrorOtp and the three later
     // lookups are skipped.
     missingId: {
         id = R.id.btnSubmit;
         // The search covers the root's descendants but not the root. A view of another class with
         // this id fails the cast with ClassCastException.
         CustomRedButton btnSubmit = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
         if (btnSubmit == null) {
             break missingId;
         }

         id = R.id.btnTryAgain;
         CustomRedButton btnTryAgain = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
         if (btnTryAgain == null) {
             break missingId;
         }

         id = R.id.ivBack;
         ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivBack == null) {
             break missingId;
         }

         id = R.id.ivDone;
         ImageView ivDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivDone == null) {
             break missingId;
         }

         id = R.id.ivError;
         ImageView ivError = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivError == null) {
             break missingId;
         }

         id = R.id.llOtpContainer;
         LinearLayout llOtpContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (llOtpContainer == null) {
             break missingId;
         }

         id = R.id.ovOtp;
         // OtpView is a custom class; the layout must declare this id with that class or a
         // subclass for the cast to pass.
         OtpView ovOtp = (OtpView) ViewBindings.findChildViewById(rootView, id);
         if (ovOtp == null) {
             break missingId;
         }

         id = R.id.pbLoader;
         ProgressBar pbLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
         if (pbLoader == null) {
             break missingId;
         }

         // The four containers are each required, so a layout variant that omits any of them
         // cannot be bound.
         id = R.id.rlErrorRootContainer;
         RelativeLayout rlErrorRootContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (rlErrorRootContainer == null) {
             break missingId;
         }

         id = R.id.rlLoadingContainer;
         RelativeLayout rlLoadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (rlLoadingContainer == null) {
             break missingId;
         }

         id = R.id.rlOtpErrorContainer;
         RelativeLayout rlOtpErrorContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (rlOtpErrorContainer == null) {
             break missingId;
         }

         id = R.id.rlSettingsErrorContainer;
         RelativeLayout rlSettingsErrorContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (rlSettingsErrorContainer == null) {
             break missingId;
         }

         // The error and status text views must be present even when the screen hides them.
         // Visibility does not affect findChildViewById; only presence does.
         id = R.id.tvError;
         TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvError == null) {
             break missingId;
         }

         id = R.id.tvErrorBlocked;
         TextView tvErrorBlocked = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvErrorBlocked == null) {
             break missingId;
         }

         id = R.id.tvErrorOtp;
         TextView tvErrorOtp = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvErrorOtp == null) {
             break missingId;
         }

         id = R.id.tvLoadingStatus;
         TextView tvLoadingStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvLoadingStatus == null) {
             break missingId;
         }

         id = R.id.tvResendCode;
         TextView tvResendCode = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvResendCode == null) {
             break missingId;
         }

         id = R.id.tvUserNumberTitle;
         TextView tvUserNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvUserNumberTitle == null) {
             break missingId;
         }

         // Only the root is cast without a lookup. A layout whose root is not a RelativeLayout
         // passes every check above and fails here.
         return new LoginOtpVerificationBinding((RelativeLayout) rootView, btnSubmit, btnTryAgain,
             ivBack, ivDone, ivError, llOtpContainer, ovOtp, pbLoader, rlErrorRootContainer,
             rlLoadingContainer, rlOtpErrorContainer, rlSettingsErrorContainer, tvError,
             tvErrorBlocked, tvErrorOtp, tvLoadingStatus, tvResendCode, tvUserNumberTitle);
     }
     // The message carries the resource name of the first absent id in lookup order, not a list of
     // all absent views.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static LoginOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false, the inflater returns the layout's own root, which the
     // RelativeLayout cast in bind needs. parent is still used for layout params.
     View root = inflater.inflate(R.layout.fragment_login_otp_verification, parent, false);
     if (attachToParent) {
       // Requires a non-null parent whenever attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
  }

   @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
