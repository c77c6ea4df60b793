/*
 * Binds the item_available_promos_type_tab_shimmer layout to three placeholder views under a
 * ConstraintLayout root. inflate creates the tree and defers to bind, which requires all three ids
 * and otherwise throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemAvailablePromosTypeTabShimmerBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with another root class throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three fields are plain View, so bind checks only that each id is present, not which class
   * holds it.
   */
  @NonNull
  public final View vShimmerOngoingOffers;

  @NonNull
  public final View vTab1;

  @NonNull
  public final View vTab2;

  private ItemAvailablePromosTypeTabShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vShimmerOngoingOffers, @NonNull View vTab1, @NonNull View vTab2) {
    this.rootView = rootView;
    this.vShimmerOngoingOffers = vShimmerOngoingOffers;
    this.vTab1 = vTab1;
    this.vTab2 = vTab2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailablePromosTypeTabShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.item_available_promos_type_tab_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailablePromosTypeTabShimmerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order vShimmerOngoingOffers, vTab1, vTab2; if only vTab2 is absent, the
    // first two succeed, id is left at R.id.vTab2, and that name appears in the exception.
    missingId: {
      id = R.id.vShimmerOngoingOffers;
      View vShimmerOngoingOffers = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerOngoingOffers == null) {
        break missingId;
      }

      id = R.id.vTab1;
      View vTab1 = ViewBindings.findChildViewById(rootView, id);
      if (vTab1 == null) {
        break missingId;
      }

      id = R.id.vTab2;
      View vTab2 = ViewBindings.findChildViewById(rootView, id);
      if (vTab2 == null) {
        break missingId;
      }

      return new ItemAvailablePromosTypeTabShimmerBinding((ConstraintLayout) rootView,
          vShimmerOngoingOffers, vTab1, vTab2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
