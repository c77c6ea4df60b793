/*
 * A list view for the ride address picker that shows cached saved addresses, recent searches
 * fetched for the origin location, and merged keyword search results, all in one RecyclerView.
 * recentAddresses is the source data: resetAddressLists copies it into allAddresses and
 * addressesWithCurrent, and the shared currentAddress object may be put at the head of the second
 * copy. Keyword changes go through onSearchKeywordChanged, either to getInitialAddresses (cache
 * first, network if the cache is empty) or to searchAddresses, which fills searchResults or
 * stopSearchResults. refreshList and updateAdapterItems then pick which list and start position
 * the adapter gets from RideSession.rideCount. Call updateListType before searching, because
 * listType decides which result list is filled and whether it is shown.
 */
package com.ixdenix.user.ui.rides.uicomponents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address6.BaseAddressItem
import app.address6.DummyAddressItem
import app.address6.RecentSearchItem
import app.address6.RecentSearchedAddress
import app.address6.SavedAddress
import app.address6.SuggestedAddress
import app.address7.AddressCache
import app.callback3.ResultCallback
import app.error.model.ApiError
import app.order.bidding.RidesUtils
import app.ui.binding.SavedAddressListBinding
import app.util2.AppUtils
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.missingaddressinput.view.MissingAddressInputActivity
import food.model.DataEnvelope
import ride.adapters.SavedAddressAdapter
import ride.model.RideItem
import ride.model.RideLocations
import ride.model.RideSession

/**
 * Shows saved addresses, recent searches and search results for the ride address picker. Which
 * list is shown and at what adapter position depends on RideSession.rideCount, read fresh on
 * each call.
 */
class RidesAddressListWidget : RelativeLayout {

    /**
     * Inflated with attachToRoot true as a property initializer, so the layout is already a child
     * of this view when either constructor body calls setupViews.
     */
    private val binding = SavedAddressListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A single instance that setUpCurrentAddress changes in place; addCurrentAddressToHeader finds
     * it by identity, so swapping in a new object would let it be inserted twice.
     */
    private var currentAddress = RideItem()
    private var adapter: SavedAddressAdapter? = null
    /**
     * Handed to the adapter by updateListType; dummyFooter is restored by setupRecyclerView and
     * clearSearchState.
     */
    private val dummyAddressHeader = DummyAddressItem()
    private val dummyFooter = DummyAddressItem(4)
    /**
     * Both are rebuilt from recentAddresses by resetAddressLists; only addressesWithCurrent can
     * hold currentAddress at index 0, and it is the list shown when rideCount is 2.
     */
    private val allAddresses = ArrayList<RideItem>()
    private val addressesWithCurrent = ArrayList<RideItem>()
    /**
     * searchAddresses fills searchResults when listType is 2 and stopSearchResults otherwise; in
     * refreshList a non-empty result list replaces the address list.
     */
    private val searchResults = ArrayList<BaseAddressItem>()
    private val stopSearchResults = ArrayList<BaseAddressItem>()

    /**
     * Cached saved addresses plus any added by loadSavedAddresses; also the address input to
     * search merging.
     */
    private val recentAddresses = ArrayList<RideItem>()

    /**
     * Holds -1 until updateListType runs, so a search before that goes into stopSearchResults.
     */
    private var listType = -1

    private var componentListener: ComponentListener? = null

    /**
     * Holds pending repository calls; clear() disposes them but keeps the container usable for
     * later calls.
     */
    private var disposables = io.reactivex.disposables.CompositeDisposable()
    private var recentSearchDisposable: io.reactivex.disposables.Disposable? = null
    private val areaRepository = IxdenixApplication.getInstance().appComponent.getMainTabApi()
    private val recentSearchItems = ArrayList<RecentSearchItem>()
    /**
     * Set only on success, so a failed fetch is tried again on the next getInitialAddresses, and a
     * successful one is never repeated.
     */
    private var recentSearchLoaded = false

    /**
     * Kept so loadSavedAddresses can rerun the last search after a refresh.
     */
    private var searchedAddresses: ArrayList<SuggestedAddress> = ArrayList()
    private var searchKeyword: String = ""

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    /**
     * Resets search input and results and restores the footer dummy, but does not replace the
     * adapter's current items.
     */
    private fun clearSearchState() {
        searchKeyword = ""
        searchedAddresses.clear()
        searchResults.clear()
        stopSearchResults.clear()
        adapter?.setDummyAddress(dummyFooter)
    }

