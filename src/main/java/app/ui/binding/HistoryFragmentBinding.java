/*
 * Gives typed access to seven children of the history screen layout: the app bar, collapsing
 * toolbar, a text view, two shimmer placeholders, the tab strip and the pager. inflate creates the
 * tree and delegates to bind. bind resolves all seven children in a fixed order and builds the
 * binding only when every one is found; otherwise it throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

public final class HistoryFragmentBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView expandedImage;

  public final ShimmerFrameLayout listShimmer;

  public final ShimmerFrameLayout tabShimmer;

  public final TabLayout historyTabs;

  public final ViewPager historyPager;

  private HistoryFragmentBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, TextView expandedImage,
      ShimmerFrameLayout listShimmer, ShimmerFrameLayout tabShimmer, TabLayout historyTabs,
      ViewPager historyPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.expandedImage = expandedImage;
    this.listShimmer = listShimmer;
    this.tabShimmer = tabShimmer;
    this.historyTabs = historyTabs;
    this.historyPager = historyPager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static HistoryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, so bind
    // always receives the layout's own root, never the parent; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryFragmentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // The seven lookups run in declaration order. For example, with sfListShimmer missing,
    // appBarLayout, collapsingToolbar and expandedImage are found first; the break then leaves id
    // at R.id.sfListShimmer, and the last three are skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      // Each lookup's result is cast to the declared type, so a view with this id but another
      // class throws ClassCastException instead of counting as missing.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.expandedImage;
      TextView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.sfListShimmer;
      ShimmerFrameLayout listShimmer = ViewBindings.findChildViewById(rootView, id);
      if (listShimmer == null) {
        break missingId;
      }

      id = R.id.sfTabShimmer;
      ShimmerFrameLayout tabShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tabShimmer == null) {
        break missingId;
      }

      id = R.id.tabHistory;
      TabLayout historyTabs = ViewBindings.findChildViewById(rootView, id);
      if (historyTabs == null) {
        break missingId;
      }

      id = R.id.vpHistory;
      ViewPager historyPager = ViewBindings.findChildViewById(rootView, id);
      if (historyPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root itself must be a CoordinatorLayout.
      return new HistoryFragmentBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          expandedImage, listShimmer, tabShimmer, historyTabs, historyPager);
    }
    // The message ends with the full resource name, which identifies the missing view without its
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
