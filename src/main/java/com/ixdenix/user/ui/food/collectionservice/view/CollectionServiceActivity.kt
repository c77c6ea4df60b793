/*
 * Shows the restaurants of one collection, chosen by the collection id and name passed in the
 * intent, as a paged list with pull-to-refresh and a collapsing app bar. onCreate reads the
 * extras, restores any saved list and delivery location, and attaches a RestaurantPresenter. It
 * then either shows the restored list or asks the presenter for the first page at the cart's
 * delivery coordinates. The presenter answers through showRestaurants, showEmptyState, showError
 * and setLoading, and onLoadFailed advances the page for the next request. The page, isLoading and
 * hasMore fields gate every request, and onSaveInstanceState writes a trimmed list that
 * restoreState reads back.
 */
package com.ixdenix.user.ui.food.collectionservice.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.city.AppSettings
import app.food.restaurant3.RestaurantListView
import app.food.restaurant3.RestaurantPresenter
import app.food.shared.RestaurantViewHolderModel
import app.ui.binding.ActivityCollectionServiceBinding
import app.ui.restaurant.RestaurantListener
import app.util2.ListUtils
import app.util2.RestaurantUtils
import cart.CartManager
import com.google.android.material.appbar.AppBarLayout
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.foodsearch.view.FoodSearchActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food4.RestaurantListAdapter
import app.ui.util.ignoreException

