package com.ixdenix.user.ui.parcels.tracking.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ui.binding.ActivityParcelTrackingBinding
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import dialog.ConfirmDialog
import food.model.PresenterFactory
import app.holder.OnOpenParcelReceiverPayment
import app.holder.OnParcelStatusChanged
import app.driver.map.RidesMapView2.MapRefreshListener
import app.map.overlay.BottomSheetController
import app.map.overlay.MapMarkerController
import parcel2.OnTransitPresenter
import parcel2.OnTransitView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parcel.ParcelReceiverTracking
import app.ui.util.ignoreException
import app.ui.util.openPlatformOrFinish

/**
 * Tracks a parcel delivery on a map, with a bottom sheet of details. The track id comes from a
 * deeplink or the launch intent. The presenter fetches transit info on resume, every 30 seconds
 * while resumed, and on event-bus events. Each result is stored. Once the map exists, the first
 * one draws the route, the rider marker and the sheet; later ones only update the sheet and the
 * rider. An unpaid, completed, receiver-paid parcel opens the payment screen. onMapRefresh
 * rebuilds the marker controller and replays the last result. hideLoading shows a non-cancelable
 * "tracking unavailable" dialog.
 */
class ParcelTrackingActivity : BaseActivity(), MapRefreshListener, OnTransitView {
    /**
     * Latest presenter result, null until the first showTransitInfo. It is read by refreshRoute,
     * onMapRefresh and the payment-event filter.
     */
    private var transitInfo: OnTransitInfo? = null
    private var retryDialog: ConfirmDialog? = null
    private var trackingPresenter: OnTransitPresenter? = null
    private lateinit var binding: ActivityParcelTrackingBinding
    private lateinit var mapFragment: MapKitFragment
    /**
     * Assigned only in onMapRefresh, so anything drawing markers depends on that callback having
     * run.
     */
    private lateinit var mapHelper: MapMarkerController
    private var bottomSheetHelper: BottomSheetController? = null
    /**
     * Null until showTrackingView builds it; updateTracking uses this to choose between building
     * and updating.
     */
    private var trackingView: ParcelReceiverTracking? = null
    /**
     * Passed to setMapPadding as the padding value, not used as a camera zoom.
     */
    private val zoomLevel = 350f
    /**
     * 1000 * 30 = 30 000 ms, so one reload every 30 seconds.
     */
    private val pollIntervalMs = (1000 * 30).toLong()

    /**
     * Main-looper handler, so polls and the presenter calls they make run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Reloads the transit info and schedules the next poll
    private val pollRunnable = Runnable {
        // If loadTransitInfo throws, startPolling is skipped, so polling stays stopped until the
        // next onResume.
        try {
            trackingPresenter?.loadTransitInfo()
            startPolling()
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    private fun showRiderLocation(info: OnTransitInfo) {
        // The rider is drawn only when both a location and a non-empty profile picture exist.
        info.deliveryManLocation?.let {
            if (!info.parcelRider?.profilePicture.isNullOrEmpty())
                mapHelper.showDeliveryMan(
                    this,
                    LatLng(it.lat, it.lon),
                    info.parcelRider?.profilePicture!!
                )
        }
    }

    private fun drawRoute(info: OnTransitInfo) {
        var startLatLng = LatLng(info.estimatedPickupAddressLatitude, info.estimatedPickupAddressLongitude)
        val pickup = LocationData(
            startLatLng,
            addressName = info.pickupAddressText
        )
        val endLatLng = LatLng(info.estimatedReceiverAddressLatitude, info.estimatedReceiverAddressLongitude)
        val destination = LocationData(
            endLatLng,
            addressName = info.receiverAddressText
        )
        // Places the pickup and destination markers, fits the camera to both ends, then redraws.
        mapHelper.setMapPadding(zoomLevel)
        mapHelper.showPickup(pickup, false)
        mapHelper.showDestination(destination, false)
        mapHelper.fitBounds(startLatLng, endLatLng)
        mapHelper.updateMap()
        // The rider marker is added one second later. This uses a fresh handler that stopPolling
        // does not clear, so it still fires after a pause.
        Handler(mainLooper).postDelayed(
            { showRiderLocation(info) },
            1000
        )
    }

    private var trackId = ""
    /**
     * Toolbar title source; empty until readTrackId runs in onCreate.
     */
    override val title: String
        get() = trackId

