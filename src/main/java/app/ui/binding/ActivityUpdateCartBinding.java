/*
 * Maps the update-cart layout to one object holding a typed reference for each required view. The
 * inflate methods inflate R.layout.activity_update_cart and hand its root to bind. bind looks up
 * every required child by id in a fixed order, casts it to its widget class, and wraps the two
 * included layouts in their own binding classes. bind calls the private constructor only when
 * every lookup succeeds, so each public field of a returned binding is non-null. The first id that
 * cannot be found ends the method with a NullPointerException that names that resource, and no
 * binding is returned.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget;
import com.ixdenix.user.ui.food.common.MovDiscountWidget;

/**
 * Final, with a private constructor, so the only way to get an instance is through bind or the
 * inflate methods that call it.
 */
public final class ActivityUpdateCartBinding {
  /**
   * The same object bind received, cast to CoordinatorLayout, and kept private so it is reached
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CustomRedButton btnConfirmChange;

  @NonNull
  public final CardView cvContact;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ShapeableImageView ivFoodmanPicBorder;

  @NonNull
  public final ShapeableImageView ivPrescription;

  /**
   * Holds the nested binding that bind builds from the view found under this id, not the view
   * itself.
   */
  @NonNull
  public final TryAgainButtonBinding layoutUpdateCartError;

  /**
   * Like layoutUpdateCartError, this holds the binding made from the included layout's root rather
   * than a view.
   */
  @NonNull
  public final ShimmerPlaceholderBinding layoutUpdateCartShimmer;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ShapeableImageView rivFoodMan;

  @NonNull
  public final RelativeLayout rlConfirmChange;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlFoodMan;

  @NonNull
  public final RelativeLayout rlFoodManImage;

  @NonNull
  public final RelativeLayout rlPrescription;

  @NonNull
  public final RelativeLayout rlWidgetContainer;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddNewItem;

  @NonNull
  public final TextView tvCancelRequest;

  @NonNull
  public final TextView tvCartItems;

  @NonNull
  public final TextView tvContactText;

  @NonNull
  public final TextView tvFoodManName;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvPrescription;

  @NonNull
  public final TextView tvPrescriptionSub;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvUndoChanges;

  /**
   * Typed as plain View because bind does no cast for this id or the four that follow, so any
   * widget class placed under these ids is accepted.
   */
  @NonNull
  public final View vAvailableDiscountDivider;

  @NonNull
  public final View vDividerBottom;

  @NonNull
  public final View vDividerTop;

  @NonNull
  public final View vReceiptBorder;

  @NonNull
  public final View vShadow;

  @NonNull
  public final MessageWidget wgMessage;

  @NonNull
  public final MovDiscountWidget wgMovDiscount;

  @NonNull
  public final FoodPriceBreakDownWidget widgetPriceBreakDown;

