/*
 * Inflates the dialog_bnpl_force_pay layout and binds eight of its descendant views, plus the root
 * LinearLayout, to final fields so callers reach them without repeated lookups. inflate creates
 * the view tree and hands it to bind. bind looks up each view by id, stops at the first one not
 * found and throws, and otherwise builds the immutable holder. Once an instance exists, every
 * field is non-null and refers to a view inside the tree that getRoot returns.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class BnplForcePayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton payNowButton;

  @NonNull
  public final ImageView serviceLogo;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout shimmerLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded.
   */
  private BnplForcePayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton payNowButton, @NonNull ImageView serviceLogo,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout shimmerLayout,
      @NonNull ProgressBar loader, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.payNowButton = payNowButton;
    this.serviceLogo = serviceLogo;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
    this.loader = loader;
    this.shimmer = shimmer;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BnplForcePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, so the inflated root itself is returned and handed to bind. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bnpl_force_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BnplForcePayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw with id still set. For example, if btnPayNow is found but ivServiceLogo
    // is not, the message names ivServiceLogo and the later views are never searched.
    missingId: {
      id = R.id.btnPayNow;
      AppCompatButton payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.ivServiceLogo;
      ImageView serviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (serviceLogo == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llShimmer;
      LinearLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all eight child views were found.
      return new BnplForcePayBinding((LinearLayout) rootView, payNowButton, serviceLogo,
          contentLayout, shimmerLayout, loader, shimmer, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
