/*
 * Binds the item_row_layout_insert_address layout to a RelativeLayout root with two icons, a type
 * label, and top and bottom dividers. inflate builds the row and passes it to bind. bind requires
 * all five ids below the root and checks them in the order ivIcon, ivIconArrow, tvType,
 * viewDividerBottom, viewDividerTopMelnoLio. It throws a NullPointerException naming the first one
 * absent.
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
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRowLayoutInsertAddressBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with another root class throws
   * ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields drop the id prefixes: icon comes from R.id.ivIcon, iconArrow from R.id.ivIconArrow,
   * type from R.id.tvType, and the dividers from the two viewDivider ids.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final TextView type;

  /**
   * Both dividers are plain View, so only the presence of their ids is checked.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTopMelnoLio;

  private ItemRowLayoutInsertAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView iconArrow, @NonNull TextView type,
      @NonNull View dividerBottom, @NonNull View dividerTopMelnoLio) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconArrow = iconArrow;
    this.type = type;
    this.dividerBottom = dividerBottom;
    this.dividerTopMelnoLio = dividerTopMelnoLio;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowLayoutInsertAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_row_layout_insert_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowLayoutInsertAddressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // If viewDividerBottom and viewDividerTopMelnoLio are both absent, only viewDividerBottom is
    // reported, because it is checked first and the break ends the search.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivIconArrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.viewDividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.viewDividerTopMelnoLio;
      View dividerTopMelnoLio = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopMelnoLio == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; the root cast is the last check that can
      // fail.
      return new ItemRowLayoutInsertAddressBinding((RelativeLayout) rootView, icon, iconArrow, type,
          dividerBottom, dividerTopMelnoLio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
