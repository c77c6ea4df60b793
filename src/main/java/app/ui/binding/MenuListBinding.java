/*
 * Gives typed access to the menu list screen: a divider, close icon, inner relative layout, menu
 * recycler view and title. The parent-less inflate delegates to the full one, which inflates
 * detached, attaches on request and calls bind; bind looks up five children in order and builds
 * the holder only when all exist.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

public final class MenuListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView titleText;

  private MenuListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView closeIcon, @NonNull RelativeLayout menuLayout,
      @NonNull RecyclerView menuList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.menuLayout = menuLayout;
    this.menuList = menuList;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must place getRoot itself.
   */
  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID, so divider, ivClose,
    // rlMenuList, rvMenuList and tvTitle are checked and reported in this order.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Unlike CategoryCellBinding, this layout is looked up: findChildViewById searches only
      // views below the root, so rlMenuList must be a descendant rather than the root itself.
      id = R.id.rlMenuList;
      RelativeLayout menuLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.rvMenuList;
      RecyclerView menuList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root and menuLayout are different RelativeLayouts, and both are kept.
      return new MenuListBinding((RelativeLayout) rootView, divider, closeIcon, menuLayout,
          menuList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
