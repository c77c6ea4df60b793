/*
 * Presenter for the order status screen that combines a socket from SocketManager with a
 * main-thread polling loop. hideLoading opens the socket if needed and starts pollingTask, which
 * calls refreshIfStale every 30 seconds; showLoading stops the loop and disconnects.
 * lastRefreshTime, set through onOrderUpdated, suppresses a poll when an update arrived within the
 * interval. Fetching order details shows the mapped events and status, then checks food service
 * availability for the current city.
 */
package orderstatus

import android.os.Handler
import android.os.Looper
import app.address7.SocketManager
import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.foodorder.FoodOrderEventMapper
import app.order.view.OrderDetailsListener
import app.order.view.OrderDetailsView
import app.ui.util.ignoreException
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import analytics.AnalyticsTracker
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.FoodmanLocationEntity

class OrderStatusPresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable, foodApiRepository: FoodRepository)
    : BasePresenter<OrderDetailsView>(compositeDisposable), OrderDetailsListener {

    private val repository: FoodRepository
    private var tracker: AnalyticsTracker
    private var socketManager: SocketManager
    /**
     * Starts at zero, so the first poll always counts as stale.
     */
    private var lastRefreshTime: Long = 0
    private val REFRESH_INTERVAL_MS: Long = 30_000

    /**
     * Bound to the main looper so polling callbacks run on the UI thread, where the view is
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Refreshes the order state and re-schedules itself every REFRESH_INTERVAL_MS.
    private val pollingTask: Runnable by lazy {
        // The lazy delegate lets the Runnable post itself by name. An exception that reaches the
        // catch skips the re-post, ending the loop until hideLoading runs again.
        Runnable {
            try {
                refreshIfStale()
                handler.postDelayed(pollingTask, REFRESH_INTERVAL_MS)
            } catch (e: Exception) {
                e.ignoreException()
                IxdenixApplication.getInstance().reportError(e)
            }
        }
    }

    init {
        repository = foodApiRepository
        tracker = IxdenixApplication.getInstance().errorLogger
        socketManager = IxdenixApplication.getInstance().remoteConfig
    }

    override fun showLoading() {
        handler.removeCallbacks(pollingTask)
        disconnectSocket()
    }

    override fun hideLoading() {
        if (!isSocketConnected()) {
            connectSocket()
        }
        // Removing any queued task first keeps repeated calls from stacking several polling
        // chains.
        handler.removeCallbacks(pollingTask)
        handler.postDelayed(pollingTask, REFRESH_INTERVAL_MS)
    }

    override fun showError() {
        view?.let {
            // Tracking for the view's current order id is passed to showOrderDetails; errors go
            // only to handleError.
            compositeDisposable.add(repository.getFoodOrderTracking(it.getOrderId(),
                object : ResultCallback<FoodmanLocationEntity> {
                    override fun onError(error: ApiError) {
                        handleError(error)
                    }

                    override fun onSuccess(response: FoodmanLocationEntity) {
                        view?.showOrderDetails(response)
                    }
                }))
        }
    }

    /**
     * Recording the timestamp lets refreshIfStale skip a fetch while the data is still recent.
     */
    override fun onOrderUpdated(timestamp: Long) {
        lastRefreshTime = timestamp
    }

    private fun refreshIfStale() {
        try {
            val elapsed = System.currentTimeMillis() - lastRefreshTime
            // For example, an update 10 s ago gives an elapsed time of 10000, below 30000, so this
            // tick does nothing; at 40 s the next tick fetches.
            if (elapsed >= REFRESH_INTERVAL_MS) {
                if (!isSocketConnected()) {
                    connectSocket()
                }
                view?.let {
                    // When offline, the tracking request is skipped and
                    // AndroidUtils.showEnableWifiSnackbar is shown instead.
                    if (AndroidUtils.isConnected(it.baseActivity)) {
                        showError()
                    } else {
                        AndroidUtils.showEnableWifiSnackbar(it.baseActivity)
                    }
                }
            }
        } catch (e: Exception) {
            e.ignoreException()
            tracker.logException(e)
        }
    }

    override fun showMessage(id: String) {
        compositeDisposable.add(repository.getFoodOrderDetails(id,
            object : ResultCallback<OrderDetailsEntity> {
                override fun onError(error: ApiError) {
                    view?.let {
                        if (!handleError(error)) {
                            it.showMessage(error.message)
                        }
                    }
                }

                override fun onSuccess(response: OrderDetailsEntity) {
                    view?.let {
                        // The whole entity feeds the event list, while only its status is mapped
                        // to the code passed to showItems.
                        val mapEvents = FoodOrderEventMapper.buildOrderEvents(response)
                        val status = response.status
                        val statusCode = FoodOrderEventMapper.toStateCode(status)

                        it.showItems(response, mapEvents, statusCode)
                        // Availability is checked only after the details have been shown.
                        loadAvailability()
                    }
                }
            }))
    }

    private fun loadAvailability() {
        view?.let {
            val currentCityIndex = AppSettings.getInstance(it.baseActivity).currentCity
            compositeDisposable.add(repository.isFoodServiceAvailable(currentCityIndex,
                object : ResultCallback<okhttp3.ResponseBody> {
                    override fun onError(error: ApiError) {
                        view?.let {
                            it.hideProgress()
                            // Errors that handleError has handled, or that have an empty message,
                            // show nothing. A custom code of 403 opens the service dialog; any
                            // other code shows the message.
                            if (!handleError(error) && error.message.isNotEmpty()) {
                                if (error is ApiErrorBase && error.getCustomCode() == 403) {
                                    AppUtils.showFoodServiceDialog(it.baseActivity, error.message)
                                } else {
                                    it.showMessage(error.message)
                                }
                            }
                        }
                    }

                    override fun onSuccess(response: okhttp3.ResponseBody) {
                        view?.let {
                            it.hideProgress()
                            // Success records availability as true and clears the stored service
                            // time.
                            PrefsManager.getInstance().setBoolean("availability", true)
                            PrefsManager.getInstance().setString("serviceTime", "")
                        }
                    }
                }))
        }
    }

    private fun connectSocket() {
        socketManager.reconnect()
    }

    private fun disconnectSocket() {
        socketManager.disconnect()
    }

    private fun isSocketConnected(): Boolean {
        // A null socket counts as not connected.
        return socketManager.socket?.isOpen() == true
    }
}