    /**
     * Shows cached addresses at once; with an empty cache, loadSavedAddresses(true) updates the
     * adapter and notifies the listener when the network call returns. The recent search fetch
     * starts in both cases.
     */
    private fun getInitialAddresses() {
        clearSearchState()
        recentAddresses.clear()
        recentAddresses.addAll(AddressCache.getAddresses(context))
        getRecentSearchList()
        if (recentAddresses.isEmpty()) {
            loadSavedAddresses(true)
        } else {
            updateAdapterItems()
            componentListener?.let {
                it.onSavedListFetched()
            }
        }
    }

    private fun getRecentSearchList() {
        if (recentSearchLoaded) {
            return
        }

        // Coordinates come from RideLocations.originLocation; each returned entry is copied into a
        // RecentSearchItem and appended to recentSearchItems.
        disposables.add(areaRepository.getZonesForCoordinates(RideLocations.originLocation.getLatitude(), RideLocations.originLocation.getLongitude(),
                object : ResultCallback<List<RecentSearchedAddress>> {
                    override fun onSuccess(response: List<RecentSearchedAddress>) {
                        recentSearchLoaded = true
                        if (!response.isEmpty()) {
                            for (item in response) {
                                val recentItem = RecentSearchItem()
                                recentItem.latitude = item.location.lat
                                recentItem.longitude = item.location.lon
                                recentItem.address = item.address
                                recentItem.placeId = item.placeId
                                recentSearchItems.add(recentItem)
                            }
                            adapter?.setSavedAddresses(recentSearchItems)
                            // Refreshing only once address lists exist avoids showing an empty
                            // list before saved addresses arrive.
                            if (allAddresses.isNotEmpty()) {
                                refreshList()
                            }
                        }
                        // delete removes the finished call from the composite without disposing
                        // it.
                        recentSearchDisposable?.let { disposables.delete(it) }
                    }

                    override fun onError(error: ApiError) {
                        recentSearchDisposable?.let { disposables.delete(it) }
                    }
                }).also { recentSearchDisposable = it })
    }

    private fun addCurrentAddressToHeader() {
        if (addressesWithCurrent.isNotEmpty() && addressesWithCurrent[0] === currentAddress) {
            // current address already added
            return
        }
        addressesWithCurrent.add(0, currentAddress)
    }

