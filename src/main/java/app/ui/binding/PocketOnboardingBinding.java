/*
 * Binds the pocket onboarding screen. inflate builds activity_pocket_onboarding, and bind finds
 * the got-it button, the logo, a progress bar, and three image and text pairs for history, love
 * and money, keeping each under a field named like its id. The lookups follow the field order and
 * stop at the first missing id, which the thrown NullPointerException then names. The one-argument
 * inflate serves callers with no parent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class PocketOnboardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRedButton btnGotIt;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvMoney;

  private PocketOnboardingBinding(@NonNull LinearLayout rootView, @NonNull CustomRedButton btnGotIt,
      @NonNull ImageView ivHistory, @NonNull ImageView ivLogo, @NonNull ImageView ivLove,
      @NonNull ImageView ivMoney, @NonNull ProgressBar progressBar, @NonNull TextView tvHistory,
      @NonNull TextView tvLove, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.ivHistory = ivHistory;
    this.ivLogo = ivLogo;
    this.ivLove = ivLove;
    this.ivMoney = ivMoney;
    this.progressBar = progressBar;
    this.tvHistory = tvHistory;
    this.tvLove = tvLove;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With null and false, the root comes back detached, and the inflater has no parent from which
    // to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself for bind; the add below is the only
    // attaching step.
    View root = inflater.inflate(R.layout.activity_pocket_onboarding, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketOnboardingBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnGotIt;
      // The cast needs the view under btnGotIt to be a CustomRedButton or a subclass; any other
      // type throws ClassCastException, not the missing-view error.
      CustomRedButton btnGotIt = (CustomRedButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLove;
      ImageView ivLove = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.ivMoney;
      ImageView ivMoney = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMoney == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvLove;
      TextView tvLove = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLove == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A layout with another root type throws
      // ClassCastException at this point, after every lookup has succeeded.
      return new PocketOnboardingBinding((LinearLayout) rootView, btnGotIt, ivHistory, ivLogo,
          ivLove, ivMoney, progressBar, tvHistory, tvLove, tvMoney);
    }
    // getResourceName yields the full name of the saved id, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
