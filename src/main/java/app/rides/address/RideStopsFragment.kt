/*
 * Lets the rider review, add, reorder and edit a trip's pickup, stops and dropoff, working
 * directly on the shared RideLocations and RideSession objects. onResume rebuilds the items list
 * from RideLocations and binds it to three RecyclerViews that share that list, so every change to
 * items must be followed by notifyAdapters. When RideSession.isBidding is false, the done button
 * drops incomplete stops, snapshots pickup, dropoff and stops into destinationLocation,
 * waypointLocation and finalStoppages, and opens the ride request. When it is true, an edit
 * request goes to the presenter: its showDriver callback opens a fare confirmation sheet, and its
 * showPrice callback closes the screen.
 */
package app.rides.address

import app.order.bidding.RideEstimateView
import app.order.bidding.RideView
import ride.adapters.ReorderableTripAdapter
import ride.adapters.TripAddressAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.lib.uikit.button.CustomGeryButton
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import app.common.callback.BaseFragment
import app.ui.binding.FragmentRidesTripAddressesBinding
import app.ui.binding.RidesAddressConfirmBinding
import food.model.Injector
import dialogs.LoadingDialog
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.ride3.RidesAddressEditRequest
import ride.model.RideLocations
import ride.model.RideSession
import ride.model.RidesTripAddressModel
import ride2.RideAddressEdit
import app.city.AppSettings
import app.imageui.ImageLoader
import app.util2.AppUtils
import app.util2.ItemTouchCallback
import app.util2.postDelayedAction

