/*
 * A screen that tracks one parcel delivery on a map with a bottom info sheet. It reads a track id
 * from a deep link or an intent extra, and the presenter asks for that id and reports back through
 * the ParcelTrackingView callbacks. Data is refreshed on resume, every 30 seconds while resumed,
 * and when a matching EventBus event arrives. The map and the parcel data can become ready in
 * either order: onMapReady draws any info already cached, and onParcelInfoLoaded draws only once a
 * map exists. The first draw builds the route and the sheet, later loads update them, and a
 * completed parcel the receiver must still pay for opens the payment screen.
 */
package com.ixdenix.user.ui.parcels.home.view.tracking.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import bottomsheet.BottomSheetHelper
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKit
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.parcels.home.model.ActiveParcelInfo
import dialogs.RetryDialog
import events.ParcelStatusEvent
import events.ReceiverPaymentEvent
import injection.PresenterFactory
import maps.MapHelper
import navigation.AppInitializer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parcelsheet.SheetPresenter
import tracking.ParcelTrackingPresenter
import tracking.ParcelTrackingView
import ui.ActivityParcelTrackingBinding

class ParcelTrackingActivity : BaseActivity(), MapKit.MapKitCallback, ParcelTrackingView {

    private lateinit var binding: ActivityParcelTrackingBinding
    private lateinit var mapFragment: MapKitFragment
    private lateinit var mapHelper: MapHelper
    private var bottomSheetHelper: BottomSheetHelper? = null

    private var presenter: ParcelTrackingPresenter? = null
    /**
     * Stays null until the first draw, and that is how showParcelInfo tells a first draw from an
     * update.
     */
    private var sheetPresenter: SheetPresenter? = null
    private var retryDialog: RetryDialog? = null
    /**
     * The latest data from the presenter, kept so the map can draw it once ready and so events can
     * be matched by hashedId.
     */
    private var activeParcelInfo: ActiveParcelInfo? = null
    private var trackId: String = ""

    private val mapZoom = 350f
    /**
     * 30,000 ms, so while the screen is resumed the status refreshes every 30 seconds.
     */
    private val refreshIntervalMs = 30_000L

    /**
     * Bound to the main looper so each scheduled refresh runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Refreshes the parcel status and schedules itself again while the screen is resumed.
    private val refreshRunnable by lazy { Runnable { refreshStatus(this@ParcelTrackingActivity) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParcelTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * readTrackId runs before initPresenter so that trackId already holds its value when the
     * presenter calls getTrackId.
     */
    private fun initViews() {
        readTrackId()
        setupToolbar()
        initPresenter()
        setupMapFragment()
    }

    private fun readTrackId() {
        // A deep link takes precedence. If it lacks the track-id parameter, the extra is not
        // consulted and trackId becomes an empty string.
        trackId = IxdenixApplication.getInstance().deepLink.let {
            if (it.isDeepLink) it.uri?.getQueryParameter("track-id")
            else intent.extras?.getString("track-id")
        } ?: ""
    }

    private fun setupToolbar() {
        setSupportActionBar()
        setTitle(getString(R.string.txt_track_parcel_delivery))
    }

    private fun initPresenter() {
        // When the factory returns null, every later presenter?.refresh() call does nothing.
        presenter = PresenterFactory.get().createPresenter()?.also {
            it.attachView(this)
        }
        binding.loader.visibility = View.VISIBLE
    }

    private fun setupMapFragment() {
        // The cast requires the layout to hold a MapKitFragment under this id.
        mapFragment =
            supportFragmentManager.findFragmentById(R.id.fmRidesMap) as MapKitFragment
        mapFragment.setCallback(this)
        binding.bFitScreen.setOnClickListener { onRouteButtonClick() }
    }

    private fun onRouteButtonClick() {
        fitMapToRoute()
    }

    /**
     * Does nothing until parcel info has been loaded.
     */
    private fun fitMapToRoute() {
        activeParcelInfo?.let {
            val pickup = LatLng(it.estimatedPickupLatitude, it.estimatedPickupLongitude)
            val receiver = LatLng(it.estimatedReceiverLatitude, it.estimatedReceiverLongitude)
            mapHelper.fitBounds(pickup, receiver)
            mapHelper.draw()
        }
    }

    /**
     * The event bus is registered and the refresh loop runs only between onResume and onPause, so
     * there are no background refreshes.
     */
    override fun onResume() {
        super.onResume()
        registerEventBus()
        presenter?.refresh()
        scheduleRefresh()
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus()
        cancelRefresh()
    }

    override fun onDestroy() {
        mapFragment.release()
        presenter?.detach()
        super.onDestroy()
    }

    private fun scheduleRefresh() {
        // Removing the callback first leaves at most one refresh pending, even when onResume and
        // the runnable both schedule.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, refreshIntervalMs)
    }

    private fun cancelRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * All map drawing goes through mapHelper, which is created only here.
     */
    override fun onMapReady() {
        mapHelper = MapHelper(mapFragment)
        mapHelper.setZoom(mapZoom)

        // Covers data that arrived before the map was ready.
        activeParcelInfo?.let {
            showParcelInfo(it)
        }
    }

    override fun showError(message: String) {
        binding.loader.visibility = View.GONE
        showMessage(message)
    }

