/*
 * Base fragment for search result lists: it inflates a swipe-refresh layout around a recycler
 * view, wires a SearchResultsAdapter to it, and reacts to taps on dish and restaurant rows by
 * logging analytics and opening RestaurantInfoActivity. Subclasses fill resultItems and push it to
 * listAdapter, while this class owns the views, keywords, searchText and the collection id read
 * from the arguments. onViewCreated runs bindViews, loadArguments, attachListeners and
 * setupRecyclerView in that order, and the presenter attached there is detached in onDestroyView.
 * Taps log the collection events when a collection id is present and the search events otherwise.
 */
package searchresult

import analytics2.FoodAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.callback.BaseFragment
import app.food.search.SearchResultsAdapter
import app.food2.FoodMessagePresenter
import utils.FoodAnalyticsHelpers.buildSearchItemsJson
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.checkout.RecyclerItem
import food.model.SearchedItem
import food.model.SearchedItemDish

open class FoodSearchResultListFragment : BaseFragment(), FoodSearchResultView {

    companion object

    private lateinit var rvResultList: RecyclerView
    private lateinit var srResultList: SwipeRefreshLayout
    protected lateinit var searchResultPresenter: FoodMessagePresenter
    /**
     * Holds the keyword and clear callbacks meant for the adapter's header rows.
     */
    private var actionListener: SearchResultActionListener? = null
    /**
     * Created with the fragment rather than the view, so it outlives views and is reattached to
     * each new recycler view in setupRecyclerView.
     */
    protected val listAdapter = SearchResultsAdapter()
    /**
     * Shared with subclasses, which add rows here and then hand the list to listAdapter.setItems.
     */
    protected val resultItems = ArrayList<RecyclerItem<*>>()
    /**
     * Subclasses read this for their empty-state rows; only updateKeywords replaces it.
     */
    protected var keywords = arrayListOf<String>()
        private set
    /**
     * Set by subclasses when results arrive; while it is empty, taps skip the logSearch event.
     */
    protected var searchText = ""
    /**
     * Stays empty unless key_collection_id is in the arguments, and its emptiness picks between
     * the search and the collection analytics events.
     */
    private var collectionId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_food_search_result_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before setupRecyclerView and before setSearchRefreshing can act, and
        // loadArguments must run so the lateinit presenter exists when onDestroyView detaches it.
        bindViews(view)
        loadArguments()
        attachListeners()
        setupRecyclerView()
    }

    /**
     * Enabling and refreshing change together, so pull-to-refresh is only active while a load is
     * shown. A load that starts before the pager has built this page's view shows no indicator.
     */
    protected fun setSearchRefreshing(x: Boolean) {
        if (!::srResultList.isInitialized) return
        srResultList.isEnabled = x
        srResultList.isRefreshing = x
    }

    protected fun setupRecyclerView() {
        // Uses baseActivity as the context and gives each new view its own layout manager.
        rvResultList.layoutManager = LinearLayoutManager(baseActivity)
        rvResultList.adapter = listAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in loadArguments, which builds and attaches a fresh presenter each
        // time a view is created.
        searchResultPresenter.detachView()
    }

    fun updateKeywords(keywords: ArrayList<String>) {
        this.keywords = keywords
    }

    fun setSearchResultActionListener(searchResultActionListener: SearchResultActionListener) {
        actionListener = searchResultActionListener
    }

    override fun onDishClicked(searchedItem: SearchedItem, searchedItemDish: SearchedItemDish) {
        // When checkInternet returns false nothing happens, not even navigation.
        if (checkInternet()) {
            // Searches inside a collection are tracked separately
            if (collectionId.isEmpty()) {
                // Any exception from these events is printed and swallowed, so the tap still goes
                // on to open the restaurant.
                try {
                    FoodAnalytics.logSearchItem(
                            searchedItem.restaurantName,
                            searchedItem.restaurantId,
                            searchedItemDish.name,
                            searchedItemDish.id,
                            !searchedItemDish.image.isNullOrEmpty()
                    )

                    FoodAnalytics.logContentView(
                            searchedItem.restaurantId,
                            buildSearchItemsJson(searchedItem),
                            searchedItemDish.id,
                            searchedItemDish.name
                    )
                    if (searchText.isNotEmpty()) {
                        FoodAnalytics.logSearch(
                                searchText,
                                searchedItem.restaurantId,
                                buildSearchItemsJson(searchedItem),
                                searchedItemDish.id,
                                searchedItemDish.name
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else FoodAnalytics.logCollectionItemVisit(
                    searchedItemDish.name,
                    searchedItemDish.id,
                    collectionId
            )
            // Runs for every tap that passes the connectivity check, inside or outside a
            // collection, with the dish id.
            searchResultPresenter.showMessage(searchedItemDish.id)
            // Besides the restaurant id and name, the dish name is passed as key_search_item_name.
            val intent = Intent(
                    baseActivity, RestaurantInfoActivity::class.java)
            intent.putExtra("key_restaurant_id",
                    searchedItem.restaurantId)
            intent.putExtra("key_restaurant_name",
                    searchedItem.restaurantName)
            intent.putExtra("key_search_item_name",
                    searchedItemDish.name)
            baseActivity.startActivity(intent)
        }
    }

    override fun onRestaurantClicked(searchedItem: SearchedItem) {
        // Joins the restaurant's dishes into parallel comma lists; e.g. dishes Soup (id 7) and
        // Rice (id 9) give Soup,Rice and 7,9.
        var itemNameBuilder = StringBuilder()
        var itemIdBuilder = StringBuilder()
        searchedItem.dishes.forEach { dish ->
            itemNameBuilder.append(dish.name)
            itemNameBuilder.append(",")
            itemIdBuilder.append(dish.id)
            itemIdBuilder.append(",")
        }
        // Drops the trailing comma. With no dishes the builders stay empty.
        if (itemNameBuilder.isNotEmpty()) itemNameBuilder.deleteCharAt(itemNameBuilder.length - 1)
        if (itemIdBuilder.isNotEmpty()) itemIdBuilder.deleteCharAt(itemIdBuilder.length - 1)
        // Unlike onDishClicked, this path has no connectivity check and no try/catch, and
        // logContentView is sent on both branches.
        if (collectionId.isEmpty()) {
            FoodAnalytics.logRestoFromItemSearch(
                    itemNameBuilder.toString(),
                    itemIdBuilder.toString(),
                    searchedItem.restaurantName,
                    searchedItem.restaurantId)

            FoodAnalytics.logContentView(
                    searchedItem.restaurantId,
                    buildSearchItemsJson(searchedItem),
                    itemIdBuilder.toString(),
                    itemNameBuilder.toString()
            )

            // logSearch is sent only outside a collection and only when a search text was set.
            if (searchText.isNotEmpty()) {
                FoodAnalytics.logSearch(
                        searchText,
                        searchedItem.restaurantId,
                        buildSearchItemsJson(searchedItem),
                        itemIdBuilder.toString(),
                        itemNameBuilder.toString()
                )
            }

        } else {
            FoodAnalytics.logCollectionRestoFromItemSearch(
                    itemNameBuilder.toString(),
                    itemIdBuilder.toString(),
                    searchedItem.restaurantName,
                    searchedItem.restaurantId
            )

            FoodAnalytics.logContentView(
                    searchedItem.restaurantId,
                    buildSearchItemsJson(searchedItem),
                    itemIdBuilder.toString(),
                    itemNameBuilder.toString()
            )
        }
        // Opens the restaurant without a dish name, using the fragment's own context rather than
        // baseActivity.
        val intent = Intent(this.requireContext(), RestaurantInfoActivity::class.java)
        intent.putExtra("key_restaurant_id", searchedItem.restaurantId)
        intent.putExtra("key_restaurant_name", searchedItem.restaurantName)
        this.startActivity(intent)
    }

    protected open fun attachListeners() {
        listAdapter.itemListener = this
        // The listener is copied at call time, so setSearchResultActionListener must be called
        // before the view is created for header taps to reach it.
        listAdapter.headerListener = actionListener
    }

    protected fun loadArguments() {
        // Builds the presenter through the app component each time a view is created and attaches
        // this fragment as its view.
        searchResultPresenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferStatusApi()
        searchResultPresenter.attachView(this)
        // A missing argument becomes an empty string, which the tap handlers treat as being
        // outside a collection.
        collectionId = arguments?.getString("key_collection_id").orEmpty()
    }

    protected fun bindViews(view: View) {
        rvResultList = view.findViewById(R.id.rvSearchRestaurantList)
        srResultList = view.findViewById(R.id.srSearchRestaurantList)
        // Starts disabled so pull-to-refresh stays off until setSearchRefreshing(true) turns it
        // on.
        srResultList.isEnabled = false
    }
}
