/*
 * Binds a legal links layout whose root is a LinearLayout, finding its licence, privacy policy and
 * terms of service rows by id. Only bind is offered, so the caller inflates the layout itself and
 * passes in the root. No getRoot is exposed, so the caller keeps its own reference to the root
 * view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixdenix.user.R;

public final class LegalLinksBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout licenceLayout;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout termsOfServiceLayout;

  private LegalLinksBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout licenceLayout, @NonNull RelativeLayout privacyPolicyLayout,
      @NonNull RelativeLayout termsOfServiceLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.licenceLayout = licenceLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.termsOfServiceLayout = termsOfServiceLayout;
  }

  @NonNull
  public static LegalLinksBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      // contentLayout is the root itself, so this cast throws ClassCastException before any id
      // lookup runs if rootView is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rlLicence;
      RelativeLayout licenceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (licenceLayout == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout privacyPolicyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rlTermsOfService;
      RelativeLayout termsOfServiceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceLayout == null) {
        break missingId;
      }

      return new LegalLinksBinding((LinearLayout) rootView, contentLayout, licenceLayout,
          privacyPolicyLayout, termsOfServiceLayout);
    }
    // This is reached only after a break. id then holds the first row not found, checked in the
    // order licence, privacy policy, terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