    private fun setupViews() {
        setupRecyclerView()
        // The cast requires an Activity context; returning false lets the RecyclerView still
        // scroll and handle clicks.
        binding.rvSavedAddress.setOnTouchListener { v, event ->
            AppUtils.hideKeyboard(context as Activity)
            false
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.rvSavedAddress.layoutManager = layoutManager
        val adapter = SavedAddressAdapter()
        adapter.setDummyAddress(dummyFooter)
        this.adapter = adapter
        binding.rvSavedAddress.adapter = adapter
        adapter.setListener(object : SavedAddressAdapter.SavedAddressListener {
            override fun onItemClicked(items: BaseAddressItem, position: Int) {
                // The check is on adapter position alone, whatever item sits there.
                if (position == 4) {
                    context.startActivity(Intent(context, MissingAddressInputActivity::class.java))
                } else {
                    // Non-favorite RideItems report their rank; favorites, including
                    // currentAddress which setUpCurrentAddress marks favorite, and other item
                    // types such as search results go to onItemClicked.
                    if (items is RideItem && !items.isFavorite) {
                        componentListener?.let {
                            it.onCurrentLocationSelected(items.rank)
                        }
                    } else {
                        componentListener?.let {
                            it.onItemClicked(items, position)
                        }
                    }
                }
            }

            override fun onItemLongClicked(item: BaseAddressItem) {
                AppUtils.hideKeyboard(context as BaseActivity)
                // Packs the long-clicked item's place id, address and coordinates for the
                // listener.
                val locationData = LocationData(
                        placeId = item.placeId,
                        addressName = item.address,
                        latLng = LatLng(item.latitude, item.longitude)
                )
                componentListener?.let{
                    it.onSavedAddressLongClicked(locationData)
                }
            }

            override fun onAddressesEmpty() {
                componentListener?.let{
                    it.onSavedListFetched(false)
                }
            }

            override fun onAddAddressClick() {
                componentListener?.addAddressRequested()
            }
        })
    }

    /**
     * Drops currentAddress from addressesWithCurrent; callers re-add it when it is a favorite.
     */
    private fun resetAddressLists() {
        allAddresses.clear()
        addressesWithCurrent.clear()
        allAddresses.addAll(recentAddresses)
        addressesWithCurrent.addAll(recentAddresses)
    }

    /**
     * Rebuilds the lists, drops search results and passes a list, start position and flag to the
     * adapter by rideCount; for example rideCount 3 with one stoppage gives allAddresses at
     * position 1, with none at position 2.
     */
    private fun updateAdapterItems() {
        resetAddressLists()
        if (currentAddress.isFavorite) {
            addCurrentAddressToHeader()
        }
        searchResults.clear()
        stopSearchResults.clear()
        // An empty source resets the adapter whatever rideCount is.
        if (recentAddresses.size == 0) {
            adapter?.resetItems()
        } else when (RideSession.rideCount) {
            2 -> {
                adapter?.updateAddressesIfNeeded(addressesWithCurrent, 1, false)
            }
            3 -> {
                val pos = if (RideLocations.stoppages.size > 0) 1 else 2
                adapter?.updateAddressesIfNeeded(allAddresses, pos, true)
            }
            4 -> {
                adapter?.updateAddressesIfNeeded(allAddresses, 2, true)
            }
            else -> {
                adapter?.updateAddressesIfNeeded(allAddresses, 0, false)
            }
        }
    }

    /**
     * Copies rideCount into listType only for 2, 3 and 4, any other value becomes -1; also
     * switches the adapter to the header dummy.
     */
    fun updateListType() {
        listType = when (RideSession.rideCount) {
            2 -> {
                2
            }
            3 -> {
                3
            }
            4 -> {
                4
            }
            else -> {
                -1
            }
        }
        adapter?.setDummyAddress(dummyAddressHeader)
    }

    /**
     * Non-empty results win over addresses: rideCount 2 reads searchResults, 3 and 4 read
     * stopSearchResults, 0 always shows allAddresses, and any other value leaves the adapter
     * unchanged.
     */
    fun refreshList() {
        when (RideSession.rideCount) {
            0 -> {
                adapter?.updateAddresses(allAddresses, 0, false)
            }
            2 -> {
                if (searchResults.size > 0) {
                    adapter?.setItems(searchResults)
                } else {
                    adapter?.updateAddresses(addressesWithCurrent, 1, false)
                }
            }
            3 -> {
                val position = if (RideLocations.stoppages.size > 0) 1 else 2
                if (stopSearchResults.size > 0) {
                    adapter?.setItems(stopSearchResults)
                } else {
                    adapter?.updateAddresses(allAddresses, position, true)
                }
            }
            4 -> {
                if (stopSearchResults.size > 0) {
                    adapter?.setItems(stopSearchResults)
                } else {
                    adapter?.updateAddresses(allAddresses, 2, true)
                }
            }
        }
    }

    /**
     * Shows allAddresses from position 0, so currentAddress is not included.
     */
    fun showAllAddresses() {
        adapter?.updateAddresses(allAddresses, 0, false)
    }

    /**
     * Does not touch the adapter, so old results stay visible until the next refresh.
     */
    fun clearSearchResults() {
        searchResults.clear()
        stopSearchResults.clear()
    }

    /**
     * Incomplete locations are ignored; count takes a drawable resource id, and marking the item a
     * favorite makes updateAdapterItems keep re-adding it.
     */
    fun setUpCurrentAddress(currentLocationData: LocationData) {
        if (!currentLocationData.isComplete()) {
            return
        }
        currentAddress.text = context.getString(R.string.current_location)
        currentAddress.latitude = currentLocationData.getLatitude()
        currentAddress.longitude = currentLocationData.getLongitude()
        currentAddress.address = currentLocationData.addressName
        currentAddress.count = R.drawable.ic_rides_current_location
        currentAddress.isFavorite = true
        currentAddress.isEnabled = true
        addCurrentAddressToHeader()
        // Only rideCount 2 shows addressesWithCurrent, so other counts skip the immediate update.
        if (RideSession.rideCount == 2) {
            adapter?.updateAddressesIfNeeded(addressesWithCurrent, 1, false)
        }
    }

    /**
     * For rideCount 3 and 4 the adapter is first given the empty stop results; refreshList then
     * falls back to addresses because the result list is empty.
     */
    fun clearSearch() {
        searchKeyword = ""
        searchedAddresses.clear()
        when (RideSession.rideCount) {
            2 -> {
                searchResults.clear()
            }
            3 -> {
                val pos = if (RideLocations.stoppages.size > 0) 1 else 2
                stopSearchResults.clear()
                adapter?.setItems(stopSearchResults)
            }
            4 -> {
                stopSearchResults.clear()
                adapter?.setItems(stopSearchResults)
            }
            else -> {
            }
        }
        refreshList()
    }

    /**
     * rideCount 0 disables searching. A keyword of only characters up to a space is stored but
     * leaves results unchanged. Results show only when rideCount still equals listType: listType
     * -1 with rideCount 3 fills stopSearchResults without refreshing.
     */
    fun searchAddresses(searchKeyword: String, searchedAddresses: ArrayList<SuggestedAddress>) {
        if (RideSession.rideCount == 0) {
            clearSearch()
            return
        }
        this.searchKeyword = searchKeyword
        this.searchedAddresses = searchedAddresses
        val trimmedKeyword = searchKeyword.trim { it <= ' ' }
        if (trimmedKeyword.isNotEmpty()) {
            // recent searches are left out of the results when choosing the second address
            val recentSearches = if (RideSession.rideCount == 2) ArrayList() else recentSearchItems
            // Nulls from the merge are dropped before the items reach the adapter.
            val results: List<BaseAddressItem> = RidesUtils.mergeAddressSearchResults(context, trimmedKeyword, recentAddresses, recentSearches, this.searchedAddresses).filterNotNull()
            val currentRideCount = RideSession.rideCount
            if (listType == 2) {
                searchResults.clear()
                searchResults.addAll(results)
            } else {
                stopSearchResults.clear()
                stopSearchResults.addAll(results)
            }
            if (currentRideCount == listType) {
                refreshList()
            }
        }
    }

    /**
     * A refresh ignores the keyword argument and reloads from the network; a non-empty keyword is
     * searched against the last stored suggestions, not new ones.
     */
    fun onSearchKeywordChanged(searchKeyword: String = "", isRefresh: Boolean = false) {
        if (isRefresh) {
            recentAddresses.clear()
            loadSavedAddresses(false)
        } else {
            if (searchKeyword.isEmpty()) {
                getInitialAddresses()
            } else {
                searchAddresses(searchKeyword, searchedAddresses)
            }
        }
    }

    /**
     * Server addresses are appended to recentAddresses through AddressCache.saveAddresses.
     * clearResult true is the initial path that notifies the listener; false is the refresh path
     * that reruns an active search.
     */
    private fun loadSavedAddresses(clearResult: Boolean) {
        disposables.add(areaRepository.getAreaList(object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
            override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                recentAddresses.addAll(AddressCache.saveAddresses(context, response.data))
                if (clearResult) {
                    updateAdapterItems()
                    componentListener?.let{
                        it.onSavedListFetched()
                    }
                } else {
                    if (searchKeyword.isEmpty()) {
                        updateAdapterItems()
                    } else {
                        resetAddressLists()
                        if (currentAddress.isFavorite) {
                            addCurrentAddressToHeader()
                        }
                        searchAddresses(searchKeyword, searchedAddresses)
                    }
                    // Disposes every pending call, including a recent search fetch still in
                    // flight.
                    disposables.clear()
                }
            }

            override fun onError(error: ApiError) {
                // Only the initial path empties the list and reports that nothing was found; a
                // failed refresh keeps what is shown.
                if (clearResult) {
                    clearAdapter()
                    componentListener?.let{
                        it.onNoSavedAddressFound()
                    }
                }
                disposables.clear()
            }
        }))
    }

    fun clearAdapter() {
        adapter?.resetItems()
    }

    /**
     * Disposing here keeps callbacks from updating the list after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun scrollToPosition(position: Int) {
        binding.rvSavedAddress.scrollToPosition(position)
    }

    fun setComponentListener(componentListener: ComponentListener) {
        this.componentListener = componentListener
    }

    interface ComponentListener {
        /**
         * Defaults to true; the adapter's empty report passes false.
         */
        fun onSavedListFetched(isFetched: Boolean = true)
        fun onCurrentLocationSelected(position: Int)
        fun onSavedAddressLongClicked(locationData: LocationData)
        fun addAddressRequested()
        fun onNoSavedAddressFound()
        fun onItemClicked(targetItem: BaseAddressItem, position: Int)
    }
}
