/*
 * Runs the active-ride screen: it polls ride info and bidding offers on a 30-second main-thread
 * loop, sends offers, fares and cancellations, and passes each result or error to the attached
 * RidesStatusView. showRatingSubmitted starts or restarts the loop and reconnects the socket.
 * showCancelling stops the loop and disconnects the socket, and a successful cancellation calls
 * it. lastUpdateTime, which showCountdown sets, lets a tick skip its work. biddingInFlight and
 * biddingDisposable keep bidding-offer fetches from overlapping offer submissions and each other.
 * Every request goes into compositeDisposable, and callbacks read the view again because it may
 * have detached.
 */
package ride.presenter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsTracker
import app.address7.SocketManager
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.GenericError
import app.order.bidding.RideCancelView
import app.order.bidding.RidesStatusView
import app.promo.model.RidesUserCounterOffer
import app.rider.RideHistory
import app.ride3.RQRideCancelRequest
import app.ride3.RidesBiddingOffer
import app.ride3.RQTrackRiderCall
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.domain.model.rides.RqRideCancellationReason
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationRoot
import ride.model.RideSession

/**
 * It is used to update all ride details & info while on ride
 */
class ActiveRidePresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable, ridesApiRepository: RidesApi) : BasePresenter<RidesStatusView>(compositeDisposable), RideCancelView {

