/*
 * Drives the waiting screen after a parcel request: a bottom sheet with a progress animation, a
 * four-minute countdown, and repeated status polls that end when the server reports the parcel
 * accepted, completed or cancelled. attachCallbacks must run first, because it supplies the host
 * activity that the dialogs, map calls and polls read. startSearch or startTransitSearch then
 * builds the sheet, and the countdown starts only once the sheet reports it is shown. Status
 * arrives through EventBus events and the countdown's own polls, and both end in fetchPrireTo,
 * whose result picks a SearchCallback method.
 */
package com.ixdenix.user.ui.parcels.ontransit.component

import alerts.MessageDialogFragment
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.api.services.ParcelApi
import app.callback3.ResultCallback
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import app.ui.component.PrireToMapper
import app.ui.component.UiComponent
import app.ui.component.getKeyboardHeight
import app.parcel.details.PrireToModel
import dialog.ConfirmationDialog
import okhttp3.ResponseBody
import app.error.model.ApiError
import app.error.model.EmptyIdleError
import app.error.model.EmptyUnauthorizedError
import app.holder.OnParcelStatusChanged
import app.ui.util.ignoreException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.ui.state.SettingsState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.request.RQCancelParcel
import app.parcel.search.ParcelSearchSheet
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.containsCancel
import app.util2.showErrorPopup

class ParcelSearchComponent : UiComponent<ParcelSearchComponent.SearchCallback>, LifecycleObserver {

    /**
     * The timer runs for 240,000 ms, four minutes, ticking once per second; the constant is
     * already in milliseconds and is passed to CountDownTimer unchanged.
     */
    private val timeoutMillis = TIMEOUT_SECONDS
    private val tickMillis = SECOND_MS
    /**
     * Once 90 seconds or less remain, each tick whose second count is a multiple of ten also polls
     * the parcel status.
     */
    private val warningSeconds = WARNING_SECONDS.toLong()

    /**
     * Updated on every tick and read back only inside onTick.
     */
    private var remainingMillis = timeoutMillis
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set the first time a cancel event with a message opens the message dialog; nothing here
     * resets it, so later cancel messages are not shown.
     */
    private var messageShown = false
    /**
     * True from ON_PAUSE until the end of onResume; while it is set, ticks skip the socket check.
     */
    private var paused = false
    private var searchInput: PrireToModel? = null
    private var transitInfo: OnTransitInfo? = null

    private val disposables = CompositeDisposable()

    private val apiService: ParcelApi =
        IxdenixApplication.getInstance().appComponent.getMainSurveyApi()

    private var contextCallback: UiComponent.ComponentHost? = null
    private var callback: SearchCallback? = null

    private var searchDialog: ParcelSearchSheet? = null
    private var progressDialog: ProgressDialog? = null
    private var cancelDialog: ConfirmationDialog? = null

    /**
     * Must be called before either start method, because the map and the cancel dialog reach the
     * host activity through contextCallback and force-unwrap it. The progress dialog is built once
     * here and reused for every cancel request.
     */
    fun attachCallbacks(contextCallback: UiComponent.ComponentHost, callback: SearchCallback?) {
        this.contextCallback = contextCallback
        this.callback = callback
        progressDialog = ProgressDialog(getActivity()).apply {
            setMessage(getAppContext()?.getString(R.string.please_wait))
            setCancelable(false)
        }
        // Registers the annotated lifecycle methods below, so ON_PAUSE, ON_RESUME and ON_DESTROY
        // reach this component without the host forwarding them.
        contextCallback.activity.lifecycle.addObserver(this)
    }

    private fun getActivity(): Activity? = contextCallback?.activity

    private fun getAppContext(): Context? = contextCallback?.context2

    /**
     * Shares releaseResources with the ON_DESTROY handler, so the same cleanup may run twice; each
     * release step first checks whether there is anything to release.
     */
    override fun destroy() {
        releaseResources()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        releaseResources()
    }

