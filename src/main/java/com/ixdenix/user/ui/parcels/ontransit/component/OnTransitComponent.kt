/*
 * Shows a parcel that is in transit on the host's map screen and follows its status until it is
 * cancelled, paid or gone. init stores the host and callback and attaches to the activity
 * lifecycle; showOnTransit builds the bottom sheet, draws the route, starts a 30-second refresh
 * loop on the main looper and subscribes to EventBus. Status arrives through fetchPrireTo into
 * handleStatusInfo, which updates the view and rider marker, runs handlePaymentFlow, or reports to
 * OnTransitCallback and sets finished. The flags paused, cancelled, finished, paymentInProgress,
 * chargeScheduled and paymentPromptEnabled decide which fetches and payment prompts go ahead. init
 * must run before showOnTransit, because the latter reads the host's activity and root layout.
 */
package com.ixdenix.user.ui.parcels.ontransit.component

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.address7.SocketManager
import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.error.model.ApiError
import app.error.model.EmptyIdleError
import app.error.model.EmptyUnauthorizedError
import app.holder.OnChatMessageReceived
import app.holder.OnParcelStatusChanged
import app.holder.ParcelUpdateEvent
import app.holder.TransitExitEvent
import app.map.overlay.BottomSheetController
import app.rider.RideHistory
import app.ui.component.UiComponent
import app.ui.state.SettingsState
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.postDelayedAction
import app.util2.showErrorPopup
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.parcels.payment.model.ParcelPaymentChargeModel
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import parcel.transit.ParcelTransitView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle events arrive once init adds this observer to the host FragmentActivity; EventBus
 * events arrive only after showOnTransit registers it.
 */
