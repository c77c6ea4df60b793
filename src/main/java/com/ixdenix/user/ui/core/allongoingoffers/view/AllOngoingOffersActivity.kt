/*
 * Shows ongoing offers as app cards grouped by service (OrderState), with one tab per service that
 * has a code. onCreate sets up the views, attaches the presenter from getPushApi and calls
 * showEmptyState. The presenter's showCarServices then builds the tabs and fills the list from the
 * flagged service. currentAppCardDataModel holds the service whose cards are shown and paged.
 * Scrolling to the end requests the next page through showSelectedCarService and turns paging off.
 * showCities appends that page and decides whether paging turns back on. Card clicks open a deep
 * link or the restaurant screen, and every click is tracked.
 */
package com.ixdenix.user.ui.core.allongoingoffers.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appcard.list.AppCardAdapter
import app.appcard.list.AppCardAdapter.OnAppCardClickListener
import app.deeplink2.AppCardLauncher
import app.order.state.OrderState
import app.ui.binding.AllOngoingOffersBinding
import app.util2.AndroidUtils
import app.util2.RestaurantUtils
import app.view.CarServiceListView
import app.view.CarServiceView
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import food.model.appComponent
import ui.offers.tabs.OfferTabsAdapter
import ui.offers.tabs.OfferTabsAdapter.OnTabClickListener
import app.cards.AppCardEntity
import java.util.LinkedHashMap