class CollectionServiceActivity : BaseActivity(), RestaurantListView, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener, RestaurantListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page numbering starts at 1. showRestaurants replaces the adapter's list only on this page
     * and appends on any other.
     */
    private val firstPage = 1
    private lateinit var binding: ActivityCollectionServiceBinding
    private var adapter: RestaurantListAdapter? = null
    private var restaurants: ArrayList<Restaurant> = ArrayList()
    /**
     * Set when a request is sent and cleared by showRestaurants or resetPaging. While it is set,
     * fetchRestaurants sends nothing, so only one request is in flight.
     */
    private var isLoading = false
    /**
     * Copied from the presenter's last answer. Once it is false, onLoadFailed stops asking for
     * further pages.
     */
    private var hasMore = true
    private var page = 1
    private var restaurantCount: Long = 0
    /**
     * Largest totalScrollRange reported so far, used to tell when the app bar is fully collapsed.
     */
    private var appBarScrollRange = 0
    private var presenter: RestaurantPresenter? = null
    private var cartManager: CartManager? = null

    private var collectionName: String = ""
    private var collectionId: String = ""
    private var collectionOrder: Int = -1

    private fun bindClickListeners() {
        binding.searchText.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.collectionBackImage.setOnClickListener(this)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.appBar.addOnOffsetChangedListener(this)
    }

    private fun setupRecyclerView() {
        // The model carries the collection name and id, so readIntentExtras must run before this.
        val restaurantViewHolderModel = RestaurantViewHolderModel(
            viewType = 22,
            collectionName = collectionName,
            collectionId = collectionId
        )
        adapter = RestaurantListAdapter(restaurantViewHolderModel)
        adapter!!.setListener(this)
        val layoutManager = LinearLayoutManager(this)
        binding.restaurantList.layoutManager = layoutManager
        binding.restaurantList.adapter = adapter
    }

    private fun disableAppBarScroll() {
        try {
            val params = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            // Zero flags pin the collapsing toolbar so it no longer scrolls away. The params are
            // assigned back so the view picks up the change, and a failed cast is logged instead
            // of crashing.
            params.scrollFlags = 0
            binding.collapsingToolbar.layoutParams = params
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun enableAppBarScroll() {
        try {
            val params = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            // SCROLL_FLAG_SCROLL lets the toolbar scroll off with the list again.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            binding.collapsingToolbar.layoutParams = params
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun restoreState(bundle: Bundle?) {
        // Only a recreated activity has a bundle. On first launch nothing is restored and the list
        // starts empty.
        if (bundle != null) {
            try {
                cartManager = CartManager.getInstance()
                page = bundle.getInt("key_page", firstPage)
                restaurantCount = bundle.getLong("key_restaurant_count", 0)
                // Android 13 and later use the typed getter; older versions use the untyped one.
                restaurants = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList("key_data", Restaurant::class.java)
                } else {
                    bundle.getParcelableArrayList<Restaurant>("key_data")
                })!!

                // Saved delivery coordinates and address are applied only when the cart's address
                // is empty, so a delivery location already in the cart is not overwritten.
                if (TextUtils.isEmpty(cartManager!!.deliveryInfo.address)) {
                    cartManager?.deliveryInfo?.apply {
                        this.lat = bundle.getDouble("key_lat", 0.0)
                    }

                    cartManager?.deliveryInfo?.apply {
                        this.lng = bundle.getDouble("key_lng", 0.0)
                    }

                    cartManager?.deliveryInfo?.apply {
                        this.address = bundle.getString("key_address", "")
                    }
                }
            } catch (e: Exception) {
                // An exception here, such as a missing saved list hitting the !!, leaves the page
                // and count already read in place and skips the rest.
                e.ignoreException()
                IxdenixApplication.getInstance().errorLogger.logException(e)
            }
        }
    }

    private fun initPresenter() {
        // cartManager must be set before loadData, since fetchRestaurants dereferences it with !!.
        cartManager = CartManager.getInstance()
        // The presenter comes from a component built on the app component. Attaching it lets it
        // call back into this view.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferRecipientApi()
        presenter?.attachView(this)
    }

    override fun onLoadFailed() {
        // Requests the next page, but not when the last answer said there are no more pages, while
        // a request is pending, or without a connection. Example: on page 2 with hasMore true,
        // page becomes 3 and a request follows.
        if (!hasMore) {
            return
        }

        if (!isLoading && checkInternet()) {
            page++
            fetchRestaurants()
        }
    }

    override fun onClick(view: View?) {
        // Clicks from views whose ids match none of these fall through and do nothing.
        when (view?.id) {
            R.id.tvSearch -> {
                openSearch()
            }
            R.id.ivCollectionBack -> {
                goBack()
            }
            R.id.btnOk -> {
                goBack()
            }
        }
    }

    /**
     * Selections are ignored on this screen.
     */
    override fun onRestaurantSelected(restaurant: Restaurant) {}

    private fun openSearch() {
        if (checkInternet()) {
            val intent = Intent(this, FoodSearchActivity::class.java)

            // The cart's current delivery location is passed along to the search screen. Without a
            // cart manager, the search opens with no delivery extras.
            val deliveryInfo = cartManager?.deliveryInfo

            deliveryInfo?.let {
                intent.putExtra("key_delivery_lat", it.lat)
                intent.putExtra("key_delivery_lng", it.lng)
                intent.putExtra("key_delivery_place_id", it.placeId)
                intent.putExtra("key_delivery_address", it.address)
                intent.putExtra("key_delivery_address_type", it.addressType)
                intent.putExtra("key_delivery_address_title", it.addressTitle)
                intent.putExtra("key_additional_info", it.additionalInfo)
            }

            startActivity(intent)
        }
    }

    private fun setupHeader() {
        // The name is read straight from the intent rather than from the collectionName field,
        // because onCreate calls this before readIntentExtras fills that field.
        val collectionName = intent.extras?.getString("key_collection_name") ?: ""
        binding.titleText.text = collectionName
        binding.searchText.text =
            String.format(
                getString(R.string.service_search_hint),
                RestaurantUtils.getSearchHint(this, collectionName)
            )
    }

    private fun readIntentExtras() {
        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            // Missing extras leave both fields empty.
            collectionName = bundle.getString("key_collection_name", "")
            collectionId = bundle.getString("key_collection_id", "")
        }
    }

    private fun fetchRestaurants() {
        if (!isLoading) {
            // Asks for one page at the cart's delivery coordinates. The answer arrives later
            // through showRestaurants, which clears isLoading.
            isLoading = true
            presenter?.showLocation(
                cartManager!!.deliveryInfo.lat,
                cartManager!!.deliveryInfo.lng,
                collectionId,
                page,
            )
        }
    }

    override fun showRestaurants(
        restaurants: ArrayList<Restaurant>,
        totalCount: Long,
        hasMore: Boolean
    ) {
        isLoading = false
        this.hasMore = hasMore
        // Example: after a refresh, page is 1 and the list is replaced along with totalCount.
        // After onLoadFailed has moved page to 2, the new items are appended.
        if (page == firstPage) {
            adapter?.updateRestaurants(totalCount, restaurants)
        } else {
            adapter?.addRestaurants(restaurants)
        }
    }

    override fun showEmptyState() {
        // Shows the toolbar and list, hides the no-restaurant panel and lets the app bar scroll
        // again, undoing what showError does.
        binding.toolbar.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.noRestaurantPanel.visibility = View.GONE
        enableAppBarScroll()
    }

    override fun showError() {
        // Hides the list and shows the empty-collection panel, with the collection name in the
        // subtitle and a button that leaves the screen. The app bar stays pinned while the panel
        // shows.
        binding.toolbar.visibility = View.INVISIBLE
        binding.swipeRefresh.visibility = View.GONE
        binding.noRestaurantPanel.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        binding.clearFilterText.visibility = View.GONE
        binding.emptyStateTitle.setText(R.string.text_empty_collection_title)
        binding.emptyStateSubtitle.text = String.format(
            getString(R.string.text_empty_collection_subtitle),
            collectionName
        )

        disableAppBarScroll()
    }

    override fun setLoading(loading: Boolean) {
        binding.swipeRefresh.isRefreshing = loading
    }

    private fun resetPaging() {
        // Clearing isLoading here lets a refresh send a request even while an earlier one is still
        // pending.
        page = firstPage
        restaurantCount = 0
        restaurants.clear()
        isLoading = false
    }

    private fun loadData() {
        // A list that ListUtils.isEmpty reports as empty triggers a request. A restored list is
        // shown directly, with the saved count and no request.
        if (hasRestaurants()) {
            fetchRestaurants()
        } else {
            adapter?.updateRestaurants(restaurantCount, restaurants)
        }
    }

    private fun hasRestaurants(): Boolean {
        return ListUtils.isEmpty(restaurants)
    }

    override fun onRefresh() {
        // Without a connection, the spinner is stopped and the current list is kept.
        if (checkInternet()) {
            resetPaging()
            loadData()
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun trackVisit() {
        // The event goes through the app's errorLogger with the collection name, order and id.
        val params = Bundle()
        params.putString("Collection Name", collectionName)
        params.putInt("Collection order in list", collectionOrder)
        params.putString("Collection ID", collectionId)
        IxdenixApplication.getInstance().errorLogger.logEvent("Collection visit", params)
    }

    private fun truncateToFirstTen(list: ArrayList<Restaurant>): ArrayList<Restaurant> {
        // Lists of ten or fewer come back as the same object; longer ones are copied into a new
        // list. Example: 25 restaurants give a new list of the first ten.
        if (list.size <= 10) {
            return list
        }

        val newList = ArrayList<Restaurant>()
        for (i in 0 until 10) {
            newList.add(list[i])
        }

        return newList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionServiceBinding.inflate(layoutInflater)
        val view = binding.coordinatorLayout
        setContentView(view)

        // Order matters here. Extras must be read before the recycler view model is built, and
        // state must be restored and the presenter attached before loadData decides whether to
        // fetch.
        setupHeader()
        readIntentExtras()
        restoreState(savedInstanceState)
        initPresenter()
        setupRecyclerView()
        bindClickListeners()
        trackVisit()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed view.
        presenter?.detachView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Saved state restarts from the first page and keeps at most ten restaurants
            outState.putInt("key_page", firstPage)
            // The count is saved from the adapter's listId, and restoreState reads it back as
            // restaurantCount.
            outState.putLong("key_restaurant_count", if (adapter == null) 0 else adapter!!.listId)
            outState.putParcelableArrayList(
                "key_data",
                truncateToFirstTen(adapter?.restaurants ?: ArrayList())
            )
            // The delivery location is saved so restoreState can refill an empty cart address
            // after recreation.
            outState.putDouble("key_lat", cartManager?.deliveryInfo?.lat ?: 0.0)
            outState.putDouble("key_lng", cartManager?.deliveryInfo?.lng ?: 0.0)
            outState.putString("key_address", cartManager?.deliveryInfo?.address ?: "")
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Keeps the largest range reported so far.
        if (appBarScrollRange < appBarLayout.totalScrollRange) {
            appBarScrollRange = appBarLayout.totalScrollRange
        }
        // The bar counts as collapsed when the offset cancels the range. With a range of 300, an
        // offset of -300 gives 0, so the shadow shows, the toolbar turns white and the search
        // field gets the grey background.
        val scrolled = verticalOffset + appBarScrollRange == 0
        binding.searchShadow.visibility = if (scrolled) View.VISIBLE else View.GONE
        val toolbarBackgroundResource: Int = if (scrolled) {
            R.color.white
        } else {
            R.color.foodBackground
        }
        binding.toolbar.setBackgroundResource(toolbarBackgroundResource)

        val searchBackgroundResource = if (scrolled) {
            R.drawable.restaurant_search_grey_round
        } else {
            R.drawable.restaurant_search_white_round
        }
        binding.searchText.setBackgroundResource(searchBackgroundResource)
    }

    override fun onPause() {
        super.onPause()
        // mitaZoManager is dismissed whenever this screen is paused.
        mitaZoManager.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Service ids 10 and 11 show the tong and pharma popups
        when (AppSettings.getInstance(this).activeService) {
            10 -> {
                mitaZoManager.trackScreenState("tong")
            }
            11 -> {
                mitaZoManager.trackScreenState("pharma")
            }
            else -> {
                mitaZoManager.dismiss()
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent with the same keys that readIntentExtras and setupHeader read.
         */
        fun newIntent(context: Context, collectionId: String, collectionName: String): Intent {
            val intent = Intent(context, CollectionServiceActivity::class.java)
            intent.putExtra("key_collection_id", collectionId)
            intent.putExtra("key_collection_name", collectionName)
            return intent
        }
    }
}