    /**
     * Stops event delivery while the host is in the background; the countdown keeps running, but
     * its socket check is skipped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        paused = true
        unregisterEventBus()
    }

    /**
     * On return, re-registers for events, reopens the socket if it closed, and polls once so a
     * status change missed while paused is picked up; paused is cleared only after these calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        registerEventBus()
        handleLocationOff()
        fetchPrireTo()
        paused = false
    }

    /**
     * The pickup address and its coordinates are force-unwrapped, so the model must carry both.
     * Only IllegalStateException is caught and logged; other exceptions reach the caller.
     */
    fun startSearch(searchInput: PrireToModel, context: Context) {
        try {
            this.searchInput = searchInput
            countDownTimer = SearchCountDownTimer(timeoutMillis, tickMillis)

            searchDialog = ParcelSearchSheet(context)
            val pickup = searchInput.deliveryDetailsInfo.pickupAddress!!
            // Centres the map on the pickup point before the sheet opens, using the padding set in
            // showPickupOnMap.
            showPickupOnMap(pickup.latLng!!)

            searchDialog?.setRequestData(PrireToMapper.summaryFromSearchInput(searchInput))

            // Work starts in onShown rather than here, so the progress animation, event
            // registration and countdown begin only once the sheet is visible; onConfirm hands
            // navigation back to the host.
            searchDialog?.setListener(object : ParcelSearchSheet.Listener {
                override fun onShown() {
                    searchDialog?.animateProgress(resolveSearchTimeout(), resolveFallbackTimeout())
                    registerEventBus()
                    startCountdown()
                    callback?.onSearchRestarted()
                }

                override fun onCancel() {
                    showCancelConfirmation()
                }

                override fun onConfirm() {
                    callback?.onBackPressed()
                }

                override fun onDismissed() {}

                override fun onProgressComplete() {}
            })

            // Shows the sheet only if it is not already on screen, whereas startTransitSearch
            // shows it unconditionally.
            if (searchDialog?.isShowing == false) {
                searchDialog?.show()
            }
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /**
     * Sets up the same sheet from OnTransitInfo instead of a new request. searchInput is left as
     * it was, so getParcelId and the timeout resolvers read transitInfo only when searchInput has
     * no parcel.
     */
    fun startTransitSearch(info: OnTransitInfo?, context: Context) {
        try {
            transitInfo = info
            countDownTimer = SearchCountDownTimer(timeoutMillis, tickMillis)

            searchDialog = ParcelSearchSheet(context)
            // With no info the map is centred on 0.0, 0.0.
            showPickupOnMap(
                LatLng(
                    info?.estimatedPickupAddressLatitude ?: 0.0,
                    info?.estimatedPickupAddressLongitude ?: 0.0
                )
            )

            searchDialog?.setRequestData(PrireToMapper.summaryFromTransit(info!!))

            searchDialog?.setListener(object : ParcelSearchSheet.Listener {
                override fun onShown() {
                    registerEventBus()
                    // For a parcel already pending with retries, the sheet text says the search
                    // for a delivery person is running again.
                    if (info?.isPendingWithRetries() == true) {
                        searchDialog?.setInfoText(
                            getActivity()?.getString(R.string.txt_searching_again_delivery_person)
                        )
                    }
                    searchDialog?.animateProgress(resolveSearchTimeout(), resolveFallbackTimeout())
                    callback?.onSearchRestarted()
                    startCountdown()
                }

                override fun onCancel() {
                    showCancelConfirmation()
                }

                override fun onConfirm() {
                    callback?.onBackPressed()
                }

                override fun onDismissed() {}

                override fun onProgressComplete() {}
            })

            searchDialog!!.show()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /**
     * Closes the cancel confirmation first so it does not outlive the sheet, then calls the
     * listener once the sheet finishes dismissing; with no sheet the listener is never called.
     */
    fun closeBottomSheet(listener: DialogInterface.OnDismissListener) {
        dismissCancelDialog()
        searchDialog?.let { dialog ->
            dialog.setOnDismissListener(listener)
            dialog.dismissSheet()
        }
    }

    /**
     * Total time for the progress animation. A request's parcelTimeout counts as seconds, so 60
     * gives 60 × 1,000 = 60,000 ms. Without it, the transit info's pickup timeout is used, and
     * with neither, 150,000 ms.
     */
    private fun resolveSearchTimeout(): Long {
        val parcelTimeout = searchInput?.rpParcel?.parcelTimeout
        if (parcelTimeout != null) return parcelTimeout.toInt() * tickMillis
        return transitInfo?.getPickupTimeoutMillis() ?: FALLBACK_TIMEOUT_MS
    }

    /**
     * Resolved like resolveSearchTimeout, except that a transit parcelTimeout string is parsed
     * directly: "45" gives 45,000 ms. An empty, null or unparsable value gives 150,000 ms, since
     * any exception falls back to that.
     */
    private fun resolveFallbackTimeout(): Long {
        return try {
            searchInput?.rpParcel?.parcelTimeout?.let { return it.toInt() * SECOND_MS }
            val timeout = transitInfo?.parcelTimeout
            if (!timeout.isNullOrEmpty()) timeout.toLong() * SECOND_MS else FALLBACK_TIMEOUT_MS
        } catch (e: Exception) {
            e.ignoreException()
            FALLBACK_TIMEOUT_MS
        }
    }

    /**
     * Delivered on the main thread between registration and pause or release. A "check_parcel"
     * action only polls, or asks for Wi-Fi when offline, and stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParcelStatusChanged(event: OnParcelStatusChanged) {
        if ("check_parcel" == event.promptAction) {
            if (AndroidUtils.isConnected(getActivity())) fetchPrireTo()
            else AndroidUtils.showEnableWifiSnackbar(getActivity())
            return
        }
        // The first cancel event with a message shows it and stops the countdown through
        // showMessageDialog; every other event, cancel or not, then falls through to a poll.
        if (event.promptAction.containsCancel() && !messageShown) {
            val message = event.message
            if (!message.isNullOrEmpty()) {
                messageShown = true
                showMessageDialog(message)
            }
        }
        fetchPrireTo()
    }

    /**
     * Asks the server for the parcel's current state; a parcel in the result goes to
     * handleTransitStatus and an error to handleApiError. Without a host activity the force-unwrap
     * throws, and that is reported instead of polling.
     */
    private fun fetchPrireTo() {
        try {
            val languageCode = AppUtils.getLanguageCode(getActivity()!!)
            // Declared before the call so the callbacks can refer to the disposable; it stays in
            // disposables only while the request is in flight.
            var request: Disposable? = null
            request = apiService.getPrireTo(languageCode, object : ResultCallback<PrireToRootEntity> {
                override fun onSuccess(result: PrireToRootEntity) {
                    result.parcel?.let { handleTransitStatus(it) }
                    // delete removes the finished request from the set without disposing it, so
                    // the set does not grow with each poll.
                    request?.let { disposables.delete(it) }
                }

                override fun onError(error: ApiError) {
                    handleApiError(error)
                    request?.let { disposables.delete(it) }
                }
            })
            disposables.add(request)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Each handled error ends the search: the countdown stops and the socket is disconnected
     * before the case-specific action. A SettingsState with custom code 404 reaches the callback
     * as a cancellation; other errors are ignored, so polling continues.
     */
    private fun handleApiError(error: ApiError) {
        try {
            when {
                error is EmptyIdleError -> {
                    stopCountdown()
                    resumeLocationTracking()
                    AppUtils.checkForceUpdate(contextCallback!!.activity)
                }
                error is EmptyUnauthorizedError -> {
                    stopCountdown()
                    resumeLocationTracking()
                    AppUtils.setupStatusBar(contextCallback!!.activity)
                }
                error is SettingsState && error.getCustomCode() == 404 -> {
                    stopCountdown()
                    resumeLocationTracking()
                    callback?.onParcelCancelled()
                }
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Any of the four listed statuses counts as accepted, but only while a callback is attached;
     * after release the result is dropped and the countdown is left alone. Any other status
     * changes nothing, so the next poll tries again.
     */
    private fun handleTransitStatus(info: OnTransitInfo) {
        when (info.parcelStatus) {
            "ACCEPTED", "WAITING", "PICKED", "STARTED" -> {
                callback?.let { cb ->
                    stopCountdown()
                    resumeLocationTracking()
                    IxdenixApplication.getInstance().errorLogger.logEvent("Parcel Accepted")
                    cb.onParcelAccepted(info)
                }
            }
            "COMPLETED" -> {
                stopCountdown()
                resumeLocationTracking()
                callback?.onParcelCompleted()
            }
        }
    }

    fun startCountdown() {
        countDownTimer?.start()
    }

    fun stopCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * Inner class so ticks can update remainingMillis and call the polling methods directly. With
     * 85,000 ms left, secs is 85, which runs the socket check but not the poll; 80,000 ms gives 80
     * and runs both.
     */
    private inner class SearchCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            // Integer division truncates, so 89,900 ms counts as 89 seconds.
            val secs = remainingMillis.toInt() / 1000

            if (secs % 5 == 0 && !paused) handleLocationOff()
            if (secs <= warningSeconds && secs % 10 == 0) fetchPrireTo()
        }

        /**
         * When the time runs out nothing happens; the sheet and event handling stay as they are.
         */
        override fun onFinish() {}
    }

    /**
     * Reopens the socket held by remoteConfig when it exists but is closed, then polls once to
     * catch anything missed while it was down; an open or missing socket is left alone.
     */
    private fun handleLocationOff() {
        val socket = IxdenixApplication.getInstance().remoteConfig
        if (socket?.socket?.let { !it.isOpen } == true) {
            socket.reconnect()
            fetchPrireTo()
        }
    }

    /**
     * Closes the socket if it is open; every path that ends the search, and release, calls this.
     */
    private fun resumeLocationTracking() {
        val socket = IxdenixApplication.getInstance().remoteConfig
        if (socket?.socket?.isOpen == true) socket.disconnect()
    }

    /**
     * A new request's id wins; otherwise the transit hashed id is used, which throws if no transit
     * info was given.
     */
    private fun getParcelId(): String {
        val parcelId = searchInput?.rpParcel?.id
        return parcelId ?: transitInfo!!.hashedId
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * The third padding value is the keyboard height converted from pixels to dp; the other three
     * are fixed.
     */
    private fun showPickupOnMap(latLng: LatLng) {
        val rightPad = AppUtils.pxToDp(getKeyboardHeight(getActivity()!!), getActivity()).toInt()
        contextCallback?.screenRouter?.let { map ->
            map.mapKitFragment.setMapPadding(16, 16, rightPad, 230)
            map.moveToLocation(latLng, false)
        }
    }

    /**
     * Builds a fresh dialog on each call. Its confirm path cancels only when a callback is still
     * attached and the device is online, and otherwise shows a no-connection snackbar on the
     * sheet.
     */
    private fun showCancelConfirmation() {
        val host = contextCallback!!
        cancelDialog = ConfirmationDialog.Builder(
            host.activity.getString(R.string.cancel_parcel_request_title),
            host.activity.getString(R.string.cancel_parcel_request_description)
        )
            .setPositiveText(host.activity.getString(R.string.yes))
            .setNegativeText(host.activity.getString(R.string.no))
            .setListener(object : ConfirmationDialog.Listener {
                override fun onConfirm() {
                    // After release callback is null, so a late confirm does nothing.
                    if (callback == null) return
                    val activity = contextCallback!!.activity
                    if (AndroidUtils.isConnected(activity)) {
                        trackParcelCancelled()
                        cancelParcel(getParcelId())
                    } else {
                        showSnackbar(contextCallback!!.activity.getString(R.string.no_internet_connection))
                    }
                }

                override fun onNegative() {}

                override fun onCanceled() {}
            })
            .build()

        cancelDialog?.show(contextCallback!!.activity.supportFragmentManager, "cancelRide")
    }

    /**
     * Only a visible dialog is dismissed.
     */
    private fun dismissCancelDialog() {
        cancelDialog?.takeIf { it.isVisible }?.dismiss()
    }

    private fun trackParcelCancelled() {
        val bundle = Bundle().apply { putString("order_id", getParcelId()) }
        IxdenixApplication.getInstance().errorLogger.logEvent("Parcel Cancelled", bundle)
    }

    /**
     * Shows the blocking progress dialog until the server answers. Both outcomes clear
     * disposables, which also disposes any status poll still in flight.
     */
    private fun cancelParcel(parcelId: String) {
        try {
            showProgressDialog()
            val cancelReason = RQCancelParcel("user", "PATCH", "CANCELLED", null)
            disposables.add(apiService.cancelParcel(parcelId, cancelReason, object : ResultCallback<ResponseBody> {
                override fun onSuccess(result: ResponseBody) {
                    dismissProgressDialog()
                    callback?.let {
                        stopCountdown()
                        it.onParcelCancelled()
                    }
                    disposables.clear()
                }

                override fun onError(error: ApiError) {
                    try {
                        dismissProgressDialog()
                        // When showErrorPopup returns false, the error message is shown as a
                        // snackbar on the sheet instead.
                        if (!showErrorPopup(error, getActivity())) showSnackbar(error.message)
                    } catch (e: Exception) {
                        IxdenixApplication.getInstance().reportError(e)
                    }
                    disposables.clear()
                }
            }))
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Attaches the snackbar to the sheet's window; nothing is shown while the sheet is closed.
     */
    private fun showSnackbar(text: String) {
        searchDialog?.window?.decorView?.let { view ->
            if (searchDialog!!.isShowing) Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showProgressDialog() {
        progressDialog?.takeIf { !it.isShowing }?.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Stops the countdown and shows a dialog that back presses and outside touches cannot dismiss;
     * a host that is not a FragmentActivity makes the cast fail, and the error is reported.
     */
    private fun showMessageDialog(message: String) {
        try {
            stopCountdown()
            MessageDialogFragment.newInstance("", message).apply {
                isCancelable = false
                show((getActivity() as FragmentActivity).supportFragmentManager, "")
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    override fun onBackPressed() {
    }

    /**
     * Clearing callback early makes any result that still arrives skip its notification. The
     * socket is then disconnected, the sheet and progress dialog closed, and every pending request
     * disposed.
     */
    private fun releaseResources() {
        (getActivity() as FragmentActivity).lifecycle.removeObserver(this)
        callback = null
        unregisterEventBus()
        stopCountdown()
        resumeLocationTracking()
        if (searchDialog?.isShowing == true) searchDialog!!.dismiss()
        dismissProgressDialog()
        disposables.clear()
    }

    /**
     * TIMEOUT_SECONDS and FALLBACK_TIMEOUT_MS hold milliseconds; WARNING_SECONDS holds seconds.
     */
    companion object {
        private const val SECOND_MS = 1000L
        private const val TIMEOUT_SECONDS = 240_000L
        private const val FALLBACK_TIMEOUT_MS = 150_000L
        private const val WARNING_SECONDS = 90
    }

    /**
     * onParcelAccepted, onParcelCompleted and onParcelCancelled are each called after the
     * countdown has been stopped; onSearchRestarted is called each time a sheet is shown.
     */
    interface SearchCallback {
        fun onParcelAccepted(info: OnTransitInfo)
        fun onParcelCompleted()
        fun onSearchRestarted()
        fun onParcelCancelled()
        fun onBackPressed()
    }
}
