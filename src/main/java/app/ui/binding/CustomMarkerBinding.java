/*
 * Binds the views of the layout_custom_marker layout to typed fields: two cards, two icons, two
 * layouts, two text views and the root. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id in field order and returns a binding only when all of them exist;
 * otherwise it throws, naming the first missing id. One field, rlContent, is not a child lookup
 * but the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CustomMarkerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAddress;

  @NonNull
  public final CardView cardAddressAdd;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final RelativeLayout rlAddress;

  /**
   * The same object as the root: bind casts rootView into this field, so rlContent and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEta;

  private CustomMarkerBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardAddress,
      @NonNull CardView cardAddressAdd, @NonNull ImageView ivArrow, @NonNull ImageView ivPin,
      @NonNull ConstraintLayout layoutAddress, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvAddress, @NonNull TextView tvEta) {
    this.rootView = rootView;
    this.cardAddress = cardAddress;
    this.cardAddressAdd = cardAddressAdd;
    this.ivArrow = ivArrow;
    this.ivPin = ivPin;
    this.layoutAddress = layoutAddress;
    this.rlAddress = rlAddress;
    this.rlContent = rlContent;
    this.tvAddress = tvAddress;
    this.tvEta = tvEta;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The view is created detached, so the root gets no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately below. This keeps the
    // value passed to bind as the layout root, not the parent. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.layout_custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Every lookup first stores its id, so a break from this block reaches the throw with the id
    // that failed. Lookups stop at the first missing view.
    missingId: {
      id = R.id.cardAddress;
      CardView cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.cardAddressAdd;
      CardView cardAddressAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardAddressAdd == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      ConstraintLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      // No id lookup: the root is reused as rlContent. This cast throws ClassCastException if the
      // root is not a RelativeLayout, so tvAddress and tvEta are then never checked.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      // The same root cast already succeeded above, so once all eight child lookups pass, building
      // the binding cannot fail here.
      return new CustomMarkerBinding((RelativeLayout) rootView, cardAddress, cardAddressAdd,
          ivArrow, ivPin, layoutAddress, rlAddress, rlContent, tvAddress, tvEta);
    }
    // Converts the failing id into its full resource name for the message. For example, a layout
    // without tvEta passes the first eight lookups and reports tvEta's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
