/*
 * Shows the user's favourite restaurants for a delivery location passed in the launching Intent,
 * in a swipe-to-refresh list. On each resume it copies that location into the shared CartManager,
 * then asks the presenter for page 1 if location services are on. The presenter calls back into
 * showFavourites with each page, which is appended to one accumulated list handed to the adapter.
 * Tapping a restaurant opens its info screen only when the location is inside the delivery area
 * and close enough to that restaurant; otherwise a notice dialog is shown.
 */
package com.ixdenix.user.ui.food.favourties.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.food.RestaurantEntity;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.food.cartmanager.CartManager;
import com.ixdenix.user.ui.food.common.listener.RestaurantActionListener;
import com.ixdenix.user.ui.food.favourite.FavouritePresenter;
import com.ixdenix.user.ui.food.favourite.FavouriteView;
import com.ixdenix.user.ui.food.favourite.adapter.FavouriteAdapter;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;
import com.ixdenix.user.utils.AddressResultUtils;
import com.ixdenix.user.utils.AddressUtils;
import com.ixdenix.user.utils.DeliveryAreaUtils;
import com.ixdenix.user.utils.ListUtils;

import java.util.ArrayList;

public class FavouriteActivity extends BaseActivity implements FavouriteView, RestaurantActionListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView restaurantList;
    private LinearLayout noRestaurantsView;

    protected FavouriteAdapter adapter;
    private double latitude;
    private double longitude;
    private String address;
    private FavouritePresenter presenter;
    private LinearLayoutManager layoutManager;

    private CartManager cartManager;

    /**
     * Holds every page received so far. The adapter is given this same list object, so it must be
     * cleared or replaced before page 1 is requested again.
     */
    private ArrayList<RestaurantEntity> restaurants = new ArrayList<>();

    /**
     * Page number sent to the presenter; it is reset to 1 on resume and on pull-to-refresh.
     */
    private int page = 1;
    private boolean loading = false;
    private String additionalInfo;

    /**
     * The keys must match those written by createIntent. The activity needs launch extras, because
     * getExtras() is dereferenced without a null check.
     */
    private void readArguments() {
        latitude = getIntent().getExtras().getDouble("lat");
        longitude = getIntent().getExtras().getDouble("lng");
        address = getIntent().getExtras().getString("address");
        additionalInfo = getIntent().getExtras().getString("key_additional_info");
    }

    /**
     * Builds the launch Intent with the location, address and extra info that readArguments later
     * reads back.
     */
    public static Intent createIntent(Context activity, Double lat, Double lng, String address, String additionalInfo) {
        Intent intent = new Intent(activity, FavouriteActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("address", address);
        intent.putExtra("key_additional_info", additionalInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_favourites);
        bindView();
        setupToolbar();
        setToolbarTitle(getString(R.string.title_favourites));
        // Runs before initDependencies and setupRecyclerView. The adapter and layout manager exist
        // only after initDependencies, and onResume later relies on the arguments read here.
        readArguments();
        initDependencies();
        setupRecyclerView();
        // A pull-to-refresh clears the list and reloads from page 1.
        refreshLayout.setOnRefreshListener(this::reloadRestaurants);
    }

    private void bindView() {
        refreshLayout = findViewById(R.id.srRestaurantList);
        restaurantList = findViewById(R.id.rvRestaurantList);
        noRestaurantsView = findViewById(R.id.llNoRestaurants);
    }

    protected void initDependencies() {
        cartManager = CartManager.getInstance();

        layoutManager = new LinearLayoutManager(this);
        presenter = AppComponent.getInstance().provideFavouritePresenter();
        presenter.attachView(this);
        adapter = new FavouriteAdapter();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before the activity is torn down, so the presenter keeps no reference
        // to this screen.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shared cart's delivery location is set back to this
        // screen's arguments even if another screen changed it.
        updateCartLocation();
        if (AddressUtils.isLocationEnabled(getBaseActivity())) {
            // A fresh list and page 1 stop the first page from being appended to results from a
            // previous visit.
            restaurants = new ArrayList<>();
            adapter.setItems(restaurants, 0);
            page = 1;
            loading = true;
            presenter.loadRestaurants(page);
        } else {
            // When location is off, nothing is loaded and the list stays as it was.
            AddressUtils.requestLocation(getBaseActivity());
        }
    }

    @Override
    public void setRefreshing(final boolean flag) {
        refreshLayout.setRefreshing(flag);
    }

    @Override
    public void loadMore() {
        if (loading) {
            loading = true;
            if (isNetworkAvailable()) {
                presenter.loadRestaurants(++page);
            }
        }
    }

    @Override
    public void onRestaurantClick(RestaurantEntity entity, int position) {
        if (isNetworkAvailable()) {
            // Location.distanceBetween writes the distance in metres into results[0].
            float[] results = new float[1];
            Location.distanceBetween(this.latitude, this.longitude,
                    entity.getLatitude(), entity.getLongitude(), results);
            float distance = results[0];
            try {
                double deliveryRadius = AddressResultUtils.getServiceRadius(this, entity.isRadiusPromotionEnable());
                // Either failed check shows the same dialog. For example, with the area check
                // passed, a distance of 3000 against a radius of 2000 still shows the dialog.
                if (!isWithinServiceArea()) {
                    showLocationInfoDialog();
                } else if (distance > deliveryRadius) {
                    showLocationInfoDialog();
                } else {
                    // Passes the restaurant's id, name, open state and visibility to the info
                    // screen.
                    Intent mIntent = new Intent(this, RestaurantInfoActivity.class);
                    mIntent.putExtra("key_restaurant_id", entity.getId());
                    mIntent.putExtra("key_restaurant_name", entity.getName());
                    mIntent.putExtra("key_restaurant_open", entity.isOpenNow());
                    mIntent.putExtra("key_restaurant_visible", entity.getVisibleInApp());
                    startActivity(mIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private boolean isWithinServiceArea() {
        return DeliveryAreaUtils.isWithinArea(this, new LatLng(this.latitude, this.longitude), true);
    }

    private void reloadRestaurants() {
        // The size is read before clear(). After clear() it would be 0 and the adapter would be
        // told that no rows were removed.
        adapter.notifyItemRangeRemoved(0, restaurants.size());
        restaurants.clear();
        page = 1;
        loading = true;
        presenter.loadRestaurants(page);
    }

    private void updateCartLocation() {
        cartManager.getDeliveryLocation().setAddress(address);
        cartManager.getDeliveryLocation().setLatitude(latitude);
        cartManager.getDeliveryLocation().setLongitude(longitude);
        cartManager.getDeliveryLocation().setAdditionalInfo(additionalInfo);
    }

    private void setupRecyclerView() {
        restaurantList.setLayoutManager(layoutManager);
        adapter.setActionListener(this);
        restaurantList.setAdapter(adapter);
    }

    private void showLocationInfoDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("");
        alert.setMessage(getString(R.string.food_location_info));
        alert.setPositiveButton(R.string.food_ok, (dialog, whichButton) -> {
            dialog.dismiss();
        });
        alert.show();
    }

    @Override
    public void showFavourites(final ArrayList<RestaurantEntity> restaurants, long showCase) {
        // Appends the new page rather than replacing the list. The empty view is shown only when
        // nothing has accumulated across all pages.
        this.restaurants.addAll(restaurants);
        adapter.setItems(this.restaurants, showCase);
        if (!ListUtils.isEmpty(this.restaurants)) {
            noRestaurantsView.setVisibility(View.GONE);
        } else {
            noRestaurantsView.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        // showCase is passed to the adapter and logged to analytics as the favourites total, as a
        // string.
        bundle.putString("total_favourite", String.valueOf(showCase));
        IxdenixApplication.getInstance().getAnalytics().logEvent("food_total_favourite", bundle);
    }
}
