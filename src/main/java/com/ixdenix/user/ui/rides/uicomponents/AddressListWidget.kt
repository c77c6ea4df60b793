/*
 * Shows a vertical list of saved addresses and search suggestions and passes the user's choices to
 * a ComponentListener. Saved addresses come from AddressCache, or from the area-list request when
 * the cache is empty, and setUpSavedAddress copies them into several parallel lists.
 * showSearchResults turns suggestions into SectionAddressItem entries, puts matching saved
 * addresses in front, and stores them per tab. refreshAdapter then picks the list the adapter
 * shows from RideSession.rideCount. A request still pending when the view is detached is disposed,
 * and the load runs again on the next attach.
 */
package com.ixdenix.user.ui.rides.uicomponents

import ride.adapters.AddressItemListener
import ride.adapters.AddressListAdapter
import app.address6.BaseAddressItem
import app.address6.DummyAddressItem
import app.address6.SavedAddress
import app.address6.SectionAddressItem
import app.address6.SuggestedAddress
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address7.AddressCache
import app.callback3.ResultCallback
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.missingaddressinput.view.MissingAddressInputActivity
import app.ui.binding.SavedAddressListBinding
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import food.model.DataEnvelope
import ride.model.RideItem
import ride.model.RideLocations
import ride.model.RideSession
import util.AddressSearchPredicate
import app.util2.AppUtils
import app.util2.ListUtils

class AddressListWidget : RelativeLayout {

