/*
 * Wraps an inflated layout in an object with typed, final references to its views, so callers use
 * fields instead of repeated id lookups. inflate creates the layout and hands its root to bind.
 * bind looks up each required child in a fixed order and nests a SybeVioBinding2 around the panel
 * view. It then either builds the instance or throws, naming the first id it could not find.
 * Instances hold no mutable state once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.user.R;

public final class GalsaTixBinding {
  /**
   * Kept private. bind casts the bound view to RelativeLayout, so a root of any other class throws
   * ClassCastException instead of the missing-view exception.
   */
  private final RelativeLayout rootView;

  public final BadgeView ratingBadge;

  public final FrameLayout submitContainer;

  public final NestedScrollView ratingPanelScroll;

  /**
   * SybeVioBinding2.bind builds this nested binding on the panel view found under this root, so
   * the panel's own children are reached through this field.
   */
  public final SybeVioBinding2 ratingPanel;

  public final RelativeLayout rideInfoContainer;

  public final TextView deliveryTimeText;

  public final TextView deliverymanNameText;

  public final TextView submitButton;

  public final TextView ratingTitleText;

  public final TextView skipRatingText;

  public final View emptyBorder;

  public final View topDivider;

  /**
   * Private, so instances come only from bind, which passes in views it has already found to be
   * non-null.
   */
  private GalsaTixBinding(RelativeLayout rootView, BadgeView ratingBadge,
      FrameLayout submitContainer, NestedScrollView ratingPanelScroll,
      SybeVioBinding2 ratingPanel, RelativeLayout rideInfoContainer,
      TextView deliveryTimeText, TextView deliverymanNameText, TextView submitButton,
      TextView ratingTitleText, TextView skipRatingText, View emptyBorder, View topDivider) {
    this.rootView = rootView;
    this.ratingBadge = ratingBadge;
    this.submitContainer = submitContainer;
    this.ratingPanelScroll = ratingPanelScroll;
    this.ratingPanel = ratingPanel;
    this.rideInfoContainer = rideInfoContainer;
    this.deliveryTimeText = deliveryTimeText;
    this.deliverymanNameText = deliverymanNameText;
    this.submitButton = submitButton;
    this.ratingTitleText = ratingTitleText;
    this.skipRatingText = skipRatingText;
    this.emptyBorder = emptyBorder;
    this.topDivider = topDivider;
  }

  /**
   * Inflates with attach set to false so the returned view is the layout root itself and not the
   * parent. It then adds the root by hand when asked, so attachToParent true requires a non-null
   * parent.
   */
  public static GalsaTixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_parcel_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  public static GalsaTixBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badgeServiceTag;
      // Each lookup casts before the null check, so a view with the right id but a different class
      // throws ClassCastException here and not the missing-view exception.
      BadgeView ratingBadge = (BadgeView) ViewBindings.findChildViewById(rootView, id);
      if (ratingBadge == null) {
        break missingId;
      }

      id = R.id.flDeliverymanRatingSubmit;
      FrameLayout submitContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (submitContainer == null) {
        break missingId;
      }

      id = R.id.nsvRatingPanel;
      NestedScrollView ratingPanelScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (ratingPanelScroll == null) {
        break missingId;
      }

      id = R.id.ratingPanel;
      // The panel is looked up as a plain View and null-checked here first. A missing panel is
      // therefore reported as ratingPanel before SybeVioBinding2.bind is ever called on it.
      View ratingPanel = ViewBindings.findChildViewById(rootView, id);
      if (ratingPanel == null) {
        break missingId;
      }
      SybeVioBinding2 binding_ratingPanel = SybeVioBinding2.bind(ratingPanel);

      id = R.id.rlRideInfo;
      RelativeLayout rideInfoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rideInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTime;
      TextView deliveryTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeText == null) {
        break missingId;
      }

      id = R.id.tvDeliverymanName;
      TextView deliverymanNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliverymanNameText == null) {
        break missingId;
      }

      id = R.id.tvFoodmanRatingSubmit;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tvRatingTitle;
      TextView ratingTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleText == null) {
        break missingId;
      }

      id = R.id.tvSkipRating;
      TextView skipRatingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipRatingText == null) {
        break missingId;
      }

      id = R.id.vEmptyBorder;
      View emptyBorder = ViewBindings.findChildViewById(rootView, id);
      if (emptyBorder == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new GalsaTixBinding((RelativeLayout) rootView, ratingBadge, submitContainer,
          ratingPanelScroll, binding_ratingPanel, rideInfoContainer, deliveryTimeText,
          deliverymanNameText, submitButton, ratingTitleText, skipRatingText, emptyBorder,
          topDivider);
    }
    // getResourceName turns the saved numeric id into its full resource name. For example, if only
    // tvDeliveryTime is absent, every earlier lookup succeeds and the message ends in
    // id/tvDeliveryTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