class RideStopsFragment : BaseFragment(), RideView, ReorderableTripAdapter.TripActionListener, View.OnClickListener, ItemTouchCallback.ItemSelectionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below works only
     * between those two calls.
     */
    private var _binding: FragmentRidesTripAddressesBinding? = null
    private var presenter: RideEstimateView? = null
    private var stopsAdapter: ReorderableTripAdapter? = null
    private var sheetAdapter: TripAddressAdapter? = null
    private var fareAdapter: TripAddressAdapter? = null
    /**
     * Only one fare sheet exists at a time, because showDriver dismisses the previous dialog
     * before replacing it.
     */
    private var stopsDialog: LoadingDialog? = null
    /**
     * Kept so that setupRecyclerViews can detach the previous helper before attaching a new one,
     * since it runs again on every resume.
     */
    private var touchHelper: ItemTouchHelper? = null
    /**
     * Set by lockClicksBriefly; onClick ignores every click while it is true.
     */
    private var clicksLocked = false
    /**
     * Row order is pickup first, then one row per entry of RideLocations.stoppages, then dropoff
     * last, so row i with 0 < i < size - 1 is stoppages[i - 1]; onStopRemoved and onStopEdited
     * rely on this mapping.
     */
    private val items = ArrayList<RidesTripAddressModel>()
    /**
     * The cast runs on first access and is then cached, so a host that is not a RidesActivity
     * fails with ClassCastException.
     */
    private val activityLazy = lazy { activity as RidesActivity }

    companion object Factory {
        fun create() = RideStopsFragment()
    }

    /**
     * Sends the dropoff only when it differs from the waypointLocation snapshot and is complete,
     * and sends only new, complete stops, with null instead of an empty list. Example: dropoff
     * unchanged and stops [old A, new complete B] gives entity null and the list [B].
     */
    private fun createRequest(sessionId: String?): RidesAddressEditRequest {
        val locations = RideLocations
        val dropoffUnchanged = locations.dropoffLocation == locations.waypointLocation
        val entity = if (!dropoffUnchanged && locations.dropoffLocation.isComplete()) StoppageEntity(
            locations.dropoffLocation.getLatitude(), locations.dropoffLocation.getLongitude(), locations.dropoffLocation.addressName,
            locations.dropoffLocation.shortAddress, locations.dropoffLocation.placeId, locations.dropoffLocation.addressSource)
        else null
        val newStops = ArrayList<StoppageEntity>()
        locations.stoppages.forEach { stoppage ->
            if (stoppage.isNewAddress && stoppage.isComplete())
                newStops.add(StoppageEntity(
                    stoppage.getLatitude(), stoppage.getLongitude(), stoppage.addressName,
                    stoppage.shortAddress, stoppage.placeId, stoppage.addressSource))
        }
        // An empty ride id is sent when no active ride info is available.
        val rideId = getActiveRide()?.rideId ?: ""
        val noStops: ArrayList<StoppageEntity>? = null
        return RidesAddressEditRequest(rideId, sessionId, entity, if (newStops.isNotEmpty()) newStops else noStops)
    }

    private fun createAnalyticsBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("Service", AppUtils.getServiceName(AppSettings.getInstance(activity).activeService))
        return bundle
    }

    /**
     * A second call inside the window does not extend it, so clicks unlock 2000 ms after the first
     * call.
     */
    private fun lockClicksBriefly() {
        if (!clicksLocked) {
            clicksLocked = true
            postDelayedAction({ clicksLocked = false }, 2000L)
        }
    }

    /**
     * Builds new adapters on every call; all three adapters read the same items list, so they
     * always show the same rows.
     */
    private fun setupRecyclerViews() {
        binding.addressesList.layoutManager = LinearLayoutManager(baseActivity)
        val adapter = ReorderableTripAdapter(items, this, this)
        stopsAdapter = adapter
        // The callback works on the reorderable adapter, so drag moves reorder rows there;
        // onItemSelected starts such a drag by hand.
        val helper = ItemTouchHelper(ItemTouchCallback(adapter))
        touchHelper?.attachToRecyclerView(null)
        helper.attachToRecyclerView(binding.addressesList)
        touchHelper = helper
        binding.addressesList.adapter = stopsAdapter

        binding.addressIconsList.layoutManager = LinearLayoutManager(baseActivity)
        sheetAdapter = TripAddressAdapter(items, 2, this)
        binding.addressIconsList.adapter = sheetAdapter

        binding.addressActionsList.layoutManager = LinearLayoutManager(baseActivity)
        fareAdapter = TripAddressAdapter(items, 1, this)
        binding.addressActionsList.adapter = fareAdapter
    }

    private fun notifyAdapters() {
        stopsAdapter?.notifyDataSetChanged()
        sheetAdapter?.notifyDataSetChanged()
        fareAdapter?.notifyDataSetChanged()
    }

    /**
     * Example: complete pickup, stoppages [A incomplete, B complete] and an incomplete dropoff
     * give four rows: pickup, an A row with null data, a B row, and a dropoff row with null data.
     */
    private fun loadStops() {
        items.clear()
        val locations = RideLocations
        items.add(RidesTripAddressModel(0, !RideSession.isBidding, if (locations.pickupLocation.isComplete()) locations.pickupLocation else null))
        if (locations.stoppages.size > 0) {
            locations.stoppages.forEach { stoppage ->
                items.add(RidesTripAddressModel(1, stoppage.isNewAddress, if (!stoppage.isComplete()) null else stoppage))
            }
        }
        items.add(RidesTripAddressModel(2, true, if (locations.dropoffLocation.isComplete()) locations.dropoffLocation else null))
        // With no stops outside bidding, the screen opens with one empty stop row, and a complete
        // dropoff is moved into it by onAddStop.
        if (locations.stoppages.size == 0 && !RideSession.isBidding)
            onAddStop()
        updateConfirmButton()
        setupRecyclerViews()
    }

    /**
     * Submits only when there is something to change. Example: dropoff equal to waypointLocation
     * and no new complete stop gives shouldSubmit 0, so the screen goes back without a request. A
     * null presenter means nothing happens.
     */
    private fun submitStops() {
        val locations = RideLocations
        var shouldSubmit = 1
        var hasNewStop = 0
        locations.stoppages.forEach { stoppage ->
            if (stoppage.isNewAddress && stoppage.isComplete())
                hasNewStop = 1
        }
        // With an unchanged dropoff there is only something to send when a new stop was added
        if (locations.dropoffLocation == locations.waypointLocation)
            shouldSubmit = hasNewStop
        if (shouldSubmit != 0) {
            val currentPresenter = presenter
            if (currentPresenter != null) {
                // The first request carries no session id; the confirmed request from the fare
                // sheet carries the one returned in RideAddressEdit.
                val request = createRequest(null)
                val languageCode = AppUtils.getLanguageCode(baseActivity)
                currentPresenter.showEstimateError(request, languageCode)
            }
        } else {
            getRidesActivity().goBack()
        }
    }

    /**
     * While bidding, the button is always enabled. Otherwise pickup must be complete and either
     * the dropoff or at least one stop must be complete. Example: complete pickup, empty dropoff
     * and one complete stop enables it.
     */
    private fun updateConfirmButton() {
        var enabled = false
        if (RideSession.isBidding)
            binding.doneButton.isEnabled = true
        else {
            var hasCompleteStop = 0
            RideLocations.stoppages.forEach { stoppage ->
                if (stoppage.isComplete())
                    hasCompleteStop = 1
            }
            val locations = RideLocations
            if (!locations.pickupLocation.isComplete())
                binding.doneButton.isEnabled = false
            else {
                if (locations.dropoffLocation.isComplete() || hasCompleteStop != 0) enabled = true
                binding.doneButton.isEnabled = enabled
            }
        }
    }

    private fun updateTitles() {
        binding.infoTitleText.text = getString(if (RideSession.isBidding) R.string.on_rides_stops_info_title else R.string.rides_stops_info_title)
        binding.infoMessageText.text = getString(if (RideSession.isBidding) R.string.on_rides_stops_info_message else R.string.rides_stops_info_message)
    }

    private fun updateHeader() {
        binding.toolbarTitleText.text = getString(if (RideSession.isBidding) R.string.add_edit_destination else R.string.your_trip)
    }

    /**
     * Fills the sheet once it is shown. Cancel only dismisses it; confirm sends the same edit
     * again through submitAddress, with the response's sessionId, and the sheet stays open until
     * showPrice or showRideFinished dismisses it.
     */
    override fun showDriver(ridesAddressEditedEntity: RideAddressEdit) {
        stopsDialog?.dismiss()
        stopsDialog = LoadingDialog(baseActivity)
        stopsDialog?.setContentView(RidesAddressConfirmBinding.inflate(layoutInflater).root)
        stopsDialog?.setCancelable(false)
        stopsDialog?.setCanceledOnTouchOutside(false)

        stopsDialog?.setOnShowListener { dialogInterface ->
            val layout = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            layout.setBackgroundResource(R.color.colorTransparent)
            val banner = layout.findViewById<ImageView>(R.id.ivBanner)
            val titleView = layout.findViewById<TextView>(R.id.tvTitle)
            val messageView = layout.findViewById<TextView>(R.id.tvMessage)
            val previousFareView = layout.findViewById<TextView>(R.id.tvPreviousFare)
            val updatedFareView = layout.findViewById<TextView>(R.id.tvUpdatedFare)
            val cancelButton = layout.findViewById<CustomGeryButton>(R.id.btnCancel)
            val confirmButton = layout.findViewById<CustomRedButton>(R.id.btnConfirm)

            ImageLoader.create(baseActivity).loadPath("https://cdn.example" + ridesAddressEditedEntity.contents.imagePath).into(banner)
            titleView.text = ridesAddressEditedEntity.contents.title
            messageView.text = ridesAddressEditedEntity.contents.message
            val info = getActiveRide()
            val currencySymbol = info?.currencySymbol
            // A missing previous fare is shown as a zero amount.
            val previousFareCents: Int? = ridesAddressEditedEntity.previousEstimatedFareWithPromoInCent
            val previousFare = formatPrice(centsToAmount(previousFareCents ?: 0), getRidesActivity(), currencySymbol)
            previousFareView.text = previousFare
            updatedFareView.text = formatPrice(centsToAmount(ridesAddressEditedEntity.estimatedFareWithPromoInCent), getRidesActivity(), currencySymbol)
            // The promo icon appears only when the fare without promo differs from the fare with
            // promo.
            if (ridesAddressEditedEntity.estimateFareInCent != ridesAddressEditedEntity.estimatedFareWithPromoInCent)
                updatedFareView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_onride_promo, 0)
            else
                updatedFareView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            cancelButton.setOnClickListener {
                tracker.logEvent("RV2_FareCancelled", createAnalyticsBundle())
                stopsDialog?.dismiss()
            }
            confirmButton.setOnClickListener {
                tracker.logEvent("RV2_FareConfirmed", createAnalyticsBundle())
                submitAddress(ridesAddressEditedEntity.sessionId)
            }
            // Together with setCancelable(false), an unhideable and expanded sheet can be closed
            // only through its buttons or the presenter callbacks.
            val behavior = BottomSheetBehavior.from(layout)
            behavior.setHideable(false)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        stopsDialog?.show()
    }

    /**
     * Chooses which location to edit from the row position: row 0 is the pickup, the last row is
     * the dropoff, and any other row selects stoppage i - 1 through stoppageIndex before the ride
     * page opens.
     */
    override fun onStopRemoved(i: Int) {
        if (i == 0) {
            RideSession.rideCount = 2
        } else if (i == items.size - 1) {
            RideSession.rideCount = 3
        } else {
            RideLocations.stoppageIndex = i - 1
            RideSession.rideCount = 4
        }
        getRidesActivity().showRidePage()
    }

    /**
     * i must be a stop row, between 1 and size - 2; any other index breaks the items-to-stoppages
     * mapping or throws on removeAt(i - 1).
     */
    override fun onStopEdited(i: Int) {
        items.removeAt(i)
        notifyAdapters()
        RideLocations.stoppages.removeAt(i - 1)
        updateConfirmButton()
    }

    fun dismissStopsDialog() {
        if (stopsDialog?.isShowing == true) {
            stopsDialog?.dismiss()
        }
    }

    /**
     * INVISIBLE keeps the action list's space, so the layout does not jump while dragging; the
     * button is checked again after the drop because the order may have changed.
     */
    override fun onDragStateChanged(isDragging: Boolean) {
        binding.addressActionsList.visibility = if (isDragging) View.INVISIBLE else View.VISIBLE
        if (!isDragging) updateConfirmButton()
    }

    /**
     * Restores pickup, dropoff and stops from the copies saved when the stops were last confirmed.
     */
    fun commitPendingStops() {
        // Incomplete snapshots leave the current pickup or dropoff unchanged; stoppages always
        // gets a new list, so later edits do not change finalStoppages.
        val locations = RideLocations
        if (locations.destinationLocation.isComplete())
            locations.pickupLocation = locations.destinationLocation.copy()
        if (locations.waypointLocation.isComplete())
            locations.dropoffLocation = locations.waypointLocation.copy()
        locations.stoppages = ArrayList(locations.finalStoppages)
    }

    override fun onClick(view: View) {
        if (clicksLocked) return
        val id = view.id
        if (id == binding.backIcon.id) {
            getRidesActivity().goBack()
        } else if (id == binding.doneButton.id) {
            if (RideSession.isBidding) {
                tracker.logEvent("RV2_Add_Edit_DestinationDone", createAnalyticsBundle())
                submitStops()
                return
            }
            // The iterator allows incomplete stops, and stops without latLng, to be removed during
            // the loop.
            val iterator = RideLocations.stoppages.iterator()
            while (iterator.hasNext()) {
                val stoppage = iterator.next()
                if (!stoppage.isComplete() || stoppage.latLng == null) iterator.remove()
            }
            val locations = RideLocations
            // Without a dropoff the last stop becomes the dropoff
            if (!locations.dropoffLocation.isComplete() && locations.stoppages.size > 0) {
                // Example: empty dropoff and stops [A, B] become dropoff B and stops [A].
                val stoppage = locations.stoppages[locations.stoppages.size - 1]
                locations.dropoffLocation = stoppage
                locations.stoppages.removeAt(locations.stoppages.size - 1)
            }
            tracker.logEvent("RV2_StopAddedDone")
            // These snapshots are what commitPendingStops restores and what createRequest and
            // submitStops compare against. The stop list is copied, but its entries are shared.
            locations.destinationLocation = locations.pickupLocation.copy()
            locations.waypointLocation = locations.dropoffLocation.copy()
            locations.finalStoppages = ArrayList(locations.stoppages)
            getRidesActivity().openRideRequest()
        }
        // Reached by the back click and by the done click outside bidding; the bidding path
        // returns before locking.
        lockClicksBriefly()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRidesTripAddressesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches the presenter before the binding is cleared, because presenter callbacks such as
     * showMessage13 read binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
        _binding = null
    }

    /**
     * Runs on every resume, so rows edited on the ride page show their new data when the rider
     * returns.
     */
    override fun onResume() {
        super.onResume()
        updateHeader()
        updateTitles()
        loadStops()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The injector may return null; then submitStops and the fare confirmation send nothing.
        val estimateView = Injector.component().stopsPresenter()
        presenter = estimateView
        estimateView?.attachView(this)
        binding.backIcon.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
    }

    /**
     * While bidding, an empty stop goes into RideLocations and an empty row is inserted before the
     * dropoff row. Otherwise, with a complete dropoff D and rows [P, D], D becomes a new stop, the
     * rows become [P, D as a stop, empty dropoff], and the dropoff is reset.
     */
    override fun onAddStop() {
        if (RideSession.isBidding) {
            tracker.logEvent("RV2_StopAdded_Ontrip", createAnalyticsBundle())
            RideLocations.addStoppage(LocationData())
            items.add(items.size - 1, RidesTripAddressModel(1, true, null))
        } else {
            val locations = RideLocations
            // The current dropoff moves into the new stop and the dropoff is cleared
            val data = if (locations.dropoffLocation.isComplete()) locations.dropoffLocation else null
            locations.addStoppage(data ?: LocationData())
            items.add(items.size - 1, RidesTripAddressModel(1, true, data))
            items[items.size - 1] = RidesTripAddressModel(2, true, null)
            locations.dropoffLocation = LocationData()
        }
        notifyAdapters()
    }

    /**
     * Records the address change with the application's cart manager, closes the fare sheet and
     * leaves the screen.
     */
    override fun showPrice(ridesAddressEditedEntity: RideAddressEdit) {
        IxdenixApplication.getInstance().cartManager.add("active_ride_address_changed")
        stopsDialog?.dismiss()
        getRidesActivity().goBack()
    }

    private fun submitAddress(sessionId: String?) {
        presenter?.showEstimate(createRequest(sessionId))
    }

    private fun getActiveRide(): ActiveRideInfo? {
        return getRidesActivity().getActiveRideInfo()
    }

    /**
     * Throws NullPointerException when read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    private fun getRidesActivity(): RidesActivity = activityLazy.value

    override fun showRideFinished() {
        stopsDialog?.dismiss()
    }

    override fun showMessage13(message: String?) {
        AppUtils.showSnackbar(binding.rootLayout, message, 0)
    }

    /**
     * Starts a drag on the given holder through the helper attached in setupRecyclerViews.
     */
    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
        touchHelper?.startDrag(viewHolder)
    }
}
