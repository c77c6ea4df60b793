/*
 * Drives a bottom sheet that holds an address bar and an address list, inflated into the container
 * it is given. Construction replaces the container's children, sets up the bar for either
 * set-location or pickup mode, starts the sheet hidden with zero peek height, and reports each
 * sheet state change to the SheetListener. Bar and list widget events are relayed: the latest
 * query is kept in keyword and paired with suggestions when they arrive, and a picked item hides
 * the keyboard, fills the bar and notifies the listener. Hosts move the sheet with setSheetState
 * and read it back through sheetState.
 */
package app.pickup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address6.BaseAddressItem
import app.address6.SuggestedAddress
import app.ui.binding.CourierPickupBinding
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget
import com.ixdenix.user.ui.rides.uicomponents.AddressListWidget
import ride.model.RideSession

internal class AddressSheetController(
    view: ViewGroup,
    private val setLocation: Boolean,
    bottomSheetListener: SheetListener
) : View.OnClickListener,
    AddressBarWidget.AddressClickListener, AddressListWidget.ComponentListener {
    /**
     * Held as nullable but assigned only here, so the !! dereferences below depend on these values
     * never being cleared.
     */
    private var rootView: ViewGroup? = view
    private var behavior: BottomSheetBehavior<ViewGroup>? = null
    private var context: Context? = view.context
    private val binding: CourierPickupBinding

    /**
     * Last query from onQueryChanged, shown alongside suggestions in onSuggestionsLoaded and reset
     * to empty by onHideSuggestions.
     */
    private var keyword = ""
    private var listener: SheetListener? = bottomSheetListener

    init {
        // Existing children are removed so the container holds only this binding's layout.
        rootView!!.removeAllViews()
        binding = CourierPickupBinding.inflate(LayoutInflater.from(context))
        rootView!!.addView(binding!!.root)
        binding!!.titleText.text = context!!.getString(
            if (setLocation) R.string.set_location
            else R.string.pickup_location
        )
        // Writes shared RideSession state each time a controller is built.
        RideSession.rideCount = 2
        // Set-location mode leaves the bar active with a 20f icon; pickup mode leaves it inactive
        // with a 14f icon and search placeholders.
        if (setLocation) {
            binding!!.pickupAddressWidget.setIconSize(20f)
            binding!!.pickupAddressWidget.activate()
            binding!!.pickupAddressWidget.setPlaceholders(
                R.string.set_location,
                R.string.set_location,
                R.drawable.ic_rides_set_on_map
            )
        } else {
            binding!!.pickupAddressWidget.setIconSize(14f)
            binding!!.pickupAddressWidget.deactivate()
            binding!!.pickupAddressWidget.setPlaceholders(
                R.string.pickup,
                R.string.search_pickup,
                R.drawable.ic_pickup_address
            )
        }
        loadSavedAddresses()
        // The behavior must exist before setSheetState, which dereferences it with !!.
        behavior = BottomSheetBehavior.from(rootView!!)
        // Hiding first means making the view visible next does not flash the sheet on screen.
        setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        rootView!!.visibility = View.VISIBLE
        // A zero peek height means the collapsed state shows nothing of the sheet.
        behavior!!.peekHeight = AppUtils.dpToPx(0f, context!!)

        behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every state change is forwarded, including those caused by setSheetState, so the
                // listener must already be set.
                listener!!.onSheetPositionChanged(newState)
            }
        })
        setupAddressBar()
        bindListeners()
    }

    /**
     * Re-run after showLocation so the bar's look always follows the mode rather than the newly
     * written text.
     */
    private fun updateAddressBar() {
        if (setLocation) {
            binding!!.pickupAddressWidget.applyFocusedState()
        } else {
            binding!!.pickupAddressWidget.applyUnfocusedState()
        }
    }

    private fun setupAddressBar() {
        updateAddressBar()
        binding!!.pickupAddressWidget.setAddressType(1)
        binding!!.pickupAddressWidget.setAddIconVisible(false)
    }

    private fun bindListeners() {
        binding!!.backButton.setOnClickListener(this)
        binding!!.pickupAddressWidget.setOnAddressClickListener(this)
        binding!!.addressListWidget.setComponentListener(this)
    }

    /**
     * Used when the field is tapped: the bar becomes editable again and the list adapter is
     * refreshed.
     */
    private fun clearAddressBar() {
        binding!!.pickupAddressWidget.activate()
        binding!!.addressListWidget.refreshAdapter()
    }

    fun loadSavedAddresses() {
        binding!!.addressListWidget.getSavedAddressList()
    }

    val sheetState: Int
        get() = behavior!!.state

    /**
     * Incomplete LocationData is ignored, so the bar keeps its previous coordinates and address.
     */
    fun showLocation(entity: LocationData) {
        if (entity.isComplete()) {
            binding!!.pickupAddressWidget.setLocation(entity.getLatitude(), entity.getLongitude())
            binding!!.pickupAddressWidget.setAddress(entity.addressName)
            updateAddressBar()
        }
    }

    /**
     * The sheet is hideable only while the target is STATE_HIDDEN, so after
     * setSheetState(STATE_EXPANDED) it cannot be swiped away. Setting isHideable before state lets
     * a hidden request take effect.
     */
    fun setSheetState(state: Int) {
        behavior!!.isHideable = state == BottomSheetBehavior.STATE_HIDDEN
        behavior!!.state = state
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only a view whose id is ivBack closes the sheet; clicks from any other id do
            // nothing.
            R.id.ivBack -> {
                listener!!.onCloseSheetClicked()
            }
        }
    }

    override fun onAddClick() {
    }

    override fun onSavedAddressChosen(addressId: Int) {
        listener!!.onAddSavedAddressClicked(addressId)
    }

    override fun onClearClick() {
        // Requires the container's context to be an Activity, since the cast throws otherwise.
        AppUtils.showKeyboard(context as Activity)
    }

    override fun onLocationPicked(location: LocationData) {
        listener!!.onLocationPicked(location)
    }

    override fun onHideSuggestions() {
        keyword = ""
        binding!!.addressListWidget.clearResultsForTab()
    }

    override fun onAddressFieldClick(query: Int) {
        clearAddressBar()
        AppUtils.showKeyboard(context as Activity)
    }

    override fun onSuggestionsLoaded(entities: ArrayList<SuggestedAddress>) {
        binding!!.addressListWidget.showSearchResults(keyword, entities)
    }

    override fun onQueryChanged(keyWord: String) {
        keyword = keyWord
    }

    override fun onSearchStarted() {
        binding!!.addressListWidget.switchTab()
    }

    override fun onLoadError() {

    }

    override fun onItemCountChanged(count: Int) {

    }

    /**
     * An item with a null address still reaches the listener; only the bar text update is skipped.
     */
    override fun onItemClicked(addressEntity: BaseAddressItem, position: Int) {
        AppUtils.hideKeyboard(context as Activity)
        binding!!.pickupAddressWidget.deactivate()
        if (addressEntity.address != null) {
            binding!!.pickupAddressWidget.setAddress(addressEntity.address)
        }
        listener!!.onAddressPicked(addressEntity)
    }

    interface SheetListener {
        fun onAddSavedAddressClicked(state: Int)

        fun onLocationPicked(location: LocationData)

        fun onSheetPositionChanged(position: Int)

        fun onCloseSheetClicked()

        fun onAddressPicked(address: BaseAddressItem)
    }
}
