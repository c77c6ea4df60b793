/*
 * View binding for dialog_rides_address_confirm: a LinearLayout root holding cancel and confirm
 * buttons, a banner image and four text views for the title, message, previous fare and updated
 * fare. Both inflate overloads end in bind, which looks up the seven views in a fixed order and
 * throws NullPointerException naming the first absent one. The one-argument overload passes no
 * parent and never attaches.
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
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class RidesAddressConfirmBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomGeryButton btnCancel;

  @NonNull
  public final CustomRedButton btnConfirm;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPreviousFare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdatedFare;

  private RidesAddressConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGeryButton btnCancel, @NonNull CustomRedButton btnConfirm,
      @NonNull ImageView ivBanner, @NonNull TextView tvMessage, @NonNull TextView tvPreviousFare,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdatedFare) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivBanner = ivBanner;
    this.tvMessage = tvMessage;
    this.tvPreviousFare = tvPreviousFare;
    this.tvTitle = tvTitle;
    this.tvUpdatedFare = tvUpdatedFare;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesAddressConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidesAddressConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent afterwards only on request; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rides_address_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesAddressConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btnCancel, btnConfirm, ivBanner, tvMessage, tvPreviousFare, tvTitle,
    // tvUpdatedFare. id is reassigned before each lookup, so after a break it identifies the view
    // that failed, and getResourceName converts it to a resource name for the message.
    missingId: {
      id = R.id.btnCancel;
      CustomGeryButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CustomRedButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPreviousFare;
      TextView tvPreviousFare = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousFare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdatedFare;
      TextView tvUpdatedFare = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedFare == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new RidesAddressConfirmBinding((LinearLayout) rootView, btnCancel, btnConfirm, ivBanner,
          tvMessage, tvPreviousFare, tvTitle, tvUpdatedFare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
