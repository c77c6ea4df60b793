/*
 * Holds references to the 27 views of the dialog_parcel_order_details layout, all under a
 * RelativeLayout root. These run from a close button and icon, through grouped price rows, promo
 * rows and user detail text views, down to a border view. Only the three-argument inflate is
 * offered, and it always hands the new tree to bind. bind checks the views one by one in
 * declaration order and builds the holder only when all are found; the first absent view aborts
 * the process with an exception naming it.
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

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class DialogParcelOrderDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton btnClose;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as TextView, so bind requires the view with this id to be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final LinearLayout llPromoCode;

  @NonNull
  public final LinearLayout llReceipt;

  @NonNull
  public final RelativeLayout rlPromo;

  @NonNull
  public final RelativeLayout rlSubTotal;

  @NonNull
  public final RelativeLayout rlTotalItemPrice;

  @NonNull
  public final RelativeLayout rlTotalPrice;

  @NonNull
  public final RelativeLayout rlUserDetails;

  @NonNull
  public final RelativeLayout rlVat;

  @NonNull
  public final TextView tvBaseFare;

  @NonNull
  public final TextView tvBaseFareTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvSubTotalTitle;

  @NonNull
  public final TextView tvTotalBill;

  @NonNull
  public final TextView tvTotalBillTitle;

  @NonNull
  public final TextView tvUserAddress;

  @NonNull
  public final TextView tvUserDetails;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNumber;

  /**
   * Typed as plain View, so whatever widget carries this id passes the type check in bind.
   */
  @NonNull
  public final View vBorder;

  /**
   * Takes 28 arguments in the same order that bind collects them. Swapping two parameters of the
   * same type, such as the many TextViews, would still compile but would silently swap fields, so
   * the call in bind must be changed in step.
   */
  private DialogParcelOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton btnClose, @NonNull ImageView ivClose, @NonNull TextView ivTitle,
      @NonNull LinearLayout llPromoCode, @NonNull LinearLayout llReceipt,
      @NonNull RelativeLayout rlPromo, @NonNull RelativeLayout rlSubTotal,
      @NonNull RelativeLayout rlTotalItemPrice, @NonNull RelativeLayout rlTotalPrice,
      @NonNull RelativeLayout rlUserDetails, @NonNull RelativeLayout rlVat,
      @NonNull TextView tvBaseFare, @NonNull TextView tvBaseFareTitle,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceTitle, @NonNull TextView tvPromo,
      @NonNull TextView tvPromoCode, @NonNull TextView tvPromoTitle, @NonNull TextView tvSubTotal,
      @NonNull TextView tvSubTotalTitle, @NonNull TextView tvTotalBill,
      @NonNull TextView tvTotalBillTitle, @NonNull TextView tvUserAddress,
      @NonNull TextView tvUserDetails, @NonNull TextView tvUserName, @NonNull TextView tvUserNumber,
      @NonNull View vBorder) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.llPromoCode = llPromoCode;
    this.llReceipt = llReceipt;
    this.rlPromo = rlPromo;
    this.rlSubTotal = rlSubTotal;
    this.rlTotalItemPrice = rlTotalItemPrice;
    this.rlTotalPrice = rlTotalPrice;
    this.rlUserDetails = rlUserDetails;
    this.rlVat = rlVat;
    this.tvBaseFare = tvBaseFare;
    this.tvBaseFareTitle = tvBaseFareTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvPromo = tvPromo;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoTitle = tvPromoTitle;
    this.tvSubTotal = tvSubTotal;
    this.tvSubTotalTitle = tvSubTotalTitle;
    this.tvTotalBill = tvTotalBill;
    this.tvTotalBillTitle = tvTotalBillTitle;
    this.tvUserAddress = tvUserAddress;
    this.tvUserDetails = tvUserDetails;
    this.tvUserName = tvUserName;
    this.tvUserNumber = tvUserNumber;
    this.vBorder = vBorder;
  }

  /**
   * Returns the same root that bind received and cast, so callers attach or show that view rather
   * than any child.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParcelOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters for the RelativeLayout root
    // and leaves attachment to the addView call. That call needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_parcel_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParcelOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so when any lookup fails, control leaves the block
    // with id still pointing at that view. The code after the block depends on this.
    missingId: {
      // Lookups are made among rootView's children, so the root itself is never matched even if it
      // carries one of these ids.
      id = R.id.btnClose;
      CustomRedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llPromoCode;
      LinearLayout llPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (llPromoCode == null) {
        break missingId;
      }

      id = R.id.llReceipt;
      LinearLayout llReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llReceipt == null) {
        break missingId;
      }

      // The six RelativeLayout containers from rlPromo to rlVat are as mandatory as the text views
      // inside them. Hiding one at run time is fine, but removing it from the layout makes bind
      // throw.
      id = R.id.rlPromo;
      RelativeLayout rlPromo = ViewBindings.findChildViewById(rootView, id);
      if (rlPromo == null) {
        break missingId;
      }

      id = R.id.rlSubTotal;
      RelativeLayout rlSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (rlSubTotal == null) {
        break missingId;
      }

      id = R.id.rlTotalItemPrice;
      RelativeLayout rlTotalItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalItemPrice == null) {
        break missingId;
      }

      id = R.id.rlTotalPrice;
      RelativeLayout rlTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalPrice == null) {
        break missingId;
      }

      id = R.id.rlUserDetails;
      RelativeLayout rlUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlUserDetails == null) {
        break missingId;
      }

      id = R.id.rlVat;
      RelativeLayout rlVat = ViewBindings.findChildViewById(rootView, id);
      if (rlVat == null) {
        break missingId;
      }

      // Title and value text views come in pairs, such as tvBaseFare and tvBaseFareTitle. Each
      // half is looked up on its own, so a layout missing only the title is still reported by that
      // title's id.
      id = R.id.tvBaseFare;
      TextView tvBaseFare = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseFare == null) {
        break missingId;
      }

      id = R.id.tvBaseFareTitle;
      TextView tvBaseFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseFareTitle == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceTitle;
      TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tvSubTotalTitle;
      TextView tvSubTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalBill;
      TextView tvTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBill == null) {
        break missingId;
      }

      id = R.id.tvTotalBillTitle;
      TextView tvTotalBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBillTitle == null) {
        break missingId;
      }

      id = R.id.tvUserAddress;
      TextView tvUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAddress == null) {
        break missingId;
      }

      id = R.id.tvUserDetails;
      TextView tvUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDetails == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserNumber;
      TextView tvUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNumber == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all 27 views were found, so every
      // field of the new holder is non-null.
      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type throws
      // ClassCastException even though every child was found.
      return new DialogParcelOrderDetailsBinding((RelativeLayout) rootView, btnClose, ivClose,
          ivTitle, llPromoCode, llReceipt, rlPromo, rlSubTotal, rlTotalItemPrice, rlTotalPrice,
          rlUserDetails, rlVat, tvBaseFare, tvBaseFareTitle, tvDistance, tvDistanceTitle, tvPromo,
          tvPromoCode, tvPromoTitle, tvSubTotal, tvSubTotalTitle, tvTotalBill, tvTotalBillTitle,
          tvUserAddress, tvUserDetails, tvUserName, tvUserNumber, vBorder);
    }
    // Example: if every view up to tvPromo is present but tvPromoCode is not, id holds
    // R.id.tvPromoCode and the message ends with its full resource name in package:id/tvPromoCode
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
