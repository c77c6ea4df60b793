/*
 * Holds the views of one ride promo list item: a radio button, a promo title row, several text
 * fields and a separator. inflate creates R.layout.item_rides_available_promo against the given
 * parent and passes the result to bind. bind looks up the ten children by ID in declaration order.
 * It either returns the holder or throws, naming the first missing ID, and getRoot exposes the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class RidesPromoItemBinding {
  /**
   * The item's top-level view, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPromoTitle;

  @NonNull
  public final AppCompatRadioButton rbPromo;

  @NonNull
  public final TextView tvApplyPromo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDiscountedFare;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View vSeparator;

  /**
   * Private, so every instance comes from bind after all ten lookups succeed.
   */
  private RidesPromoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPromoTitle, @NonNull AppCompatRadioButton rbPromo,
      @NonNull TextView tvApplyPromo, @NonNull TextView tvDescription,
      @NonNull TextView tvDiscountedFare, @NonNull TextView tvExpireTime,
      @NonNull TextView tvPromo, @NonNull TextView tvServiceType, @NonNull TextView tvTag,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.llPromoTitle = llPromoTitle;
    this.rbPromo = rbPromo;
    this.tvApplyPromo = tvApplyPromo;
    this.tvDescription = tvDescription;
    this.tvDiscountedFare = tvDiscountedFare;
    this.tvExpireTime = tvExpireTime;
    this.tvPromo = tvPromo;
    this.tvServiceType = tvServiceType;
    this.tvTag = tvTag;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; addView runs only
    // when attachToParent is true, and bind always runs on the item root, never on the parent.
    View root = inflater.inflate(R.layout.item_rides_available_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesPromoItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Each null lookup breaks to the error path below; reordering these steps changes only which
    // missing ID is reported first.
    missingId: {
      id = R.id.llPromoTitle;
      LinearLayout llPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPromoTitle == null) {
        break missingId;
      }

      id = R.id.rbPromo;
      AppCompatRadioButton rbPromo = ViewBindings.findChildViewById(rootView, id);
      if (rbPromo == null) {
        break missingId;
      }

      id = R.id.tvApplyPromo;
      TextView tvApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPromo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountedFare;
      TextView tvDiscountedFare = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedFare == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvServiceType;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new RidesPromoItemBinding((LinearLayout) rootView, llPromoTitle, rbPromo, tvApplyPromo,
          tvDescription, tvDiscountedFare, tvExpireTime, tvPromo, tvServiceType, tvTag,
          vSeparator);
    }
    // Converts the ID into its resource name and throws NullPointerException with it, so a layout
    // that lacks any of the ten views fails at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
