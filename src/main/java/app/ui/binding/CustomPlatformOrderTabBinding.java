/*
 * Gives typed access to the custom_platform_order_tab layout: an icon, a progress bar, a
 * RelativeLayout around the active icon, and count and title text views, all under a
 * RelativeLayout root. The single-argument inflate passes a null parent and no attachment, so the
 * view comes back detached. The three-argument form shares the same all-or-nothing lookup through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CustomPlatformOrderTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar orderProgressBar;

  @NonNull
  public final RelativeLayout rlActiveIcon;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvTitle;

  private CustomPlatformOrderTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ProgressBar orderProgressBar,
      @NonNull RelativeLayout rlActiveIcon, @NonNull TextView tvOrderCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.orderProgressBar = orderProgressBar;
    this.rlActiveIcon = rlActiveIcon;
    this.tvOrderCount = tvOrderCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlatformOrderTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, so the
    // root's own layout_* attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlatformOrderTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_platform_order_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlatformOrderTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the children of rootView, not rootView itself, and run in this order. The
      // first one that returns null stops the rest and decides which id the exception reports.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.orderProgressBar;
      // The generic return type is cast to the declared variable type at this assignment. A view
      // that has this id but a different class therefore throws ClassCastException instead of
      // breaking to the error path.
      ProgressBar orderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressBar == null) {
        break missingId;
      }

      id = R.id.rlActiveIcon;
      RelativeLayout rlActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveIcon == null) {
        break missingId;
      }

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomPlatformOrderTabBinding((RelativeLayout) rootView, ivIcon, orderProgressBar,
          rlActiveIcon, tvOrderCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
