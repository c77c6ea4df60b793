/*
 * Binds the restaurant review layout, rooted in a CoordinatorLayout, to typed fields for its image
 * and text views, a SwipeRefreshLayout, a RecyclerView, a LinearLayout and a border view. Either
 * inflate overload builds the tree from R.layout.activity_restaurant_review and passes the root to
 * bind, which finds the ten children in order. A complete set yields a binding with only final
 * fields. The first missing child stops the lookup, and a NullPointerException names it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class RestaurantReviewBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final ImageView ivDot;

   /**
    * Declared as ShapeableImageView from the Material library, so the view under this id must be
    * that class or a subclass; otherwise the assignment in bind throws ClassCastException.
    */
   @NonNull
   public final ShapeableImageView ivRestaurantLogo;

   @NonNull
   public final LinearLayout llEmptyState;

   @NonNull
   public final RelativeLayout rlRestaurantInfo;

   @NonNull
   public final RecyclerView rvReview;

   @NonNull
   public final SwipeRefreshLayout srReview;

   @NonNull
   public final TextView tvRating;

   @NonNull
   public final TextView tvRatingCount;

   @NonNull
   public final TextView tvRestaurantName;

   /**
    * Kept as a plain View, so no cast narrows it and any view class under this id is accepted.
    */
   @NonNull
   public final View vBorder;

   private RestaurantReviewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivDot,
       @NonNull ShapeableImageView ivRestaurantLogo, @NonNull LinearLayout llEmptyState,
       @NonNull RelativeLayout rlRestaurantInfo, @NonNull RecyclerView rvReview,
       @NonNull SwipeRefreshLayout srReview, @NonNull TextView tvRating,
       @NonNull TextView tvRatingCount, @NonNull TextView tvRestaurantName, @NonNull View vBorder) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivRestaurantLogo = ivRestaurantLogo;
    this.llEmptyState = llEmptyState;
    this.rlRestaurantInfo = rlRestaurantInfo;
    this.rvReview = rvReview;
    this.srReview = srReview;
    this.tvRating = tvRating;
    this.tvRatingCount = tvRatingCount;
    this.tvRestaurantName = tvRestaurantName;
    this.vBorder = vBorder;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's XML layout params cannot be
    // resolved until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here. Attaching happens in the next
    // step, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_restaurant_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout holding all ten ids; its type is checked only by the cast
   * in the constructor call.
   */
  @NonNull
  public static RestaurantReviewBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    missingId: {
      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivRestaurantLogo;
      ShapeableImageView ivRestaurantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRestaurantLogo == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.rlRestaurantInfo;
      RelativeLayout rlRestaurantInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRestaurantInfo == null) {
        break missingId;
      }

      // As with every lookup, ViewBindings searches only beneath rootView, so an id placed on the
      // root itself would count as missing.
      id = R.id.rvReview;
      RecyclerView rvReview = ViewBindings.findChildViewById(rootView, id);
      if (rvReview == null) {
        break missingId;
      }

      id = R.id.srReview;
      SwipeRefreshLayout srReview = ViewBindings.findChildViewById(rootView, id);
      if (srReview == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRatingCount;
      TextView tvRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingCount == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      TextView tvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      return new RestaurantReviewBinding((CoordinatorLayout) rootView, ivDot, ivRestaurantLogo,
          llEmptyState, rlRestaurantInfo, rvReview, srReview, tvRating, tvRatingCount,
          tvRestaurantName, vBorder);
    }
    // With, for example, only srReview absent, the five earlier lookups succeed, id is
    // R.id.srReview, and the message ends with id/srReview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
