/*
 * Shows one food collection's restaurants and dishes in a two-tab pager, with a debounced search
 * box, a horizontal row of filter chips and a sort sheet. onCreate reads the collection from the
 * intent, builds the presenter and views, then applies a filter config cached in PrefsManager or
 * asks the presenter for one. All filter choices live in filterForm, which the chip adapter, the
 * filter bottom sheet and every outgoing CollectionSearchEntity share. Each new query goes through
 * reloadRestaurants, which resets pageNumber to 1 and bumps requestCounter. Restaurant pages whose
 * pagingId is below the counter are dropped, and result.next moves pageNumber on until null stops
 * further paging.
 */
package com.ixdenix.user.ui.food.seeallrestaurant.view

import analytics2.FoodAnalytics
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.filter3.FilterBottomSheetDialog
import app.filter3.SortByFilterBottomSheet
import cart.CartManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.SeeAllRestaurantsBinding
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItem
import app.filter.FilterBuilder
import app.filter.FilterStore
import app.filter.FilterStoreImpl
import app.filter2.FilterOptionAdapter
import app.di4.TransferComponentFactory
import di.getAppComponent
import app.model.FilterModel
import app.model.FilterSectionModel
import app.model.FlatFilterModel
import app.model.FlatFilterOptionModel
import app.parcel.ui.ParcelDetailPresenter
import app.parcel.ui.ParcelDetailView
import app.request2.CollectionSearchEntity
import app.ui.restaurant.RestaurantListener
import searchresult.DishSearchResultFragment
import searchresult.RestaurantSearchResultFragment
import searchresult.SearchResultActionListener
import app.food.search.SearchTabsAdapter
import app.imageui.ImageLoader
import app.util2.AndroidUtils
import app.util2.PrefsManager
import app.filter4.FilterItemViewHolder
import app.filter4.FilterViewHolder
import app.city.AppSettings
import app.filter4.FilterViewHolder2 as SortByViewHolder
import java.lang.reflect.Type

/**
 * Acts as the presenter's view and as listener for the search field, chips, sort sheet, filter
 * sheet, app bar and both result fragments, so most user actions end in reloadRestaurants.
 */
