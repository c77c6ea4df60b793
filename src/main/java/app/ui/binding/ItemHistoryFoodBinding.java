/*
 * Binds item_history_food, a RelativeLayout root holding a logo, a status badge, a rating bar,
 * date, fare and food-item texts, pickup and destination rows with their icons, two borders and an
 * order-again text. inflate builds the tree and passes it to bind, which looks up eighteen child
 * IDs in a fixed order and builds the binding only after each one is found. The first absent ID
 * stops the lookups and is reported by resource name in a NullPointerException. Constructor
 * arguments follow a different order from the lookups, so both lists must be kept in step when a
 * view is added.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class ItemHistoryFoodBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View found under R.id.vBorder; it is passed first after the root though it is checked
   * seventeenth.
   */
  @NonNull
  public final View border;

  /**
   * BadgeView found under R.id.badgeStatus. It is the first lookup, so whenever it is absent it is
   * the ID reported, whatever else is missing.
   */
  @NonNull
  public final BadgeView statusBadge;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final ImageView foodItemsIcon;

  @NonNull
  public final ImageView payTypeIcon;

  @NonNull
  public final ImageView pickUpIcon;

  /**
   * ShapeableImageView found under R.id.ivRestaurantLogo.
   */
  @NonNull
  public final ShapeableImageView restaurantLogo;

  /**
   * RatingBarLayout found under R.id.rblRating.
   */
  @NonNull
  public final RatingBarLayout ratingBar;

  /**
   * Found under R.id.rlLocation yet typed LinearLayout, so the view with that ID must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout locationLayout;

  /**
   * DashBorderView found under R.id.vLocationBorder, the last lookup in bind.
   */
  @NonNull
  public final DashBorderView locationBorder;

  /**
   * RelativeLayout found under R.id.rlFare.
   */
  @NonNull
  public final RelativeLayout fareLayout;

  /**
   * RelativeLayout found under R.id.rlOrderInfo.
   */
  @NonNull
  public final RelativeLayout orderInfoLayout;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView fare;

  @NonNull
  public final TextView foodItems;

  /**
   * TextView found under R.id.tvOrderAgain.
   */
  @NonNull
  public final TextView orderAgain;

  @NonNull
  public final TextView pickUp;

  private ItemHistoryFoodBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull BadgeView statusBadge, @NonNull ImageView destinationIcon,
      @NonNull ImageView foodItemsIcon, @NonNull ImageView payTypeIcon,
      @NonNull ImageView pickUpIcon, @NonNull ShapeableImageView restaurantLogo,
      @NonNull RatingBarLayout ratingBar, @NonNull LinearLayout locationLayout,
      @NonNull DashBorderView locationBorder, @NonNull RelativeLayout fareLayout,
      @NonNull RelativeLayout orderInfoLayout, @NonNull TextView dateTime,
      @NonNull TextView destination, @NonNull TextView fare, @NonNull TextView foodItems,
      @NonNull TextView orderAgain, @NonNull TextView pickUp) {
    this.rootView = rootView;
    this.border = border;
    this.statusBadge = statusBadge;
    this.destinationIcon = destinationIcon;
    this.foodItemsIcon = foodItemsIcon;
    this.payTypeIcon = payTypeIcon;
    this.pickUpIcon = pickUpIcon;
    this.restaurantLogo = restaurantLogo;
    this.ratingBar = ratingBar;
    this.locationLayout = locationLayout;
    this.locationBorder = locationBorder;
    this.fareLayout = fareLayout;
    this.orderInfoLayout = orderInfoLayout;
    this.dateTime = dateTime;
    this.destination = destination;
    this.fare = fare;
    this.foodItems = foodItems;
    this.orderAgain = orderAgain;
    this.pickUp = pickUp;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent can supply layout parameters, and addView below attaches
    // only when asked; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_history_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFoodBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run in this order, so with several IDs missing the message names only the earliest
      // in this sequence.
      id = R.id.badgeStatus;
      BadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.ivDestination;
      ImageView destinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.ivFoodItems;
      ImageView foodItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (foodItemsIcon == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      ImageView payTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (payTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivPickUp;
      ImageView pickUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIcon == null) {
        break missingId;
      }

      id = R.id.ivRestaurantLogo;
      ShapeableImageView restaurantLogo = ViewBindings.findChildViewById(rootView, id);
      if (restaurantLogo == null) {
        break missingId;
      }

      id = R.id.rblRating;
      RatingBarLayout ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rlFare;
      RelativeLayout fareLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareLayout == null) {
        break missingId;
      }

      // If a view with this ID exists but is not a LinearLayout, the assignment throws
      // ClassCastException instead of reaching the missing-view message.
      id = R.id.rlLocation;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.rlOrderInfo;
      RelativeLayout orderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView fare = ViewBindings.findChildViewById(rootView, id);
      if (fare == null) {
        break missingId;
      }

      id = R.id.tvFoodItems;
      TextView foodItems = ViewBindings.findChildViewById(rootView, id);
      if (foodItems == null) {
        break missingId;
      }

      id = R.id.tvOrderAgain;
      TextView orderAgain = ViewBindings.findChildViewById(rootView, id);
      if (orderAgain == null) {
        break missingId;
      }

      id = R.id.tvPickUp;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.vLocationBorder;
      DashBorderView locationBorder = ViewBindings.findChildViewById(rootView, id);
      if (locationBorder == null) {
        break missingId;
      }

      // The argument order matches the constructor, not the lookups: locationBorder, looked up
      // last, is passed right after locationLayout. A root that is not a RelativeLayout throws
      // ClassCastException at the cast.
      return new ItemHistoryFoodBinding((RelativeLayout) rootView, border, statusBadge,
          destinationIcon, foodItemsIcon, payTypeIcon, pickUpIcon, restaurantLogo, ratingBar,
          locationLayout, locationBorder, fareLayout, orderInfoLayout, dateTime, destination, fare,
          foodItems, orderAgain, pickUp);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
