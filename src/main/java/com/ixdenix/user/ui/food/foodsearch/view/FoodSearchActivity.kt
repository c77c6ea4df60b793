/*
 * Runs a food search screen that takes a delivery location from intent extras, shows a home list
 * of trending keywords, cuisines and collections, and shows search results in two ViewPager pages:
 * restaurants and dishes. Typed text is debounced through a main-thread Handler, and taps on
 * keywords, chips and cuisines run performSearch at once; performSearch asks the presenter for
 * page 1, and the presenter calls back into the show methods that fill the fragments. Each search
 * gets a rising searchSequence id so that late restaurant pages from an older search are dropped,
 * and nextPageNumber tracks paging until the server returns null. Filters and recent searches are
 * kept in preferences as JSON; filters come either from that cache or from the presenter through
 * showCollectionDetails. onCreate must build the fragments and the presenter before the listeners
 * and the filter loading use them.
 */
package com.ixdenix.user.ui.food.foodsearch.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cart.CartManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItem
import app.filter2.FilterOptionAdapter
import app.filter.FilterBuilder
import app.filter.FilterStore
import app.filter.FilterStoreImpl
import app.filter4.FilterItemViewHolder
import app.filter4.FilterViewHolder
import app.filter4.FilterViewHolder2 as SortByFilterViewHolder
import app.model.CuisineModel
import app.model.FilterModel
import app.model.FilterSectionModel
import app.model.FlatFilterModel
import app.model.FlatFilterOptionModel
import app.filter3.FilterBottomSheetDialog
import app.filter3.SortByFilterBottomSheet
import app.di4.TransferComponentFactory
import di.getAppComponent
import app.ui.binding.ActivityFoodSearchBinding
import app.ui.restaurant.RestaurantListener
import app.food.events.RecentSearch
import app.food.search.RecentSearchAdapter
import app.food.search.SearchHomeAdapter
import app.food.search.SearchTabsAdapter
import app.search.ui.SearchInputViewHolder
import food.search2.FoodSearch
import food.search2.RecentSearchModel
import food.search2.SearchCuisineListItem
import food.search2.SearchHomeItem
import food.search2.SearchHorizontalListItem
import food.search2.SearchItemsHolder
import food.search2.SearchResultItem
import app.food2.FoodCollectionPresenter
import app.food2.FoodCollectionView
import searchresult.DishSearchResultFragment
import searchresult.RestaurantSearchResultFragment
import searchresult.SearchListActionsListener
import searchresult.SearchResultActionListener
import app.city.AppSettings
import analytics2.FoodAnalytics
import app.util2.AppUtils
import app.util2.PrefsManager

