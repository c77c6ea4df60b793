/*
 * Gives typed access to the nine required children of the ride fare breakdown item layout: a
 * banner image, a price policy container, a receipt list and six text views for disclaimers, promo
 * and service details. It offers only the inflate overload that takes a parent and an attach flag,
 * plus bind for an already inflated root. bind looks up the children in a fixed order and leaves
 * the block at the first missing one, so the exception names exactly one id. Only when all nine
 * are present does it build the binding around the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRideFareBreakdownBinding {
  private final LinearLayout rootView;

  public final ImageView ivBanner;

  /**
   * Is typed as LinearLayout, so a view of another type under this id fails when the lookup result
   * is assigned.
   */
  public final LinearLayout llPricePolicy;

  /**
   * A RecyclerView child, whose adapter and contents are set outside this class.
   */
  public final RecyclerView rvFareReceipt;

  public final TextView tvDisclaimer;

  public final TextView tvDynamicFeeDisclaimer;

  public final TextView tvPolicyDescription;

  public final TextView tvPromo;

  public final TextView tvServiceDescription;

  public final TextView tvServiceName;

  private ItemRideFareBreakdownBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBanner,
      @NonNull LinearLayout llPricePolicy, @NonNull RecyclerView rvFareReceipt,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvDynamicFeeDisclaimer,
      @NonNull TextView tvPolicyDescription, @NonNull TextView tvPromo,
      @NonNull TextView tvServiceDescription, @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.llPricePolicy = llPricePolicy;
    this.rvFareReceipt = rvFareReceipt;
    this.tvDisclaimer = tvDisclaimer;
    this.tvDynamicFeeDisclaimer = tvDynamicFeeDisclaimer;
    this.tvPolicyDescription = tvPolicyDescription;
    this.tvPromo = tvPromo;
    this.tvServiceDescription = tvServiceDescription;
    this.tvServiceName = tvServiceName;
  }

  /**
   * Returns the LinearLayout root, which is itself a LinearLayout like llPricePolicy.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideFareBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is item_ride_fare_break_down, with an extra underscore compared
    // with the class name.
    View root = inflater.inflate(R.layout.item_ride_fare_break_down, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it; with false,
    // the caller decides where the root goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideFareBreakdownBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with both ivBanner and tvPromo absent, the
      // message names ivBanner because the block is left at its check.
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.llPricePolicy;
      LinearLayout llPricePolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPricePolicy == null) {
        break missingId;
      }

      id = R.id.rvFareReceipt;
      RecyclerView rvFareReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rvFareReceipt == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvDynamicFeeDisclaimer;
      TextView tvDynamicFeeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicFeeDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvPolicyDescription;
      TextView tvPolicyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDescription == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvServiceDescription;
      TextView tvServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new ItemRideFareBreakdownBinding((LinearLayout) rootView, ivBanner, llPricePolicy,
          rvFareReceipt, tvDisclaimer, tvDynamicFeeDisclaimer, tvPolicyDescription, tvPromo,
          tvServiceDescription, tvServiceName);
    }
    // The resource name of the failing id makes the exception message readable instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
