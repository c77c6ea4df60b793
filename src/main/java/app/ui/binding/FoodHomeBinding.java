/*
 * Collects typed references to the food home screen: the app bar header, location and
 * nearby-address widgets, filter and restaurant lists, refresh and shimmer loaders, and an
 * included out-of-range banner. inflate builds the layout detached and optionally attaches it;
 * bind then resolves every child in a fixed order and builds the holder only if all are found. The
 * first absent child stops binding with a NullPointerException naming its resource. The root
 * coordinator layout is exposed both through getRoot and as the coordinatorLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;

public final class FoodHomeBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as the root returned by getRoot, because bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout nearbyAddressContainer;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final ImageView repeatOrderIcon;

  /**
   * Binding for the included out-of-range banner, built through that layout's own bind.
   */
  @NonNull
  public final LocationBannerBinding outsideRangeLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView flatFilterList;

  @NonNull
  public final RecyclerView restaurantList;

  @NonNull
  public final ShimmerFrameLayout locationShimmer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView deliveryLocationText;

  @NonNull
  public final TextView nearbyNoText;

  @NonNull
  public final TextView nearbyYesText;

  @NonNull
  public final TextView savedAddressText;

  @NonNull
  public final TextView searchText;

  private FoodHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout bottomSheetContainer,
      @NonNull FrameLayout nearbyAddressContainer, @NonNull ImageView favouriteIcon,
      @NonNull ImageView platformIcon, @NonNull ImageView repeatOrderIcon,
      @NonNull LocationBannerBinding outsideRangeLayout, @NonNull RelativeLayout headerLayout,
      @NonNull RecyclerView flatFilterList, @NonNull RecyclerView restaurantList,
      @NonNull ShimmerFrameLayout locationShimmer, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView deliveryLocationText, @NonNull TextView nearbyNoText,
      @NonNull TextView nearbyYesText, @NonNull TextView savedAddressText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomSheetContainer = bottomSheetContainer;
    this.nearbyAddressContainer = nearbyAddressContainer;
    this.favouriteIcon = favouriteIcon;
    this.platformIcon = platformIcon;
    this.repeatOrderIcon = repeatOrderIcon;
    this.outsideRangeLayout = outsideRangeLayout;
    this.headerLayout = headerLayout;
    this.flatFilterList = flatFilterList;
    this.restaurantList = restaurantList;
    this.locationShimmer = locationShimmer;
    this.refreshLayout = refreshLayout;
    this.deliveryLocationText = deliveryLocationText;
    this.nearbyNoText = nearbyNoText;
    this.nearbyYesText = nearbyYesText;
    this.savedAddressText = savedAddressText;
    this.searchText = searchText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the caller must place getRoot
   * itself.
   */
  @NonNull
  public static FoodHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so the returned view is always the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_food_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to that view's ID, so the lookup order below
    // decides which view is reported when several are missing.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches below the root; the cast throws ClassCastException if a view
      // with this ID has another type.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself serves as coordinatorLayout, so no lookup or null check is needed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.flHomeBottomSheet;
      FrameLayout bottomSheetContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.flNearByAddress;
      FrameLayout nearbyAddressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nearbyAddressContainer == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.ivPlatform;
      ImageView platformIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.ivRepeatOrder;
      ImageView repeatOrderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (repeatOrderIcon == null) {
        break missingId;
      }

      id = R.id.layout_food_outside_range;
      // Fetched as a plain View so its presence is checked here before LocationBannerBinding.bind
      // wraps it.
      View outsideRangeView = ViewBindings.findChildViewById(rootView, id);
      if (outsideRangeView == null) {
        break missingId;
      }
      LocationBannerBinding outsideRangeLayout = LocationBannerBinding.bind(outsideRangeView);

      id = R.id.rlHeader;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rvFlatFilter;
      RecyclerView flatFilterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (flatFilterList == null) {
        break missingId;
      }

      id = R.id.rvFoodRestaurants;
      RecyclerView restaurantList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (restaurantList == null) {
        break missingId;
      }

      id = R.id.sflLocationLoading;
      ShimmerFrameLayout locationShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationShimmer == null) {
        break missingId;
      }

      id = R.id.srFoodRestaurants;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvFoodDeliveryLocation;
      TextView deliveryLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationText == null) {
        break missingId;
      }

      id = R.id.tvNearByNo;
      TextView nearbyNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nearbyNoText == null) {
        break missingId;
      }

      id = R.id.tvNearByYes;
      TextView nearbyYesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nearbyYesText == null) {
        break missingId;
      }

      id = R.id.tvNearbySavedAddress;
      TextView savedAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savedAddressText == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView searchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // coordinatorLayout appears twice because it fills both the root and the coordinatorLayout
      // parameter; arguments must keep the constructor's parameter order, since many share a type.
      return new FoodHomeBinding(coordinatorLayout, appBar, coordinatorLayout, bottomSheetContainer,
          nearbyAddressContainer, favouriteIcon, platformIcon, repeatOrderIcon, outsideRangeLayout,
          headerLayout, flatFilterList, restaurantList, locationShimmer, refreshLayout,
          deliveryLocationText, nearbyNoText, nearbyYesText, savedAddressText, searchText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