    /**
     * A deeplink (pending, or handed on as the intent's data) takes priority over the intent extra. If the id is missing from either
     * source, the track id is empty.
     */
    private fun readTrackId() {
        val manager = IxdenixApplication.getInstance().locationManager
        val hasDeeplink = manager.linkFor(this) != null
        var uri: Uri? = null
        if (hasDeeplink) uri = manager.linkFor(this)
        // Example: a deeplink ending "?track-id=abc" gives "abc". A deeplink without that
        // parameter gives "" even if the extras hold an id.
        trackId = if (hasDeeplink) uri?.getQueryParameter("track-id") ?: ""
        else intent.extras?.getString("track-id") ?: ""
    }

    private fun attachPresenter() {
        trackingPresenter = PresenterFactory.getInstance().getParcelTrackingPresenter()
        trackingPresenter?.attachView(this)
        // The shimmer stays up until showTransitInfo, showError or hideLoading hides it.
        binding.shimmerLoader.visibility = View.VISIBLE
    }

    private fun refreshRoute() {
        // Does nothing until info is loaded and the map exists. btnBack is wired to this, so it
        // re-fits the camera rather than leaving.
        val info = transitInfo ?: return
        if (mapFragment.getGoogleMap() == null) return
        val start = LatLng(info.estimatedPickupAddressLatitude, info.estimatedPickupAddressLongitude)
        val end = LatLng(info.estimatedReceiverAddressLatitude, info.estimatedReceiverAddressLongitude)
        mapHelper.fitBounds(start, end)
        mapHelper.updateMap()
    }

    private fun init() {
        // Must run after binding is inflated in onCreate; loading itself starts later, in
        // onResume.
        readTrackId()
        initViews()
        attachPresenter()
        setupMapFragment()
    }