    private val binding: SavedAddressListBinding
    private var componentListener: ComponentListener? = null
    private var adapter: AddressListAdapter? = null
    /**
     * Starts as a fresh RideItem and is never reassigned here; setUpSavedAddress puts it at the
     * head of the unfiltered list only when its isFavorite is true.
     */
    private var currentAddressItem: RideItem = RideItem()
    /**
     * Becomes the adapter's placeholder item when switchTab runs; loadingHeader takes that role at
     * setup and after clearSearchResults.
     */
    private var searchingHeader: DummyAddressItem = DummyAddressItem()
    private var loadingHeader: DummyAddressItem = DummyAddressItem(4)
    /**
     * Saved addresses shown by refreshAdapter and setUpSavedAddress for rideCount 0, 3 and 4.
     */
    private val savedAddresses: ArrayList<RideItem?> = arrayListOf()
    /**
     * Same entries as savedAddresses, possibly with currentAddressItem in front; this is the list
     * shown for rideCount 2.
     */
    private val savedAddressesUnfiltered: ArrayList<RideItem?> = arrayListOf()
    /**
     * Search results are stored here when currentTab is 2, and in searchResults for any other tab.
     */
    private val savedSearchResults: ArrayList<BaseAddressItem> = arrayListOf()
    private val searchResults: ArrayList<BaseAddressItem> = arrayListOf()
    /**
     * Full saved set that showSearchResults filters by keyword; unlike the other saved lists it is
     * never shown directly.
     */
    private val allSavedAddresses: ArrayList<RideItem> = arrayListOf()
    /**
     * Stays -1 until switchTab copies a rideCount of 2, 3 or 4; any other count resets it to -1.
     */
    private var currentTab = -1
    /**
     * Set only when a network fetch starts, so onDetachedFromWindow can cancel it.
     */
    private var pendingAddressRequest: CompositeDisposable? = null
    /**
     * Set when detaching cancels an unfinished fetch; the next onAttachedToWindow clears it and
     * fetches again.
     */
    private var reloadOnAttach = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = SavedAddressListBinding.inflate(LayoutInflater.from(getContext()), this, true)
        setupListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = SavedAddressListBinding.inflate(LayoutInflater.from(getContext()), this, true)
        setupListeners()
    }

    /**
     * Checks identity, not equality, and only at index 0, so repeated calls don't stack the same
     * instance at the head; an equal object further down stays.
     */
    private fun prependRecent(rec: RideItem) {
        if (savedAddressesUnfiltered.size > 0 && savedAddressesUnfiltered[0] === rec) {
            return
        }
        savedAddressesUnfiltered.add(0, rec)
    }

    private fun setupListeners() {
        setupRecyclerView()
        // Any touch on the list hides the keyboard; onTouch returns false, so scrolling and item
        // clicks still happen.
        binding.rvSavedAddress.setOnTouchListener(::onTouch)
    }

    private fun setupRecyclerView() {
        val llm = LinearLayoutManager(context)
        llm.orientation = RecyclerView.VERTICAL
        binding.rvSavedAddress.layoutManager = llm
        adapter = AddressListAdapter()
        adapter?.setSelectionMode(1)
        adapter?.setDummyAddress(loadingHeader)

        binding.rvSavedAddress.adapter = adapter
        adapter?.setAddressListener(object : AddressItemListener {
            override fun onItemClicked(addressEntity: BaseAddressItem, position: Int) {
                // A click reported at position 4 opens MissingAddressInputActivity, whatever item
                // sits there, and skips the listener.
                if (position == 4) {
                    ContextCompat.startActivity(context, Intent(context, MissingAddressInputActivity::class.java), null)
                    return
                }
                // A RideItem that is not a favorite goes to onSavedAddressChosen with its rank;
                // favorites and every other item type fall through to onItemClicked.
                if (addressEntity is RideItem) {
                    if (!addressEntity.isFavorite) {
                        componentListener?.onSavedAddressChosen(addressEntity.rank)
                        return
                    }
                }
                componentListener?.onItemClicked(addressEntity, position)
            }

            // Long clicks only act on SectionAddressItem entries, via onAddressClicked.
            override fun onItemLongClicked(addressEntity: BaseAddressItem) {
                onAddressClicked(addressEntity)
            }
        })
    }

    private fun clearSearchResults() {
        savedSearchResults.clear()
        searchResults.clear()
        adapter?.setDummyAddress(loadingHeader)
    }

    /**
     * A non-empty cache is shown at once; otherwise the area list is requested, and the items
     * returned by AddressCache.saveAddresses are shown. Both paths report adapter.itemCount (0
     * with no adapter) through onItemCountChanged; a failure empties the list and calls
     * onLoadError.
     */
    fun getSavedAddressList() {
        clearSearchResults()
        val compositeDisposable = CompositeDisposable()
        val areaRepository = IxdenixApplication.getInstance().appComponent.getMainTabApi()
        val addresses = AddressCache.getAddresses(context)
        if (!addresses.isEmpty()) {
            setUpSavedAddress(addresses)
            componentListener?.onItemCountChanged(adapter?.itemCount ?: 0)
        } else {
            // Both callbacks dispose this same container when they finish, so onDetachedFromWindow
            // sees it as disposed and does not schedule a reload.
            pendingAddressRequest = compositeDisposable
            compositeDisposable.add(areaRepository.getAreaList(object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
                override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                    val items = AddressCache.saveAddresses(context, response.data)
                    this@AddressListWidget.setUpSavedAddress(items)
                    componentListener?.onItemCountChanged(adapter?.itemCount ?: 0)
                    compositeDisposable.dispose()
                }

                override fun onError(error: ApiError) {
                    clearAdapter()
                    componentListener?.onLoadError()
                    compositeDisposable.dispose()
                }
            }))
        }
    }

    /**
     * For rideCount 3 or 4 the shared searchResults is emptied and pushed to the adapter; for 2
     * only savedSearchResults is emptied. refreshAdapter then redraws for the current count.
     */
    fun clearResultsForTab() {
        when (RideSession.rideCount) {
            3 -> {
                searchResults.clear()
                adapter?.setDataList(searchResults)
            }
            4 -> {
                searchResults.clear()
                adapter?.setDataList(searchResults)
            }
            2 -> savedSearchResults.clear()
        }
        refreshAdapter()
    }

    /**
     * Only SectionAddressItem entries produce a pick, sent as LocationData with the item's
     * coordinates, address and placeId. The context must be a BaseActivity or the cast throws.
     */
    fun onAddressClicked(addressEntity: BaseAddressItem) {
        if (addressEntity is SectionAddressItem) {
            AppUtils.hideKeyboard(context as BaseActivity)
            componentListener?.onLocationPicked(LocationData(
                    LatLng(addressEntity.latitude, addressEntity.longitude),
                    addressName = addressEntity.address,
                    placeId = addressEntity.placeId))
        }
    }

    fun showSearchResults(addressSearchKeyword: String, addressEntities: ArrayList<SuggestedAddress>) {
        // With rideCount 0 no results are built; current results are cleared and the saved list is
        // shown.
        if (RideSession.rideCount == 0) {
            clearResultsForTab()
            return
        }
        val results = ArrayList<BaseAddressItem>()
        results.addAll(addressEntities
                .map { addressEntity ->
                    SectionAddressItem().also {
                        it.setLatLng(addressEntity.lat, addressEntity.lon)
                        it.address = addressEntity.name
                        it.placeId = addressEntity.placeId
                        it.shortAddress = addressEntity.shortAddress?.localize(context)
                    }
                })

        // Trimming drops every char up to ' ', which covers spaces and control characters; a blank
        // keyword skips matching saved addresses, so only suggestions are listed.
        if (!addressSearchKeyword.trim { it <= ' ' }.isEmpty()) {
            val filters = AddressSearchPredicate(addressSearchKeyword.trim{ it <= ' '}, results)
            val filteredSaved = ListUtils.filter(allSavedAddresses, filters)
            // Saved matches go before the suggestions: 2 matching saved addresses and 5
            // suggestions give 7 entries, the saved ones at index 0 and 1.
            results.addAll(0, filteredSaved)
        }
        val tab = RideSession.rideCount

        // The target list follows currentTab, which switchTab set, not the rideCount read just
        // above.
        if (currentTab == 2) {
            savedSearchResults.clear()
            savedSearchResults.addAll(results)
        } else {
            searchResults.clear()
            searchResults.addAll(results)
        }
        // The adapter is redrawn only when rideCount still equals currentTab; otherwise the
        // results wait for a later refreshAdapter.
        if (tab == currentTab) {
            refreshAdapter()
        }
    }

    /**
     * Copies rideCount into currentTab when it is 2, 3 or 4 and uses -1 otherwise, then makes
     * searchingHeader the adapter's placeholder.
     */
    fun switchTab() {
        currentTab = when (RideSession.rideCount) {
            3 -> 3
            2 -> 2
            4 -> 4
            else -> -1
        }
        adapter?.setDummyAddress(searchingHeader)
    }

    /**
     * Stored search results win when non-empty; otherwise saved addresses go in with a mode
     * argument. Count 2 uses savedSearchResults or the unfiltered list with mode 1; 3 uses mode 1
     * when RideLocations has stoppages and 2 otherwise; 4 always mode 2. Count 0 always shows
     * savedAddresses with mode 0, and other counts leave the adapter unchanged.
     */
    fun refreshAdapter() {
        when (RideSession.rideCount) {
            0 -> adapter?.setAddresses(savedAddresses, 0)
            2 ->
                if (savedSearchResults.size > 0) {
                    adapter?.setDataList(savedSearchResults)
                } else adapter?.setAddresses(savedAddressesUnfiltered, 1)
            3 -> {
                val type = if (RideLocations.stoppages.size > 0)
                    1
                else
                    2
                if (searchResults.size > 0) {
                    adapter?.setDataList(searchResults)
                } else {
                    adapter?.setAddresses(savedAddresses, type)
                }
            }
            4 -> {
                if (searchResults.size > 0) {
                    adapter?.setDataList(searchResults)
                } else {
                    adapter?.setAddresses(savedAddresses, 2)
                }
            }
        }
    }

    /**
     * Replaces every saved list and drops all search results. Unlike refreshAdapter it calls
     * updateAddresses and maps any count other than 2, 3 or 4 to mode 0; empty input clears the
     * adapter. With rideCount 3 and one stoppage, savedAddresses goes in with mode 1.
     */
    fun setUpSavedAddress(savedAddressModels: ArrayList<RideItem>) {
        allSavedAddresses.clear()
        allSavedAddresses.addAll(savedAddressModels)
        savedAddresses.clear()
        savedAddressesUnfiltered.clear()
        savedAddresses.addAll(savedAddressModels)
        savedAddressesUnfiltered.addAll(savedAddressModels)
        if (currentAddressItem.isFavorite) {
            prependRecent(currentAddressItem)
        }
        savedSearchResults.clear()
        searchResults.clear()
        if (savedAddressModels.size == 0) {
            adapter?.clearItems()
        } else {
            when (RideSession.rideCount) {
                2 -> adapter?.updateAddresses(savedAddressesUnfiltered, 1)
                3 -> {
                    val type = if (RideLocations.stoppages.size > 0)
                        1
                    else
                        2
                    adapter?.updateAddresses(savedAddresses, type)
                }
                4 -> adapter?.updateAddresses(savedAddresses, 2)
                else -> adapter?.updateAddresses(savedAddresses, 0)
            }
        }
    }

    fun clearAdapter() {
        adapter?.clearItems()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            reloadOnAttach = false
            getSavedAddressList()
        }
    }

    override fun onDetachedFromWindow() {
        // Only an undisposed request counts as interrupted; one whose callback already ran has
        // disposed itself and sets no reload flag.
        pendingAddressRequest?.let {
            if (!it.isDisposed) {
                it.dispose()
                reloadOnAttach = true
            }
        }
        pendingAddressRequest = null
        super.onDetachedFromWindow()
    }

    /**
     * Requires an Activity context for the cast.
     */
    private fun onTouch(v: View, event: MotionEvent?): Boolean {
        AppUtils.hideKeyboard(context as Activity)
        return false
    }

    fun setComponentListener(componentListener: ComponentListener) {
        this.componentListener = componentListener
    }

    /**
     * Receives the rank of a non-favorite saved item, picked search locations, other clicks, load
     * failures, and the item count after each load.
     */
    interface ComponentListener {
        fun onSavedAddressChosen(rank: Int)
        fun onLocationPicked(location: LocationData)
        fun onItemClicked(addressEntity: BaseAddressItem, position: Int)
        fun onLoadError()
        fun onItemCountChanged(size: Int)
    }
}
