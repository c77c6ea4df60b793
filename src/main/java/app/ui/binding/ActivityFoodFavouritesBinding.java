/*
 * Binds the favourite restaurants layout with a single inflate that looks up the refresh layout,
 * the restaurant list and the empty-state view straight from the inflated root, with no separate
 * bind step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.user.R;

/**
 * View binding for activity_food_favourites (the favourite restaurants screen): the pull-to-refresh
 * layout, its restaurant list and the layout shown when there is none.
 */
public final class ActivityFoodFavouritesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView restaurantList;

  @NonNull
  public final View noRestaurantsLayout;

  private ActivityFoodFavouritesBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView restaurantList,
      @NonNull View noRestaurantsLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.restaurantList = restaurantList;
    this.noRestaurantsLayout = noRestaurantsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's layout_ attributes are not applied; there is no
    // overload taking a parent.
    View root = inflater.inflate(R.layout.activity_food_favourites, null, false);
    // The ids differ from two field names: rvFavouriteRestaurants feeds restaurantList and
    // llNoRestaurants feeds noRestaurantsLayout.
    return new ActivityFoodFavouritesBinding((LinearLayout) root,
        root.findViewById(R.id.refreshLayout), root.findViewById(R.id.rvFavouriteRestaurants),
        root.findViewById(R.id.llNoRestaurants));
  }
}
