/*
 * Binds the item_history_shop layout, giving typed access to its nine required child views.
 * inflate creates the view tree detached and passes it to bind. bind looks up each child in a
 * fixed order and stops at the first one missing, reporting it by resource name. When all nine are
 * found, it builds the instance from them. No inflate overload without a parent argument is
 * declared, so callers always pass one, possibly null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemHistoryShopBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivParcelCategory;

  @NonNull
  public final ImageView ivPayType;

  /**
   * bind casts whatever carries this id to LinearLayout, so a view of another type under that id
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDestination;

  @NonNull
  public final RelativeLayout rlFare;

  /**
   * The binding only exposes this nested list; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFare;

  /**
   * Found by id like the others, and kept as a plain View since no subtype is needed.
   */
  @NonNull
  public final View vBorder;

  private ItemHistoryShopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivParcelCategory, @NonNull ImageView ivPayType,
      @NonNull LinearLayout rlDestination, @NonNull RelativeLayout rlFare,
      @NonNull RecyclerView rvItems, @NonNull TextView tvDateTime, @NonNull TextView tvDestination,
      @NonNull TextView tvFare, @NonNull View vBorder) {
    this.rootView = rootView;
    this.ivParcelCategory = ivParcelCategory;
    this.ivPayType = ivPayType;
    this.rlDestination = rlDestination;
    this.rlFare = rlFare;
    this.rvItems = rvItems;
    this.tvDateTime = tvDateTime;
    this.tvDestination = tvDestination;
    this.tvFare = tvFare;
    this.vBorder = vBorder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so the parent only supplies layout params; when the flag is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_history_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryShopBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. When ViewBindings.findChildViewById returns null, the break leaves the id of
    // the first view not found for the message.
    missingId: {
      id = R.id.ivParcelCategory;
      // The cast applies to the lookup's result, so a view of another class under this id throws
      // ClassCastException instead of the missing-view exception.
      ImageView ivParcelCategory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivParcelCategory == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      ImageView ivPayType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.rlDestination;
      LinearLayout rlDestination = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDestination == null) {
        break missingId;
      }

      id = R.id.rlFare;
      RelativeLayout rlFare = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFare == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new ItemHistoryShopBinding((RelativeLayout) rootView, ivParcelCategory, ivPayType,
          rlDestination, rlFare, rvItems, tvDateTime, tvDestination, tvFare, vBorder);
    }
    // Example: if tvDateTime is absent, id still holds R.id.tvDateTime from its assignment, so the
    // message names that view and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
