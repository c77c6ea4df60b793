/*
 * Gives the fragment_home layout typed handles on sixteen children plus its CoordinatorLayout
 * root, among them the app bar, toolbar, profile image, notification tooltip and a points card.
 * inflate builds the view tree and passes its root to bind. bind resolves each child by ID in a
 * fixed order and wraps the included layoutHome view in a nested HomeContentBinding. Only then
 * does it call the private constructor. The first ID that cannot be found stops the chain and is
 * reported by resource name, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.CurrentLocationWidget;

public final class FragmentHomeBinding {
  /**
   * Kept private and returned by getRoot, so callers get the root typed as CoordinatorLayout
   * without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CurrentLocationWidget currentLocationWidget;

  @NonNull
  public final CardView cvPocketToolbar;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final ImageView ivPocketLevelBadge;

  @NonNull
  public final ImageView ivTooltipArrow;

  @NonNull
  public final ShapeableImageView ivUserProfile;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Not a view but a nested binding over the included layout, so its children are reached as
   * fields of layoutHome.
   */
  @NonNull
  public final HomeContentBinding layoutHome;

  @NonNull
  public final LinearLayout llNotificationTooltip;

  @NonNull
  public final ConstraintLayout rlRootContainer;

  @NonNull
  public final RelativeLayout rlUserProfile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvPocketPoints;

  @NonNull
  public final TextView tvTooltipTitle;

  /**
   * Private, so every instance comes through bind; it only stores the references and performs no
   * checks of its own.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CurrentLocationWidget currentLocationWidget, @NonNull CardView cvPocketToolbar,
      @NonNull ImageView ivHomeLogo, @NonNull ImageView ivPocketLevelBadge,
      @NonNull ImageView ivTooltipArrow, @NonNull ShapeableImageView ivUserProfile,
      @NonNull LinearLayout layoutContent, @NonNull HomeContentBinding layoutHome,
      @NonNull LinearLayout llNotificationTooltip, @NonNull ConstraintLayout rlRootContainer,
      @NonNull RelativeLayout rlUserProfile, @NonNull Toolbar toolbar,
      @NonNull TextView tvNotificationCount, @NonNull TextView tvPocketPoints,
      @NonNull TextView tvTooltipTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.currentLocationWidget = currentLocationWidget;
    this.cvPocketToolbar = cvPocketToolbar;
    this.ivHomeLogo = ivHomeLogo;
    this.ivPocketLevelBadge = ivPocketLevelBadge;
    this.ivTooltipArrow = ivTooltipArrow;
    this.ivUserProfile = ivUserProfile;
    this.layoutContent = layoutContent;
    this.layoutHome = layoutHome;
    this.llNotificationTooltip = llNotificationTooltip;
    this.rlRootContainer = rlRootContainer;
    this.rlUserProfile = rlUserProfile;
    this.toolbar = toolbar;
    this.tvNotificationCount = tvNotificationCount;
    this.tvPocketPoints = tvPocketPoints;
    this.tvTooltipTitle = tvTooltipTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the fragment_home root instead of parent. When
    // attachToParent is true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if ivTooltipArrow is
      // absent, the five earlier lookups succeed, id becomes R.id.ivTooltipArrow, and break skips
      // straight to the exception.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.currentLocationWidget;
      // The assignment relies on the generic return type of findChildViewById, so a view with this
      // ID that is not a CurrentLocationWidget fails with ClassCastException on this line.
      CurrentLocationWidget currentLocationWidget = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationWidget == null) {
        break missingId;
      }

      id = R.id.cvPocketToolbar;
      CardView cvPocketToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cvPocketToolbar == null) {
        break missingId;
      }

      id = R.id.ivHomeLogo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.ivPocketLevelBadge;
      ImageView ivPocketLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPocketLevelBadge == null) {
        break missingId;
      }

      id = R.id.ivTooltipArrow;
      ImageView ivTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipArrow == null) {
        break missingId;
      }

      id = R.id.ivUserProfile;
      ShapeableImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutHome;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the HomeContentBinding built next.
      View layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }
      // Any exception thrown by HomeContentBinding.bind propagates directly and is not reported
      // through this method's missing-ID message.
      HomeContentBinding binding_layoutHome = HomeContentBinding.bind(layoutHome);

      id = R.id.llNotificationTooltip;
      LinearLayout llNotificationTooltip = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationTooltip == null) {
        break missingId;
      }

      id = R.id.rlRootContainer;
      ConstraintLayout rlRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRootContainer == null) {
        break missingId;
      }

      id = R.id.rlUserProfile;
      RelativeLayout rlUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlUserProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the androidx.appcompat Toolbar, so a view of another toolbar class with
      // this ID would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvPocketPoints;
      TextView tvPocketPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPocketPoints == null) {
        break missingId;
      }

      id = R.id.tvTooltipTitle;
      TextView tvTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type (ImageView, LinearLayout, TextView), so a swapped pair would still compile and bind
      // the wrong view.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, currentLocationWidget,
          cvPocketToolbar, ivHomeLogo, ivPocketLevelBadge, ivTooltipArrow, ivUserProfile,
          layoutContent, binding_layoutHome, llNotificationTooltip, rlRootContainer, rlUserProfile,
          toolbar, tvNotificationCount, tvPocketPoints, tvTooltipTitle);
    }
    // Only reachable through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
