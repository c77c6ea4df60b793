/*
 * Address search screen for a ride: an address bar and an address list widget, both driven by the
 * shared RideSession.rideCount, which picks whether the screen edits the pickup, the dropoff or
 * the current stoppage in RideLocations. onResume sets up the bar for that step and seeds the list
 * with the bar's text. List callbacks keep searchKeyword current, and that keyword is reused to
 * rerun the search when the picker or save-address screens return. Three launchers route their
 * results through onActivityResultReceived. Tapping an item writes the location and returns
 * control to RidesActivity.
 */
package app.rides.address

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.BaseFragment
import app.order.bidding.RideAnalytics
import app.address6.BaseAddressItem
import app.address6.HeaderAddressItem
import app.address6.RecentSearchItem
import app.address6.SectionAddressItem
import app.address6.SuggestedAddress
import app.address7.AddressCache
import app.ui.binding.RidesAddressInputBinding
import app.ui.util.ActivityResultListener
import app.ui.util.registerFragmentResult
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity
import com.ixdenix.user.ui.core.savedaddress.view.SavedAddressActivity
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget
import com.ixdenix.user.ui.rides.uicomponents.RidesAddressListWidget
import ride.model.RideItem
import ride.model.RideLocations
import ride.model.RideSession

/**
 * Serves as its own listener for the address bar, the list widget and activity results; the wiring
 * happens in onViewCreated.
 */