  /**
   * Private and called only from bind, which has already null-checked every argument; the
   * parameter order must stay in step with the return call in bind, since several parameters share
   * a type and a swap would still compile.
   */
  private ActivityUpdateCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CustomRedButton btnConfirmChange,
      @NonNull CardView cvContact, @NonNull ImageView ivCall,
      @NonNull ShapeableImageView ivFoodmanPicBorder, @NonNull ShapeableImageView ivPrescription,
      @NonNull TryAgainButtonBinding layoutUpdateCartError,
      @NonNull ShimmerPlaceholderBinding layoutUpdateCartShimmer, @NonNull LinearLayout llActions,
      @NonNull NestedScrollView nsvContent, @NonNull ShapeableImageView rivFoodMan,
      @NonNull RelativeLayout rlConfirmChange, @NonNull RelativeLayout rlContact,
      @NonNull RelativeLayout rlFoodMan, @NonNull RelativeLayout rlFoodManImage,
      @NonNull RelativeLayout rlPrescription, @NonNull RelativeLayout rlWidgetContainer,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar, @NonNull TextView tvAddNewItem,
      @NonNull TextView tvCancelRequest, @NonNull TextView tvCartItems,
      @NonNull TextView tvContactText, @NonNull TextView tvFoodManName,
      @NonNull TextView tvLearnMore, @NonNull TextView tvPrescription,
      @NonNull TextView tvPrescriptionSub, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvUndoChanges, @NonNull View vAvailableDiscountDivider,
      @NonNull View vDividerBottom, @NonNull View vDividerTop, @NonNull View vReceiptBorder,
      @NonNull View vShadow, @NonNull MessageWidget wgMessage,
      @NonNull MovDiscountWidget wgMovDiscount, @NonNull FoodPriceBreakDownWidget widgetPriceBreakDown) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirmChange = btnConfirmChange;
    this.cvContact = cvContact;
    this.ivCall = ivCall;
    this.ivFoodmanPicBorder = ivFoodmanPicBorder;
    this.ivPrescription = ivPrescription;
    this.layoutUpdateCartError = layoutUpdateCartError;
    this.layoutUpdateCartShimmer = layoutUpdateCartShimmer;
    this.llActions = llActions;
    this.nsvContent = nsvContent;
    this.rivFoodMan = rivFoodMan;
    this.rlConfirmChange = rlConfirmChange;
    this.rlContact = rlContact;
    this.rlFoodMan = rlFoodMan;
    this.rlFoodManImage = rlFoodManImage;
    this.rlPrescription = rlPrescription;
    this.rlWidgetContainer = rlWidgetContainer;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvAddNewItem = tvAddNewItem;
    this.tvCancelRequest = tvCancelRequest;
    this.tvCartItems = tvCartItems;
    this.tvContactText = tvContactText;
    this.tvFoodManName = tvFoodManName;
    this.tvLearnMore = tvLearnMore;
    this.tvPrescription = tvPrescription;
    this.tvPrescriptionSub = tvPrescriptionSub;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvUndoChanges = tvUndoChanges;
    this.vAvailableDiscountDivider = vAvailableDiscountDivider;
    this.vDividerBottom = vDividerBottom;
    this.vDividerTop = vDividerTop;
    this.vReceiptBorder = vReceiptBorder;
    this.vShadow = vShadow;
    this.wgMessage = wgMessage;
    this.wgMovDiscount = wgMovDiscount;
    this.widgetPriceBreakDown = widgetPriceBreakDown;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the layout root that bind was given; every field of this binding is a descendant of
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityUpdateCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false, so inflate returns the layout's own root
    // rather than the parent, while the root can still take its layout params from that parent.
    View root = inflater.inflate(R.layout.activity_update_cart, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here, so inflate does not return a partly filled binding.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and must be a CoordinatorLayout, because the return
   * statement casts it after all lookups have passed.
   */
  @NonNull
  public static ActivityUpdateCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. The checks
    // run in this fixed order, so when both cvContact and toolbar are absent, only cvContact is
    // reported.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views below rootView. If a view under this id has a
      // different class, the cast throws ClassCastException rather than the NullPointerException
      // at the end.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnConfirmChange;
      CustomRedButton btnConfirmChange = (CustomRedButton) ViewBindings.findChildViewById(rootView, R.id.btnConfirmChange);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.cvContact;
      CardView cvContact = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvContact);
      if (cvContact == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCall);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivFoodmanPicBorder;
      ShapeableImageView ivFoodmanPicBorder = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivFoodmanPicBorder);
      if (ivFoodmanPicBorder == null) {
        break missingId;
      }

      id = R.id.ivPrescription;
      ShapeableImageView ivPrescription = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivPrescription);
      if (ivPrescription == null) {
        break missingId;
      }

      id = R.id.layoutUpdateCartError;
      // The included layout is looked up untyped, because only its root view is needed here.
      View layoutUpdateCartError = ViewBindings.findChildViewById(rootView, R.id.layoutUpdateCartError);
      if (layoutUpdateCartError == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include's root is found, before any later id in
      // this block is checked.
      TryAgainButtonBinding binding_layoutUpdateCartError = TryAgainButtonBinding.bind(layoutUpdateCartError);

      id = R.id.layoutUpdateCartShimmer;
      // Same two-step pattern as the error include: check that the root view exists, then bind it
      // with its own binding class.
      View layoutUpdateCartShimmer = ViewBindings.findChildViewById(rootView, R.id.layoutUpdateCartShimmer);
      if (layoutUpdateCartShimmer == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_layoutUpdateCartShimmer = ShimmerPlaceholderBinding.bind(layoutUpdateCartShimmer);

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llActions);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nsvContent);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rivFoodMan;
      ShapeableImageView rivFoodMan = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.rivFoodMan);
      if (rivFoodMan == null) {
        break missingId;
      }

      id = R.id.rlConfirmChange;
      RelativeLayout rlConfirmChange = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlConfirmChange);
      if (rlConfirmChange == null) {
        break missingId;
      }

      id = R.id.rlContact;
      RelativeLayout rlContact = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContact);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlFoodMan;
      RelativeLayout rlFoodMan = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlFoodMan);
      if (rlFoodMan == null) {
        break missingId;
      }

      id = R.id.rlFoodManImage;
      RelativeLayout rlFoodManImage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlFoodManImage);
      if (rlFoodManImage == null) {
        break missingId;
      }

      id = R.id.rlPrescription;
      RelativeLayout rlPrescription = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlPrescription);
      if (rlPrescription == null) {
        break missingId;
      }

      id = R.id.rlWidgetContainer;
      RelativeLayout rlWidgetContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlWidgetContainer);
      if (rlWidgetContainer == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvItems);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddNewItem;
      TextView tvAddNewItem = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAddNewItem);
      if (tvAddNewItem == null) {
        break missingId;
      }

      id = R.id.tvCancelRequest;
      TextView tvCancelRequest = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCancelRequest);
      if (tvCancelRequest == null) {
        break missingId;
      }

      id = R.id.tvCartItems;
      TextView tvCartItems = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCartItems);
      if (tvCartItems == null) {
        break missingId;
      }

      id = R.id.tvContactText;
      TextView tvContactText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContactText);
      if (tvContactText == null) {
        break missingId;
      }

      id = R.id.tvFoodManName;
      TextView tvFoodManName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFoodManName);
      if (tvFoodManName == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLearnMore);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvPrescription;
      TextView tvPrescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPrescription);
      if (tvPrescription == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionSub;
      TextView tvPrescriptionSub = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPrescriptionSub);
      if (tvPrescriptionSub == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvUndoChanges;
      TextView tvUndoChanges = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUndoChanges);
      if (tvUndoChanges == null) {
        break missingId;
      }

      id = R.id.vAvailableDiscountDivider;
      // No cast for the plain View ids here and below, so only their absence can stop bind; their
      // class is never checked.
      View vAvailableDiscountDivider = ViewBindings.findChildViewById(rootView, R.id.vAvailableDiscountDivider);
      if (vAvailableDiscountDivider == null) {
        break missingId;
      }

      id = R.id.vDividerBottom;
      View vDividerBottom = ViewBindings.findChildViewById(rootView, R.id.vDividerBottom);
      if (vDividerBottom == null) {
        break missingId;
      }

      id = R.id.vDividerTop;
      View vDividerTop = ViewBindings.findChildViewById(rootView, R.id.vDividerTop);
      if (vDividerTop == null) {
        break missingId;
      }

      id = R.id.vReceiptBorder;
      View vReceiptBorder = ViewBindings.findChildViewById(rootView, R.id.vReceiptBorder);
      if (vReceiptBorder == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, R.id.vShadow);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.wgMessage;
      MessageWidget wgMessage = (MessageWidget) ViewBindings.findChildViewById(rootView, R.id.wgMessage);
      if (wgMessage == null) {
        break missingId;
      }

      id = R.id.wgMovDiscount;
      MovDiscountWidget wgMovDiscount = (MovDiscountWidget) ViewBindings.findChildViewById(rootView, R.id.wgMovDiscount);
      if (wgMovDiscount == null) {
        break missingId;
      }

      id = R.id.widgetPriceBreakDown;
      // This is the last required view, so getting past this check means every lookup in the block
      // found a view.
      FoodPriceBreakDownWidget widgetPriceBreakDown = (FoodPriceBreakDownWidget) ViewBindings.findChildViewById(rootView, R.id.widgetPriceBreakDown);
      if (widgetPriceBreakDown == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root is cast only here, so a
      // root of the wrong class fails after every child lookup has succeeded.
      return new ActivityUpdateCartBinding((CoordinatorLayout) rootView, appBar, btnConfirmChange,
          cvContact, ivCall, ivFoodmanPicBorder, ivPrescription, binding_layoutUpdateCartError,
          binding_layoutUpdateCartShimmer, llActions, nsvContent, rivFoodMan, rlConfirmChange,
          rlContact, rlFoodMan, rlFoodManImage, rlPrescription, rlWidgetContainer, rvItems, toolbar,
          tvAddNewItem, tvCancelRequest, tvCartItems, tvContactText, tvFoodManName, tvLearnMore,
          tvPrescription, tvPrescriptionSub, tvToolbarTitle, tvUndoChanges,
          vAvailableDiscountDivider, vDividerBottom, vDividerTop, vReceiptBorder, vShadow,
          wgMessage, wgMovDiscount, widgetPriceBreakDown);
    }
    // getResourceName turns the numeric id into its package:type/entry form; a missing
    // tvLearnMore, for example, gives a message ending in id/tvLearnMore.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. Since both inflate methods call bind directly, it also
    // escapes from them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
