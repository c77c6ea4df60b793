/*
 * Binds the dialog_promo_visibillity layout, rooted at a RelativeLayout, to twenty-one public
 * final fields. These cover two buttons, tab containers, a promo RecyclerView, an add-promo input
 * field, shimmer placeholders and empty-state views. inflate builds the tree and hands it to bind,
 * which searches twenty ids in a fixed order and breaks to the exception on the first absent one.
 * Otherwise bind constructs the holder. The root is reachable both through getRoot and through the
 * public rootLayout field, which hold the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class PromoVisibilityDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton applyButton;

  @NonNull
  public final CustomGeryButton cancelButton;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ImageView emptyIllustration;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout pointsTab;

  /**
   * Bound from id llShimmer; the separate shimmer field comes from sfShimmer.
   */
  @NonNull
  public final LinearLayout shimmerContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final RelativeLayout addPromoContainer;

  /**
   * Bound from id rlContent, while rlContentContainer feeds contentWrapper. The field names do not
   * mirror the ids, so check the id before changing either.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RelativeLayout contentWrapper;

  /**
   * Same object as rootView; bind never looks it up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView promoList;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextInputLayoutField addPromoInput;

  @NonNull
  public final TextView availablePromoTab;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView pointDealsText;

  @NonNull
  public final View headerSeparator;

  /**
   * Several runs of same-typed parameters (five LinearLayouts, four RelativeLayouts, four
   * TextViews) let swapped arguments compile silently. Arguments must follow this declared order.
   */
  private PromoVisibilityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton applyButton, @NonNull CustomGeryButton cancelButton,
      @NonNull ImageView crossIcon, @NonNull ImageView emptyIllustration,
      @NonNull LinearLayout actionContainer, @NonNull LinearLayout emptyContainer,
      @NonNull LinearLayout pointsTab, @NonNull LinearLayout shimmerContainer,
      @NonNull LinearLayout tabContainer, @NonNull RelativeLayout addPromoContainer,
      @NonNull RelativeLayout contentContainer, @NonNull RelativeLayout contentWrapper,
      @NonNull RelativeLayout rootLayout, @NonNull RecyclerView promoList,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextInputLayoutField addPromoInput,
      @NonNull TextView availablePromoTab, @NonNull TextView emptyDescription,
      @NonNull TextView emptyTitle, @NonNull TextView pointDealsText, @NonNull View headerSeparator) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.crossIcon = crossIcon;
    this.emptyIllustration = emptyIllustration;
    this.actionContainer = actionContainer;
    this.emptyContainer = emptyContainer;
    this.pointsTab = pointsTab;
    this.shimmerContainer = shimmerContainer;
    this.tabContainer = tabContainer;
    this.addPromoContainer = addPromoContainer;
    this.contentContainer = contentContainer;
    this.contentWrapper = contentWrapper;
    this.rootLayout = rootLayout;
    this.promoList = promoList;
    this.shimmer = shimmer;
    this.addPromoInput = addPromoInput;
    this.availablePromoTab = availablePromoTab;
    this.emptyDescription = emptyDescription;
    this.emptyTitle = emptyTitle;
    this.pointDealsText = pointDealsText;
    this.headerSeparator = headerSeparator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoVisibilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_promo_visibillity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoVisibilityDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order written, and the first null one ends the block with id naming it.
    // For example, if btnApply is found but btnCancel is not, the exception reports btnCancel and
    // nothing after it is searched.
    missingId: {
      id = R.id.btnApply;
      CustomRedButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      // A btnCancel view of a class other than CustomGeryButton fails at this assignment with
      // ClassCastException, not through the missing-id path.
      CustomGeryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.ivEmptyIllustration;
      ImageView emptyIllustration = ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustration == null) {
        break missingId;
      }

      id = R.id.llBtnActionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.llEmptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.llPointsTab;
      LinearLayout pointsTab = ViewBindings.findChildViewById(rootView, id);
      if (pointsTab == null) {
        break missingId;
      }

      id = R.id.llShimmer;
      LinearLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.rlAddPromoContainer;
      RelativeLayout addPromoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPromoContainer == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.rlContentContainer;
      RelativeLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      // The root is obtained by casting rootView instead of an id lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, after the twelve lookups above have already
      // succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rvPromoList;
      RecyclerView promoList = ViewBindings.findChildViewById(rootView, id);
      if (promoList == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tifAddPromo;
      TextInputLayoutField addPromoInput = ViewBindings.findChildViewById(rootView, id);
      if (addPromoInput == null) {
        break missingId;
      }

      id = R.id.tvAvailablePromoTab;
      TextView availablePromoTab = ViewBindings.findChildViewById(rootView, id);
      if (availablePromoTab == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.tvPointDealsText;
      TextView pointDealsText = ViewBindings.findChildViewById(rootView, id);
      if (pointDealsText == null) {
        break missingId;
      }

      id = R.id.vHeaderSeparator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters.
      return new PromoVisibilityDialogBinding(rootLayout, applyButton, cancelButton,
          crossIcon, emptyIllustration, actionContainer, emptyContainer, pointsTab, shimmerContainer,
          tabContainer, addPromoContainer, contentContainer, contentWrapper, rootLayout, promoList,
          shimmer, addPromoInput, availablePromoTab, emptyDescription, emptyTitle, pointDealsText,
          headerSeparator);
    }
    // Reached only by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
