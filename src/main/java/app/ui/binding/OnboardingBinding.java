/*
 * Binds a screen layout for a paged flow: a ViewPager2 with a dots indicator, left and right
 * arrows, an indicator container and a start button. The one-argument inflate creates a detached
 * view tree, and the three-argument form can add it to a parent. Both end in bind, which resolves
 * the six children in order and either returns the binding or throws, naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding {
  private final RelativeLayout rootView;

  public final CustomRedButton btnGetStarted;

  public final DotsIndicator dotsIndicator;

  public final ImageView ivLeft;

  public final ImageView ivRight;

  public final RelativeLayout rlIndicator;

  public final ViewPager2 viewPager;

  private OnboardingBinding(RelativeLayout rootView, CustomRedButton btnGetStarted,
      DotsIndicator dotsIndicator, ImageView ivLeft, ImageView ivRight,
      RelativeLayout rlIndicator, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.dotsIndicator = dotsIndicator;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlIndicator = rlIndicator;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  public static OnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the layout root is what comes back; attaching is done
    // by hand below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    // Each failed lookup leaves this block with id still set, so the first missing view in the
    // order btnGetStarted through viewPager is the one reported.
    missingId: {
      id = R.id.btnGetStarted;
      CustomRedButton btnGetStarted = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rlIndicator;
      RelativeLayout rlIndicator = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new OnboardingBinding((RelativeLayout) rootView, btnGetStarted, dotsIndicator, ivLeft,
          ivRight, rlIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