    override fun showUnavailableDialog() {
        // Keeps the dialog from stacking when the presenter reports the error again on a later
        // refresh.
        if (retryDialog?.isVisible == true) return
        binding.loader.visibility = View.GONE
        val message = getString(R.string.txt_tracking_unavailable_details)
        val title = getString(R.string.txt_tracking_unavailable)
        retryDialog = RetryDialog.Builder(title, message)
            .setButtonText(getString(R.string.txt_go_back))
            .setImage(R.drawable.img_parcel_tracking_unavailable)
            .setCancelable(false)
            .setListener(object : RetryDialog.Listener {
                // All three actions restart the app through AppInitializer, which leaves this
                // screen.
                override fun onRetry() = AppInitializer.launch(this@ParcelTrackingActivity)
                override fun onGoBack() = AppInitializer.launch(this@ParcelTrackingActivity)
                override fun onSupport() = AppInitializer.launch(this@ParcelTrackingActivity)
                override fun onCanceled() {}
            })
            .build()
        retryDialog?.show(supportFragmentManager, "retry")
    }

    override fun onParcelInfoLoaded(activeParcelInfo: ActiveParcelInfo) {
        binding.loader.visibility = View.GONE
        if (binding.bottomSheetInfo.visibility == View.INVISIBLE) {
            binding.bottomSheetInfo.visibility = View.VISIBLE
        }

        this.activeParcelInfo = activeParcelInfo
        // Without a map the data is only cached for onMapReady. The payment check runs only on
        // this path, so data loaded earlier is checked on a later refresh.
        if (mapFragment.getMap() != null) {
            showParcelInfo(activeParcelInfo)
            maybeOpenPayment(activeParcelInfo)
        }
    }

    private fun showParcelInfo(parcel: ActiveParcelInfo) {
        if (sheetPresenter == null) setupBottomSheet(parcel)
        else {
            sheetPresenter?.update(parcel)
            showRiderMarker(parcel)
        }
    }

    private fun setupBottomSheet(parcel: ActiveParcelInfo) {
        drawRoute(parcel)
        bottomSheetHelper = BottomSheetHelper(binding.flContentSheet, 300f)
        sheetPresenter = SheetPresenter(context = this, parcel = parcel)
        // The non-null assertion holds because sheetPresenter was assigned on the line above.
        bottomSheetHelper?.setContent(sheetPresenter?.binding!!.root)
    }

    private fun drawRoute(parcel: ActiveParcelInfo) {
        val pickup = LocationData(
            LatLng(parcel.estimatedPickupLatitude, parcel.estimatedPickupLongitude),
            address = parcel.pickupAddressText
        )
        val receiver = LocationData(
            LatLng(parcel.estimatedReceiverLatitude, parcel.estimatedReceiverLongitude),
            address = parcel.receiverAddressText
        )
        // Pickup and receiver markers are placed without centering, because fitBounds then frames
        // both points before draw renders them.
        mapHelper.setZoom(mapZoom)
        mapHelper.showPickup(destination = pickup, shouldCenter = false)
        mapHelper.showDestination(destination = receiver, shouldCenter = false)
        mapHelper.fitBounds(pickup.latLng, receiver.latLng)
        mapHelper.draw()
        val activity = this@ParcelTrackingActivity
        // On the first draw the rider marker appears one second after the route. Later updates
        // draw it right away through showParcelInfo.
        Handler(mainLooper).postDelayed({ activity.showRiderDelayed(parcel) }, 1000L)
    }

    private fun maybeOpenPayment(parcel: ActiveParcelInfo) {
        // For example, status COMPLETED with willPay "Receiver" and payment neither done nor
        // processing opens payment, since willPay ignores case. PAY_LATER skips the check
        // entirely, and parcelStatus must match exactly.
        if ("PAY_LATER" == parcel.paymentInfo.paymentType) return
        if ("COMPLETED" == parcel.parcelStatus
            && "receiver".equals(parcel.willPay, ignoreCase = true)
            && !parcel.isPaymentDone
            && !parcel.isPaymentProcessing
        ) {
            val paymentIntent = PaymentActivity.getIntent(this@ParcelTrackingActivity, true, parcel)
            // NEW_TASK with CLEAR_TOP makes repeated loads bring up the existing payment screen
            // rather than stacking copies.
            paymentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(paymentIntent)
        }
    }

    private fun showRiderDelayed(parcel: ActiveParcelInfo) {
        showRiderMarker(parcel)
    }

    private fun showRiderMarker(parcel: ActiveParcelInfo) {
        // The marker is drawn only with both a rider location and a non-empty profile picture,
        // which is why the assertion below holds.
        parcel.deliveryManLocation?.let {
            if (!parcel.parcelRider?.profilePicture.isNullOrEmpty()) {
                val latLng = LatLng(it.latitude, it.longitude)
                mapHelper.showRider(
                    this@ParcelTrackingActivity,
                    latLng,
                    parcel.parcelRider?.profilePicture!!
                )
            }
        }
    }

    override fun getTrackId() = trackId

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenParcelReceiverPayment(event: ReceiverPaymentEvent) {
        // Reacts only to receiver-payment events for the parcel on screen.
        if (event.type == "receiver" && event.hashedId == activeParcelInfo?.hashedId) {
            presenter?.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnParcelStatusChanged(event: ParcelStatusEvent?) {
        // A null event yields a null id, so before any parcel has loaded (both ids null) it still
        // triggers a refresh.
        if (event?.hashedId != activeParcelInfo?.hashedId) return
        presenter?.refresh()
    }

    /**
     * If refresh throws, the exception is recorded and scheduleRefresh is skipped, so the loop
     * stops until the next onResume.
     */
    private fun refreshStatus(activity: ParcelTrackingActivity) {
        try {
            activity.presenter?.refresh()
            activity.scheduleRefresh()
        } catch (e: Exception) {
            IxdenixApplication.getInstance().recordException(e)
        }
    }

    companion object {
        fun getIntent(activity: Activity, trackingId: String): Intent {
            val intent = Intent(activity, ParcelTrackingActivity::class.java)
            // Writes the same track-id extra that readTrackId reads when there is no deep link.
            intent.putExtra("track-id", trackingId)
            return intent
        }
    }
}