class OnTransitComponent :
    UiComponent<OnTransitComponent.OnTransitCallback?>,
    LifecycleObserver {
    private var transitCallback: OnTransitCallback? = null
    private var contextCallback: UiComponent.ComponentHost? = null
    /**
     * Set on ON_PAUSE and cleared on ON_RESUME; while true, socket location and status events do
     * nothing and refreshIfStale skips its fetch.
     */
    private var paused = false
    /**
     * Once true, handleStatusInfo ignores every later response and onFetchError returns at once.
     */
    private var finished = false
    /**
     * True while the rider-cancelled dialog is up; the dialog's OK button clears it.
     */
    private var cancelled = false


    /**
     * Time in milliseconds of the last ParcelUpdateEvent. It starts at 0, so the first refresh
     * check always treats the data as stale.
     */
    private var lastLocationTime: Long = 0
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in showOnTransit; fetchTrackingInfo and onBackButtonClick throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var onTransitInfo: OnTransitInfo
    private var mapController: BottomSheetController? = null
    private var ontransitView: ParcelTransitView? = null
    /**
     * True while the charge dialog from showPaymentScreen is open; fetch results and fetch errors
     * are ignored in that time.
     */
    private var paymentInProgress = false
    /**
     * Once set, handlePaymentFlow never schedules a second delayed re-fetch; nothing in this class
     * resets it.
     */
    private var chargeScheduled = false


    private val activityContext: Activity?
        get() = contextCallback?.activity

    private val context: Context?
        get() = contextCallback?.context2

    private val parcelApi: ParcelApi

    private val compositeDisposable = CompositeDisposable()
    /**
     * Stops successive polls from launching the payment activity again and again; it is re-armed
     * 2000 ms after showPaymentScreen and on resume after a cancellation.
     */
    private var paymentPromptEnabled = true
    /**
     * Holds the rider's profilePicture taken in updateRiderLocation; updateRiderMarker draws
     * nothing while it is empty.
     */
    private var riderPhone: String = ""

    /**
     * Opens the charge dialog and blocks status handling until the user confirms; confirming
     * clears the block and polls again. The prompt flag is re-armed after 2000 ms whether or not
     * the user has confirmed.
     */
    fun showPaymentScreen(paymentChargeModel: ParcelPaymentChargeModel) {
        this.paymentInProgress = true
        PaymentActivity.helper.showParcelChargeDialog(
            activityContext!!,
            paymentChargeModel,
            object : PaymentActivity.ContinueCallback {
                override fun onConfirmed() {
                    this@OnTransitComponent.paymentInProgress = false
                    fetchPrireTo()
                }
            })
        postDelayedAction({ this.paymentPromptEnabled = true }, 2000)
    }


    /**
     * EventBus throws if an already registered subscriber registers again, so the isRegistered
     * check lets this run more than once.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private val socketManager: SocketManager
    /**
     * startLocationService disconnects the socket and stopLocationService reconnects it.
     * stopRefreshing calls the first; startRefreshing and refreshIfStale call the second when the
     * socket is not open.
     */
    private fun startLocationService() {
        socketManager.disconnect()
    }

    private fun stopLocationService() {
        socketManager.reconnect()
    }

    /**
     * Pads the map, places pickup and destination markers and fits both in view. The rider marker
     * is drawn one second after the map update.
     */
    private fun showRoute(info: OnTransitInfo) {
        val pickup = LocationData(
            LatLng(info.estimatedPickupAddressLatitude, info.estimatedPickupAddressLongitude),
            addressName = info.pickupAddressText
        )
        val destination = LocationData(
            LatLng(info.estimatedReceiverAddressLatitude, info.estimatedReceiverAddressLongitude),
            addressName = info.receiverAddressText
        )
        contextCallback?.screenRouter?.apply {
            setMapPadding(400f);
            showPickup(pickup, false);
            showDestination(destination, false);
            fitBounds(pickup.latLng!!, destination.latLng!!)
            updateMap()
        }

        postDelayedAction(
            { this.updateRiderLocation(info) },
            1000L
        )
    }


    /**
     * Moves the rider marker to a live socket position. Until a status poll has stored a picture
     * in riderPhone, such updates draw nothing.
     */
    private fun updateRiderMarker(lng: LatLng) {

        if (riderPhone.isNotEmpty())
        {
            contextCallback?.screenRouter?.showDeliveryMan(activityContext!!, lng,riderPhone)
        }
    }

    /**
     * Returns without drawing when the rider has no location or no picture; otherwise it stores
     * the picture for later marker moves.
     */
    private fun updateRiderLocation(info: OnTransitInfo) {
        val location = info.deliveryManLocation ?: return
        val rider = info.parcelRider
        val picture = rider?.profilePicture
        if (!picture.isNullOrEmpty()) {
            riderPhone = picture
            contextCallback?.screenRouter?.showDeliveryMan(activityContext!!, LatLng(location.lat,location.lon),riderPhone)
        }
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the vals are
     * assigned here and in the later init block before any method can use them.
     */
    init {
        socketManager = IxdenixApplication.getInstance().remoteConfig
        parcelApi = IxdenixApplication.getInstance().appComponent.getMainSurveyApi()
    }

    private fun isSocketConnected(): Boolean {
        // Reports false when there is no socket object.
        return socketManager.socket?.isOpen ?: false
    }

    /**
     * Only clears markers; refreshing, EventBus and the lifecycle observer stay active.
     */
    fun detach() {
        contextCallback?.screenRouter?.clearMarkers()
    }

    /**
     * If the activity is gone, activityContext!! throws, and the catch reports the exception. A
     * response is used only if it carries a parcel and no payment dialog is open; errors go to
     * onFetchError.
     */
    private fun fetchPrireTo() {
        try {
            val languageCode = AppUtils.getLanguageCode(activityContext!!)
            compositeDisposable.add(
                parcelApi.getPrireTo(
                    languageCode,
                    object :
                        ResultCallback<PrireToRootEntity> {
                        override fun onSuccess(response: PrireToRootEntity) {
                            if (response.parcel != null && !paymentInProgress) {
                                handleStatusInfo(response.parcel!!)
                            }
                        }

                        override fun onError(error: ApiError) {
                            this@OnTransitComponent.onFetchError(error)
                        }
                    }
                ))
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    private fun isPayable(paymentType: String?, autoPay: AutoPay?, delayMillis: Long): Boolean {
        // True for PAY_LATER, or for IXDENIX_PAY only when autoPay is present, and never when the
        // delay is 0. Since && binds tighter than ||, PAY_LATER with a null autoPay and a 5000 ms
        // delay is true, while IXDENIX_PAY with a null autoPay is false.
        return ("PAY_LATER" == paymentType || "IXDENIX_PAY" == paymentType && autoPay != null) && delayMillis != 0L
    }

    /**
     * With no rider assigned, it hides the bicycle icon and stops. Otherwise it hides the
     * compliment badge while the rider's config loads and shows it again on success, on error and
     * on exception. On error the icon is hidden only when showErrorPopup returns false.
     */
    private fun fetchTrackingInfo() {
        val rider = onTransitInfo.parcelRider
        if (rider == null) {
            ontransitView?.hideBicycleIcon()
            return
        }
        ontransitView!!.hideComplimentBadge()

        val params = HashMap<String, String>()
        params["driver_id"] = rider.id
        params["order_id"] = onTransitInfo.hashedId
        val lang = AppUtils.getLanguageCode(contextCallback!!.activity)
        params["language"] = lang
        params["platform"] = "PARCEL"
        try {
            compositeDisposable.add(parcelApi.getParcelConfig(params, object :
                ResultCallback<RideHistory> {
                override fun onSuccess(response: RideHistory) {
                    ontransitView!!.showComplimentBadge()
                    response.details.topCompliment?.let { ontransitView!!.showRiderCompliment(it) }
                }

                override fun onError(error: ApiError) {
                    AndroidUtils.logDebug(error.message)
                    ontransitView!!.showComplimentBadge()
                    if (!showErrorPopup(error, activityContext)) {
                        ontransitView!!.hideBicycleIcon()
                    }
                }
            }))
        } catch (e: Exception) {
            e.printStackTrace()
            ontransitView!!.showComplimentBadge()
            ontransitView!!.hideBicycleIcon()
        }
    }

    /**
     * Example: status COMPLETED, unpaid, willPay "sender", method "CASH" gives true, because the
     * method is not DIGITAL_PAYMENT. The same parcel with DIGITAL_PAYMENT gives false, so it goes
     * on to the payment flow.
     */
    private fun isPaymentCompleted(info: OnTransitInfo): Boolean {
        return "COMPLETED" == info.parcelStatus && (info.isPaid() || "receiver" == info.willPay || "DIGITAL_PAYMENT" != info.paymentInfo.paymentMethod)
    }


    /**
     * Force-update, status bar and 404 errors set finished. The 404 case also calls onFinished.
     * Any other error leaves finished unchanged, so later polls are still processed.
     */
    private fun onFetchError(error: ApiError) {
        try {
            if (finished || paymentInProgress) {
                return
            }
            // Only errors handled here end the polling of this screen
            var handled = true
            if (error is EmptyIdleError) {
                AppUtils.checkForceUpdate(activityContext)
            } else if (error is EmptyUnauthorizedError) {
                AppUtils.setupStatusBar(activityContext)
            } else if (error is SettingsState && error.customCode == 404) {
                if (transitCallback != null) {
                    transitCallback!!.onFinished()
                }
            } else {
                handled = false
            }
            finished = handled
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Cancellation is checked before completion, so a cancelled parcel reports onInfoReady and
     * never onFinished.
     */
    private fun handleStatusInfo(info: OnTransitInfo) {
        if (finished) {
            return
        }

        if (info.isCancelled()) {
            if (transitCallback != null) {
                transitCallback!!.onInfoReady(info)
            }
            finished = true
            return
        }

        if (isPaymentCompleted(info)) {
            if (transitCallback != null) {
                transitCallback!!.onFinished()
            }
            finished = true
            return
        }

        // ACCEPTED and WAITING only refresh the view and rider. The picked, started and completed
        // states also run the payment flow. Any other status leaves the screen as it is, and
        // polling continues.
        when (info.parcelStatus) {
            "ACCEPTED", "WAITING" -> {
                ontransitView?.updateTransitInfo(info)
                updateRiderLocation(info)
            }

            "PICKED", "STARTED", "COMPLETED" -> {
                ontransitView?.updateTransitInfo(info)
                updateRiderLocation(info)
                handlePaymentFlow(info)
            }

            else -> {
                finished = false
            }
        }
    }

    /**
     * The branches are tried in order. Example: PAY_LATER with a 5000 ms delay shows progress the
     * first time, then dismisses it and re-fetches after 5000 ms. Later calls skip that branch
     * because chargeScheduled is set and fall to the sender checks. The second branch launches
     * PaymentActivity (request code 1000) once until the prompt flag is re-armed. The third
     * launches it on each call for a completed, unpaid sender parcel, regardless of that flag.
     */
    private fun handlePaymentFlow(info: OnTransitInfo) {
        if (isPayable(
                info.paymentInfo.paymentMethod,
                info.autoPay,
                info.getActiveOrderFetchDelayMillis()
            ) && !chargeScheduled
        ) {
            chargeScheduled = true
            showProgress()
            postDelayedAction({
                dismissProgress()
                fetchPrireTo()
            }, info.getActiveOrderFetchDelayMillis())
        } else if ("sender".equals(info.willPay, ignoreCase = true) && !info.isPaid() && !info.isPaymentProcessing() && paymentPromptEnabled) {
            paymentPromptEnabled = false
            activityContext?.startActivityForResult(
                PaymentActivity.helper.createParcelIntent(
                    activityContext!!,
                    false,
                    info
                ),
                1000
            )
        } else if ("sender".equals(
                info.willPay,
                ignoreCase = true
            ) && !info.isPaid() && info.parcelStatus == "COMPLETED"
        ) {
            activityContext?.startActivityForResult(
                PaymentActivity.helper.createParcelIntent(
                    activityContext!!,
                    false,
                    info
                ),
                1000
            )
        }
    }

    private val handler: Handler

    /**
     * Thirty seconds serves both as the stale threshold for location updates and as the delay
     * between refresh runs.
     */
    private val refreshIntervalMs: Long = 30000

    /**
     * Example: if the last location event came 40 s ago, the data is stale; a closed socket is
     * reconnected, and a fetch runs if the network is up and the screen is not paused. If it came
     * 10 s ago, nothing happens.
     */
    private fun refreshIfStale() {
        try {
            if (System.currentTimeMillis() - lastLocationTime >= refreshIntervalMs) {
                if (!isSocketConnected()) {
                    stopLocationService()
                }
                if (AndroidUtils.isConnected(context) && !paused) {
                    fetchPrireTo()
                }
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    init {
        handler = Handler(Looper.getMainLooper())
    }

    // Polls parcel details when no location update arrived within the refresh interval
    private val refreshTask = object : Runnable {
        // Re-posts itself after each run, so the loop lasts until removeCallbacks. Exceptions
        // inside refreshIfStale are caught there and do not stop the loop.
        override fun run() {
            try {
                refreshIfStale()
                handler.postDelayed(this, refreshIntervalMs)
            } catch (e: Exception) {
                IxdenixApplication.getInstance().reportError(e)
            }
        }
    }


    /**
     * Does nothing before init has created the dialog.
     */
    private fun dismissProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    private fun showProgress() {
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Removing pending runs first keeps repeated calls from starting parallel loops; the first run
     * comes 30 s after this call.
     */
    private fun startRefreshing() {
        if (!isSocketConnected()) {
            stopLocationService()
        }
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, refreshIntervalMs)
    }

    /**
     * Besides stopping the loop, this disconnects the socket through startLocationService.
     */
    private fun stopRefreshing() {
        handler.removeCallbacks(refreshTask)
        startLocationService()
    }

    /**
     * The timestamp is updated even while paused or cancelled, so the refresh loop stays quiet as
     * long as socket updates keep arriving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParcelLocationUpdate(event: ParcelUpdateEvent) {
        lastLocationTime = System.currentTimeMillis()
        if (!paused && !cancelled) {
            updateRiderMarker(LatLng(event.latitude, event.longitude))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParcelStatusChanged(event: OnParcelStatusChanged?) {
        if (!paused && !cancelled) {
            fetchPrireTo()
        }
    }

    /**
     * The cast to FragmentActivity throws if the host activity is null or of another type.
     */
    fun init(contextCallback: UiComponent.ComponentHost, callback: OnTransitCallback?) {
        this.transitCallback = callback
        this.contextCallback = contextCallback
        this.progressDialog = ProgressDialog(activityContext).apply {
            setMessage(this@OnTransitComponent.context?.getString(R.string.please_wait))
            setCancelable(false)
        }
        (activityContext as FragmentActivity).getLifecycle().addObserver(this)
    }

    /**
     * A disposed CompositeDisposable disposes anything added later right away, so fetches started
     * after this are cancelled.
     */
    override fun destroy() {

        compositeDisposable.dispose()
        stopRefreshing()
        dismissProgress()
        removeLifecycleObserver()
    }

    /**
     * Reframes the map on pickup and destination; it needs showOnTransit to have run.
     */
    fun onBackButtonClick() {
        val pickup = LatLng(onTransitInfo.estimatedPickupAddressLatitude, onTransitInfo.estimatedPickupAddressLongitude)
        val destination = LatLng(onTransitInfo.estimatedReceiverAddressLatitude, onTransitInfo.estimatedReceiverAddressLongitude)
        contextCallback?.screenRouter?.apply {
            fitBounds(pickup, destination)
            updateMap()
        }

    }

    private fun removeLifecycleObserver() {
        (activityContext as FragmentActivity).getLifecycle().removeObserver(this)
        unregisterEventBus()
    }

    /**
     * Unlike destroy, this does not dispose requests or dismiss the progress dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopRefreshing()
        removeLifecycleObserver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    /**
     * The cart manager flag is consumed once: it re-arms the payment prompt and shows the
     * cancelled dialog. Without it, a fetch runs only if showOnTransit has already built the
     * sheet.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false
        if (cancelled) {
            return
        }

        val cartManager = IxdenixApplication.getInstance().cartManager
        if (cartManager.contains("parcel_payment_dismissed_for_cancel")) {
            cartManager.remove("parcel_payment_dismissed_for_cancel")
            paymentPromptEnabled = true
            showCancelledDialog()
        } else if (mapController != null) {
            fetchPrireTo()
        }
    }

    /**
     * Sets cancelled so that socket and status events are ignored until the user presses OK. OK
     * clears the flag and polls again.
     */
    private fun showCancelledDialog() {
        cancelled = true
        DialogManager.getInstance().showDialog(
            DialogBuilder(301)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIcon(R.drawable.ic_parcel_cancelled_redispatch)
                .setTitle(activityContext!!.getString(R.string.parcel_deliveryman_cancelled_title))
                .setMessage(activityContext!!.getString(R.string.parcel_deliveryman_cancelled_message))
                .setPositiveText(activityContext!!.getString(R.string.okay))
                .setPositiveClickListener { view: View? -> this.onCancelledOkClicked(view) }
                .setShowNegativeButton(false)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false),
            (activityContext as AppCompatActivity).supportFragmentManager
        )
    }

    private fun onCancelledOkClicked(view: View?) {
        cancelled = false
        fetchPrireTo()
    }

    /**
     * Leaving the screen is signalled by a TransitExitEvent for other EventBus subscribers.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(TransitExitEvent())
    }

    /**
     * Builds the sheet and view, then starts refreshing, draws the route and subscribes, in that
     * order. With a callback set, it runs the payment flow at once for picked, started and
     * completed parcels instead of waiting for a poll. Only IllegalStateException is caught here.
     */
    fun showOnTransit(onTransitInfo: OnTransitInfo) {
        try {
            this.onTransitInfo = onTransitInfo

            val root = contextCallback!!.rootLayout
            mapController = BottomSheetController(root, 412f, 4);
            ontransitView = ParcelTransitView(activityContext!!, onTransitInfo)
            mapController?.setContent(ontransitView!!.binding.root)
            // Shows the progress dialog for the whole of a share action.
            ontransitView!!.listener = (object : ParcelTransitView.TransitListener {
            override fun onShareStarted() {
                showProgress()
            }

            override fun onShareFinished() {
                dismissProgress()
            }
            })
            startRefreshing()
            showRoute(onTransitInfo)
            registerEventBus()

            if (transitCallback != null) {
                transitCallback!!.onShown()

                when (onTransitInfo.parcelStatus) {
                    "PICKED", "STARTED", "COMPLETED" -> handlePaymentFlow(onTransitInfo)
                }
            }
            fetchTrackingInfo()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived?) {
        // Throws if the event is null. EventBus registration happens after the view is created, so
        // the view exists by the time events arrive.
        ontransitView!!.onChatMessageReceived(event!!)
    }

    /**
     * The listener is one-shot: it removes itself when the sheet is hidden, then calls the
     * callback with no dialog. If no sheet was built, the callback never fires.
     */
    fun closeBottomSheet(callback: DialogInterface.OnDismissListener) {
        mapController?.setListener(object : BottomSheetController.SheetListener {
            override fun onHidden() {
                mapController?.setListener(null)
                callback.onDismiss(null)
            }

            override fun onCollapsed() {

            }
        })
        mapController?.resetSheet()
    }

    /**
     * onInfoReady reports a cancelled parcel, onFinished reports completion or a 404 fetch error,
     * and onShown reports that the sheet has been displayed.
     */
    interface OnTransitCallback {
        fun onInfoReady(info: OnTransitInfo)
        fun onShown()
        fun onFinished()
    }
}
