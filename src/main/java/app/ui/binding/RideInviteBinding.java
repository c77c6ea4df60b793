/*
 * Binds a card item showing a ride invite: logo, title, message, an invite code with copy and
 * share controls, and a details label, inside a CardView root. inflate builds the card, and bind
 * resolves ten children by id in a fixed order. bind then either returns a binding or throws with
 * the name of the first id not found. The root is exposed twice, through getRoot and the cardView
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class RideInviteBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final View copyBorder;

  public final ImageView ivCopyCode;

  public final ImageView ivRideInviteLogo;

  /**
   * Typed as LinearLayout; bind casts the view found under rlRideInviteHolder to that class, so a
   * layout declaring another class there throws ClassCastException.
   */
  public final LinearLayout rlRideInviteHolder;

  public final TextView tvDetails;

  public final TextView tvInvite;

  public final TextView tvRideInviteCode;

  public final TextView tvRideInviteMessage;

  public final TextView tvRideInviteTitle;

  public final TextView tvShareCode;

  private RideInviteBinding(CardView rootView, CardView cardView,
      ImageView ivCopyCode, ImageView ivRideInviteLogo,
      LinearLayout rlRideInviteHolder, TextView tvDetails,
      TextView tvInvite, TextView tvRideInviteCode,
      TextView tvRideInviteMessage, TextView tvRideInviteTitle,
      TextView tvShareCode, View copyBorder) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCopyCode = ivCopyCode;
    this.ivRideInviteLogo = ivRideInviteLogo;
    this.rlRideInviteHolder = rlRideInviteHolder;
    this.tvDetails = tvDetails;
    this.tvInvite = tvInvite;
    this.tvRideInviteCode = tvRideInviteCode;
    this.tvRideInviteMessage = tvRideInviteMessage;
    this.tvRideInviteTitle = tvRideInviteTitle;
    this.tvShareCode = tvShareCode;
    this.copyBorder = copyBorder;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static RideInviteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeps attachment off during inflation so that the card root, not the parent, is returned.
    // The parent still supplies layout params, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_rides_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RideInviteBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a non-CardView root throws ClassCastException instead of
      // reaching the missing-id exception.
      CardView cardView = (CardView) rootView;

      // From here each lookup sets id first; if ivCopyCode and tvShareCode were both missing, the
      // message would name ivCopyCode, the first one checked.
      id = R.id.ivCopyCode;
      ImageView ivCopyCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCode == null) {
        break missingId;
      }

      id = R.id.ivRideInviteLogo;
      ImageView ivRideInviteLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRideInviteLogo == null) {
        break missingId;
      }

      id = R.id.rlRideInviteHolder;
      LinearLayout rlRideInviteHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRideInviteHolder == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvRideInviteCode;
      TextView tvRideInviteCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRideInviteCode == null) {
        break missingId;
      }

      id = R.id.tvRideInviteMessage;
      TextView tvRideInviteMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRideInviteMessage == null) {
        break missingId;
      }

      id = R.id.tvRideInviteTitle;
      TextView tvRideInviteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRideInviteTitle == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView tvShareCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareCode == null) {
        break missingId;
      }

      // The field is copyBorder but the layout id is vCopyBorder; that id is what the exception
      // reports when this view is absent.
      id = R.id.vCopyBorder;
      View copyBorder = ViewBindings.findChildViewById(rootView, id);
      if (copyBorder == null) {
        break missingId;
      }

      // cardView and rootView receive the same object.
      return new RideInviteBinding((CardView) rootView, cardView, ivCopyCode, ivRideInviteLogo,
          rlRideInviteHolder, tvDetails, tvInvite, tvRideInviteCode, tvRideInviteMessage,
          tvRideInviteTitle, tvShareCode, copyBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
