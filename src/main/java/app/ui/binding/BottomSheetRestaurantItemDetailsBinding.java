/*
 * Gives typed, non-null access to the views of the restaurant item details bottom sheet layout.
 * inflate builds the view tree from the layout resource, adds it to a parent if asked, and hands
 * the root to bind. bind looks up each required child by id and casts it to its expected class. It
 * then either returns a binding holding them all or throws, naming the first id it could not find.
 * The binding keeps only final references and no other state, so it is ready to use as soon as
 * inflate or bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.PriceTextView;
import com.ixdenix.user.ui.widgets.ItemCounterWidget;

/**
 * Holds references to the views in the layout resource
 * R.layout#bottom_sheet_restaurant_item_details.
 */
public final class BottomSheetRestaurantItemDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind passes the root view itself here, so this field and getRoot return the
   * same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final RelativeLayout descriptionContainer;

  @NonNull
  public final FrameLayout addCartContainer;

  @NonNull
  public final ImageView closeAddOns;

  @NonNull
  public final ShapeableImageView itemImage;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ProgressBar addOnsProgress;

  @NonNull
  public final RecyclerView addOnsList;

  @NonNull
  public final RelativeLayout topSection;

  @NonNull
  public final TextView addCartText;

  @NonNull
  public final ItemCounterWidget itemCounter;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final PriceTextView itemPrice;

  @NonNull
  public final TextView itemTotalCount;

  @NonNull
  public final TextView itemTotalPrice;

  /**
   * Private so that instances come only from bind, after every view has been found. Arguments are
   * positional and several share a type (five TextView, two RelativeLayout, two LinearLayout).
   * Swapping two of the same type in the bind call would compile and wire the wrong views.
   */
  private BottomSheetRestaurantItemDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull RelativeLayout descriptionContainer,
      @NonNull FrameLayout addCartContainer, @NonNull ImageView closeAddOns,
      @NonNull ShapeableImageView itemImage, @NonNull NestedScrollView contentScroll,
      @NonNull ProgressBar addOnsProgress, @NonNull RecyclerView addOnsList,
      @NonNull RelativeLayout topSection, @NonNull TextView addCartText,
      @NonNull ItemCounterWidget itemCounter, @NonNull TextView itemDescription,
      @NonNull TextView itemName, @NonNull PriceTextView itemPrice,
      @NonNull TextView itemTotalCount, @NonNull TextView itemTotalPrice) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.descriptionContainer = descriptionContainer;
    this.addCartContainer = addCartContainer;
    this.closeAddOns = closeAddOns;
    this.itemImage = itemImage;
    this.contentScroll = contentScroll;
    this.addOnsProgress = addOnsProgress;
    this.addOnsList = addOnsList;
    this.topSection = topSection;
    this.addCartText = addCartText;
    this.itemCounter = itemCounter;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemTotalCount = itemTotalCount;
    this.itemTotalPrice = itemTotalPrice;
  }

  /**
   * Returns the root the binding was made from, the same object as contentRoot.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRestaurantItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.bottom_sheet_restaurant_item_details, parent, false);
    // Adding the view here stands in for attaching. With attachToParent true the parent must be
    // non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere from this layout. The root must itself be a
   * LinearLayout, or the cast just below throws ClassCastException before any child is looked up.
   */
  @NonNull
  public static BottomSheetRestaurantItemDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      LinearLayout contentRoot = (LinearLayout) rootView;

      // id is stored before each lookup, so after a break it still holds the one that failed. For
      // example, if descriptionContainer is found but flItemAddCart is not, the error names
      // flItemAddCart and no later id is tried.
      id = R.id.descriptionContainer;
      RelativeLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.flItemAddCart;
      FrameLayout addCartContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCartContainer == null) {
        break missingId;
      }

      id = R.id.ivCloseAddOns;
      ImageView closeAddOns = ViewBindings.findChildViewById(rootView, id);
      if (closeAddOns == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ShapeableImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.pbAddOns;
      ProgressBar addOnsProgress = ViewBindings.findChildViewById(rootView, id);
      if (addOnsProgress == null) {
        break missingId;
      }

      id = R.id.rvAddOns;
      RecyclerView addOnsList = ViewBindings.findChildViewById(rootView, id);
      if (addOnsList == null) {
        break missingId;
      }

      id = R.id.topSection;
      RelativeLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.tvItemAddCart;
      TextView addCartText = ViewBindings.findChildViewById(rootView, id);
      if (addCartText == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      // The result is cast to ItemCounterWidget on assignment, so a view of another class under
      // this id throws ClassCastException here instead of being reported as missing.
      ItemCounterWidget itemCounter = ViewBindings.findChildViewById(rootView, id);
      if (itemCounter == null) {
        break missingId;
      }

      id = R.id.tvItemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      PriceTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.tvItemTotalCount;
      TextView itemTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalCount == null) {
        break missingId;
      }

      id = R.id.tvItemTotalPrice;
      TextView itemTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalPrice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter list exactly.
      return new BottomSheetRestaurantItemDetailsBinding((LinearLayout) rootView, contentRoot,
          descriptionContainer, addCartContainer, closeAddOns, itemImage, contentScroll,
          addOnsProgress, addOnsList, topSection, addCartText, itemCounter, itemDescription,
          itemName, itemPrice, itemTotalCount, itemTotalPrice);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id to check rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
