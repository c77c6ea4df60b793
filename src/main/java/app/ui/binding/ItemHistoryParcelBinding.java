/*
 * Binds the item_history_parcel layout to twenty typed child views plus its RelativeLayout root.
 * inflate builds the tree under an optional parent and hands the root to bind. bind looks up every
 * child by id in field order; if all exist it builds the binding through the private constructor,
 * otherwise it throws a NullPointerException naming the first missing id. Several fields use
 * custom types such as BadgeView, RatingBarLayout and DashBorderView, so bind succeeds only when
 * the layout places views of those types at those ids.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class ItemHistoryParcelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BadgeView badgeStatus;

  @NonNull
  public final ShapeableImageView ivDestination;

  @NonNull
  public final ImageView ivParcelCategory;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ShapeableImageView ivPickUp;

  @NonNull
  public final ShapeableImageView ivRider;

  @NonNull
  public final RatingBarLayout rblRating;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlFare;

  /**
   * Typed LinearLayout despite its rl prefix. Layout params given to its children must therefore
   * be LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout rlLocation;

  @NonNull
  public final RelativeLayout rlOrderInfo;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvParcelCategory;

  @NonNull
  public final TextView tvPickUp;

  @NonNull
  public final TextView tvRateNow;

  @NonNull
  public final TextView tvRequestAgain;

  @NonNull
  public final View vBorder;

  @NonNull
  public final DashBorderView vLocationBorder;

  /**
   * Every argument is stored as given, with no checks. The constructor relies on bind having
   * rejected any null lookup before it is called.
   */
  private ItemHistoryParcelBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView badgeStatus, @NonNull ShapeableImageView ivDestination,
      @NonNull ImageView ivParcelCategory, @NonNull ImageView ivPayType,
      @NonNull ShapeableImageView ivPickUp, @NonNull ShapeableImageView ivRider,
      @NonNull RatingBarLayout rblRating, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlFare, @NonNull LinearLayout rlLocation,
      @NonNull RelativeLayout rlOrderInfo, @NonNull TextView tvDateTime,
      @NonNull TextView tvDestination, @NonNull TextView tvFare, @NonNull TextView tvParcelCategory,
      @NonNull TextView tvPickUp, @NonNull TextView tvRateNow, @NonNull TextView tvRequestAgain,
      @NonNull View vBorder, @NonNull DashBorderView vLocationBorder) {
    this.rootView = rootView;
    this.badgeStatus = badgeStatus;
    this.ivDestination = ivDestination;
    this.ivParcelCategory = ivParcelCategory;
    this.ivPayType = ivPayType;
    this.ivPickUp = ivPickUp;
    this.ivRider = ivRider;
    this.rblRating = rblRating;
    this.rlCategory = rlCategory;
    this.rlFare = rlFare;
    this.rlLocation = rlLocation;
    this.rlOrderInfo = rlOrderInfo;
    this.tvDateTime = tvDateTime;
    this.tvDestination = tvDestination;
    this.tvFare = tvFare;
    this.tvParcelCategory = tvParcelCategory;
    this.tvPickUp = tvPickUp;
    this.tvRateNow = tvRateNow;
    this.tvRequestAgain = tvRequestAgain;
    this.vBorder = vBorder;
    this.vLocationBorder = vLocationBorder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, and addView below does the attaching. The root
    // that bind receives is therefore always the layout root, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_history_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryParcelBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Twenty lookups in field order. Each sets id first, so breaking out reaches the throw holding
    // the id that failed, and no later lookup runs.
    missingId: {
      id = R.id.badgeStatus;
      // findChildViewById returns its generic type unchecked. A view of another class at this id
      // therefore surfaces as ClassCastException on this assignment, not as the missing-view
      // error; the same holds for each typed lookup below.
      BadgeView badgeStatus = ViewBindings.findChildViewById(rootView, id);
      if (badgeStatus == null) {
        break missingId;
      }

      id = R.id.ivDestination;
      ShapeableImageView ivDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivDestination == null) {
        break missingId;
      }

      id = R.id.ivParcelCategory;
      ImageView ivParcelCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivParcelCategory == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.ivPickUp;
      ShapeableImageView ivPickUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPickUp == null) {
        break missingId;
      }

      id = R.id.ivRider;
      ShapeableImageView ivRider = ViewBindings.findChildViewById(rootView, id);
      if (ivRider == null) {
        break missingId;
      }

      id = R.id.rblRating;
      RatingBarLayout rblRating = ViewBindings.findChildViewById(rootView, id);
      if (rblRating == null) {
        break missingId;
      }

      id = R.id.rlCategory;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlFare;
      RelativeLayout rlFare = ViewBindings.findChildViewById(rootView, id);
      if (rlFare == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      LinearLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rlOrderInfo;
      RelativeLayout rlOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderInfo == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvParcelCategory;
      TextView tvParcelCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvParcelCategory == null) {
        break missingId;
      }

      id = R.id.tvPickUp;
      TextView tvPickUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPickUp == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      TextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      id = R.id.tvRequestAgain;
      TextView tvRequestAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAgain == null) {
        break missingId;
      }

      id = R.id.vBorder;
      // Typed as plain View, so any view class at this id is accepted.
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vLocationBorder;
      // The layout must place a DashBorderView, or a subclass of it, at this id, or the assignment
      // fails with ClassCastException.
      DashBorderView vLocationBorder = ViewBindings.findChildViewById(rootView, id);
      if (vLocationBorder == null) {
        break missingId;
      }

      // All twenty lookups passed, so only the root cast can still fail, with ClassCastException
      // if the root is not a RelativeLayout.
      return new ItemHistoryParcelBinding((RelativeLayout) rootView, badgeStatus, ivDestination,
          ivParcelCategory, ivPayType, ivPickUp, ivRider, rblRating, rlCategory, rlFare, rlLocation,
          rlOrderInfo, tvDateTime, tvDestination, tvFare, tvParcelCategory, tvPickUp, tvRateNow,
          tvRequestAgain, vBorder, vLocationBorder);
    }
    // For example, if rblRating is absent, the six lookups before it pass and id still holds
    // R.id.rblRating. Its full resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
