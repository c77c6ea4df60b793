/*
 * Binds the fragment_login_number_entry screen: the phone number entry view, the continue and
 * try-again buttons, the back and info icons, two loaders, a shimmer placeholder, and separate
 * error panels for country and settings failures. inflate creates the screen and passes it to
 * bind, which resolves twenty-nine child IDs one by one in declaration order. A complete set
 * yields a binding whose fields are all final and set only by the private constructor. The first
 * unresolved ID stops the process with a NullPointerException naming it, and no partial binding is
 * returned.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.LoginPhoneNumberView;

public final class LoginNumberEntryBinding {
  /**
   * Private; getRoot returns it as the RelativeLayout expected at the top of the layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared type must match the view with the same ID in the layout.
   * findChildViewById returns an unchecked generic, so a mismatch surfaces as ClassCastException
   * in bind rather than as null.
   */
  @NonNull
  public final CustomRedButton btnContinue;

  @NonNull
  public final CustomRedButton btnTryAgain;

  @NonNull
  public final CustomRedButton btnTryAgainSettings;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivNumberInfo;

  /**
   * llShimmerContainer and sfShimmerContainer are separate views with separate IDs, and bind needs
   * both to exist to succeed.
   */
  @NonNull
  public final LinearLayout llNumberContainer;

  @NonNull
  public final LinearLayout llShimmerContainer;

  /**
   * bind only locates and casts this view; nothing in this class configures it.
   */
  @NonNull
  public final LoginPhoneNumberView loginPhoneView;

  /**
   * Two distinct ProgressBars, each with its own required ID.
   */
  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final ProgressBar pbLoaderSettings;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlCountryErrorContainer;

  @NonNull
  public final RelativeLayout rlFacebookAuthenticated;

  @NonNull
  public final RelativeLayout rlFbCustomBtn;

  @NonNull
  public final RelativeLayout rlLoadingContainer;

  /**
   * The settings error panel has both a container and a root container, resolved as two
   * independent lookups by ID rather than by nesting.
   */
  @NonNull
  public final RelativeLayout rlSettingsErrorContainer;

  @NonNull
  public final RelativeLayout rlSettingsErrorRootContainer;

  /**
   * This class only holds the reference; nothing here starts or stops the shimmer animation.
   */
  @NonNull
  public final ShimmerFrameLayout sfShimmerContainer;

  /**
   * tvError, tvErrorCountry and tvErrorNumber are looked up independently; bind requires only that
   * each ID exists under the root, not where it sits.
   */
  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorCountry;

  @NonNull
  public final TextView tvErrorNumber;

  @NonNull
  public final TextView tvFacebookAuthenticated;

  @NonNull
  public final TextView tvLoadingStatus;

  @NonNull
  public final TextView tvMobileInstruction;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTermsCondition;

  /**
   * Private; its thirty parameters, the root plus twenty-nine children, arrive from bind already
   * null-checked.
   */
  private LoginNumberEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton btnContinue, @NonNull CustomRedButton btnTryAgain,
      @NonNull CustomRedButton btnTryAgainSettings, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull ImageView ivError, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivNumberInfo, @NonNull LinearLayout llNumberContainer,
      @NonNull LinearLayout llShimmerContainer, @NonNull LoginPhoneNumberView loginPhoneView,
      @NonNull ProgressBar pbLoader, @NonNull ProgressBar pbLoaderSettings,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlCountryErrorContainer,
      @NonNull RelativeLayout rlFacebookAuthenticated, @NonNull RelativeLayout rlFbCustomBtn,
      @NonNull RelativeLayout rlLoadingContainer, @NonNull RelativeLayout rlSettingsErrorContainer,
      @NonNull RelativeLayout rlSettingsErrorRootContainer,
      @NonNull ShimmerFrameLayout sfShimmerContainer, @NonNull TextView tvError,
      @NonNull TextView tvErrorCountry, @NonNull TextView tvErrorNumber,
      @NonNull TextView tvFacebookAuthenticated, @NonNull TextView tvLoadingStatus,
      @NonNull TextView tvMobileInstruction, @NonNull TextView tvOr,
      @NonNull TextView tvTermsCondition) {
    // Assignments only; the constructor does no validation of its own and relies on the checks in
    // bind.
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnTryAgain = btnTryAgain;
    this.btnTryAgainSettings = btnTryAgainSettings;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivError = ivError;
    this.ivFacebook = ivFacebook;
    this.ivNumberInfo = ivNumberInfo;
    this.llNumberContainer = llNumberContainer;
    this.llShimmerContainer = llShimmerContainer;
    this.loginPhoneView = loginPhoneView;
    this.pbLoader = pbLoader;
    this.pbLoaderSettings = pbLoaderSettings;
    this.rlBack = rlBack;
    this.rlCountryErrorContainer = rlCountryErrorContainer;
    this.rlFacebookAuthenticated = rlFacebookAuthenticated;
    this.rlFbCustomBtn = rlFbCustomBtn;
    this.rlLoadingContainer = rlLoadingContainer;
    this.rlSettingsErrorContainer = rlSettingsErrorContainer;
    this.rlSettingsErrorRootContainer = rlSettingsErrorRootContainer;
    this.sfShimmerContainer = sfShimmerContainer;
    this.tvError = tvError;
    this.tvErrorCountry = tvErrorCountry;
    this.tvErrorNumber = tvErrorNumber;
    this.tvFacebookAuthenticated = tvFacebookAuthenticated;
    this.tvLoadingStatus = tvLoadingStatus;
    this.tvMobileInstruction = tvMobileInstruction;
    this.tvOr = tvOr;
    this.tvTermsCondition = tvTermsCondition;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNumberEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned root is this screen's RelativeLayout and parent is used
    // only for layout params. Attaching is a separate addView call, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_number_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so both paths face the same lookups.
    return bind(root);
  }

  @NonNull
  public static LoginNumberEntryBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it names the lookup that failed, which
    // the exception below reports.
    int id;
    missingId: {
      // Order matters only for which ID gets reported: when several views are absent, the earliest
      // in this sequence wins. For example, if both ivDone and tvOr are missing, the message names
      // ivDone.
      id = R.id.btnContinue;
      CustomRedButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      CustomRedButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btnTryAgainSettings;
      CustomRedButton btnTryAgainSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainSettings == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivNumberInfo;
      ImageView ivNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberInfo == null) {
        break missingId;
      }

      id = R.id.llNumberContainer;
      LinearLayout llNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNumberContainer == null) {
        break missingId;
      }

      id = R.id.llShimmerContainer;
      LinearLayout llShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShimmerContainer == null) {
        break missingId;
      }

      // By this lookup, ten earlier views have been found, yet a miss here still discards them
      // all, since nothing partial is returned.
      id = R.id.loginPhoneView;
      LoginPhoneNumberView loginPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneView == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.pbLoaderSettings;
      ProgressBar pbLoaderSettings = ViewBindings.findChildViewById(rootView, id);
      if (pbLoaderSettings == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rlCountryErrorContainer;
      RelativeLayout rlCountryErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCountryErrorContainer == null) {
        break missingId;
      }

      id = R.id.rlFacebookAuthenticated;
      // rlFacebookAuthenticated and tvFacebookAuthenticated are separate required views; finding
      // one says nothing about the other.
      RelativeLayout rlFacebookAuthenticated = ViewBindings.findChildViewById(rootView, id);
      if (rlFacebookAuthenticated == null) {
        break missingId;
      }

      id = R.id.rlFbCustomBtn;
      RelativeLayout rlFbCustomBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlFbCustomBtn == null) {
        break missingId;
      }

      id = R.id.rlLoadingContainer;
      RelativeLayout rlLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingContainer == null) {
        break missingId;
      }

      id = R.id.rlSettingsErrorContainer;
      RelativeLayout rlSettingsErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingsErrorContainer == null) {
        break missingId;
      }

      id = R.id.rlSettingsErrorRootContainer;
      RelativeLayout rlSettingsErrorRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingsErrorRootContainer == null) {
        break missingId;
      }

      id = R.id.sfShimmerContainer;
      ShimmerFrameLayout sfShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (sfShimmerContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvErrorCountry;
      TextView tvErrorCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCountry == null) {
        break missingId;
      }

      id = R.id.tvErrorNumber;
      TextView tvErrorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNumber == null) {
        break missingId;
      }

      id = R.id.tvFacebookAuthenticated;
      TextView tvFacebookAuthenticated = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookAuthenticated == null) {
        break missingId;
      }

      id = R.id.tvLoadingStatus;
      TextView tvLoadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingStatus == null) {
        break missingId;
      }

      id = R.id.tvMobileInstruction;
      TextView tvMobileInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileInstruction == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required child was
      // found.
      id = R.id.tvTermsCondition;
      TextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout at the top of the layout; a different root type throws
      // ClassCastException even after all twenty-nine lookups succeed.
      return new LoginNumberEntryBinding((RelativeLayout) rootView, btnContinue, btnTryAgain,
          btnTryAgainSettings, ivBack, ivDone, ivError, ivFacebook, ivNumberInfo, llNumberContainer,
          llShimmerContainer, loginPhoneView, pbLoader, pbLoaderSettings, rlBack,
          rlCountryErrorContainer, rlFacebookAuthenticated, rlFbCustomBtn, rlLoadingContainer,
          rlSettingsErrorContainer, rlSettingsErrorRootContainer, sfShimmerContainer, tvError,
          tvErrorCountry, tvErrorNumber, tvFacebookAuthenticated, tvLoadingStatus,
          tvMobileInstruction, tvOr, tvTermsCondition);
    }
    // Reached only through a break, so id is never one that was found. getResourceName renders it
    // as package:type/name, ending in id/tvTermsCondition when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat joins the fixed prefix and the resource name, and the throw leaves no binding
    // for this root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
