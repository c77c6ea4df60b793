/*
 * Binds the bottom_sheet_ordered_menu_item layout: a RelativeLayout root with a close icon, an
 * item image, three title texts, two dividers, a border, a guideline view, a RecyclerView and two
 * custom buttons. inflate builds the tree and passes it to bind, which checks twelve child IDs in
 * a fixed order and builds the instance only when all twelve are present. The first absent ID ends
 * the lookups and becomes the message of a NullPointerException. There is no single-argument
 * inflate, so callers must always say whether to attach to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class BottomSheetOrderedMenuItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View itemSelectionOptionDivider;

  /**
   * Found under R.id.item_selection_option_second_divider, whose spelling differs from the first
   * divider's ID.
   */
  @NonNull
  public final View itemSelectionOptionSecondDivider;

  /**
   * ImageView found under R.id.ivCustomizeClose.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ShapeableImageView itemImage;

  /**
   * Declared as a plain View and found under R.id.vGuideline.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final RecyclerView menuList;

  /**
   * Found under R.id.tvAddNewItem. Despite the tv prefix, the view must be a CustomGeryButton, or
   * the assignment in bind throws ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final CustomGeryButton addNewItemButton;

  /**
   * Found under R.id.tvApplyChanges, and it must be a CustomRedButton for the same reason.
   */
  @NonNull
  public final CustomRedButton applyChangesButton;

  @NonNull
  public final TextView customizeTitle;

  @NonNull
  public final TextView itemCustomizationTitle;

  @NonNull
  public final TextView optionMenuName;

  @NonNull
  public final View titleBorder;

  private BottomSheetOrderedMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemSelectionOptionDivider, @NonNull View itemSelectionOptionSecondDivider,
      @NonNull ImageView closeIcon, @NonNull ShapeableImageView itemImage, @NonNull View guideline,
      @NonNull RecyclerView menuList, @NonNull CustomGeryButton addNewItemButton,
      @NonNull CustomRedButton applyChangesButton, @NonNull TextView customizeTitle,
      @NonNull TextView itemCustomizationTitle, @NonNull TextView optionMenuName,
      @NonNull View titleBorder) {
    this.rootView = rootView;
    this.itemSelectionOptionDivider = itemSelectionOptionDivider;
    this.itemSelectionOptionSecondDivider = itemSelectionOptionSecondDivider;
    this.closeIcon = closeIcon;
    this.itemImage = itemImage;
    this.guideline = guideline;
    this.menuList = menuList;
    this.addNewItemButton = addNewItemButton;
    this.applyChangesButton = applyChangesButton;
    this.customizeTitle = customizeTitle;
    this.itemCustomizationTitle = itemCustomizationTitle;
    this.optionMenuName = optionMenuName;
    this.titleBorder = titleBorder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderedMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets parent supply the root's layout
    // parameters while attaching only on request; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.bottom_sheet_ordered_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderedMenuItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several IDs are missing only the first one in
      // this sequence is named.
      id = R.id.itemSelectionOptionDivider;
      View itemSelectionOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectionOptionDivider == null) {
        break missingId;
      }

      id = R.id.item_selection_option_second_divider;
      View itemSelectionOptionSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectionOptionSecondDivider == null) {
        break missingId;
      }

      id = R.id.ivCustomizeClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ShapeableImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.rvMenuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tvAddNewItem;
      CustomGeryButton addNewItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewItemButton == null) {
        break missingId;
      }

      id = R.id.tvApplyChanges;
      CustomRedButton applyChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (applyChangesButton == null) {
        break missingId;
      }

      id = R.id.tvCustomizeTitle;
      TextView customizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (customizeTitle == null) {
        break missingId;
      }

      id = R.id.tvItemCustomizationTitle;
      TextView itemCustomizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomizationTitle == null) {
        break missingId;
      }

      id = R.id.tvOptionMenuName;
      TextView optionMenuName = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuName == null) {
        break missingId;
      }

      id = R.id.vGuideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.vTitleBorder;
      View titleBorder = ViewBindings.findChildViewById(rootView, id);
      if (titleBorder == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above; guideline,
      // for example, is checked eleventh but passed sixth after the root, so both lists need
      // updating when a view is added.
      return new BottomSheetOrderedMenuItemBinding((RelativeLayout) rootView,
          itemSelectionOptionDivider, itemSelectionOptionSecondDivider, closeIcon, itemImage,
          guideline, menuList, addNewItemButton, applyChangesButton, customizeTitle,
          itemCustomizationTitle, optionMenuName, titleBorder);
    }
    // Resolves the last attempted ID, the one that failed, to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
