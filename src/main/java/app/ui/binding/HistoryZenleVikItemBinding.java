/*
 * Binds one row of item_history_courier_intercity. Images, text fields and two border views are
 * found once and kept as final fields for callers to fill. inflate creates the row, attaching it
 * only when asked, then bind looks up the thirteen children in declaration order and builds the
 * binding. The first missing ID stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class HistoryZenleVikItemBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The type is fixed as ShapeableImageView, so a view with this ID of another class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final ShapeableImageView ivAgentImage;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivDestination;

  @NonNull
  public final ImageView ivPickUp;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvPickUp;

  @NonNull
  public final TextView tvPickupType;

  @NonNull
  public final View vBorder;

  /**
   * Only the type of this project view is fixed here; bind requires it to be found like the rest.
   */
  @NonNull
  public final DashBorderView vLocationBorder;

  private HistoryZenleVikItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAgentImage, @NonNull ImageView ivCategory,
      @NonNull ImageView ivDestination, @NonNull ImageView ivPickUp, @NonNull TextView tvCategory,
      @NonNull TextView tvDateTime, @NonNull TextView tvDestination, @NonNull TextView tvDetails,
      @NonNull TextView tvFare, @NonNull TextView tvPickUp, @NonNull TextView tvPickupType,
      @NonNull View vBorder, @NonNull DashBorderView vLocationBorder) {
    this.rootView_ = rootView;
    this.ivAgentImage = ivAgentImage;
    this.ivCategory = ivCategory;
    this.ivDestination = ivDestination;
    this.ivPickUp = ivPickUp;
    this.tvCategory = tvCategory;
    this.tvDateTime = tvDateTime;
    this.tvDestination = tvDestination;
    this.tvDetails = tvDetails;
    this.tvFare = tvFare;
    this.tvPickUp = tvPickUp;
    this.tvPickupType = tvPickupType;
    this.vBorder = vBorder;
    this.vLocationBorder = vLocationBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * id is reassigned before each lookup, so after a break it names exactly the child that returned
   * null. For example, if every view through tvFare is found but tvPickUp is not, id is
   * R.id.tvPickUp and the remaining three lookups are skipped.
   */
  @NonNull
  public static HistoryZenleVikItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.ivAgentImage;
      ShapeableImageView ivAgentImage = ViewBindings.findChildViewById(view, id);
      if (ivAgentImage == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(view, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivDestination;
      ImageView ivDestination = ViewBindings.findChildViewById(view, id);
      if (ivDestination == null) {
        break missingId;
      }

      id = R.id.ivPickUp;
      ImageView ivPickUp = ViewBindings.findChildViewById(view, id);
      if (ivPickUp == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(view, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(view, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(view, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(view, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(view, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvPickUp;
      TextView tvPickUp = ViewBindings.findChildViewById(view, id);
      if (tvPickUp == null) {
        break missingId;
      }

      id = R.id.tvPickupType;
      TextView tvPickupType = ViewBindings.findChildViewById(view, id);
      if (tvPickupType == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(view, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.vLocationBorder;
      DashBorderView vLocationBorder = ViewBindings.findChildViewById(view, id);
      if (vLocationBorder == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order. Seven of the
      // arguments are TextViews, so swapping two of them would still compile but bind the wrong
      // views to the fields.
      return new HistoryZenleVikItemBinding((ConstraintLayout) view, ivAgentImage,
          ivCategory, ivDestination, ivPickUp, tvCategory, tvDateTime, tvDestination, tvDetails,
          tvFare, tvPickUp, tvPickupType, vBorder, vLocationBorder);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HistoryZenleVikItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by inflate, and needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.item_history_courier_intercity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
