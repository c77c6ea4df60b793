/*
 * Shows the user's favourite restaurants in a paged, pull-to-refresh list and opens a restaurant's
 * info screen when one is tapped and deliverable. Delivery coordinates, address and extra info
 * arrive as intent extras, are copied into the shared cart delivery info on every resume, and are
 * read back from the cart when a restaurant is chosen. The presenter is asked for pages by number
 * and answers through showRestaurants, which appends to the local list, or through onLoadFailed. A
 * result from the info screen under request code 2000 can trigger a full reload from page 1.
 */
package com.ixdenix.user.ui.food.favourties.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics2.FoodAnalytics
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import app.food.shared.FoodNavigator
import app.food.shared.RestaurantViewHolderModel
import app.restaurant.list.RestaurantListPresenter
import app.restaurant.list.RestaurantListView
import app.ui.binding.ActivityFoodFavouritesBinding
import app.ui.restaurant.RestaurantListener
import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import app.util2.AndroidUtils
import app.util2.GeofenceChecker
import app.util2.RestaurantUtils
import cart.CartManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food4.RestaurantListAdapter

class FavouriteRestaurantsActivity :
    BaseActivity(),
    RestaurantListView,
    ActivityResultListener,
    RestaurantListener {
    private lateinit var binding: ActivityFoodFavouritesBinding
    private lateinit var presenter: RestaurantListPresenter
    private var address = ""
    private lateinit var cartManager: CartManager

    private var latitude = 0.0
    private var longitude = 0.0

    private lateinit var adapter: RestaurantListAdapter
    private var restaurants: ArrayList<Restaurant> = ArrayList()

    /**
     * Set to true whenever loading restarts from page 1. onLoadFailed only requests another page
     * while it is true.
     */
    private var canLoadMore = false

    private var page = 1
    private var additionalInfo = ""

    /**
     * Registered with request code 2000, which onActivityResultReceived checks before reading the
     * result.
     */
    private val restaurantLauncher: ActivityResultLauncher<Intent> =
        registerActivityResult(2000, this)

    private fun setupDependencies() {
        cartManager = CartManager.getInstance()

        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferApi()
        presenter.attachView(this)

        adapter = RestaurantListAdapter(RestaurantViewHolderModel(viewType = 19))
    }

    private fun setupViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.title_favourites))

        setupRecyclerView()

        // Removal is announced for the current size before the list is cleared, and then paging
        // restarts at page 1.
        binding.refreshLayout.setOnRefreshListener {
            val len = restaurants.size
            adapter.notifyItemRangeRemoved(0, len)
            restaurants.clear()
            page = 1
            canLoadMore = true
            presenter.setPage(page)
        }
    }

    /**
     * Overwrites the shared cart's delivery info with this screen's extras, so values changed
     * elsewhere while this activity was paused are replaced on resume.
     */
    private fun saveCartInfo() {
        val deliveryInfo = cartManager.deliveryInfo
        deliveryInfo.address = address
        deliveryInfo.lat = latitude
        deliveryInfo.lng = longitude
        deliveryInfo.additionalInfo = additionalInfo
    }

    private fun setupRecyclerView() {
        binding.restaurantList.layoutManager = LinearLayoutManager(this)
        adapter.setListener(this)
        binding.restaurantList.adapter = adapter
    }

    private fun readExtras(extras: Bundle) {
        // Missing extras leave the coordinates at 0.0 and the strings empty. The keys match those
        // written by newIntent.
        latitude = extras.getDouble("lat")
        longitude = extras.getDouble("lng")
        address = extras.getString("address", "")
        additionalInfo = extras.getString("key_additional_info", "")
    }

    private fun loadRestaurants() {
        if (AndroidUtils.isConnected(baseActivity)) {
            // A fresh list replaces the old reference, and the adapter is given a total of 0
            // before page 1 is requested. When offline, only a snackbar is shown and the current
            // list stays.
            restaurants = ArrayList()
            adapter.updateRestaurants(0, restaurants)
            page = 1
            canLoadMore = true
            presenter.setPage(page)
        } else {
            AndroidUtils.showEnableWifiSnackbar(baseActivity)
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 2000) return

        val extras = data?.extras ?: return

        if (extras.getBoolean("key_should_refresh_list")) {
            loadRestaurants()
        }
    }

    override fun onLoadFailed() {
        // The counter advances before the call, so if page is 2, the next request is for page 3.
        if (canLoadMore && checkInternet()) {
            presenter.setPage(++page)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityFoodFavouritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        if (extras != null) {
            readExtras(extras)
        }

        // Extras are read first, and dependencies are built before views because setupRecyclerView
        // attaches the adapter. Loading comes last because it needs the attached presenter.
        setupDependencies()
        setupViews()

        loadRestaurants()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        saveCartInfo()
    }

    override fun onRestaurantSelected(restaurant: Restaurant) {
        val location = FoodNavigator.createLocationInfo(
            restaurant.latitude,
            restaurant.longitude,
            restaurant.isRadiusPromotionEnable
        )

        val latitude = cartManager.deliveryInfo.lat
        val longitude = cartManager.deliveryInfo.lng

        // The check uses the cart's coordinates, which onResume set from this screen's extras.
        // Outside zone two a dialog is shown, and a restaurant out of delivery range launches
        // nothing here.
        if (!GeofenceChecker.isWithinZoneTwo(this, LatLng(latitude, longitude))) {
            RestaurantUtils.showLocationInfoDialog(this)
        } else if (RestaurantUtils.isWithinDeliveryRange(this, location, cartManager.deliveryInfo)) {
            val intent = Intent(this, RestaurantInfoActivity::class.java).apply {
                putExtra("key_restaurant_id", restaurant.restaurantId)
                putExtra("key_restaurant_name", restaurant.name)
                putExtra("key_favourite_to_restaurant", true)
            }
            restaurantLauncher.launch(intent)
        }
    }

    override fun showRestaurants(restaurantList: ArrayList<Restaurant>, total: Long) {
        // Pages are appended, so the empty-state layout appears only while no page has added any
        // restaurant.
        restaurants.addAll(restaurantList)
        adapter.updateRestaurants(total, restaurants)
        binding.noRestaurantsLayout.visibility =
            if (restaurants.isEmpty()) View.VISIBLE else View.GONE
        FoodAnalytics.logTotalFavourite(total)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.refreshLayout.isRefreshing = refreshing
    }

    companion object {
        fun newIntent(
            context: Context,
            latitude: Double,
            longitude: Double,
            address: String,
            additionalInfo: String
        ): Intent {
            val intent = Intent(context, FavouriteRestaurantsActivity::class.java)
            intent.putExtra("lat", latitude)
            intent.putExtra("lng", longitude)
            intent.putExtra("address", address)
            intent.putExtra("key_additional_info", additionalInfo)
            return intent
        }
    }
}