class SeeAllRestaurantsActivity : BaseActivity(),
    View.OnClickListener, AppBarLayout.OnOffsetChangedListener, ParcelDetailView,
    RestaurantListener,
    FilterItemViewHolder.ItemListener, FilterViewHolder.FilterListener,
    FilterBottomSheetDialog.FilterApplyListener, TextWatcher, SearchResultActionListener {

    companion object {
        /**
         * PrefsManager key for the filter config cached as Gson JSON, read again on the next
         * visit.
         */
        private const val KEY_FOOD_FILTER = "key_food_filter"
    }

    private lateinit var binding: SeeAllRestaurantsBinding
    private lateinit var sortByFilterBottomSheet: SortByFilterBottomSheet
    private lateinit var restaurantFragment: RestaurantSearchResultFragment
    private lateinit var itemFragment: DishSearchResultFragment
    private lateinit var preferenceUtils: PrefsManager
    private lateinit var presenter: ParcelDetailPresenter

    /**
     * Filled from intent extras in readIntentExtras; an empty banner hides the banner image.
     */
    private var collectionName: String = ""
    private var collectionId: String = ""
    private var collectionOrder: Int = 0
    private var collectionBanner: String = ""

    private var scrollRange = 0
    /**
     * Raised before each fresh or next-page request and sent as searchId; showPaymentOption
     * compares response ids against it.
     */
    private var requestCounter = 0
    private var searchKeyword: String = ""
    /**
     * Next restaurant page to ask for; null means the last page has arrived, which stops loadMore,
     * onLoadFailed and showPaymentOption.
     */
    private var pageNumber: Int? = 1

    private lateinit var handler: Handler
    private lateinit var flatFilterAdapter: FilterOptionAdapter
    private val gson = Gson()
    /**
     * Replaced by a new FilterStoreImpl each time applySavedFilter runs, and the adapter is
     * repointed to it.
     */
    private var filterForm: FilterStore = FilterStoreImpl()
    private val cuisineFilters = ArrayList<FilterSectionModel>()
    /**
     * Chips shown in rvFilter: the options built from flatFilters, plus one extra item put at
     * index 0.
     */
    private val filterChips = ArrayList<FilterModel>()

    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * Posted 400 ms after the last text change and removed again on every keystroke and in
     * onDestroy.
     */
    private val searchRunnable = Runnable {
        reloadRestaurants()
        FoodAnalytics.logFoodCollectionSearch(collectionName, searchKeyword)
    }

    /**
     * The order matters: the collection fields must be read before setupViews uses them, the
     * adapter must exist before rvFilter gets it, and the fragments setupListeners needs are
     * created in setupViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SeeAllRestaurantsBinding.inflate(layoutInflater)
        setContentView(binding.coordinator)
        
        readIntentExtras()
        initDependencies()
        setupViews()
        setupListeners()
        
        // collectionOrder is -1 here when the intent carried no order extra.
        FoodAnalytics.logCollectionOrderVisit(collectionName, collectionOrder)
        
        loadInitialData()
    }

    private fun readIntentExtras() {
        intent.getExtras()?.let {
            collectionName = it.getString("key_collection_name", "")
            collectionId = it.getString("key_collection_id", "")
            collectionOrder = it.getInt("key_collection_order", -1)
            collectionBanner = it.getString("key_collection_banner", "")
        }
    }

    private fun initDependencies() {
        handler = Handler(Looper.getMainLooper())
        // attachView is paired with detachView in onDestroy.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferDisputeApi()
        presenter.attachView(this)
        
        // The delivery location is copied once, so every request made during this screen's life
        // uses these coordinates.
        latitude = CartManager.getInstance().deliveryInfo.lat
        longitude = CartManager.getInstance().deliveryInfo.lng

        flatFilterAdapter = FilterOptionAdapter(this, this)
        preferenceUtils = PrefsManager.getInstance()
    }

    private fun setupViews() {
        binding.tvTitle.text = collectionName
        binding.etSearch.clearFocus()

        if (collectionBanner.isEmpty()) {
            binding.ivBanner.visibility = View.GONE
        } else {
            binding.ivBanner.visibility = View.VISIBLE
            ImageLoader.create(this)
                .loadPath(collectionBanner)
                .errorId(R.drawable.ic_app_card_placeholder)
                .placeholderId(R.drawable.ic_app_card_placeholder)
                .into(binding.ivBanner)
        }

        val adapter = SearchTabsAdapter(this)
        // Swiping is off, so the page changes only through the tabs or setCurrentItem; the pager's
        // own view state is not saved.
        binding.vpFoodSearch.isUserInputEnabled = false
        binding.vpFoodSearch.isSaveEnabled = false
        
        restaurantFragment = RestaurantSearchResultFragment.newInstance(collectionId)
        itemFragment = DishSearchResultFragment.newInstance(collectionId)
        
        // The restaurant fragment is asked for the collection with a page size of 20 before the
        // pager is set up.
        restaurantFragment.loadPage(collectionName, collectionId, 20)
        
        adapter.addFragment(restaurantFragment)
        adapter.addFragment(itemFragment)
        
        binding.vpFoodSearch.adapter = adapter
        // A limit of 2 keeps both pages alive, so both fragments can take results while the other
        // tab is shown.
        binding.vpFoodSearch.offscreenPageLimit = 2
        
        // Tab titles follow the addFragment order: position 0 is restaurants, anything else is
        // items.
        TabLayoutMediator(binding.tlSearchTab, binding.vpFoodSearch) { tab, position ->
            tab.text = if (position == 0) getString(R.string.text_restaurants) else getString(R.string.text_items)
        }.attach()
        
        binding.rvFilter.adapter = flatFilterAdapter
    }

    private fun setupListeners() {
        binding.ivCollectionBack.setOnClickListener(this)
        binding.appbarSeeAll.addOnOffsetChangedListener(this)
        binding.etSearch.addTextChangedListener(this)
        binding.ivClearSearch.setOnClickListener(this)
        
        restaurantFragment.setListener(this)
        restaurantFragment.setSearchResultActionListener(this)
        itemFragment.setSearchResultActionListener(this)

        binding.vpFoodSearch.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 1 is the dish tab, so the current keyword is logged only when the user
                // switches to items.
                if (position == 1) {
                    FoodAnalytics.logCollectionItemSearch(searchKeyword)
                }
            }
        })
    }

    private fun loadInitialData() {
        restoreSavedFilter()
        // The current city goes to presenter.showError whether or not a cached filter was found.
        presenter.showError(AppSettings.getInstance(this).currentCity)
    }

    private fun restoreSavedFilter() {
        val savedFilterJson = preferenceUtils.getString(KEY_FOOD_FILTER, "")
        // With no cached JSON the presenter is asked to load; otherwise the cached config is
        // applied at once and showLoading is not called.
        if (savedFilterJson.isNullOrEmpty()) {
            presenter.showLoading()
        } else {
            applySavedFilter(savedFilterJson)
        }
    }

    private fun applySavedFilter(savedFilterJson: String) {
        // The TypeToken gives Gson the full target type for parsing the cached JSON.
        val collectionType: Type = object : TypeToken<FilterCuisineEntity>() {}.type
        val filterCuisine = gson.fromJson<FilterCuisineEntity>(savedFilterJson, collectionType)
        
        // The parsed sections are added to cuisineFilters and handed to a fresh store, which the
        // chip adapter then uses.
        cuisineFilters.addAll(FilterBuilder.buildFilterSections(filterCuisine))
        filterForm = FilterStoreImpl()
        filterForm.setFilters(cuisineFilters)
        flatFilterAdapter.filterForm = filterForm
        
        // The chips are registered with the store before the item from createFilterItem is put at
        // index 0, so that leading item is not registered.
        filterChips.addAll(FilterBuilder.toOptionItems(filterCuisine.flatFilters, ""))
        filterForm.registerFilters(filterChips)
        filterChips.add(0, FilterBuilder.createFilterItem())
        
        flatFilterAdapter.setFilterOptions(filterChips)
        showFilterList()
    }

    /**
     * A new config from the presenter is cached, then passed through the same applySavedFilter
     * path as a cached one.
     */
    override fun showParcelInfo(filterCuisine: FilterCuisineEntity) {
        val filterJson = gson.toJson(filterCuisine)
        preferenceUtils.setString(KEY_FOOD_FILTER, filterJson)
        applySavedFilter(filterJson)
    }

    /**
     * The sheet gets the same cuisineFilters and filterForm instances, so what it changes lands in
     * the shared store; it reports back via onFilterApplied.
     */
    override fun onFilterClick() {
        val bottomSheet = FilterBottomSheetDialog(this)
        bottomSheet.show()
        bottomSheet.initFilters(cuisineFilters, filterForm, this)
    }

    /**
     * The pager is made visible even when the response is dropped next; e.g. with requestCounter
     * at 3, a reply with pagingId 2 returns here and leaves pageNumber unchanged.
     */
    override fun showPaymentOption(result: RestaurantList?, pagingId: Int) {
        if (binding.vpFoodSearch.visibility != View.VISIBLE) {
            binding.vpFoodSearch.visibility = View.VISIBLE
        }
        // Responses to outdated requests are dropped
        if (pagingId < requestCounter) return
        val pageNum = pageNumber ?: return
        if (result == null) return
        
        restaurantFragment.showRestaurantResults(
            result, pageNum, !filterForm.isEmpty(), 
            cuisineSummary, binding.etSearch.text.toString()
        )
        // A null next marks the last page and blocks loadMore.
        pageNumber = result.next
    }

    /**
     * Dish results go to both fragments with the same filter flag, summary and text; pagingId 0
     * collapses the app bar.
     */
    override fun showParcels(result: ArrayList<SearchedItem>, pagingId: Long) {
        itemFragment.showSearchResults(result, pagingId, !filterForm.isEmpty(), cuisineSummary, binding.etSearch.text.toString())
        restaurantFragment.appendSearchResults(result, pagingId, !filterForm.isEmpty(), cuisineSummary, binding.etSearch.text.toString())
        
        if (pagingId == 0L)
            binding.appbarSeeAll.setExpanded(false)
    }

    /**
     * The keywords go to both fragments, then the next restaurant page is requested.
     */
    override fun showCategories(categoryId: ArrayList<String>) {
        restaurantFragment.updateKeywords(categoryId)
        itemFragment.updateKeywords(categoryId)
        loadMore()
    }

    /**
     * The argument is not read; the shared filterForm already holds the sheet's changes, so only
     * the chips are rebuilt and page 1 reloaded.
     */
    override fun onFilterApplied(fieldFilter: FilterStore?) {
        flatFilterAdapter.buildItems()
        reloadRestaurants()
    }

    /**
     * Sends the request again with the current requestCounter and pageNumber, without raising the
     * counter, so its reply still passes the stale check.
     */
    override fun onLoadFailed() {
        pageNumber?.let { pageNum ->
            presenter.showPickupAddress(
                CollectionSearchEntity(
                    searchId = requestCounter, 
                    searchKey = searchKeyword, 
                    latlng = LatLng(latitude, longitude),
                    page = pageNum,
                    filterParams = filterForm.getFilterValues(), 
                    collectionId = collectionId
                )
            )
        }
    }

    /**
     * Passes the flag straight to the restaurant fragment's setLoading.
     */
    override fun setSubmitEnabled(submitEnabled: Boolean) {
        restaurantFragment.setLoading(submitEnabled)
    }

    /**
     * Swaps the pager for the empty-state panel on a white background; true shows the
     * empty-collection variant and false the no-filter-match variant.
     */
    override fun setLoading(showShimmer: Boolean) {
        binding.llEmptyState.visibility = View.VISIBLE
        binding.btnEmptyState.visibility = View.VISIBLE
        binding.vpFoodSearch.visibility = View.GONE
        binding.rlContent.setBackgroundResource(R.color.colorWhite)
        
        if (showShimmer) {
            showEmptyCollection()
        } else {
            showFilterNotFound()
        }
    }

    override fun showEmptyState() {
        loadMore()
    }

    private fun loadMore() {
        // Bumps the counter so any older in-flight page is ignored. Does nothing once the last
        // response set pageNumber to null.
        val pageNum = pageNumber ?: return
        requestCounter++
        presenter.showPickupAddress(
            CollectionSearchEntity(
                searchId = requestCounter, 
                searchKey = searchKeyword, 
                latlng = LatLng(latitude, longitude),
                page = pageNum,
                filterParams = filterForm.getFilterValues(), 
                collectionId = collectionId
            )
        )
    }

    /**
     * Collapses the app bar and offers a button that clears every filter through onSearchCleared.
     */
    private fun showFilterNotFound() {
        binding.appbarSeeAll.setExpanded(false)
        binding.vEmptySpaceDivider.visibility = View.VISIBLE
        showEmptyState(
            R.drawable.ic_restaurant_not_found, 
            R.string.text_couldn_t_find_match, 
            R.string.filtered_food_search_result_not_found, 
            R.string.text_clear_filter) { this.onSearchCleared() }
    }

    /**
     * Hides the banner, toolbar and chips, and scroll flags of 0 stop the collapsing toolbar from
     * scrolling; the button closes the screen.
     */
    private fun showEmptyCollection() {
        binding.ivBanner.visibility = View.GONE
        binding.tbToolbar.visibility = View.GONE
        binding.rvFilter.visibility = View.GONE

        val params = binding.ctbCollection.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0

        showEmptyState(
            R.drawable.ic_collection_empty, 
            R.string.text_no_restaurant_found, 
            R.string.text_empty_collection_subtitle, 
            R.string.ok) { finish() }
    }

    /**
     * Fills only the panel's image, texts and button; the caller sets visibility. Each call
     * replaces the button's click listener, so only the latest action runs.
     */
    private fun showEmptyState(
        imageResId: Int, 
        titleResId: Int, 
        messageResId: Int, 
        buttonResId: Int, 
        clickAction: () -> Unit
    ) {
        binding.ivEmptyState.setImageResource(imageResId)
        binding.tvEmptyStateTitle.text = getString(titleResId)
        binding.tvEmptyStateMessage.text = getString(messageResId)
        binding.btnEmptyState.text = getString(buttonResId)
        binding.btnEmptyState.setOnClickListener { clickAction() }
    }

    private fun hideEmptyState() {
        // reloadRestaurants calls this every time, so the guard makes it do nothing unless the
        // panel is showing.
        if (binding.llEmptyState.visibility == View.VISIBLE) {
            binding.vEmptySpaceDivider.visibility = View.GONE
            binding.rlContent.setBackgroundResource(R.color.foodBackground)
            binding.llEmptyState.visibility = View.GONE
            binding.btnEmptyState.visibility = View.GONE
            binding.vpFoodSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Starts a fresh query from page 1. Raising requestCounter before the request makes
     * showPaymentOption drop any page still in flight for the old query.
     */
    private fun reloadRestaurants() {
        hideEmptyState()
        pageNumber = 1
        requestCounter++
        restaurantFragment.resetResults()
        val searchEntity = CollectionSearchEntity(
            searchId = requestCounter, 
            searchKey = searchKeyword, 
            latlng = LatLng(latitude, longitude),
            page = pageNumber!!,
            filterParams = filterForm.getFilterValues(), 
            collectionId = collectionId
        )
        
        // With no keyword only restaurants apply, so the tabs are hidden and the pager goes back
        // to page 0; a keyword shows both tabs and uses the other presenter call.
        if (searchKeyword.isEmpty()) {
            binding.llTabLayout.visibility = View.GONE
            binding.vpFoodSearch.setCurrentItem(0)
            presenter.showPickupAddress(searchEntity)
        } else {
            binding.llTabLayout.visibility = View.VISIBLE
            presenter.showReceiverAddress(searchEntity)
        }
    }

    private fun showFilterList() {
        // Shows the row once chips exist; nothing here hides it again.
        if (filterChips.isNotEmpty()) {
            binding.rvFilter.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable) {
        searchKeyword = editable.toString()
        // Debounce the search while the user is typing
        handler.removeCallbacks(searchRunnable)
        handler.postDelayed(searchRunnable, 400)
        // E.g. typing "p", "pi", "piz" less than 400 ms apart runs one search for "piz"; the clear
        // icon shows only while there is text.
        binding.ivClearSearch.visibility = if (searchKeyword.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onItemClick(item: FlatFilterModel) {
        // A chip with priority 1 and options opens the single-choice sort sheet; every other chip
        // toggles its value in the store.
        if (item.priority == 1 && item.options != null) {
            sortByFilterBottomSheet = SortByFilterBottomSheet()
            sortByFilterBottomSheet.setFilters(item.options!!, object : SortByViewHolder.FilterClickListener {
                override fun onFilterSelected(selected: FlatFilterOptionModel) {
                    sortByFilterBottomSheet.selectSortByFilter(selected)
                    // The property is cleared before the new id is added, so one sort value
                    // replaces the last, and commit comes after both steps.
                    filterForm.clearProperty(item.propertyType)
                    filterForm.add(item.propertyType, selected.id)
                    sortByFilterBottomSheet.dismiss()
                    filterForm.commit()
                    
                    flatFilterAdapter.buildItems()
                    reloadRestaurants()
                    FoodAnalytics.logSortBySearch(selected.name)
                }
            })
            // A new sheet is built on every tap, replacing the one held in
            // sortByFilterBottomSheet.
            sortByFilterBottomSheet.show(supportFragmentManager, sortByFilterBottomSheet.getTag())
        } else {
            // A selected chip is removed, an unselected one is added and logged; each change is
            // committed, then the chips are rebuilt and page 1 reloaded.
            if (item.isSelected) {
                filterForm.removeFilter(item.propertyType, item.id)
            } else {
                FoodAnalytics.logCollectionFilter(item.name)
                filterForm.add(item.propertyType, item.id)
            }
            filterForm.commit()
            
            flatFilterAdapter.buildItems()
            reloadRestaurants()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivCollectionBack -> goBack()
            R.id.ivClearSearch -> {
                // Emptying the text goes through afterTextChanged, so the debounced search then
                // reloads with an empty keyword.
                binding.etSearch.setText("")
                AndroidUtils.hideKeyboard(this)
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Keeps the largest total scroll range the app bar has reported.
        if (scrollRange < appBarLayout.totalScrollRange) {
            scrollRange = appBarLayout.totalScrollRange
        }
    }

    override fun onRestaurantSelected(restaurant: Restaurant) {
        // The three analytics calls share one try, so a failure in any of them is printed and does
        // not reach the caller.
        try {
            FoodAnalytics.logRestaurantClick(restaurant.restaurantId)
            FoodAnalytics.logCollectionRestaurantVisit(restaurant.name, restaurant.restaurantId, collectionId)
            FoodAnalytics.logSearchRestaurantClick(searchKeyword, restaurant.restaurantId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeywordSelected(keyword: String) {
        // Setting the text triggers the debounced search; the cursor is then put after the
        // keyword.
        binding.etSearch.setText(keyword)
        binding.etSearch.setSelection(keyword.length)
    }

    /**
     * Summary of applied filter values: ["A"] gives "A", ["A","B"] gives "A, B", ["A","B","C","D"]
     * gives "A, B + 2", and none gives "".
     */
    private val cuisineSummary: String
        get() {
            val appliedFilterList = filterForm.getAppliedValues()
            if (appliedFilterList.isNotEmpty()) {
                val summary: String
                val buffer = StringBuilder()
                val size = appliedFilterList.size
                
                summary = if (size == 1) {
                    appliedFilterList[0]
                } else {
                    buffer.append(appliedFilterList[0])
                    buffer.append(", ")
                    buffer.append(appliedFilterList[1])
                    if (size > 2) {
                        buffer.append(" ")
                        buffer.append("+ " + (size - 2))
                    }
                    buffer.toString()
                }
                return summary
            }
            return ""
        }

    /**
     * Clears every filter value and commits before rebuilding the chips and reloading; the search
     * keyword is kept.
     */
    override fun onSearchCleared() {
        filterForm.clear()
        filterForm.commit()
        flatFilterAdapter.buildItems()
        reloadRestaurants()
    }

    override fun onDestroy() {
        // Removing the runnable stops a pending debounced search from running after the screen is
        // destroyed.
        handler.removeCallbacks(searchRunnable)
        presenter.detachView()
        super.onDestroy()
    }
}
