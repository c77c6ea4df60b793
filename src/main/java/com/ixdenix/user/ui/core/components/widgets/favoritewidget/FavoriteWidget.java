/*
 * Shows a horizontal list of favourite restaurants with a see-all link that opens
 * FavouriteActivity. showRestaurants fills the adapter and copies the coordinates, address and
 * city into one FavoriteLocation. The same object is handed to the adapter through setLocation and
 * read by the see-all handler, so it always carries the values from the latest showRestaurants
 * call.
 */
package com.ixdenix.user.ui.core.components.widgets.favoritewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.data.food.location.DefaultLocationSource;
import com.ixdenix.user.data.food.location.FavoriteLocation;
import com.ixdenix.user.entities.food.RestaurantEntity;
import com.ixdenix.user.ui.core.components.widgets.foodplatformwidget.adapter.FavoriteRestaurantAdapter;
import com.ixdenix.user.ui.core.components.widgets.foodplatformwidget.adapter.config.RestaurantAdapterConfig;
import com.ixdenix.user.ui.food.favourties.view.FavouriteActivity;

import java.util.ArrayList;

public class FavoriteWidget extends RelativeLayout {

    private RecyclerView recyclerView;
    private FavoriteRestaurantAdapter adapter;
    private TextView seeAllView;
    private FavoriteLocation location;

    public FavoriteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FavoriteWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_favorite_restaurant, this);
        recyclerView = findViewById(R.id.rvRestaurant);
        seeAllView = findViewById(R.id.tvSeeAll);
        adapter = new FavoriteRestaurantAdapter(getContext(), new RestaurantAdapterConfig(), location);
        location = new DefaultLocationSource();
        // The adapter gets the same FavoriteLocation instance that showRestaurants later updates
        // in place.
        adapter.setLocation(location);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        seeAllView.setOnClickListener(this::onSeeAllClicked);
    }

    private void onSeeAllClicked(View view) {
        // The analytics event is logged before the activity is started, so it is recorded on every
        // tap.
        IxdenixApplication.getInstance().getAnalytics().trackEvent("Home Featured Resturant SeeAll");
        // Reads the location fields as last written by showRestaurants.
        getContext().startActivity(FavouriteActivity.newIntent(getContext(), location.getLatitude(), location.getLongitude(),
                location.getAddress(), location.getCity()));
    }

    public void showRestaurants(ArrayList<RestaurantEntity> list, long total, LatLng latLng, String address, String city) {
        recyclerView.setVisibility(VISIBLE);
        // The link appears only when more restaurants exist than were delivered. For example, a
        // total of 12 with 10 in the list shows it, while 5 of 5 hides it. INVISIBLE keeps the
        // link's space in the layout.
        seeAllView.setVisibility(total <= list.size() ? View.INVISIBLE : View.VISIBLE);
        // The location is updated in place rather than replaced, so every holder of this object
        // sees the new values.
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        location.setAddress(address);
        location.setCity(city);
        adapter.setRestaurants(list);
    }

}