class RidesAddressFragment : BaseFragment(),
    AddressBarWidget.AddressClickListener,
    RidesAddressListWidget.ComponentListener,
    ActivityResultListener {

    companion object {
        fun create(): RidesAddressFragment {
            return RidesAddressFragment()
        }
    }

    /**
     * Exists only from onCreateView to onDestroyView; every use goes through !!, so all view work
     * must happen inside that window.
     */
    private var binding: RidesAddressInputBinding? = null
    /**
     * Holds the last query from onQueryChanged and is emptied by onHideSuggestions; it is used to
     * render suggestions and to rerun the search after returning screens.
     */
    private var searchKeyword = ""
    /**
     * Registered as a property initializer, so this runs at construction. Each launcher's request
     * code (4001, 3000, 7000) is matched in onActivityResultReceived.
     */
    private val saveAddressLauncher =
        registerFragmentResult(4001, this)
    private val pickerLauncher =
        registerFragmentResult(3000, this)
    /**
     * Casts on first use and caches the result; that first use must come while the fragment is
     * attached to a RidesActivity, or the cast throws.
     */
    private val ridesActivityLazy = lazy {
        activity as RidesActivity
    }
    private val savedAddressLauncher =
        registerFragmentResult(7000, this)

    /**
     * Clears the bar first so that fillEmptyAddress in refreshAddressBar refills it from the
     * current step's stored location, or leaves it empty if that location is incomplete.
     */
    fun resetAddress() {
        binding!!.addressBar.setAddress("")
        refreshAddressBar()
        binding!!.addressListWidget.refreshList()
    }

    /**
     * Clears the cache so the rerun with the current keyword does not reuse stale entries; with no
     * connection, the list is left as is.
     */
    private fun onPickerResult() {
        AddressCache.clearAddresses()
        if (checkInternet()) {
            binding!!.addressListWidget.onSearchKeywordChanged(searchKeyword, true)
        }
    }

    /**
     * Same refresh as onPickerResult, plus a confirmation snackbar, shown even when offline.
     */
    private fun onAddressSaved() {
        AddressCache.clearAddresses()
        (activity as BaseActivity).showSnackbar(
            getString(R.string.address_save_success),
            1
        )
        if (checkInternet()) {
            binding!!.addressListWidget.onSearchKeywordChanged(searchKeyword, true)
        }
    }

    /**
     * Fills the bar only when it is empty, so typed text is never overwritten. Example: bar "" and
     * a complete pickup named "Home" gives "Home"; an incomplete location gives "".
     */
    private fun fillEmptyAddress(data: LocationData) {
        if (binding!!.addressBar.getAddress().isNotEmpty()) return
        binding!!.addressBar.setAddress(if (data.isComplete()) data.addressName else "")
    }

    /**
     * For a rideCount outside 2–4, the title and placeholders stay unchanged, but the focus,
     * activation, hidden add icon and keyboard below always apply.
     */
    private fun refreshAddressBar() {
        // Ride count 2 is the pickup step, 3 the destination step and 4 a stoppage step
        when (RideSession.rideCount) {
            2 -> {
                binding!!.toolbarTitle.text = getString(R.string.pickup)
                binding!!.addressBar.setAddressType(1)
                binding!!.addressBar.setPlaceholders(
                    R.string.pickup,
                    R.string.search_pickup,
                    R.drawable.ic_pickup_address
                )
                fillEmptyAddress(RideLocations.pickupLocation)
            }
            3 -> {
                binding!!.toolbarTitle.text = getString(R.string.destination)
                binding!!.addressBar.setAddressType(2)
                binding!!.addressBar.setPlaceholders(
                    R.string.destination,
                    R.string.where_to_go,
                    R.drawable.ic_destination_address
                )
                fillEmptyAddress(RideLocations.dropoffLocation)
            }
            4 -> {
                // stoppageIndex is zero-based, so index 0 gives a title formatted with stop number
                // 1.
                binding!!.toolbarTitle.text =
                    getString(R.string.stop_count_title, RideLocations.stoppageIndex + 1)
                binding!!.addressBar.setAddressType(3)
                binding!!.addressBar.setPlaceholders(
                    R.string.stop_count_title,
                    R.string.search_stop_count_title,
                    R.drawable.ic_stop_circle
                )
                // Needs stoppageIndex to be a valid index into stoppages, or this throws.
                fillEmptyAddress(RideLocations.stoppages[RideLocations.stoppageIndex])
            }
        }
        binding!!.addressBar.applyFocusedState()
        binding!!.addressBar.activate()
        binding!!.addressBar.setAddIconVisible(false)
        AppUtils.showKeyboard(context as Activity)
    }

    /**
     * The back button returns through RidesActivity.goBack().
     */
    private fun onNextClicked(view: View) {
        getRidesActivity().goBack()
    }

    fun scrollListTo(index: Int) {
        binding!!.addressListWidget.scrollToPosition(index)
    }

    /**
     * Type 5 maps to addressType 0 and type 6 to 1; any other type opens the picker with no extra.
     * A successful result comes back as 3000 and is handled by onPickerResult.
     */
    override fun onCurrentLocationSelected(type: Int) {
        val intent = Intent(baseActivity, SaveAddressPickerActivity::class.java)
        when (type) {
            5 -> intent.putExtra("addressType", 0)
            6 -> intent.putExtra("addressType", 1)
        }
        pickerLauncher.launch(intent)
    }

    override fun onClearClick() {
        AppUtils.showKeyboard(activity)
    }

    /**
     * Passes the location and this class's simple name as the source screen; a successful save
     * comes back as 4001 and is handled by onAddressSaved.
     */
    override fun onSavedAddressLongClicked(locationData: LocationData) {
        val bundle = Bundle()
        bundle.putParcelable("key_selected_address", locationData)
        bundle.putString(
            "key_from_screen",
            this@RidesAddressFragment.javaClass.simpleName
        )
        val startActivityIntent = Intent(baseActivity, SaveAddressSubmitActivity::class.java)
        startActivityIntent.putExtras(bundle)
        saveAddressLauncher.launch(startActivityIntent)
    }

    /**
     * Resets the keyword so later refreshes do not rerun the old query.
     */
    override fun onHideSuggestions() {
        searchKeyword = ""
        binding!!.addressListWidget.clearSearch()
    }

    override fun onNoSavedAddressFound() {}

    private fun getRidesActivity(): RidesActivity {
        return ridesActivityLazy.value
    }

    /**
     * Also reached from the 7000 result with position 1. A header item skips the location writes:
     * it loads the pending location and starts the ride request instead.
     */
    override fun onItemClicked(addressEntity: BaseAddressItem, position: Int) {
        AppUtils.hideKeyboard(context as Activity)
        if (addressEntity is HeaderAddressItem) {
            RideLocations.loadPendingLocation()
            getRidesActivity().startRideRequest()
            return
        }
        // Only a RideItem contributes its text here; all other items pass "".
        val placeId =
            if (addressEntity is RideItem) addressEntity.text
            else ""
        val address =
            if (addressEntity.address != null) addressEntity.address
            else ""
        // RideItem is checked first: enabled gives USER_LOCATION, disabled gives SAVED_ADDRESS.
        // RecentSearchItem gives RECENT_SEARCH, SectionAddressItem gives USER_TYPED, and anything
        // else gives "".
        val selectionSource =
            if (addressEntity is RideItem)
                if (addressEntity.isEnabled) "USER_LOCATION"
                else "SAVED_ADDRESS"
            else if (addressEntity is RecentSearchItem) "RECENT_SEARCH"
            else if (addressEntity is SectionAddressItem) "USER_TYPED"
            else
                ""

        // Analytics and the location write follow the same step mapping as refreshAddressBar; for
        // an unknown count, nothing is written but showPageOne still runs.
        when (RideSession.rideCount) {
            2 -> {
                RideAnalytics.trackAddressTapped(position, "pickup")
                RideLocations.fillLocation(
                    RideLocations.pickupLocation,
                    addressEntity.latLng, placeId,
                    address!!, selectionSource, addressEntity.shortAddress,
                    addressEntity.placeId
                )
            }

            3 -> {
                RideAnalytics.trackAddressTapped(position, "destination")
                RideLocations.fillLocation(
                    RideLocations.dropoffLocation,
                    addressEntity.latLng, placeId,
                    address!!, selectionSource, addressEntity.shortAddress,
                    addressEntity.placeId
                )
            }

            4 -> {
                RideAnalytics.trackAddressTapped(position, "stoppage")
                RideLocations.fillLocation(
                    RideLocations.stoppages[RideLocations.stoppageIndex],
                    addressEntity.latLng, placeId,
                    address!!, selectionSource, addressEntity.shortAddress,
                    addressEntity.placeId
                )
            }
        }
        getRidesActivity().showPageOne(false)
    }

    /**
     * Tapping the field only brings up the keyboard.
     */
    override fun onAddressFieldClick(jumpTo: Int) {
        AppUtils.showKeyboard(context as Activity)
    }

    /**
     * Logs the event before opening the saved-address list; a chosen item comes back as 7000.
     */
    override fun addAddressRequested() {
        tracker.logEvent("RV2_SeeAllSavedAddress")
        savedAddressLauncher.launch(
            Intent(context, SavedAddressActivity::class.java)
        )
    }

    override fun onAddClick() {}

    /**
     * Any result other than RESULT_OK is ignored for every request code.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3000 -> onPickerResult()
                4001 -> onAddressSaved()
                7000 -> {
                    if (resultData != null) {

                        val bundle = resultData.extras
                        if (bundle != null) {
                            val chosenItem: RideItem?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                chosenItem = bundle.getSerializable(
                                    "key_chosen_address",
                                    RideItem::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                val serializable = bundle.getSerializable(
                                    "key_chosen_address"
                                )
                                chosenItem = (
                                    if (serializable is RideItem)
                                        serializable else null
                                )
                            }
                            // The chosen saved address is replayed as a tap at position 1, so it
                            // takes the same analytics, fill and navigation path as a list tap.
                            if (chosenItem != null) {
                                onItemClicked(
                                    chosenItem,
                                    1
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Suggestions are rendered against the keyword stored by onQueryChanged.
     */
    override fun onSuggestionsLoaded(addressEntities: ArrayList<SuggestedAddress>) {
        binding!!.addressListWidget.searchAddresses(searchKeyword, addressEntities)
    }

    override fun onQueryChanged(keyWord: String) {
        searchKeyword = keyWord
    }

    override fun onSearchStarted() {
        // A search starting switches the list's presentation before any results arrive.
        binding!!.addressListWidget.updateListType()
    }

    override fun onSavedListFetched(visible: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment manager adds the returned rootLayout.
        binding = RidesAddressInputBinding.inflate(inflater, container, false)
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; after this, any !! access throws
        // until the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs before the search below, so fillEmptyAddress may put the stored address into the
        // bar first.
        refreshAddressBar()
        val origin = RideLocations.originLocation
        // An incomplete origin leaves the list's current address and the bar's coordinates
        // untouched.
        if (origin.isComplete()) {
            binding!!.addressListWidget.setUpCurrentAddress(origin)
            binding!!.addressBar.setLocation(origin.getLatitude(), origin.getLongitude())
        }
        // Uses the single-argument overload with the bar's text, unlike the forced reruns after
        // results return.
        binding!!.addressListWidget.onSearchKeywordChanged(binding!!.addressBar.getAddress())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering this fragment is what delivers the bar and list callbacks handled above.
        binding!!.addressBar.setOnAddressClickListener(this)
        binding!!.addressListWidget.setComponentListener(this)
        binding!!.backButton.setOnClickListener { view -> onNextClicked(view) }
    }
}
