/*
 * Binds the five text views of one available-promo list item: the add action, details, expiry
 * time, name and type. inflate produces the item view, and bind resolves the five ids in order.
 * bind returns the binding only when all five are present and otherwise throws with the missing
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PromoItemBinding {
  private final ConstraintLayout rootView;

  public final TextView addPromo;

  public final TextView promoDetails;

  public final TextView promoExpiryTime;

  public final TextView promoName;

  public final TextView promoType;

  private PromoItemBinding(ConstraintLayout rootView, TextView addPromo, TextView promoDetails,
      TextView promoExpiryTime, TextView promoName, TextView promoType) {
    this.rootView = rootView;
    this.addPromo = addPromo;
    this.promoDetails = promoDetails;
    this.promoExpiryTime = promoExpiryTime;
    this.promoName = promoName;
    this.promoType = promoType;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PromoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With parent passed and attaching deferred, the item gets its layout parameters from parent.
    // It is added to parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_available_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // Order matters only for error reporting: with tvPromoExpiryTime and tvPromoType both missing,
    // the block breaks at tvPromoExpiryTime, so only that id appears in the message.
    missingId: {
      id = R.id.tvAddPromo;
      TextView addPromo = ViewBindings.findChildViewById(rootView, id);
      if (addPromo == null) {
        break missingId;
      }

      id = R.id.tvPromoDetails;
      TextView promoDetails = ViewBindings.findChildViewById(rootView, id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.tvPromoExpiryTime;
      TextView promoExpiryTime = ViewBindings.findChildViewById(rootView, id);
      if (promoExpiryTime == null) {
        break missingId;
      }

      id = R.id.tvPromoName;
      TextView promoName = ViewBindings.findChildViewById(rootView, id);
      if (promoName == null) {
        break missingId;
      }

      id = R.id.tvPromoType;
      TextView promoType = ViewBindings.findChildViewById(rootView, id);
      if (promoType == null) {
        break missingId;
      }

      // The item root must be a ConstraintLayout for this cast to succeed.
      return new PromoItemBinding((ConstraintLayout) rootView, addPromo, promoDetails,
          promoExpiryTime, promoName, promoType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
