/*
 * Binds the views of a referral card layout to typed fields. bind takes the inflated tree and uses
 * its root as the card itself. It then looks up ten child views by id in order, throwing with the
 * first missing id's resource name, and builds the instance only when all are found. Several field
 * names differ from their layout ids, so the error message names the id, not the field. inflate
 * creates the tree and optionally adds it to the parent before calling bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemFoodReferralBinding {
  /**
   * Same object as cardRoot; both come from the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id, so it has no missing-view case of its own.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView copyCodeIcon;

  @NonNull
  public final ImageView inviteLogo;

  /**
   * Filled from id rlFoodInviteHolder and typed LinearLayout. The layout's view with that id must
   * be a LinearLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout inviteHolder;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView inviteCodeText;

  @NonNull
  public final TextView inviteMessageText;

  @NonNull
  public final TextView inviteTitleText;

  @NonNull
  public final TextView inviteButtonText;

  @NonNull
  public final TextView shareCodeText;

  /**
   * Plain View, filled from vCopyBorder.
   */
  @NonNull
  public final View copyBorder;

  private ItemFoodReferralBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull ImageView copyCodeIcon, @NonNull ImageView inviteLogo,
      @NonNull LinearLayout inviteHolder, @NonNull TextView detailsText,
      @NonNull TextView inviteCodeText, @NonNull TextView inviteMessageText,
      @NonNull TextView inviteTitleText, @NonNull TextView inviteButtonText,
      @NonNull TextView shareCodeText, @NonNull View copyBorder) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.copyCodeIcon = copyCodeIcon;
    this.inviteLogo = inviteLogo;
    this.inviteHolder = inviteHolder;
    this.detailsText = detailsText;
    this.inviteCodeText = inviteCodeText;
    this.inviteMessageText = inviteMessageText;
    this.inviteTitleText = inviteTitleText;
    this.inviteButtonText = inviteButtonText;
    this.shareCodeText = shareCodeText;
    this.copyBorder = copyBorder;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView below keeps the returned root the card and
    // not the parent.
    View root = inflater.inflate(R.layout.item_food_referral, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodReferralBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root itself becomes cardRoot. A root that is not a CardView throws ClassCastException
      // here, before any lookup runs and before id is assigned.
      CardView cardRoot = (CardView) rootView;

      // From here ids and field names differ, for example ivCopyCode fills copyCodeIcon. Renaming
      // a field does not change which view it receives.
      id = R.id.ivCopyCode;
      ImageView copyCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeIcon == null) {
        break missingId;
      }

      id = R.id.ivFoodInviteLogo;
      ImageView inviteLogo = ViewBindings.findChildViewById(rootView, id);
      if (inviteLogo == null) {
        break missingId;
      }

      id = R.id.rlFoodInviteHolder;
      LinearLayout inviteHolder = ViewBindings.findChildViewById(rootView, id);
      if (inviteHolder == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tvFoodInviteCode;
      TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeText == null) {
        break missingId;
      }

      id = R.id.tvFoodInviteMessage;
      TextView inviteMessageText = ViewBindings.findChildViewById(rootView, id);
      if (inviteMessageText == null) {
        break missingId;
      }

      id = R.id.tvFoodInviteTitle;
      TextView inviteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleText == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView inviteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (inviteButtonText == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView shareCodeText = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeText == null) {
        break missingId;
      }

      id = R.id.vCopyBorder;
      View copyBorder = ViewBindings.findChildViewById(rootView, id);
      if (copyBorder == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside cardRoot, so the private root and the public
      // cardRoot hold the same object.
      return new ItemFoodReferralBinding((CardView) rootView, cardRoot, copyCodeIcon, inviteLogo,
          inviteHolder, detailsText, inviteCodeText, inviteMessageText, inviteTitleText,
          inviteButtonText, shareCodeText, copyBorder);
    }
    // Reached only through a break, so id always holds a value assigned by one of the lookups
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails without building anything; no partially filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
