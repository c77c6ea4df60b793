/*
 * Binds a restaurant banner whose root is a RelativeLayout, finding the banner image, the cuisine
 * view and the name view by id. Only bind exists, with no inflate or getRoot, so the caller
 * supplies an already inflated root. The cuisine and name views are kept as plain View, so callers
 * must cast them before setting text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class RestaurantBannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView bannerImage;

  @NonNull
  public final View cuisineText;

  @NonNull
  public final View nameText;

  private RestaurantBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView bannerImage, @NonNull View cuisineText,
      @NonNull View nameText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.cuisineText = cuisineText;
    this.nameText = nameText;
  }

  @NonNull
  public static RestaurantBannerBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_restaurant_banner;
      // The cast requires a Material ShapeableImageView; a plain ImageView under this id would
      // throw ClassCastException.
      ShapeableImageView bannerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tv_restaurant_cuisine;
      // No cast is made, so a view of any type under this id binds.
      View cuisineText = ViewBindings.findChildViewById(rootView, id);
      if (cuisineText == null) {
        break missingId;
      }

      id = R.id.tv_restaurant_name;
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new RestaurantBannerBinding((RelativeLayout) rootView, bannerImage, cuisineText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
