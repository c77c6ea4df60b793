/*
 * Binds the eleven child views of an ordered product row layout to typed fields. Two of them use
 * custom view classes from the app's UI packages. inflate creates the row and optionally adds it
 * to the parent, then passes it to bind. bind looks each view up by id in a fixed order and throws
 * with the first missing id's resource name. The binding is built only when all lookups succeed.
 * Field names differ from layout ids, so the error message names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;
import com.ixdenix.user.ui.shop.custom.ReadMoreTextView;

public final class ItemShopOrderedProductBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from id rblUserRating. The layout's view must be a RatingBarLayout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RatingBarLayout ratingBar;

  @NonNull
  public final TextView editRatingText;

  @NonNull
  public final TextView attributesText;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView rateNowText;

  @NonNull
  public final TextView returnStatusText;

  /**
   * Filled from tvUserReview. The layout must use the ReadMoreTextView class there, not a plain
   * TextView, or the lookup's cast fails.
   */
  @NonNull
  public final ReadMoreTextView userReviewText;

  /**
   * Plain View from vBorder, without any TextView or layout methods.
   */
  @NonNull
  public final View borderView;

  /**
   * Plain View from vOverlay.
   */
  @NonNull
  public final View overlayView;

  /**
   * Only stores references; bind has already checked every one for null.
   */
  private ItemShopOrderedProductBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBarLayout ratingBar, @NonNull TextView editRatingText,
      @NonNull TextView attributesText, @NonNull TextView productNameText,
      @NonNull TextView priceText, @NonNull TextView quantityText, @NonNull TextView rateNowText,
      @NonNull TextView returnStatusText, @NonNull ReadMoreTextView userReviewText,
      @NonNull View borderView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.editRatingText = editRatingText;
    this.attributesText = attributesText;
    this.productNameText = productNameText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.rateNowText = rateNowText;
    this.returnStatusText = returnStatusText;
    this.userReviewText = userReviewText;
    this.borderView = borderView;
    this.overlayView = overlayView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOrderedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done by hand below, so the returned root is the
    // row's LinearLayout.
    View root = inflater.inflate(R.layout.item_shop_ordered_product, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws even though the row was already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemShopOrderedProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw with id naming that view; the return is reached only
    // after all eleven lookups succeed.
    missingId: {
      id = R.id.rblUserRating;
      // The result is cast to the assignment type, so a view of the wrong class with this id
      // throws ClassCastException and not the missing-view error.
      RatingBarLayout ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvEditRating;
      TextView editRatingText = ViewBindings.findChildViewById(rootView, id);
      if (editRatingText == null) {
        break missingId;
      }

      id = R.id.tvProductAttributes;
      TextView attributesText = ViewBindings.findChildViewById(rootView, id);
      if (attributesText == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      TextView rateNowText = ViewBindings.findChildViewById(rootView, id);
      if (rateNowText == null) {
        break missingId;
      }

      id = R.id.tvReturnStatusTag;
      TextView returnStatusText = ViewBindings.findChildViewById(rootView, id);
      if (returnStatusText == null) {
        break missingId;
      }

      id = R.id.tvUserReview;
      ReadMoreTextView userReviewText = ViewBindings.findChildViewById(rootView, id);
      if (userReviewText == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The top of the tree must be a LinearLayout, or this cast throws.
      return new ItemShopOrderedProductBinding((LinearLayout) rootView, ratingBar, editRatingText,
          attributesText, productNameText, priceText, quantityText, rateNowText, returnStatusText,
          userReviewText, borderView, overlayView);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