class AllOngoingOffersActivity: BaseActivity(), CarServiceListView, OnAppCardClickListener, OnTabClickListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AllOngoingOffersActivity::class.java)
        }
    }

    private lateinit var binding: AllOngoingOffersBinding
    private lateinit var presenter: CarServiceView
    private lateinit var appCardAdapter: AppCardAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set in showCarServices and onTabSelected; showCities and the scroll listener read it, so
     * showCarServices must run first or they throw.
     */
    private lateinit var currentAppCardDataModel: OrderState
    private lateinit var offersTabAdapter: OfferTabsAdapter
    /**
     * Maps a tab position to a service index. For services [A(code), B(no code), C(code)] the tabs
     * are [A, C] and this holds [0, 2].
     */
    private val tabServicePositions = ArrayList<Int>()

    private fun initPresenter() {
        presenter = appComponent().getPushApi()
        presenter.attachView(this)
    }

    /**
     * The adapter takes the map's values in insertion order, and the pagination listener is
     * attached to the list here.
     */
    private fun setupDrasaVio(dataList: LinkedHashMap<String, AppCardEntity>) {
        appCardAdapter = AppCardAdapter(this, ArrayList(dataList.values), this)
        binding.drasaVioList.adapter = appCardAdapter
        setupScrollListener()
    }

    private fun initViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_ongoing_offers))
        layoutManager = LinearLayoutManager(this)
        binding.drasaVioList.layoutManager = layoutManager
        binding.drasaVioList.isNestedScrollingEnabled = false
        offersTabAdapter = OfferTabsAdapter(this, this)
        binding.offerTabList.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.offerTabList.adapter = offersTabAdapter
    }

    override fun onAppCardClicked(appCardEntity: AppCardEntity) {
        val restaurant = appCardEntity.restaurant
        val deepLink = appCardEntity.deeplink
        // A missing shouldOpenInApp flag counts as true.
        val isTrusted = appCardEntity.shouldOpenInApp ?: true
        // Food-collection deep links open through RestaurantUtils and other deep links through
        // AppCardLauncher. With no deep link, the restaurant screen opens only when it is
        // deliverable for CartManager.deliveryInfo; otherwise nothing opens, but the click is
        // still tracked.
        if (deepLink.isNotEmpty() && RestaurantUtils.isFoodCollectionDeepLink(deepLink)) {
            RestaurantUtils.openDeepLink(this, deepLink)
        } else if (deepLink.isNotEmpty())
            AppCardLauncher.launch(this, deepLink, isTrusted)
        else if (RestaurantUtils.isDeliverable(this, restaurant, CartManager.deliveryInfo)) {
            val intent = Intent(this, RestaurantInfoActivity::class.java)
            intent.putExtra("key_restaurant_id", restaurant?.id)
            intent.putExtra("key_restaurant_name", restaurant?.name)
            startActivity(intent)
        }
        trackAppCardClick(appCardEntity.id)

    }

    override fun onTabSelected(tabName: String, position: Int) {
        // The tab position is translated to a service index, and that service becomes the one the
        // scroll listener pages.
        currentAppCardDataModel = presenter.getCarServiceAt(tabServicePositions[position])
        val appCardEntities = ArrayList(currentAppCardDataModel.items.values)
        // Cards are replaced, not appended, when switching tabs.
        appCardAdapter.replaceCards(appCardEntities)
        tracker.logEvent("FV2_WhatsNewTabs")
        offersTabAdapter.setSelectedIndex(position)

    }

    override fun showCities(cityId: Int, appCardEntities: ArrayList<AppCardEntity>) {
        // A cityId of 0 leaves paging off after this page, so scrolling requests nothing more; any
        // other value allows the next request.
        currentAppCardDataModel.enabled = cityId != 0
        appCardAdapter.addCards(appCardEntities)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AllOngoingOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initPresenter()
        // Called once the views and presenter are ready.
        presenter.showEmptyState()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showCarServices(carService: ArrayList<OrderState>) {
        // Defaults to the first service; if several are flagged, the last one wins.
        var selectedPosition = 0
        val carServiceNames = ArrayList<String>()
        tabServicePositions.clear()
        for (index in carService.indices) {
            val currentCarService = carService[index]
            currentCarService.code?.let {
                carServiceNames.add(it)
                tabServicePositions.add(index)
            }
            if (currentCarService.isFlag) selectedPosition = index
        }
        // Throws IndexOutOfBoundsException on an empty list. Cards come from the flagged service,
        // which paging also uses.
        setupDrasaVio(carService[selectedPosition].items)
        currentAppCardDataModel = presenter.getCarServiceAt(selectedPosition)
        binding.shimmerLayout.visibility = View.GONE
        binding.drasaVioLayout.visibility = View.VISIBLE
        offersTabAdapter.setCollapsed(false)
        // With one or no coded services, the tab row is hidden.
        if (carServiceNames.size <= 1)
            binding.offerTabList.visibility = View.GONE else {
            // If the flagged service has no code, indexOf gives -1 and maxOf makes it 0. For
            // positions [0, 2] and selected service 1, the first tab is highlighted.
            offersTabAdapter.setTabs(carServiceNames)
            // The flagged service's tab is highlighted, as its cards are shown.
            offersTabAdapter.setSelectedIndex(maxOf(0, tabServicePositions.indexOf(selectedPosition)))
        }

        // Logged each time the services are delivered.
        val params = Bundle()
        params.putString("Source", "Platform")
        tracker.logEvent("App Card Viewed", params)

    }

    override fun hideLoading() {
        // Swaps the content for the empty-state views.
        binding.contentLayout.visibility = View.GONE
        binding.emptyTitleText.visibility = View.VISIBLE
        binding.emptyDescriptionText.visibility = View.VISIBLE
        binding.emptyIllustration.visibility = View.VISIBLE
    }

    private fun setupScrollListener() {
        binding.drasaVioList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Requests the next page once the list is scrolled down to its end
                if (dy > 0 && currentAppCardDataModel.name?.isNotEmpty() == true && currentAppCardDataModel.enabled) {
                    // Example: 5 children, last visible index 15 and 20 items gives 5 + 15 >= 20,
                    // so the next page is requested.
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findLastVisibleItemPosition()
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Nothing is requested while offline. count is advanced as the page
                        // number, and enabled is turned off so further scrolls do not send the
                        // same request until showCities runs.
                        if (AndroidUtils.checkConnectivity(this@AllOngoingOffersActivity)) {
                            currentAppCardDataModel.count = currentAppCardDataModel.count + 1
                            currentAppCardDataModel.enabled = false
                            presenter.showSelectedCarService(currentAppCardDataModel)
                        }
                    }
                }
            }
        })
    }

    /**
     * Logs the clicked card's id.
     */
    private fun trackAppCardClick(appCardId: String) {
        val params = Bundle()
        params.putString("App Card Id", appCardId)

        tracker.logEvent("FV2_OffersAppCard", params)
    }
}