    private val ridesRepository: RidesApi = ridesApiRepository
    /**
     * Starts at 0, so the first tick always passes the staleness check, because the current epoch
     * time minus 0 is far above 30_000.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Holds the latest bidding-offers subscription so showCancelled can dispose it before starting
     * the next one.
     */
    private var biddingDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * True while showRating or showRatingDialog waits for its response. Both of their callbacks
     * clear it, and showCancelled fetches nothing while it is set.
     */
    private var biddingInFlight: Boolean = false;
    private var errorAnalyticLogger: AnalyticsTracker
    private var socketManager: SocketManager
    private var updateHandler: Handler
    /**
     * In milliseconds. It serves as both the delay between ticks and the staleness threshold in
     * refreshRideStatus.
     */
    private val updateInterval: Long = 30_000
    /**
     * Lazy gives one shared Runnable instance, so removeCallbacks in showCancelling and
     * showRatingSubmitted removes exactly what postDelayed queued.
     */
    private val updateRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                try {
                    refreshRideStatus()

                    // Re-posting itself keeps the loop going until removeCallbacks runs. If an
                    // exception reaches the catch below, the re-post is skipped and the loop ends.
                    updateHandler.postDelayed(this, updateInterval)
                } catch (e: Exception) {
                    IxdenixApplication.getInstance().reportError(e)
                }
            }
        }
    }

    /**
     * The handler is bound to the main looper, so each tick runs on the UI thread.
     */
    init {
        errorAnalyticLogger = IxdenixApplication.getInstance().errorLogger
        socketManager = IxdenixApplication.getInstance().remoteConfig
        updateHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Refreshes the ride info and the bidding offers when no update was stored during the last interval
     */
    private fun refreshRideStatus() {
        try {
            // Example: with lastUpdateTime 100_000, a tick at 120_000 sees 20_000 < 30_000 and
            // does nothing, while a tick at 130_000 proceeds.
            if (System.currentTimeMillis() - lastUpdateTime >= updateInterval) {
                // The socket is reconnected even when no view is attached.
                if (!isSocketConnected) {
                    connectSocket()
                }

                val view = view

                if (view != null) {
                    // Connectivity is checked through the view's activity. When offline, only a
                    // snackbar is shown and no request is sent.
                    if (AndroidUtils.isConnected(view.baseActivity)) {
                        getRidesInfo()
                        // Fetches bidding offers on the same tick. It still depends on the guards
                        // inside showCancelled.
                        showCancelled()
                    } else {
                        AndroidUtils.showEnableWifiSnackbar(view.baseActivity)
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only logged, so run() still re-posts the next tick.
            errorAnalyticLogger.logException(e)
        }
    }

    /**
     * This method fetches the active ride info, e.g. on receiving push notifications.
     */
    override fun getRidesInfo(pushAction: String) {
        // Without an attached view no request is made at all.
        val view: RidesStatusView? = view

        if (view != null) {
            compositeDisposable.add(ridesRepository.getActiveRideInfo(AppUtils.getLanguageCode(view.baseActivity), object : ResultCallback<ActiveRideInfo> {
                override fun onSuccess(data: ActiveRideInfo) {
                    // The view is read again because it may have detached while the request ran.
                    val view = view

                    if (view != null) {
                        view.updateActiveRide(data)
                    }
                }

                override fun onError(error: ApiError) {
                    val view = view

                    if (view != null) {
                        // The fallback runs only when handleError returns false.
                        if (!handleError(error)) {
                            if (error is GenericError) {
                                // Only a GenericError reaches the view, with the original
                                // pushAction. Other unhandled errors show nothing.
                                view.showDriverName(pushAction)
                            }
                        }
                    }
                }
            }))
        }
    }

    /**
     * Stops the periodic updates and disconnects the socket
     */
    override fun showCancelling() {
        // Removes the pending tick, so polling stops until showRatingSubmitted posts it again.
        updateHandler.removeCallbacks(updateRunnable)
        disconnectSocket()
    }

    /**
     * Sends a request for the given ride, only errors are handled
     * @param rideId is order id
     */
    override fun showCancelReason(rideId: String) {
        // The response body is ignored. The user sees an outcome only when handleError acts on an
        // error.
        compositeDisposable.add(
            ridesRepository.changeRidePaymentMethod(
                rideId, RQTrackRiderCall(), object : ResultCallback<okhttp3.ResponseBody> {
                    override fun onSuccess(data: okhttp3.ResponseBody) {
                    }

                    override fun onError(error: ApiError) {
                        handleError(error)
                    }
                })
        )
    }

    /**
     * Fetches the bidding offers, unless a bidding request is in flight
     */
    override fun showCancelled() {
        // Both conditions must hold. Example: with rideCount 9, or while an offer submission is
        // pending, the call does nothing.
        if (!biddingInFlight && RideSession.rideCount == 10) {
            if (biddingDisposable != null) {
                // Cancels the previous fetch so its callbacks cannot overwrite the newer result.
                biddingDisposable!!.dispose()
            }
            biddingDisposable = ridesRepository.getBrabeVik(object : ResultCallback<RidesBidding> {

                override fun onSuccess(data: RidesBidding) {
                    val view = view
                    if (view != null) {
                        view.hideProgress()

                        // An empty offers list hides the bidding panel, and any other list shows
                        // it.
                        if (data.offers.isEmpty()) {
                            view.hideBidding()
                        } else {
                            view.showBidding(data)
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    val view = view
                    if (view != null) {
                        view.hideProgress()
                        // Hides the panel only when handleError did not take the error.
                        if (!handleError(error)) {
                            view.hideBidding()
                        }
                    }
                }
            })
            compositeDisposable.add(biddingDisposable!!)
        }
    }

    /**
     * Sends the bidding offer and refreshes the active ride info on success.
     * @param offerId is the offer id
     * @param biddingOffer is the bidding offer to send
     */
    override fun showRating(offerId: String, biddingOffer: RidesBiddingOffer) {
        view?.showProgress()
        // Set before the request so a tick during the call skips the bidding fetch.
        biddingInFlight = true

        compositeDisposable.add(ridesRepository.reportRideIssue(offerId, biddingOffer, object: ResultCallback<okhttp3.ResponseBody> {
            override fun onSuccess(data: okhttp3.ResponseBody) {
                // Cleared before the view check, so the flag resets even when the view is gone.
                biddingInFlight = false

                if (view != null) {
                    view!!.hideProgress()
                    // After a successful offer, the ride info is refreshed rather than the bidding
                    // list.
                    getRidesInfo()
                }
            }

            override fun onError(error: ApiError) {
                biddingInFlight = false

                if (view != null) {
                    view!!.hideProgress()
                    if (!handleError(error)) {
                        // On an unhandled error the cancel button is hidden and offers are fetched
                        // again. biddingInFlight is already false here, so only the rideCount
                        // check can block the fetch.
                        view!!.hideCancelButton()
                        showCancelled()
                    }
                }
            }
        }))
    }

    /**
     * Reconnects the socket if needed and restarts the periodic updates
     */
    override fun showRatingSubmitted() {
        // Reconnects only when the socket is missing or closed.
        if (!isSocketConnected) {
            connectSocket()
        }

        // Removing first leaves at most one tick queued, so repeated calls do not speed up
        // polling.
        updateHandler.removeCallbacks(updateRunnable)

        // The first tick comes after a full interval, not immediately.
        updateHandler.postDelayed(updateRunnable, updateInterval)
    }

    /**
     * Sends an offer with the given amount for the ride.
     * @param rideId is order id
     * @param amount is the offered amount
     */
    override fun showFareUpdate(rideId: String, amount: Int) {
        if (view == null) return

        if (view != null) {
            view!!.showProgress()
        }

        compositeDisposable.add(
            ridesRepository.getRideFareEstimate(
                RidesBiddingOffer(rideId, amount),
                object : ResultCallback<RidesUserCounterOffer> {
                    override fun onSuccess(data: RidesUserCounterOffer) {
                        if (view != null) {
                            view!!.hideProgress()
                            view!!.showRideOffer(data)
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideProgress()
                            if (!handleError(error)) {
                                // The order matters: customCode 409 is checked first and shows the
                                // server message even when the error is not an ApiErrorBase. Other
                                // ApiErrorBase errors also show their message, and everything else
                                // gets the fixed text.
                                if (error.customCode == 409) {
                                    view!!.showRideId(error.message)
                                } else if (error is app.error.model.ApiErrorBase) {
                                    view!!.showRideId(error.message)
                                } else {
                                    view!!.showRideId("Something went wrong. Please try again later.")
                                }
                            }
                        }
                    }
                })
        )
    }

    /**
     * This function is used to submit the cancellation information and send request to server
     * @param reason cancellation reason given by service
     * @param rideId is order id
     * @param comment cancellation comment provided by rider to submit
     * @param riderLatLng lat lng is rider current location
     */
    override fun submitCancellation(
        reason: RidesCancellationReason?,
        rideId: String,
        comment: String?,
        riderLatLng: LatLng?
    ) {
        // With no attached view the cancellation is not sent.
        val view = view

        if (view != null) {
            view.showProgress()
            compositeDisposable.add(
                ridesRepository.cancelRide(
                    rideId,
                    RQRideCancelRequest(
                        rideId,
                        if (reason != null) RqRideCancellationReason(
                            reason.id, reason.title, reason.slug, comment
                        ) else null,
                        riderLatLng?.latitude.toString(),
                        riderLatLng?.longitude.toString()
                    ),
                    object : ResultCallback<okhttp3.ResponseBody> {
                        override fun onSuccess(data: okhttp3.ResponseBody) {
                            val view = view

                            if (view != null) {
                                view.hideProgress()
                                // Stops polling and disconnects the socket before logging and
                                // switching the view to searching.
                                showCancelling()
                                val params = Bundle()
                                // Without a reason the event is logged with an empty Bundle.
                                if (reason != null) {
                                    params.putString("reason", reason.title)
                                }

                                // activeService picks the event name. Any value other than 0, 5 or
                                // 16 logs no event, but showSearching still runs.
                                when (AppSettings.getInstance(view.context).activeService) {
                                    0 -> errorAnalyticLogger.logEvent(
                                        "Bike Rider Cancel On Ride",
                                        params
                                    )
                                    5 -> errorAnalyticLogger.logEvent(
                                        "Car Rider Cancel On Ride",
                                        params
                                    )
                                    16 -> errorAnalyticLogger.logEvent(
                                        "Auto Rider Cancel On Ride",
                                        params
                                    )
                                }
                                view.showSearching()
                            }
                        }

                        override fun onError(error: ApiError) {
                            val view = view

                            if (view != null) {
                                view.hideProgress()
                                // Unhandled errors show the ApiErrorBase message, or the fixed
                                // text for any other error type.
                                if (!handleError(error)) {
                                    if (error is app.error.model.ApiErrorBase) {
                                        view.showMessage(error.message)
                                    } else {
                                        view.showMessage("Something went wrong. Please try again later.")
                                    }
                                }
                            }
                        }
                    })
            )
        }
    }

    /**
     * This function is used to show the cancellation reasons
     * @param serviceId is the service id
     * @param lang is App language
     */
    override fun showServiceMessage(serviceId: Int, lang: String) {
        val view = view

        if (view != null) {
            view.showProgress()
            compositeDisposable.add(
                ridesRepository.getCancellationInfo(
                    serviceId,
                    lang,
                    CancellationCallback(view, this)
                )
            )
        }
    }

    /**
     * Fetches the ride of the given rider and shows the driver info
     */
    override fun showPaymentMessage(riderId: String, rideId: String) {
        val view = view

        if (view != null) {
            // riderId is sent under "driver_id" and rideId under "order_id", along with the view's
            // language code and the fixed platform value.
            val params = HashMap<String, String>()
            params["driver_id"] = riderId
            params["order_id"] = rideId
            params["language"] = AppUtils.getLanguageCode(view.baseActivity)
            params["platform"] = "RIDE"
            compositeDisposable.add(
                ridesRepository.getRideDiscounts(
                    params,
                    object : ResultCallback<RideHistory> {
                        override fun onError(error: ApiError) {
                            // The view is read only after handleError declines the error, and only
                            // then is "no ride found" shown.
                            if (!handleError(error)) {
                                val view = view
                                if (view != null) view.showNoRideFound()
                            }
                        }

                        override fun onSuccess(t: RideHistory) {
                            val view = view
                            // Only details.topCompliment from the returned history is passed on.
                            if (view != null) view.showDriverInfo(t.details.topCompliment)
                        }
                    })
            )
        }
    }

    /**
     * Sends the bidding offer and fetches the bidding offers again afterwards.
     * @param offerId is the offer id
     * @param biddingOffer is the bidding offer to send
     */
    override fun showRatingDialog(offerId: String, biddingOffer: RidesBiddingOffer) {
        view?.showProgress()
        // Uses the same flag handling as showRating, but here both success and unhandled error
        // fetch bidding offers again.
        biddingInFlight = true

        compositeDisposable.add(ridesRepository.rateRide(offerId, biddingOffer, object : ResultCallback<okhttp3.ResponseBody> {
            override fun onSuccess(data: okhttp3.ResponseBody) {
                biddingInFlight = false

                if (view != null) {
                    view!!.hideProgress()
                    // The flag is already cleared, so this fetch is blocked only when rideCount is
                    // not 10.
                    showCancelled()
                }
            }

            override fun onError(error: ApiError) {
                biddingInFlight = false

                if (view != null) {
                    view!!.hideProgress()
                    if (!handleError(error)) {
                        view!!.hideCancelButton()
                        showCancelled()
                    }
                }
            }
        }))
    }

    /**
     * Stores the time of the last update; the periodic refresh waits a full interval after it.
     * @param lastUpdateTimestamp is the time of the last update
     */
    override fun showCountdown(lastUpdateTimestamp: Long) {
        // Must be epoch milliseconds because refreshRideStatus compares it with
        // System.currentTimeMillis. Example: stored at T, a tick at T+5_000 skips, and the tick at
        // T+35_000 proceeds.
        lastUpdateTime = lastUpdateTimestamp
    }

    /***
     * Callback of the cancellation reasons request.
     */
    private class CancellationCallback internal constructor(
        private val view: RidesStatusView,
        private val presenter: ActiveRidePresenter
    ) : ResultCallback<RidesCancellationRoot> {
        /**
         * Progress is hidden on the view captured when the request started, while the reasons go
         * only to the presenter's current view, if one is attached.
         */
        override fun onSuccess(data: RidesCancellationRoot) {
            view.hideProgress()
            if (presenter.view != null) {
                presenter.view!!.showCancellationReasons(data.cancellationReasonEntity)
            }
        }

        override fun onError(error: ApiError) {
            view.hideProgress()
            // showRideCancelled is called only for errors that handleError does not take, and only
            // when a view is still attached.
            if (!presenter.handleError(error)) {
                if (presenter.view != null) {
                    presenter.view!!.showRideCancelled()
                }
            }
        }

    }

    private fun connectSocket() {
        socketManager.reconnect()
    }

    private fun disconnectSocket() {
        socketManager.disconnect()
    }

    /**
     * A null socket counts as disconnected, just like a closed one.
     */
    private val isSocketConnected: Boolean
        get() {
            val socket = socketManager.getSocket()
            return socket != null && socket.isOpen()
        }

}
