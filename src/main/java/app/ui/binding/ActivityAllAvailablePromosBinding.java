/*
 * Holds typed references to the views of the all-available-promos layout, so callers look each
 * child up once rather than on every use. An instance comes from one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or from calling bind directly on a root that
 * is already inflated. bind looks up seven required children in a fixed order and wraps the app
 * bar in its own nested binding. It builds the object only when every child is found; otherwise it
 * throws, naming the first absent id. getRoot hands back the top ConstraintLayout, for example to
 * use as an activity's content view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.offer.view.ShimmeringListView;

public final class ActivityAllAvailablePromosBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding made from the view with id appBar, not the raw view, so the app bar's own
   * children are reached through it.
   */
  public final AppBarBinding appBar;

  public final ImageView ivEmptyIllustation;

  public final RecyclerView rvPromosTab;

  public final ShimmerFrameLayout sflShimmerLayout;

  public final TextView tvEmptyViewDescription;

  public final TextView tvEmptyViewTitle;

  public final ShimmeringListView vAvailablePromoList;

  private ActivityAllAvailablePromosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull ImageView ivEmptyIllustation,
      @NonNull RecyclerView rvPromosTab, @NonNull ShimmerFrameLayout sflShimmerLayout,
      @NonNull TextView tvEmptyViewDescription, @NonNull TextView tvEmptyViewTitle,
      @NonNull ShimmeringListView vAvailablePromoList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivEmptyIllustation = ivEmptyIllustation;
    this.rvPromosTab = rvPromosTab;
    this.sflShimmerLayout = sflShimmerLayout;
    this.tvEmptyViewDescription = tvEmptyViewDescription;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.vAvailablePromoList = vAvailablePromoList;
  }

  /**
   * Returns the same root view that bind received, cast to its layout type.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllAvailablePromosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllAvailablePromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false lets it build layout params that fit that parent
    // while leaving the attach step to the check below; attachToParent true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_all_available_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllAvailablePromosBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is created only after the appBar view itself is found, so a missing
      // appBar is reported by the id below rather than inside the nested bind.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.ivEmptyIllustation;
      ImageView ivEmptyIllustation = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIllustation == null) {
        break missingId;
      }

      id = R.id.rvPromosTab;
      RecyclerView rvPromosTab = ViewBindings.findChildViewById(rootView, id);
      if (rvPromosTab == null) {
        break missingId;
      }

      id = R.id.sflShimmerLayout;
      ShimmerFrameLayout sflShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflShimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewDescription;
      TextView tvEmptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      TextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.vAvailablePromoList;
      ShimmeringListView vAvailablePromoList = ViewBindings.findChildViewById(rootView, id);
      if (vAvailablePromoList == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a root of any other view type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityAllAvailablePromosBinding((ConstraintLayout) rootView, binding_appBar,
          ivEmptyIllustation, rvPromosTab, sflShimmerLayout, tvEmptyViewDescription, tvEmptyViewTitle,
          vAvailablePromoList);
    }
    // Only the first absent child in lookup order is named; for example, if both rvPromosTab and
    // tvEmptyViewTitle are absent, the message names rvPromosTab, because the block is left at
    // that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