class FoodSearchActivity :
    BaseActivity(),
    TextWatcher,
    FoodCollectionView,
    RestaurantListener,
    SearchInputViewHolder.SearchListener,
    FilterItemViewHolder.ItemListener,
    FilterViewHolder.FilterListener,
    FilterBottomSheetDialog.FilterApplyListener,
    SearchListActionsListener,
    SearchResultActionListener {

    /**
     * Delivery location read from the intent extras; onResume copies it into the shared
     * CartManager, and goBack returns it as the activity result.
     */
    private var deliveryLatitude: Double = 0.0
    private var deliveryLongitude: Double = 0.0
    private var deliveryPlaceId: Long = 0
    /**
     * One-shot flag set by applyKeyword so that the afterTextChanged caused by the setText that
     * follows is skipped, rather than scheduling a second debounced search.
     */
    private var ignoreTextChange: Boolean = false
    private var addressType: Int = 0
    /**
     * Created again each time a sort chip is tapped in onItemClick.
     */
    private lateinit var sortByFilterBottomSheet: SortByFilterBottomSheet
    private lateinit var binding: ActivityFoodSearchBinding
    private lateinit var presenter: FoodCollectionPresenter
    private lateinit var handler: Handler
    private lateinit var searchHomeAdapter: SearchHomeAdapter
    private lateinit var recentSearchAdapter: RecentSearchAdapter
    /**
     * Assigned only in restoreFilters; onFilterClick and onHeaderSelected read it, so as a
     * lateinit it must be set before those taps.
     */
    private lateinit var filterList: List<FilterSectionModel>
    private lateinit var flatFilterAdapter: FilterOptionAdapter
    private lateinit var restaurantFragment: RestaurantSearchResultFragment
    private lateinit var itemFragment: DishSearchResultFragment
    private lateinit var mPreferenceUtils: PrefsManager
    /**
     * Holds the selected filter values; getFilterValues feeds every FoodSearch request, and
     * isEmpty/isModified decide between home and result views.
     */
    private var filterForm: FilterStore = FilterStoreImpl()
    private var keyword: String = ""
    private val cartInfo = CartManager.getInstance()
    /**
     * Page to request next: performSearch resets it to 1, and each restaurant response replaces it
     * with restaurantList.next; null means no more pages, so onLoadFailed and showCollectionItem
     * do nothing.
     */
    private var nextPageNumber: Int? = 1
    /**
     * Raised by each performSearch and sent as searchId; e.g. once search 3 has started, a late
     * response carrying 2 fails the check in showCollectionItem and is dropped.
     */
    private var searchSequence: Int = 1
    /**
     * Home list: index 0 holds a SearchItemsHolder placeholder until hideCollectionsLoading
     * removes it, the cuisine section goes in at index 1, and collections are appended.
     */
    private val searchHomeItems = ArrayList<SearchHomeItem>()
    private val recentSearchList = ArrayList<RecentSearchModel>()
    /**
     * Holds the same model objects as recentSearchList, keyed by searchKey, so a timestamp set
     * through the map also changes the list entry.
     */
    private val recentSearchMap = HashMap<String, RecentSearchModel>()
    private val selectedFilterItems = ArrayList<FilterModel>()
    private val gson = Gson()
    private var deliveryAddress: String = ""
    private var additionalInfo: String = ""
    private var addressTitle: String = ""
    private var searchSource: String = ""
    /**
     * A single instance so that removeCallbacks can cancel a pending debounced search.
     */
    private val searchRunnable = Runnable { runDelayedSearch() }

    /**
     * Keeps the list order and maps each model to a RecentSearch titled with its key and subtitled
     * with its timestamp.
     */
    private fun toSuggestionItems(list: List<RecentSearchModel>): List<RecentSearch> {
        return list.map { search ->
            RecentSearch().apply {
                setTitle(search.searchKey)
                setSubtitle(search.timestamp)
            }
        }
    }

    private fun refreshByLocation() {
        if (checkInternet()) {
            presenter.loadNearbyCollections(deliveryLatitude, deliveryLongitude)
        }
    }

    /**
     * Sorts newest first and writes at most MAX_RECENT_SEARCHES entries as JSON; with 8 entries
     * only the 5 newest are stored, while the in-memory list keeps all 8.
     */
    private fun saveRecentSearches() {
        recentSearchList.sortWith(compareByDescending { it.timestamp })
        val recentModels = recentSearchList.subList(0, minOf(MAX_RECENT_SEARCHES, recentSearchList.size))
        val recentSearchJson = gson.toJson(recentModels)
        mPreferenceUtils.setString("key_food_recent_search", recentSearchJson)
    }

    /**
     * Runs the search at once with no debounce, then sets ignoreTextChange, so callers must follow
     * with setText of the same keyword to use up the flag.
     */
    private fun applyKeyword(keyword: String) {
        this.keyword = keyword
        showClearButton()
        hideResultViews()
        showResultViews()
        performSearch()
        ignoreTextChange = true
    }

    /**
     * Builds the cuisine label shown with the results: [] gives "", ["A"] gives "A", and
     * ["A","B","C","D"] gives "A, B + 2".
     */
    private fun cuisineSummary(): String {
        val cuisines = filterForm.getAppliedValues()
        if (cuisines.isEmpty()) {
            return ""
        }

        if (cuisines.size == 1) {
            return cuisines[0]
        }

        val summary = StringBuilder()
            .append(cuisines[0])
            .append(", ")
            .append(cuisines[1])

        if (cuisines.size > 2) {
            summary.append(" ").append("+ ${cuisines.size - 2}")
        }
        return summary.toString()
    }

    private fun insertFilterSection(cuisineList: ArrayList<CuisineModel>) {
        // ArrayList.add at index 1 needs at least one element already in the list.
        searchHomeItems.add(VIEW_TYPE_CUISINE_SECTION, SearchCuisineListItem(cuisineList))
        searchHomeAdapter.notifyItemRangeInserted(VIEW_TYPE_CUISINE_SECTION, 1)
    }

    /**
     * Hides the home views (suggestions, recent-search container and divider) before the result
     * views are shown.
     */
    private fun hideResultViews() {
        binding.suggestionsRecycler.visibility = View.GONE
        binding.searchContainer.visibility = View.GONE
        binding.dividerTop.visibility = View.GONE
    }

    /**
     * Returns the screen to its home state: hides the tabs, pager and chip row, clears both
     * fragments and rebuilds the chips from filterForm.
     */
    private fun resetResultViews() {
        binding.tabs.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.resultsRecycler.visibility = View.GONE
        restaurantFragment.resetResults()
        itemFragment.clearItems()
        flatFilterAdapter.buildItems()
    }

    private fun setupRecyclerViews() {
        binding.recentRecycler.adapter = recentSearchAdapter
        binding.resultsRecycler.adapter = flatFilterAdapter
        // With no item animator, chips rebuilt by buildItems redraw without change animations.
        binding.resultsRecycler.itemAnimator = null
        val suggestions = toSuggestionItems(recentSearchList)
        recentSearchAdapter.submitSearches(suggestions)
    }

    /**
     * Uses restaurantFragment and itemFragment, so it must run after setupViewPager.
     */
    private fun setupListeners() {
        binding.searchIcon.setOnClickListener { onBackClicked() }
        binding.clearIcon.setOnClickListener { onClearKeywordClicked() }
        binding.emptyText.setOnClickListener { onClearRecentClicked() }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 1 is the dish fragment and page 0 the restaurant fragment, matching the
                // order of addFragment in setupViewPager.
                if (position == 0x1) {
                    tracker.logEvent(ANALYTIC_ITEM_TAP)
                } else {
                    tracker.logEvent(ANALYTIC_RESTAURANT_TAP)
                }
            }
        })
        binding.searchInput.addTextChangedListener(this)
        restaurantFragment.setListener(this)
        restaurantFragment.setSearchResultActionListener(this)
        itemFragment.setSearchResultActionListener(this)
    }

    /**
     * The recent-search container and divider are shown only when there is at least one recent
     * search.
     */
    private fun showHomeViews() {
        binding.suggestionsRecycler.visibility = View.VISIBLE
        if (recentSearchList.isEmpty()) {
            binding.searchContainer.visibility = View.GONE
            binding.dividerTop.visibility = View.GONE
            return
        }
        binding.searchContainer.visibility = View.VISIBLE
        binding.dividerTop.visibility = View.VISIBLE
    }

    private fun initPresenterAndAdapters() {
        // A main-looper Handler makes the debounced search run on the UI thread.
        handler = Handler(Looper.getMainLooper())
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferCallbackApi()
        // The view is attached before any presenter call made from onCreate.
        presenter.attachView(this)
        flatFilterAdapter = FilterOptionAdapter(this, this)
        recentSearchAdapter = RecentSearchAdapter(this)
        searchHomeItems.add(SearchItemsHolder())
        searchHomeAdapter = SearchHomeAdapter(searchHomeItems, this)
        binding.suggestionsRecycler.adapter = searchHomeAdapter
        mPreferenceUtils = PrefsManager.getInstance()
        // Needs mPreferenceUtils, which is set on the line before.
        loadRecentSearches()
    }

    private fun setupViewPager() {
        binding.searchInput.requestFocus()
        val tabsAdapter = SearchTabsAdapter(this)
        // Swiping is off, so pages change only through tab taps or code such as beforeTextChanged.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.setSaveEnabled(false)
        restaurantFragment = RestaurantSearchResultFragment()
        itemFragment = DishSearchResultFragment()
        tabsAdapter.addFragment(restaurantFragment)
        tabsAdapter.addFragment(itemFragment)
        restaurantFragment.loadPage(page = 21)
        binding.viewPager.setAdapter(tabsAdapter)
        // A limit of 2 keeps both pages alive, so both fragments receive results even when not
        // shown.
        binding.viewPager.setOffscreenPageLimit(0x2)
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun showResultViews() {
        binding.tabs.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        binding.resultsRecycler.visibility = View.VISIBLE
    }

    /**
     * Parses the filter JSON, builds the sections for the dialog and the form, registers the flat
     * filters, and then inserts the cuisine section into the home list. Both loadSavedFilters and
     * showCollectionDetails call it, and selectedFilterItems is appended to, not cleared.
     */
    private fun restoreFilters(filterJson: String) {
        val cuisineType = object : TypeToken<FilterCuisineEntity>() {}.type
        val cuisineEntity: FilterCuisineEntity = gson.fromJson(filterJson, cuisineType)
        val sections = FilterBuilder.buildFilterSections(cuisineEntity)
        filterList = sections
        filterForm.setFilters(sections)
        flatFilterAdapter.filterForm = filterForm
        selectedFilterItems.addAll(FilterBuilder.toOptionItems(cuisineEntity.flatFilters, ""))
        filterForm.registerFilters(selectedFilterItems)
        // The filter item is added at index 0 after registerFilters, so it heads the chip row but
        // is not registered in the form.
        selectedFilterItems.add(0, FilterBuilder.createFilterItem())
        flatFilterAdapter.setFilterOptions(selectedFilterItems)

        val cuisines = FilterBuilder.toSelectableCuisines(cuisineEntity.cuisines)
        insertFilterSection(cuisines)
    }

    /**
     * Every new query, filter change or sort restarts at page 1 under a new searchSequence, and
     * earlier restaurant results are cleared first.
     */
    private fun performSearch() {
        nextPageNumber = 1
        searchSequence++
        restaurantFragment.resetResults()
        // Logs with the cart location that saveDeliveryInfo copied in onResume.
        FoodAnalytics.logFoodSearch(keyword, cartInfo.deliveryInfo.lat, cartInfo.deliveryInfo.lng)
        presenter.openCollection(
            FoodSearch(
                lat = deliveryLatitude,
                lng = deliveryLongitude,
                page = nextPageNumber!!,
                keyword = keyword,
                params = filterForm.getFilterValues(),
                searchId = searchSequence,
                source = searchSource
            )
        )
    }

    /**
     * Runs when the debounce ends; with no connection nothing is logged or requested.
     */
    private fun runDelayedSearch() {
        if (!checkInternet()) {
            return
        }
        tracker.logEvent(ANALYTIC_SEARCH_TYPE)
        performSearch()
    }

    /**
     * Records the keyword only when it has more than 4 characters, so "pizza" is stored and "pizz"
     * is not; the list is then resubmitted to the adapter.
     */
    private fun saveRecentSearch() {
        if (keyword.isNotEmpty() && keyword.length > 0x4) {
            // Sorts by the second component, newest first, so index 0 is the latest entry.
            recentSearchList.sortWith { (_, timestamp1), (_, timestamp2) -> timestamp2 - timestamp1 }
            if (recentSearchList.isNotEmpty()) {
                val topMatch = recentSearchList[0]
                // A query that extends or shortens the latest entry shortly after it replaces that entry
                if ((topMatch.searchKey.contains(keyword) || keyword.contains(topMatch.searchKey)) &&
                    currentTimeSeconds() - topMatch.timestamp < RECENT_SEARCH_GRACE_SECONDS
                ) {
                    recentSearchList.remove(topMatch)
                    recentSearchMap.remove(topMatch.searchKey)
                }
            }

            // A keyword already present only gets a fresh timestamp, so no duplicate is added.
            if (recentSearchMap.containsKey(keyword)) {
                val recentItem = recentSearchMap[keyword]
                recentItem?.timestamp = currentTimeSeconds()
            } else {
                val recentItem = RecentSearchModel(keyword, currentTimeSeconds())
                recentSearchMap[recentItem.searchKey] = recentItem
                recentSearchList.add(recentItem)
            }
            recentSearchAdapter.submitSearches(toSuggestionItems(recentSearchList))
        }
    }

    /**
     * Writes this screen's delivery location into the shared CartManager delivery info.
     */
    private fun saveDeliveryInfo() {
        val deliveryInfo = cartInfo.deliveryInfo
        deliveryInfo.address = deliveryAddress
        deliveryInfo.lat = deliveryLatitude
        deliveryInfo.lng = deliveryLongitude
        deliveryInfo.placeId = deliveryPlaceId
        deliveryInfo.additionalInfo = additionalInfo
        deliveryInfo.addressTitle = addressTitle
        deliveryInfo.addressType = addressType
    }

    /**
     * Missing extras fall back to 0 for the coordinates and place id, "" for the strings and 2 for
     * the address type.
     */
    private fun readIntentExtras(extras: Bundle) {
        deliveryLatitude = extras.getDouble("key_delivery_lat")
        deliveryLongitude = extras.getDouble("key_delivery_lng")
        deliveryPlaceId = extras.getLong("key_delivery_place_id")
        deliveryAddress = extras.getString("key_delivery_address", "")
        additionalInfo = extras.getString("key_additional_info", "")
        addressType = extras.getInt("key_delivery_address_type", 0x2)
        addressTitle = extras.getString("key_delivery_address_title", "")
    }

    /**
     * A cached JSON is used when present; otherwise loadCollections fetches the filters, which
     * come back through showCollectionDetails.
     */
    private fun loadSavedFilters() {
        val filterJson = mPreferenceUtils.getString("key_food_filter", "")
        if (filterJson.isEmpty()) {
            presenter.loadCollections()
        } else {
            restoreFilters(filterJson)
        }
    }

    /**
     * Caches the server filters so later launches skip the request, then restores them from the
     * same JSON path used for the cache.
     */
    override fun showCollectionDetails(cuisineEntities: FilterCuisineEntity) {
        val filterJson = gson.toJson(cuisineEntities)
        mPreferenceUtils.setString("key_food_filter", filterJson)
        restoreFilters(filterJson)
    }

    /**
     * initFilters runs after show and needs filterList to hold an ArrayList.
     */
    override fun onFilterClick() {
        val dialog = FilterBottomSheetDialog(this)
        dialog.show()
        dialog.initFilters(filterList as ArrayList<FilterSectionModel>, filterForm, this)
    }

    /**
     * Removes the placeholder only while it is still at index 0, so later calls change nothing.
     */
    override fun hideCollectionsLoading() {
        if (searchHomeItems[0] is SearchItemsHolder) {
            searchHomeItems.removeAt(0)
            searchHomeAdapter.notifyItemRemoved(0)
        }
    }

    /**
     * applyKeyword runs before setText so that the text change it causes is ignored.
     */
    override fun onKeywordSelected(keyword: String) {
        searchSource = "keyword"
        applyKeyword(keyword)
        binding.searchInput.setText(keyword)
        binding.searchInput.setSelection(keyword.length)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        restaurantFragment.setLoading(isRefreshing)
        itemFragment.setLoading(isRefreshing)
    }

    /**
     * With no filters and no keyword the screen returns to home; otherwise the search reruns from
     * page 1.
     */
    override fun onFilterApplied(filterForm: FilterStore?) {
        flatFilterAdapter.buildItems()
        if (filterForm!!.isEmpty() && keyword.isEmpty()) {
            showHomeViews()
            resetResultViews()
        } else {
            performSearch()
        }
    }

    /**
     * Does not call applyKeyword, so the setText goes through afterTextChanged and the search is
     * debounced.
     */
    override fun onSearch(query: String) {
        FoodAnalytics.logSearchRecent(query)
        searchSource = ""
        binding.searchInput.setText(query)
        binding.searchInput.setSelection(query.length)
    }

    /**
     * Sends the same items to both fragments and records a recent search when the total is above
     * zero.
     */
    override fun showCollectionItems(searchedItem: ArrayList<SearchedItem>, total: Long) {
        val isModified = !filterForm.isEmpty()
        val cuisines = cuisineSummary()
        itemFragment.showSearchResults(searchedItem, total, isModified, cuisines, binding.searchInput.text.toString())
        val isModified2 = !filterForm.isEmpty()
        val cuisines2 = cuisineSummary()
        restaurantFragment.appendSearchResults(searchedItem, total, isModified2, cuisines2, binding.searchInput.text.toString())
        if (total > 0) {
            saveRecentSearch()
        }
    }

    /**
     * Asks selectCollection for the page in nextPageNumber again with the current search
     * parameters; when paging has ended (null) nothing is sent.
     */
    override fun onLoadFailed() {
        val pageNumber = nextPageNumber
        if (pageNumber != null) {
            presenter.selectCollection(
                FoodSearch(
                    lat = deliveryLatitude,
                    lng = deliveryLongitude,
                    page = pageNumber,
                    keyword = keyword,
                    params = filterForm.getFilterValues(),
                    searchId = searchSequence,
                    source = searchSource
                )
            )
        }
    }

    /**
     * A recent search is saved only for a first page that has results; nextPageNumber then moves
     * to the server's next value, and null stops paging.
     */
    override fun showCollectionItem(restaurantList: RestaurantList, next: Int) {
        if (next < searchSequence || nextPageNumber == null) {
            return
        }
        val pageNumber = nextPageNumber!!
        val isFilterModified = !filterForm.isEmpty()
        val cuisines = cuisineSummary()
        restaurantFragment.showRestaurantResults(restaurantList, pageNumber, isFilterModified, cuisines, binding.searchInput.text.toString())
        if (nextPageNumber != null && nextPageNumber == 1 && restaurantList.count > 0) {
            saveRecentSearch()
        }
        nextPageNumber = restaurantList.next
    }

    /**
     * With 2 or more characters, each keystroke cancels the pending search and posts a new one, so
     * typing "sushi" quickly sends one search 1000 ms after the last key. With fewer, the filters
     * decide the view: no filters returns home, modified filters search only when the text is
     * empty, and any other filters are cleared and the chips rebuilt.
     */
    override fun afterTextChanged(s: Editable?) {
        if (ignoreTextChange) {
            ignoreTextChange = false
            return
        }

        searchSource = ""
        keyword = s.toString().trim()
        handler.removeCallbacks(searchRunnable)
        if (isKeywordLongEnough(keyword)) {
            showClearButton()
            hideResultViews()
            showResultViews()
            handler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_DELAY_MS)
            return
        }

        if (keyword.isEmpty()) {
            hideClearButton()
        } else {
            showClearButton()
        }

        if (filterForm.isEmpty()) {
            showHomeViews()
            resetResultViews()
        } else if (filterForm.isModified()) {
            if (keyword.isEmpty()) {
                performSearch()
            }
        } else {
            showHomeViews()
            resetResultViews()
            filterForm.clear()
            filterForm.commit()
            flatFilterAdapter.buildItems()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * When the field was empty before this change, the pager goes back to the restaurants page.
     */
    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        if (sequence.isEmpty()) {
            binding.viewPager.currentItem = 0
        }
    }

    override fun showTags(keywords: ArrayList<String>) {
        restaurantFragment.updateKeywords(keywords)
        itemFragment.updateKeywords(keywords)
    }

    /**
     * Puts trending keywords into the placeholder; if it has already been removed, they are
     * dropped.
     */
    override fun showRestaurants(keywords: ArrayList<SearchResultItem>) {
        if (searchHomeItems[0] is SearchItemsHolder) {
            (searchHomeItems[0] as SearchItemsHolder).items = keywords
            searchHomeAdapter.notifyItemChanged(0)
        }
    }

    override fun showCollections(collectionEntities: ArrayList<CollectionEntity>) {
        val insertStart = searchHomeItems.size
        for (collection in collectionEntities) {
            searchHomeItems.add(SearchHorizontalListItem(collection))
        }
        // Notification starts at the list size before appending, which is where the appended
        // range begins.
        searchHomeAdapter.notifyItemRangeInserted(insertStart, collectionEntities.size)
    }

    /**
     * While a keyword of 2 or more characters is present, back clears the input, which returns to
     * home through afterTextChanged. Otherwise the delivery extras go back under the same keys
     * readIntentExtras used.
     */
    override fun goBack() {
        if (isKeywordLongEnough(keyword)) {
            binding.searchInput.setText("")
            return
        }

        val resultIntent = Intent()
        resultIntent.putExtra("key_delivery_lat", deliveryLatitude)
        resultIntent.putExtra("key_delivery_lng", deliveryLongitude)
        resultIntent.putExtra("key_delivery_place_id", deliveryPlaceId)
        resultIntent.putExtra("key_delivery_address", deliveryAddress)
        resultIntent.putExtra("key_additional_info", additionalInfo)
        resultIntent.putExtra("key_delivery_address_title", addressTitle)
        resultIntent.putExtra("key_delivery_address_type", addressType)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onItemSelected(trendykeyword: SearchResultItem) {
        searchSource = "trending"
        applyKeyword(trendykeyword.keyword)
        FoodAnalytics.logTrendingSearchKeyword(trendykeyword.keyword)
        binding.searchInput.setText(trendykeyword.keyword)
        binding.searchInput.setSelection(trendykeyword.keyword.length)
    }

    /**
     * A chip with priority 1 and options opens the sort sheet, where clearProperty before add
     * keeps a single sort value; other chips toggle their value. Each path commits, rebuilds the
     * chips and searches.
     */
    override fun onItemClick(filter: FlatFilterModel) {
        val isSort = filter.priority
        val options = filter.options
        if (isSort == 1 && options != null) {
            sortByFilterBottomSheet = SortByFilterBottomSheet()
            sortByFilterBottomSheet.setFilters(options, object : SortByFilterViewHolder.FilterClickListener {
                override fun onFilterSelected(selectedSortByFilter: FlatFilterOptionModel) {
                    sortByFilterBottomSheet.selectSortByFilter(selectedSortByFilter)
                    filterForm.clearProperty(filter.propertyType)
                    filterForm.add(filter.propertyType, selectedSortByFilter.id)
                    sortByFilterBottomSheet.dismiss()
                    FoodAnalytics.logSortBySearch(selectedSortByFilter.name)
                    filterForm.commit()
                    flatFilterAdapter.buildItems()
                    performSearch()
                }
            })
            sortByFilterBottomSheet.show(supportFragmentManager, sortByFilterBottomSheet.tag)
        } else {
            if (filter.isSelected) {
                filterForm.removeFilter(filter.propertyType, filter.id)
            } else {
                FoodAnalytics.logSearchQuickFilter(filter.name)
                filterForm.add(filter.propertyType, filter.id)
            }
            filterForm.commit()
            flatFilterAdapter.buildItems()
            performSearch()
        }
    }

    /**
     * Acts only if a section named "Cuisines" exists, adds the cuisine id under "cuisines" and
     * searches once; with no such section nothing happens.
     */
    override fun onHeaderSelected(cuisineModel: CuisineModel) {
        AppUtils.hideKeyboard(this)
        for (sectionModel in filterList) {
            if (sectionModel.filterName != "Cuisines") {
                continue
            }
            filterForm.setModified(true)
            filterForm.add("cuisines", cuisineModel.filterModel.id)
            filterForm.commit()
            flatFilterAdapter.updateSelectedCount()
            hideResultViews()
            showResultViews()
            FoodAnalytics.logCuisineSelect(cuisineModel.filterModel.id, cuisineModel.filterModel.name)
            performSearch()
            return
        }
    }

    /**
     * Order matters: the fragments are built before setupListeners uses them, the presenter and
     * adapters before loadSavedFilters, and recent searches are loaded before setupRecyclerViews
     * shows them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.let { readIntentExtras(it) }
        setupViewPager()
        initPresenterAndAdapters()
        setupListeners()
        presenter.refreshCollections()
        loadSavedFilters()
        setupRecyclerViews()
        refreshByLocation()
        showHomeViews()
        presenter.searchCollections(AppSettings.getInstance(this).currentCity)
    }

    /**
     * Cancels any pending debounced search so it cannot run after the view is detached, then saves
     * the recent searches.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        handler.removeCallbacks(searchRunnable)
        saveRecentSearches()
    }

    override fun onResume() {
        super.onResume()
        saveDeliveryInfo()
    }

    /**
     * Analytics errors are caught and printed, so selecting a restaurant never fails because of
     * them.
     */
    override fun onRestaurantSelected(restaurant: Restaurant) {
        try {
            FoodAnalytics.logSearchRestaurant(
                restaurant.name,
                restaurant.restaurantId,
                !restaurant.featuredIcon.isNullOrEmpty(),
                restaurant.restaurantPackage
            )
            FoodAnalytics.logRestaurantClick(restaurant.restaurantId)
            FoodAnalytics.logSearchRestaurantClick(keyword, restaurant.restaurantId)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Clears every filter; with text in the input it searches by keyword alone, otherwise it
     * returns home.
     */
    override fun onSearchCleared() {
        filterForm.setModified(false)
        filterForm.clear()
        filterForm.commit()
        flatFilterAdapter.buildItems()
        if (binding.searchInput.text.toString().isEmpty()) {
            showHomeViews()
            resetResultViews()
        } else {
            performSearch()
        }
    }

    private fun hideClearButton() {
        binding.clearIcon.visibility = View.GONE
    }

    private fun showClearButton() {
        binding.clearIcon.visibility = View.VISIBLE
    }

    private fun onBackClicked() {
        goBack()
    }

    private fun onClearKeywordClicked() {
        keyword = ""
        // The empty text goes through afterTextChanged, which shows the home views.
        binding.searchInput.setText(keyword)
        AppUtils.hideKeyboard(this)
        hideClearButton()
    }

    private fun onClearRecentClicked() {
        // Stores an empty JSON array, which loadRecentSearches reads back as an empty list.
        mPreferenceUtils.setString("key_food_recent_search", "[]")
        recentSearchList.clear()
        recentSearchMap.clear()
        binding.searchContainer.visibility = View.GONE
    }

    /**
     * Entries with an empty key are skipped; if two entries share a key, the map keeps the later
     * one while the list keeps both.
     */
    private fun loadRecentSearches() {
        val recentJson = mPreferenceUtils.getString("key_food_recent_search", "[]")
        val listType = object : TypeToken<List<RecentSearchModel>>() {}.type
        val recentSearches: ArrayList<RecentSearchModel> = gson.fromJson(recentJson, listType)
        for (search in recentSearches) {
            if (search.searchKey.isNotEmpty()) {
                recentSearchList.add(search)
            }
        }
        for (recentSearchModel in recentSearchList) {
            recentSearchMap[recentSearchModel.searchKey] = recentSearchModel
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position == 0) {
            tab.setText(getString(R.string.text_restaurants))
        } else {
            tab.setText(getString(R.string.text_items))
        }
    }

    /**
     * The debounce threshold: "a" returns false and "ab" returns true.
     */
    private fun isKeywordLongEnough(keyword: String): Boolean {
        return keyword.length >= 2
    }

    /**
     * Epoch time in whole seconds, the unit used for recent-search timestamps.
     */
    private fun currentTimeSeconds(): Int {
        return (System.currentTimeMillis() / 1000).toInt()
    }

    companion object {
        private const val ANALYTIC_ITEM_TAP = "FV2_SearchItemTab"
        private const val ANALYTIC_RESTAURANT_TAP = "FV2_SearchRestaurantTab"
        private const val ANALYTIC_SEARCH_TYPE = "FV2_SearchType"
        private const val MAX_RECENT_SEARCHES = 5
        /**
         * Compared with differences in seconds, so it is about 2.8 hours.
         */
        private const val RECENT_SEARCH_GRACE_SECONDS = 10_000
        private const val SEARCH_DEBOUNCE_DELAY_MS = 1_000L
        /**
         * Index in searchHomeItems where the cuisine section is inserted.
         */
        private const val VIEW_TYPE_CUISINE_SECTION = 1
    }
}
