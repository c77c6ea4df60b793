package app.rides.address

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address6.AddressName
import app.address6.BaseAddressItem
import app.address6.HeaderAddressItem
import app.address6.RecentSearchItem
import app.address6.SectionAddressItem
import app.brabevik.CallSupportBottomSheet
import app.brabevik.NoteBottomSheet
import app.common.callback.BaseFragment
import app.holder.PushActionHolder
import app.holder.SocketOrderUpdateHolder
import app.order.bidding.RidesMapView2
import app.order.bidding.RidesStatusView
import app.promo.model.FreeDriver
import app.promo.model.RidesUserCounterOffer
import app.ride3.RideRequestCreate
import app.rider.RiderCompliment
import app.rides.payment.RidesHomeSheetView
import app.rides.payment.StopAddressSheet
import app.ui.binding.FragmentRidesHomeBinding
import app.ui.util.openPlatformOrFinish
import app.util2.getLocationServiceManager
import app.util2.registerBus
import app.util2.unregisterBus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import com.ixdenix.user.ui.rides.home.view.RidesFloatingView
import com.ixdenix.user.ui.rides.home.view.RidesMapView
import food.model.Injector
import ride.RidesFareEstimation
import ride.model.RideLocations
import ride.model.RideSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The request page, the rides pager's first page: the map at the user's location with the nearby
 * drivers, and the home sheet (pickup and destination, saved and recent addresses, the surge
 * offer). Written from what RidesActivity and the sheets call on it; the estimate and request
 * steps come with their sheets.
 */