    private fun initViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_track_parcel_delivery))
    }

    private fun updateTracking(info: OnTransitInfo) {
        if (trackingView == null)
            showTrackingView(info)
        else {
            trackingView?.updateTransitInfo(info)
            showRiderLocation(info)
        }
    }

    private fun setupMapFragment() {
        // The cast throws if the layout's fragment is missing or of another type.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fmRidesMap) as MapKitFragment
        mapFragment.setMapKitListener(this)
        binding.btnBack.setOnClickListener {
            refreshRoute()
        }
    }

    private fun showTrackingView(info: OnTransitInfo) {
        try {
            // An IllegalStateException is logged and swallowed. If it comes before trackingView is
            // set, the next update retries the whole build.
            drawRoute(info)
            bottomSheetHelper = BottomSheetController(binding.flContent, 300f)
            trackingView = ParcelReceiverTracking(this, info)
            bottomSheetHelper?.setContent(trackingView!!.binding.root)
        } catch (e: IllegalStateException) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun maybeShowReceiverPayment(info: OnTransitInfo) {
        val paymentInfo = info.paymentInfo
        // PAY_LATER orders never open the payment screen, whatever their status.
        if ("PAY_LATER" == paymentInfo.paymentMethod) {
            return
        }

        // Example: status COMPLETED, willPay "Receiver" (case ignored), not paid and not
        // processing opens the receiver payment screen.
        if ("COMPLETED" == info.parcelStatus
            && "receiver".equals(info.willPay, ignoreCase = true)
            && !info.isPaid() && !info.isPaymentProcessing()
        ) {
            startActivity(PaymentActivity.createParcelIntent(this, true, info))
        }
    }

    private fun startPolling() {
        // Clearing first keeps at most one poll pending, even though onResume and pollRunnable
        // both call this.
        handler.removeCallbacks(pollRunnable)
        handler.postDelayed(pollRunnable, pollIntervalMs)
    }

    private fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }

    override fun onMapRefresh() {
        // A new controller is built on each refresh and the last info replayed. If the sheet
        // already exists, only the update path runs, so the route is not redrawn.
        mapHelper = MapMarkerController(mapFragment)
        mapHelper.setMapPadding(zoomLevel)
        transitInfo?.let(::updateTracking)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParcelTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // The presenter is detached before the base teardown.
        trackingPresenter?.detachView()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenParcelReceiverPayment(event: OnOpenParcelReceiverPayment) {
        // Reloads only for receiver-side events whose order id equals the shown parcel's hashed
        // id.
        if (event.ownerType == "receiver" && event.orderId == transitInfo?.hashedId) trackingPresenter?.loadTransitInfo()
    }

    override fun onPause() {
        super.onPause()
        // Event delivery and polling run only while resumed; onResume restarts both.
        unregisterEventBus()
        stopPolling()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
        // Loads once right away; the first scheduled poll follows 30 seconds later.
        trackingPresenter?.loadTransitInfo()
        startPolling()
    }

    override fun showTransitInfo(onTransitInfo: OnTransitInfo) {
        binding.shimmerLoader.visibility = View.GONE
        if (binding.rlContent.visibility == View.INVISIBLE) binding.rlContent.visibility =
            View.VISIBLE
        this.transitInfo = onTransitInfo
        // Info is stored even without a map, and onMapRefresh replays it later. The payment check
        // is not replayed there, so it waits for the next result.
        if (mapFragment.getGoogleMap() != null) {
            updateTracking(onTransitInfo)
            maybeShowReceiverPayment(onTransitInfo)
        }
    }

    override fun showError(message: String) {
        binding.shimmerLoader.visibility = View.GONE
        showMessage(message)
    }

    override fun hideLoading() {
        // Keeps repeated calls, such as from polling, from stacking a second dialog while one is
        // showing.
        if (retryDialog?.isVisible == true) return
        binding.shimmerLoader.visibility = View.GONE
        val dialog =
            ConfirmDialog.Builder(
                getString(R.string.txt_tracking_unavailable),
                getString(R.string.txt_tracking_unavailable_details)
            )
                .setButtonText(getString(R.string.txt_go_back))
                .setType(R.drawable.img_parcel_tracking_unavailable)
                .setCancelable(false)
                .setListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        this@ParcelTrackingActivity.openPlatformOrFinish()
                    }

                    override fun onNeutral() {
                        this@ParcelTrackingActivity.openPlatformOrFinish()
                    }

                    override fun onDismiss() {
                        this@ParcelTrackingActivity.openPlatformOrFinish()
                    }

                    // Left empty; with setCancelable(false), the other three callbacks are the
                    // ways out, and each leaves through openPlatformOrFinish.
                    override fun onCanceled() {
                    }
                })
                .build()
        retryDialog = dialog
        retryDialog?.show(supportFragmentManager, "retry")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnParcelStatusChanged(event: OnParcelStatusChanged?) {
        trackingPresenter?.loadTransitInfo()
    }

    companion object {
        /**
         * Create an intent for ParcelTracking
         *
         * @param activity Activity who is going to use this intent
         * @param trackingId Track id of the parcel
         * @return Intent Return the created intent for ParcelTracking
         */
        fun createIntent(activity: Activity, trackingId: String): Intent {
            // Uses the same "track-id" extra key that readTrackId reads, which applies only when
            // no deeplink is pending.
            val intent = Intent(activity, ParcelTrackingActivity::class.java)
            intent.putExtra("track-id", trackingId)
            return intent
        }
    }
}
