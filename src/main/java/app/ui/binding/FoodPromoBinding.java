/*
 * Gives callers typed references to the views of one promo layout, including custom buttons, a
 * text input field, a RecyclerView list and a shimmer container. Both inflate overloads end in
 * bind. bind resolves every required child in a fixed order, breaks out at the first one not
 * found, and turns that view's id into a NullPointerException message. When all are found, the
 * private constructor stores them in final fields. The root itself fills two of those fields,
 * rootView and rootContainer, instead of being found by id.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and no field is reassigned
 * afterwards.
 */
public final class FoodPromoBinding {
  /**
   * bind casts the root to RelativeLayout, and the same object is also stored as rootContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton applyButton;

  @NonNull
  public final CustomGeryButton cancelButton;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout pointsTab;

  @NonNull
  public final LinearLayout shimmerContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final RelativeLayout addPromoContainer;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RelativeLayout contentWrapper;

  /**
   * This field is taken by casting the root in bind rather than by an id lookup, so it can never
   * be the missing view that bind reports.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView promoList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextInputLayoutField addPromoField;

  @NonNull
  public final TextView applyPromoText;

  @NonNull
  public final TextView availablePromoTab;

  @NonNull
  public final TextView emptyDescText;

  @NonNull
  public final TextView emptyTitleText;

  @NonNull
  public final TextView pointDealsText;

  @NonNull
  public final View borderView;

  /**
   * Stores what bind found. rootView and rootContainer receive the same object, because bind
   * passes the cast root for both.
   */
  private FoodPromoBinding(@NonNull RelativeLayout rootView, @NonNull CustomRedButton applyButton,
      @NonNull CustomGeryButton cancelButton, @NonNull ImageView crossIcon,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout actionContainer,
      @NonNull LinearLayout emptyContainer, @NonNull LinearLayout pointsTab,
      @NonNull LinearLayout shimmerContainer, @NonNull LinearLayout tabContainer,
      @NonNull RelativeLayout addPromoContainer, @NonNull RelativeLayout contentContainer,
      @NonNull RelativeLayout contentWrapper, @NonNull RelativeLayout rootContainer,
      @NonNull RecyclerView promoList, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextInputLayoutField addPromoField, @NonNull TextView applyPromoText,
      @NonNull TextView availablePromoTab, @NonNull TextView emptyDescText,
      @NonNull TextView emptyTitleText, @NonNull TextView pointDealsText,
      @NonNull View borderView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.crossIcon = crossIcon;
    this.emptyIcon = emptyIcon;
    this.actionContainer = actionContainer;
    this.emptyContainer = emptyContainer;
    this.pointsTab = pointsTab;
    this.shimmerContainer = shimmerContainer;
    this.tabContainer = tabContainer;
    this.addPromoContainer = addPromoContainer;
    this.contentContainer = contentContainer;
    this.contentWrapper = contentWrapper;
    this.rootContainer = rootContainer;
    this.promoList = promoList;
    this.shimmerLayout = shimmerLayout;
    this.addPromoField = addPromoField;
    this.applyPromoText = applyPromoText;
    this.availablePromoTab = availablePromoTab;
    this.emptyDescText = emptyDescText;
    this.emptyTitleText = emptyTitleText;
    this.pointDealsText = pointDealsText;
    this.borderView = borderView;
  }

  @NonNull
  public static FoodPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not generated from any parent and nothing
    // is attached, so the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root even when a
    // parent is given; the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.dialog_food_promo_visibility, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodPromoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // Every lookup sets id first and breaks on null, so reaching the code after this block means
    // id names the view that was not found.
    missingId: {
      id = R.id.btnApply;
      // The cast throws ClassCastException if the view with this id is not a CustomRedButton or a
      // subclass of it; only a null result leads to the break.
      CustomRedButton applyButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      // Same as for the apply button, but with CustomGeryButton as the required type.
      CustomGeryButton cancelButton = (CustomGeryButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView crossIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.ivEmptyIllustration;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.llBtnActionContainer;
      LinearLayout actionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.llEmptyContainer;
      LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.llPointsTab;
      LinearLayout pointsTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointsTab == null) {
        break missingId;
      }

      id = R.id.llShimmer;
      LinearLayout shimmerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.rlAddPromoContainer;
      // The lookup searches the root's descendants, so each child must sit somewhere under the
      // root, not necessarily as a direct child.
      RelativeLayout addPromoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPromoContainer == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.rlContentContainer;
      RelativeLayout contentWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      // No lookup or null check is needed, because this is the root itself. The cast throws
      // ClassCastException, not the missing-view error, if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rvPromoList;
      // A RecyclerView subclass with this id also passes the cast.
      RecyclerView promoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (promoList == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      // The shimmer view must be a ShimmerFrameLayout from the shimmer library, or a subclass, for
      // this cast to succeed.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tifAddPromo;
      // The cast requires the custom TextInputLayoutField type; a plain text input layout with
      // this id would throw ClassCastException.
      TextInputLayoutField addPromoField = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (addPromoField == null) {
        break missingId;
      }

      id = R.id.tvApplyPromo;
      TextView applyPromoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (applyPromoText == null) {
        break missingId;
      }

      id = R.id.tvAvailablePromoTab;
      TextView availablePromoTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availablePromoTab == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView emptyDescText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDescText == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView emptyTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      id = R.id.tvPointDealsText;
      TextView pointDealsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointDealsText == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      // Kept as a plain View, so any view type with this id is accepted without a cast.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      // Reached only when all the lookups above returned non-null views. The root cast here
      // matches the one for rootContainer.
      return new FoodPromoBinding((RelativeLayout) rootView, applyButton, cancelButton, crossIcon,
          emptyIcon, actionContainer, emptyContainer, pointsTab, shimmerContainer, tabContainer,
          addPromoContainer, contentContainer, contentWrapper, rootContainer, promoList,
          shimmerLayout, addPromoField, applyPromoText, availablePromoTab, emptyDescText,
          emptyTitleText, pointDealsText, borderView);
    }
    // getResourceName turns the id that failed into its full resource name. Because lookups stop
    // at the first failure, only one missing view is named per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