class RidesHomeFragment : BaseFragment(), RidesStatusView, RidesMapView.CommunicationListener,
    RidesHomeSheetView.BottomSheetListener, StopAddressSheet.OnAddressConfirmListener,
    RidesFloatingView.FloatingViewClickListener {

    private var binding: FragmentRidesHomeBinding? = null
    private var presenter: RidesMapView2? = null
    lateinit var homeSheet: RidesHomeSheetView
    private lateinit var confirmSheet: StopAddressSheet
    private var estimateStep: RideEstimateStep? = null
    private var requestStep: RideRequestStep? = null
    private var mapReady = false
    private var activeRideStep: ActiveRideStep? = null
    /** The business toggle and its note, sent with the request. */
    var isBusinessTrip = false
        private set
    var businessNote = ""
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pageBinding = FragmentRidesHomeBinding.inflate(inflater, container, false)
        binding = pageBinding
        return pageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageBinding = binding ?: return
        val intent = requireActivity().intent
        homeSheet = RidesHomeSheetView(pageBinding.flHomeBottomSheet, this)
        homeSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        confirmSheet = StopAddressSheet(pageBinding.flConfirmAddressSheet, this)
        estimateStep = RideEstimateStep(pageBinding.flRideEstimationSheet, this) { presenter }
        requestStep = RideRequestStep(this, estimateStep!!) { presenter }
        // A ride tile hands on the surge offer that home showed; the page's own check follows.
        homeSheet.showNegativeSurge(surgeOfferExtra(intent))
        pageBinding.rmRidesMap.setIntentLocationData(intent)
        pageBinding.rmRidesMap.setCommunicationListener(this)
        pageBinding.rfFloatingView.setFloatingViewClickListener(this)
        presenter = Injector.component().rideRequestPresenter().also { it.attachView(this) }
        updateFloatingViews()
        // A predefined request (a trip's "request again", home's saved place): its pickup, stops and destination, and its service.
        estimateStep?.intendedService = intent.getIntExtra("userIntendedService", 0)
        predefinedRequest(intent)?.let { rebook(it) }
        registerBus(this)
        // A ride in progress takes the page (the on-ride sheet).
        activeRideStep = ActiveRideStep(pageBinding.flOnRideSheet, this).also { it.start() }
        (intent.getParcelableExtra<LocationData>("data_current_location") ?: lastLocation())?.let { startAt(it) }
        // The sheet's list: saved addresses and recent searches.
        homeSheet.refreshAddressList()
    }

    override fun onDestroyView() {
        unregisterBus(this)
        activeRideStep?.stop()
        activeRideStep = null
        presenter?.detachView()
        presenter = null
        requestStep?.stop()
        binding = null
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    private fun surgeOfferExtra(intent: android.content.Intent): RidesNegativeSurgeOffer? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("negativeSurgeOffer", RidesNegativeSurgeOffer::class.java)
        else intent.getParcelableExtra("negativeSurgeOffer")

    @Suppress("DEPRECATION")
    private fun predefinedRequest(intent: android.content.Intent): RideRequestInfo? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("data_predefined_location", RideRequestInfo::class.java)
        else intent.getParcelableExtra("data_predefined_location")

    private fun rebook(info: RideRequestInfo) {
        RideLocations.pickupLocation = info.pickupLocationData.copy()
        RideLocations.dropoffLocation = info.dropOffLocationData.copy()
        RideLocations.stoppages = info.stoppageLocation ?: ArrayList()
        homeSheet.setPickupAddress(info.pickupLocationData.addressName.orEmpty())
        requestEstimate()
    }

    /** The ride socket: a ride's update (update_ride) or a check (check_ride) asks for the ride again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDataReceive(holder: SocketOrderUpdateHolder) {
        if (holder.socketOrderUpdateEntity.promptAction == "update_ride") refreshRide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushActionReceive(holder: PushActionHolder) {
        if (holder.pushAction == "check_ride") refreshRide()
    }

    /** While the ride searches, the request's presenter asks for it (a rider took it); on a ride, the ride's own. */
    private fun refreshRide() {
        if (RideSession.rideCount == 10) requestStep?.refreshRide() else activeRideStep?.refresh()
    }

    private fun lastLocation(): LocationData? {
        val location = getLocationServiceManager().lastLocation ?: return null
        return LocationData(LatLng(location.latitude, location.longitude))
    }

    /** The pickup starts at the user's location: the map moves there, drivers and the surge offer load for it. */
    private fun startAt(location: LocationData) {
        val latLng = location.latLng ?: return
        RideLocations.latLng = latLng
        // An unnamed location is named first (showPickupLocation).
        if (location.addressName.isNullOrEmpty()) presenter?.moveCameraTo(latLng.latitude, latLng.longitude)
        if (!RideLocations.pickupLocation.isComplete()) {
            RideLocations.fillLocation(RideLocations.pickupLocation, latLng, addressName = location.addressName,
                addressSource = "USER_LOCATION", shortAddress = location.shortAddress, placeId = location.placeId)
        }
        homeSheet.setCurrentLocation(location)
        homeSheet.updateLocation(latLng.latitude, latLng.longitude)
        if (mapReady) {
            binding?.rmRidesMap?.moveCameraTo(latLng)
            presenter?.getRealTimeVehiclesData(location, true, null)
        }
        presenter?.showPickupMarker()
    }

    fun onLocationReceived(location: Location) {
        binding?.rmRidesMap?.updateLastLocation(location)
        if (!RideLocations.pickupLocation.isComplete()) startAt(LocationData(LatLng(location.latitude, location.longitude)))
    }

    /**
     * Set on map: the address being edited (steps 2 to 4) is picked with the map's pin instead
     * (steps 5 to 7), and the confirm sheet names the place where the pin is dropped.
     */
    fun showPickupEtaFlow() {
        if (RideSession.rideCount in 2..4) RideSession.rideCount += 3
        homeSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        confirmSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        binding?.rmRidesMap?.apply {
            setRideEnabled(true)
            updateMarkerState()
        }
    }

    // The unpaid cancellation fee before a request (CancellationFeeActionListener)
    var isCancellationFeeReviewOpened = false
    var pendingRequest: RideRequestCreate? = null

    fun continueWithPayment(paymentMethod: PaymentMethod) {
        val request = pendingRequest ?: return
        pendingRequest = null
        requestStep?.send(request)
    }

    /** The map's floating views follow the ride's step (the emergency card shows on a ride, 11 to 13). */
    /** The wallet's cash-in (the receipt's digital payment) answered the page's activity. */
    fun onCashInResult(resultCode: Int, data: android.content.Intent?) {
        activeRideStep?.onCashInResult(resultCode, data)
    }

    fun updateFloatingViews() {
        binding?.rfFloatingView?.updateFloatingViews()
    }

    // The floating views: the emergency card opens the emergency sheet (call, share the ride).
    override fun onCvEmergencyClicked() {
        val step = activeRideStep ?: return
        CallSupportBottomSheet().apply { setListener(step) }.show(childFragmentManager, "emergencyService")
    }
    override fun onPlatformClicked() = requireActivity().openPlatformOrFinish()
    override fun onFabPromoClicked() = estimateStep?.openPromos() ?: Unit
    override fun onInsuranceClicked(eventName: String) = activeRideStep?.onInsuranceClicked(eventName) ?: Unit
    override fun onPromoToggled(checked: Boolean) {
        isBusinessTrip = checked
    }
    /** The business note's sheet: the note written there goes with the request. */
    override fun onPromoIconClicked() {
        NoteBottomSheet.create(businessNote).apply {
            setListener(object : NoteBottomSheet.NoteListener {
                override fun onNoteSubmitted(note: String?) {
                    businessNote = note.orEmpty()
                    this@RidesHomeFragment.binding?.rfFloatingView?.updatePromoTint(businessNote)
                }
            })
        }.show(childFragmentManager, "business_note")
    }
    override fun onSecondaryClicked() {}
    override fun onExtraClicked() {}

    fun setRideStep(step: Int) {
        RideSession.rideCount = step
    }

    /** Back from the stops page (Done): the route with its stops is estimated again. */
    fun refreshRideRequest() {
        homeSheet.refreshAddressList()
        lastLocation()?.let { startAt(it) }
        requestEstimate()
    }

    /** True when the page took the back press: an open sheet closes first. */
    fun onBackFlow(): Boolean {
        if (homeSheet.sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            homeSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            return true
        }
        return false
    }

    // The map
    override fun onMapReady() {
        mapReady = true
        binding?.rmRidesMap?.updateMyLocation()
        val pickup = RideLocations.pickupLocation
        val latLng = pickup.latLng ?: return
        binding?.rmRidesMap?.moveCameraTo(latLng)
        presenter?.getRealTimeVehiclesData(LocationData(latLng), true, null)
    }

    override fun onLocationSettled() {}
    override fun onMarkerTypeSelected(markerType: String) {}
    override fun onAddressFetched(camLatLng: LatLng, addressName: AddressName) {
        if (RideSession.rideCount in 5..7) confirmSheet.setLocationText(addressName.address)
        else homeSheet.setPickupAddress(addressName.address.orEmpty())
    }
    override fun onCameraMovedByUser() {}
    override fun onStopAddedEvent() = (activity as RidesActivity).showPageOne(true)

    // The home sheet
    override fun onSheetStateChanged(newState: Int) {}
    override fun onSheetResized() {}
    override fun onAddressPicked(address: BaseAddressItem) {
        // The list's "set on map" row: the pin picks the address, the picked one is kept until confirmed.
        if (address is HeaderAddressItem) {
            RideLocations.loadPendingLocation()
            showPickupEtaFlow()
            return
        }
        // A place picked in the collapsed sheet (step 0) is the destination, as one picked in the search.
        if (RideSession.rideCount == 0) RideSession.rideCount = 3
        val location = when (RideSession.rideCount) {
            2 -> RideLocations.pickupLocation
            3 -> RideLocations.dropoffLocation
            else -> return
        }
        val source = when (address) {
            is RecentSearchItem -> "RECENT_SEARCH"
            is SectionAddressItem -> "USER_TYPED"
            else -> "SAVED_ADDRESS"
        }
        RideLocations.fillLocation(location, address.latLng, addressName = address.address, addressSource = source,
            shortAddress = address.shortAddress, placeId = address.placeId)
        requestEstimate()
    }

    /**
     * With the pickup and the destination set, the estimation sheet takes the home sheet's place; they are the
     * ride's final pickup and destination (the map's route fits them).
     */
    fun requestEstimate() {
        val started = estimateStep?.start() ?: false
        if (!started) return
        homeSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        RideLocations.destinationLocation = RideLocations.pickupLocation.copy()
        RideLocations.waypointLocation = RideLocations.dropoffLocation.copy()
    }

    /** The picked service's route on the map. */
    fun drawRoute(polyline: String) {
        binding?.rmRidesMap?.drawRoute(polyline)
    }
    override fun onSearchOpened() = (activity as RidesActivity).showRidePage()
    override fun onCurrentLocation(data: LocationData) = startAt(data)
    override fun onBackClicked() {
        onBackFlow()
    }
    /** The home and work cards that have no address yet (5, 6) open the address picker for that type, as on the search page. */
    override fun onAddressListItem(position: Int) {
        val intent = android.content.Intent(requireContext(), SaveAddressPickerActivity::class.java)
        when (position) {
            5 -> intent.putExtra("addressType", 0)
            6 -> intent.putExtra("addressType", 1)
        }
        startActivity(intent)
    }
    override fun onNegativeSurgeClicked() {}

    // The confirm sheet (set on map)
    override fun onConfirmClick() {
        RideLocations.stopSavePendingLocation()
        if (RideSession.rideCount in 5..7) RideSession.rideCount -= 3
        confirmSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        binding?.rmRidesMap?.updateMarkerState()
        homeSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        requestEstimate()
    }
    override fun onSheetStateChanged3(state: Int) {}
    override fun onPickupClick() {}
    override fun onDestinationClick() {}

    // The presenter's answers
    override fun showVehicleOptionsMap(vehicleScheduledDriverVM: HashMap<Int, FreeDriver>) {
        binding?.rmRidesMap?.updateFreeDrivers(ArrayList(vehicleScheduledDriverVM.values))
    }

    override fun showNegativeSurgeOffer(negativeSurgeOffer: RidesNegativeSurgeOffer?) {
        homeSheet.showNegativeSurge(negativeSurgeOffer)
    }

    override fun isBiddingEnabled(): Boolean = false
    override fun showVehicleOptions(vehicleScheduledDriver: ArrayList<FreeDriver>) {}
    override fun showStatusMessage(message: String) = showMessage(message)
    override fun showPromoError(message: String) = showMessage(message)
    /** The estimate failed (any answer but 406, which tells its own): the user is told so and picks again. */
    override fun showRideStarted() = showEtaText(getString(R.string.something_went_wrong))
    override fun showActiveRide(data: ActiveRideInfo) {}
    override fun showNoDriverFound() {}
    override fun showFareEstimationIfApplicable(progressIndicator: RidesFareEstimation, serviceFeatureEnabled: Boolean) {
        binding?.rmRidesMap?.setRideLocations(null, null, true)
        estimateStep?.show(progressIndicator)
        binding?.rfFloatingView?.updateFareVisibility(progressIndicator)
    }
    override fun showSearching() {
        requestStep?.onCancelled()
    }
    override fun showCancellationReasons(reasonMapTitles: ArrayList<RidesCancellationReason>) {}
    override fun showBidding(biddingPrices: RidesBidding) {
        requestStep?.showOffers(biddingPrices)
    }
    override fun hideBidding() {
        requestStep?.hideOffers()
    }
    override fun showRideCompleted() {}
    /** The ride a rider took (an accepted offer): the ride in progress takes the page. */
    override fun updateActiveRide(info: ActiveRideInfo) {
        if (ActiveRideStep.stepOf(info) == 0) return
        requestStep?.onRideAccepted()
        activeRideStep?.show(info)
    }
    override fun showDriverArriving() {}
    override fun hideCancelButton() {}
    override fun hideFareEstimate() {}
    override fun showNoRideFound() {}
    override fun showDriverName(driverName: String) {}
    override fun showRideCancelled() {}
    override fun showPaymentMethods(paymentMethodList: ArrayList<PaymentMethod>) {
        estimateStep?.showPaymentMethods(paymentMethodList)
    }
    override fun onRideCreated(ridesCreateSuccessEntity: RidesCreateSuccessEntity) {
        requestStep?.showSearching(ridesCreateSuccessEntity)
    }
    override fun showRideId(rideId: String) {
        requestStep?.showMessage(rideId)
    }
    override fun showRideOffer(ridesUserCounterOffer: RidesUserCounterOffer) {
        requestStep?.showOffer(ridesUserCounterOffer)
    }
    /** The user's location, named: the origin of the ride's searches, and the pickup unless one is set (a destination set already is estimated). */
    override fun showPickupLocation(pickupLocation: LatLng, pickupAddress: AddressName) {
        val named = LocationData(pickupLocation, addressName = pickupAddress.address, placeId = pickupAddress.placeId,
            addressSource = "USER_LOCATION")
        RideLocations.originLocation = named.copy()
        if (!RideLocations.pickupLocation.isComplete()) {
            RideLocations.pickupLocation = named
            homeSheet.setPickupAddress(named.addressName.orEmpty())
            requestEstimate()
        }
        homeSheet.setCurrentLocation(named)
    }
    override fun showDriverInfo(rideDriverInfoData: RiderCompliment?) {}
    /** The estimate's refusal with the server's message: its sheet gives way to the home sheet, where the destination is picked again. */
    override fun showEtaText(formatEtaText: String) {
        estimateStep?.binding?.contentLayout?.visibility = View.GONE
        // Posted: the answer may come before the home sheet's hiding, which waits for a layout.
        binding?.root?.post { homeSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED) }
        showMessage(formatEtaText)
    }

    companion object {
        fun create(): RidesHomeFragment = RidesHomeFragment()
    }
}
