/*
 * Gives typed access to the views of the parcel home screen layout, found once by id and kept in
 * final fields. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up each of 23 required views under that root and builds the object through the private
 * constructor, so every public field is non-null once an instance exists. A missing view aborts
 * bind with a NullPointerException that names the view's resource id, and no partial binding is
 * returned.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class ParcelHomeBinding {
  /**
   * The inflated root view is exposed only through getRoot. bind casts it to ConstraintLayout, so
   * the layout's root must be of that class or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bannerBarrier;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView insideArrowImage;

  @NonNull
  public final ImageView insideCityImage;

  @NonNull
  public final ImageView intercityImage;

  @NonNull
  public final ImageView intercityArrowImage;

  @NonNull
  public final ImageView parcelLogoImage;

  @NonNull
  public final LinearLayout ongoingOrderShortcutLayout;

  @NonNull
  public final RelativeLayout insideCityLayout;

  @NonNull
  public final RelativeLayout intercityLayout;

  @NonNull
  public final ShimmerFrameLayout zenleVikShimmer;

  @NonNull
  public final ShimmerFrameLayout insideCityShimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView insideCityText;

  @NonNull
  public final TextView insideCityDescriptionText;

  @NonNull
  public final TextView instantBadgeText;

  @NonNull
  public final TextView intercityText;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final TextView promotionDetailsText;

  @NonNull
  public final TextView promotionTitleText;

  @NonNull
  public final TextView trackOrderText;

  @NonNull
  public final TextView whereSendingTitleText;

  @NonNull
  public final View toolbarSeparatorView;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores the
   * arguments without checks because bind has already rejected every null.
   */
  private ParcelHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bannerBarrier,
      @NonNull ImageView bannerImage, @NonNull ImageView insideArrowImage,
      @NonNull ImageView insideCityImage, @NonNull ImageView intercityImage,
      @NonNull ImageView intercityArrowImage, @NonNull ImageView parcelLogoImage,
      @NonNull LinearLayout ongoingOrderShortcutLayout, @NonNull RelativeLayout insideCityLayout,
      @NonNull RelativeLayout intercityLayout, @NonNull ShimmerFrameLayout zenleVikShimmer,
      @NonNull ShimmerFrameLayout insideCityShimmer, @NonNull Toolbar toolbar,
      @NonNull TextView insideCityText, @NonNull TextView insideCityDescriptionText,
      @NonNull TextView instantBadgeText, @NonNull TextView intercityText,
      @NonNull TextView poweredByText, @NonNull TextView promotionDetailsText,
      @NonNull TextView promotionTitleText, @NonNull TextView trackOrderText,
      @NonNull TextView whereSendingTitleText, @NonNull View toolbarSeparatorView) {
    this.rootView = rootView;
    this.bannerBarrier = bannerBarrier;
    this.bannerImage = bannerImage;
    this.insideArrowImage = insideArrowImage;
    this.insideCityImage = insideCityImage;
    this.intercityImage = intercityImage;
    this.intercityArrowImage = intercityArrowImage;
    this.parcelLogoImage = parcelLogoImage;
    this.ongoingOrderShortcutLayout = ongoingOrderShortcutLayout;
    this.insideCityLayout = insideCityLayout;
    this.intercityLayout = intercityLayout;
    this.zenleVikShimmer = zenleVikShimmer;
    this.insideCityShimmer = insideCityShimmer;
    this.toolbar = toolbar;
    this.insideCityText = insideCityText;
    this.insideCityDescriptionText = insideCityDescriptionText;
    this.instantBadgeText = instantBadgeText;
    this.intercityText = intercityText;
    this.poweredByText = poweredByText;
    this.promotionDetailsText = promotionDetailsText;
    this.promotionTitleText = promotionTitleText;
    this.trackOrderText = trackOrderText;
    this.whereSendingTitleText = whereSendingTitleText;
    this.toolbarSeparatorView = toolbarSeparatorView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent ViewGroup, so the root's layout_ attributes from XML are not turned
    // into layout params and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root instead of the parent,
    // while a non-null parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_parcel_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its id.
    int id;
    // id always holds the id of the latest lookup, so when a break leaves this block it names the
    // view that was missing. For example, if both ivBanner and toolbar are absent, the break
    // happens at ivBanner and only that id is reported.
    missingId: {
      id = R.id.barrierBanner;
      // A view of another class under this id fails the assignment with ClassCastException instead
      // of reaching the missing-id path.
      Barrier bannerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bannerBarrier == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      // ivBanner is also an id in the save-address dialog layout; each lookup searches only below
      // rootView, so the two never clash.
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ivInsideArrow;
      ImageView insideArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (insideArrowImage == null) {
        break missingId;
      }

      id = R.id.ivInsideCity;
      ImageView insideCityImage = ViewBindings.findChildViewById(rootView, id);
      if (insideCityImage == null) {
        break missingId;
      }

      id = R.id.ivIntercity;
      ImageView intercityImage = ViewBindings.findChildViewById(rootView, id);
      if (intercityImage == null) {
        break missingId;
      }

      id = R.id.ivIntercityArrow;
      ImageView intercityArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (intercityArrowImage == null) {
        break missingId;
      }

      id = R.id.ivParcelLogo;
      ImageView parcelLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (parcelLogoImage == null) {
        break missingId;
      }

      id = R.id.llOngoingOrderShortcut;
      LinearLayout ongoingOrderShortcutLayout = ViewBindings.findChildViewById(rootView, id);
      if (ongoingOrderShortcutLayout == null) {
        break missingId;
      }

      id = R.id.rlInsideCity;
      // Lookups are not tied to nesting: whatever container a view sits in, it is found directly
      // from rootView, so moving views between containers in the XML needs no change here.
      RelativeLayout insideCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (insideCityLayout == null) {
        break missingId;
      }

      id = R.id.rlIntercity;
      RelativeLayout intercityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intercityLayout == null) {
        break missingId;
      }

      id = R.id.sflZenleVik;
      ShimmerFrameLayout zenleVikShimmer = ViewBindings.findChildViewById(rootView, id);
      if (zenleVikShimmer == null) {
        break missingId;
      }

      id = R.id.sflInsideCity;
      ShimmerFrameLayout insideCityShimmer = ViewBindings.findChildViewById(rootView, id);
      if (insideCityShimmer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar under this id must be the androidx appcompat Toolbar; a platform
      // android.widget.Toolbar would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInsideCity;
      TextView insideCityText = ViewBindings.findChildViewById(rootView, id);
      if (insideCityText == null) {
        break missingId;
      }

      id = R.id.tvInsideCityDescription;
      TextView insideCityDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (insideCityDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvInstantBadge;
      TextView instantBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (instantBadgeText == null) {
        break missingId;
      }

      id = R.id.tvIntercity;
      TextView intercityText = ViewBindings.findChildViewById(rootView, id);
      if (intercityText == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.tvPromotionDetails;
      TextView promotionDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (promotionDetailsText == null) {
        break missingId;
      }

      id = R.id.tvPromotionTitle;
      TextView promotionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitleText == null) {
        break missingId;
      }

      id = R.id.tvTrackOrder;
      TextView trackOrderText = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderText == null) {
        break missingId;
      }

      id = R.id.tvWhereSendingTitle;
      TextView whereSendingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (whereSendingTitleText == null) {
        break missingId;
      }

      id = R.id.vToolbarSeparator;
      // This one is typed as plain View, so any widget class satisfies it and only its absence
      // fails.
      View toolbarSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparatorView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The arguments are positional and must follow
      // the constructor's parameter order, which here matches the order of lookups.
      return new ParcelHomeBinding((ConstraintLayout) rootView, bannerBarrier, bannerImage,
          insideArrowImage, insideCityImage, intercityImage, intercityArrowImage, parcelLogoImage,
          ongoingOrderShortcutLayout, insideCityLayout, intercityLayout, zenleVikShimmer,
          insideCityShimmer, toolbar, insideCityText, insideCityDescriptionText, instantBadgeText,
          intercityText, poweredByText, promotionDetailsText, promotionTitleText, trackOrderText,
          whereSendingTitleText, toolbarSeparatorView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
