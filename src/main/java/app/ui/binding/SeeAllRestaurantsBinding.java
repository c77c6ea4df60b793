/*
 * Exposes twenty-one views of the see-all restaurants screen as typed fields, covering the
 * collapsing app bar and toolbar, search input, filter list, tabs, pager and empty-state views.
 * Both inflate overloads end in bind, which looks up twenty ids in a fixed order and takes the
 * root itself as the coordinator field. A binding is built only when every lookup succeeds; the
 * first absent id makes bind throw with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

public final class SeeAllRestaurantsBinding {
  /**
   * Kept private with no getter; the same object is reachable through the public coordinator
   * field, since bind passes the root for both.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbarSeeAll;

  public final AppCompatButton btnEmptyState;

  public final CollapsingToolbarLayout ctbCollection;

  public final AppCompatEditText etSearch;

  public final ImageView ivBanner;

  public final AppCompatImageView ivClearSearch;

  public final ImageView ivCollectionBack;

  public final ImageView ivEmptyState;

  public final LinearLayout llEmptyState;

  public final LinearLayout llTabLayout;

  public final RelativeLayout rlContent;

  /**
   * Refers to the screen's root, not a descendant, so it can never be reported as missing.
   */
  public final CoordinatorLayout coordinator;

  public final RecyclerView rvFilter;

  public final Toolbar tbToolbar;

  public final TabLayout tlSearchTab;

  public final View toolbarShadowView;

  public final TextView tvEmptyStateMessage;

  public final TextView tvEmptyStateTitle;

  public final TextView tvTitle;

  public final View vEmptySpaceDivider;

  public final ViewPager2 vpFoodSearch;

  private SeeAllRestaurantsBinding(CoordinatorLayout rootView, AppBarLayout appbarSeeAll,
      AppCompatButton btnEmptyState, CollapsingToolbarLayout ctbCollection,
      AppCompatEditText etSearch, ImageView ivBanner, AppCompatImageView ivClearSearch,
      ImageView ivCollectionBack, ImageView ivEmptyState, LinearLayout llEmptyState,
      LinearLayout llTabLayout, RelativeLayout rlContent, CoordinatorLayout coordinator,
      RecyclerView rvFilter, Toolbar tbToolbar, TabLayout tlSearchTab, View toolbarShadowView,
      TextView tvEmptyStateMessage, TextView tvEmptyStateTitle, TextView tvTitle,
      View vEmptySpaceDivider, ViewPager2 vpFoodSearch) {
    this.rootView = rootView;
    this.appbarSeeAll = appbarSeeAll;
    this.btnEmptyState = btnEmptyState;
    this.ctbCollection = ctbCollection;
    this.etSearch = etSearch;
    this.ivBanner = ivBanner;
    this.ivClearSearch = ivClearSearch;
    this.ivCollectionBack = ivCollectionBack;
    this.ivEmptyState = ivEmptyState;
    this.llEmptyState = llEmptyState;
    this.llTabLayout = llTabLayout;
    this.rlContent = rlContent;
    this.coordinator = coordinator;
    this.rvFilter = rvFilter;
    this.tbToolbar = tbToolbar;
    this.tlSearchTab = tlSearchTab;
    this.toolbarShadowView = toolbarShadowView;
    this.tvEmptyStateMessage = tvEmptyStateMessage;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvTitle = tvTitle;
    this.vEmptySpaceDivider = vEmptySpaceDivider;
    this.vpFoodSearch = vpFoodSearch;
  }

  /**
   * Shortcut with a null parent and no attaching: the root gets no parent layout parameters, and
   * the caller places the view itself, reaching it through coordinator.
   */
  public static SeeAllRestaurantsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeeAllRestaurantsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false, because attaching calls addView
    // on it.
    View root = inflater.inflate(R.layout.activity_see_all_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SeeAllRestaurantsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // Twenty lookups run in the order of the fields. For example, if only vpFoodSearch is missing,
    // the first nineteen succeed; the last sets id to R.id.vpFoodSearch and breaks, and that name
    // ends up in the exception.
    missingId: {
      id = R.id.appbarSeeAll;
      AppBarLayout appbarSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (appbarSeeAll == null) {
        break missingId;
      }

      id = R.id.btnEmptyState;
      AppCompatButton btnEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyState == null) {
        break missingId;
      }

      id = R.id.ctbCollection;
      CollapsingToolbarLayout ctbCollection = ViewBindings.findChildViewById(rootView, id);
      if (ctbCollection == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // Each result is cast to its declared type, so a view found under this id with a class other
      // than AppCompatEditText throws ClassCastException rather than counting as missing.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivCollectionBack;
      ImageView ivCollectionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionBack == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.llTabLayout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root is taken directly, not searched for, so it needs no null check. This cast fails
      // first if the root is not a CoordinatorLayout, before rvFilter and the later ids are looked
      // up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tbToolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tlSearchTab;
      TabLayout tlSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchTab == null) {
        break missingId;
      }

      id = R.id.toolbarShadowView;
      // Looked up as a plain View, so any view class with this id passes.
      View toolbarShadowView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadowView == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateMessage;
      TextView tvEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateTitle;
      TextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateTitle == null) {
        break missingId;
      }

      // Like every other lookup, this one searches only the views below this root.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vEmptySpaceDivider;
      View vEmptySpaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (vEmptySpaceDivider == null) {
        break missingId;
      }

      id = R.id.vpFoodSearch;
      ViewPager2 vpFoodSearch = ViewBindings.findChildViewById(rootView, id);
      if (vpFoodSearch == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as coordinator, so both
      // fields always point to one view.
      return new SeeAllRestaurantsBinding((CoordinatorLayout) rootView, appbarSeeAll, btnEmptyState,
          ctbCollection, etSearch, ivBanner, ivClearSearch, ivCollectionBack, ivEmptyState,
          llEmptyState, llTabLayout, rlContent, coordinator, rvFilter, tbToolbar, tlSearchTab,
          toolbarShadowView, tvEmptyStateMessage, tvEmptyStateTitle, tvTitle, vEmptySpaceDivider,
          vpFoodSearch);
    }
    // Reached only through a break, with id holding the last id tried; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
