/*
 * Holds typed references to an offers tab strip: a container, a shimmer layout, three tab text
 * views and three shimmer placeholder views. inflate attaches the layout directly into the given
 * parent, then runs bind on that parent. So the parent, not a root of the layout, becomes
 * rootView. bind resolves the eight children in order and throws, naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

import java.util.Objects;

public final class ViewOffersTabBinding {
  /**
   * This is the view bind was given. When built through inflate it is the parent the layout was
   * added to, so it is kept as a plain View and never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvAvailablePromoTab;

  @NonNull
  public final TextView tvOngoingOffersTab;

  @NonNull
  public final TextView tvPointDealsTab;

  @NonNull
  public final View availablePromosShimmer;

  @NonNull
  public final View ongoingOffersShimmer;

  @NonNull
  public final View pointDealsShimmer;

  /**
   * Reached only from bind after all eight lookups succeed.
   */
  private ViewOffersTabBinding(@NonNull View rootView, @NonNull LinearLayout tabContainer,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView availablePromoTab,
      @NonNull TextView ongoingOffersTab, @NonNull TextView pointDealsTab,
      @NonNull View availablePromosShimmer, @NonNull View ongoingOffersShimmer,
      @NonNull View pointDealsShimmer) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.shimmerLayout = shimmerLayout;
    this.tvAvailablePromoTab = availablePromoTab;
    this.tvOngoingOffersTab = ongoingOffersTab;
    this.tvPointDealsTab = pointDealsTab;
    this.availablePromosShimmer = availablePromosShimmer;
    this.ongoingOffersShimmer = ongoingOffersShimmer;
    this.pointDealsShimmer = pointDealsShimmer;
  }

  @NonNull
  public static ViewOffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: a null parent fails here with the message parent, before inflation.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater adds the layout's children to parent,
    // so they can be found from parent in the next step.
    inflater.inflate(R.layout.view_offers_tab, parent);
    // bind searches from parent. If parent already held other views with the same ids, the lookup
    // may return one of those.
    return bind(parent);
  }

  @NonNull
  public static ViewOffersTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of the block with id left on the failing view. The return inside
    // is reached only when all eight are present.
    missingId: {
      id = R.id.llTabContainer;
      LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.sflShimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvAvailablePromoTab;
      // The three tab texts are checked before the three shimmer views. A strip missing a tab and
      // a placeholder reports the tab.
      TextView availablePromoTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availablePromoTab == null) {
        break missingId;
      }

      id = R.id.tvOngoingOffersTab;
      TextView ongoingOffersTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ongoingOffersTab == null) {
        break missingId;
      }

      id = R.id.tvPointDealsTab;
      TextView pointDealsTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointDealsTab == null) {
        break missingId;
      }

      id = R.id.vShimmerAvailablePromos;
      // The placeholders are kept as plain Views, so any view type with these ids is accepted.
      View availablePromosShimmer = ViewBindings.findChildViewById(rootView, id);
      if (availablePromosShimmer == null) {
        break missingId;
      }

      id = R.id.vShimmerOngoingOffers;
      View ongoingOffersShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ongoingOffersShimmer == null) {
        break missingId;
      }

      id = R.id.vShimmerPointDeals;
      View pointDealsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (pointDealsShimmer == null) {
        break missingId;
      }

      // The root is passed without a cast, so unlike the item bindings, bind accepts a root of any
      // view type.
      return new ViewOffersTabBinding(rootView, tabContainer, shimmerLayout, availablePromoTab,
          ongoingOffersTab, pointDealsTab, availablePromosShimmer, ongoingOffersShimmer,
          pointDealsShimmer);
    }
    // Example: if vShimmerOngoingOffers is absent, id holds that id here and its resource name is
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
