/*
 * Base screen for tracking a food order: it stores the current order id and status, builds an
 * OrderDetailsListener from the app component in onCreate and attaches itself as its view. Event
 * bus registration follows onStart and onStop, so both @Subscribe handlers only get events while
 * the activity is started. A status-change event, or a resume after a pause, runs trackOrder again
 * with the stored id. A socket update whose prompt action is "update_food" becomes a
 * FoodmanLocationEntity passed to showOrderDetails. Subclasses supply state through updateOrderId
 * and updateOrderStatus.
 */
package com.ixdenix.user.ui.food.tracking.view

import android.location.Location
import android.os.Bundle
import app.foodorder.FoodOrderEventMapper
import app.holder.EditableText
import app.holder.SocketOrderUpdateHolder
import app.order.view.OrderDetailsListener
import app.order.view.OrderDetailsView
import app.rider.mapper.RiderMapper
import app.ui.util.ignoreException
import app.util2.AppUtils
import analytics.AnalyticsTracker
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.food.OrderedFoodBaseEntity
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.rides.vellanor.view.VellaNorActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.model.FoodmanLocationEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class FoodTrackingBaseActivity : LocationBaseActivity(), OrderDetailsView {

    /**
     * Set only through updateOrderStatus; onResume compares it with 7.
     */
    private var orderStatus: Int? = null
    private var orderId: String? = null

    /**
     * Set in onPause and cleared in onResume only when an order id is stored, so a resume with no
     * id leaves it true.
     */
    private var paused: Boolean = false
    
    private var presenter: OrderDetailsListener? = null

    protected fun callFoodman(orderDetailsEntity: OrderDetailsEntity, foodMan: OrderedDriverEntity) {
        // The analytics event is logged before the dialer is opened.
        logTrackingEvent(orderDetailsEntity, "FV2_CallFoodman")
        AppUtils.dialPhone(foodMan.number, this)
    }

    protected fun trackOrder(orderId: String) {
        // When checkInternet fails, the id is not stored and the presenter is not called.
        if (!checkInternet()) {
            return
        }
        this.orderId = orderId
        presenter?.showMessage(orderId)
    }

    protected fun refreshTracking() {
        presenter?.showError()
        presenter?.hideLoading()
    }

    protected fun openFoodmanProfile(orderDetailsEntity: OrderDetailsEntity) {

        // The status string is mapped to a state code; codes 8, 9 and 10 log nothing and open no
        // profile.
        when (FoodOrderEventMapper.toStateCode(orderDetailsEntity.status)) {
            8, 9, 10 -> {
                // Hidden Foodman preview option for these status
            }
            else -> {
                tracker.logEvent("FV2_FoodmanProfile")
                // For every other code, driverDetails must be non-null, or the !! throws a
                // NullPointerException.
                val vellaNorModel = RiderMapper.toDriverProfile(orderDetailsEntity.id, orderDetailsEntity.driverDetails!!, false)
                startActivity(VellaNorActivity.createIntent(this, vellaNorModel))

            }
        }
    }


    protected fun logTrackingEvent(orderDetailsEntity: OrderDetailsEntity, eventName: String) {

        // distanceBetween writes the distance in metres into result[0]. Dividing by 1000 gives
        // kilometres, so 2500 m is logged as 2.5.
        val result = FloatArray(1)
        Location.distanceBetween(orderDetailsEntity.dropOffLat, orderDetailsEntity.dropOffLon, orderDetailsEntity.restaurant.latitude, orderDetailsEntity.restaurant.longitude, result)
        val distanceInKM = result[0] / 1000

        val params = Bundle()
        params.putString("Restaurant Name", orderDetailsEntity.restaurant.name)
        params.putDouble("Origin Latitude", orderDetailsEntity.dropOffLat)
        params.putDouble("Origin Longitude", orderDetailsEntity.dropOffLon)
        params.putDouble("Restaurant Latitude", orderDetailsEntity.restaurant.latitude)
        params.putDouble("Restaurant Longitude", orderDetailsEntity.restaurant.longitude)
        params.putFloat("Distance in km", distanceInKM)
        params.putString("RestaurantID", orderDetailsEntity.restaurant.id)
        params.putString("Delivery Address", orderDetailsEntity.address)
        params.putString("RestaurantAddress", orderDetailsEntity.restaurant.address)
        params.putString("Order ID", orderDetailsEntity.id)
        params.putString("Status", orderDetailsEntity.status)
        params.putDouble("Amount", orderDetailsEntity.totalBill)
        params.putDouble("Discount", orderDetailsEntity.discountAmount)
        // The promo key is left out entirely when the code is null or empty.
        if (!orderDetailsEntity.promoCode.isNullOrEmpty()) {
            params.putString("Promo Code", orderDetailsEntity.promoCode)
        }
        // BasketSize sums item quantities, so items with quantities 2 and 3 give 5. Each item is
        // cast to OrderedFoodBaseEntity and throws ClassCastException if it is another type.
        var size = 0
        for (i in orderDetailsEntity.orderedItems.indices) {
            size += (orderDetailsEntity.orderedItems[i] as OrderedFoodBaseEntity).quantity
        }
        params.putInt("BasketSize", size)
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, params)
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this runs, presenter is null and every presenter?. call in this class does
        // nothing.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferHistoryApi()
        presenter?.attachView(this)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFoodOrderStatusChange(holder: EditableText) {
        // Only a non-empty id passes, because a null id makes the left side null, which is not
        // equal to false.
        if (orderId?.isNullOrEmpty() == false) {
            trackOrder(orderId!!)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        presenter?.showLoading()
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            if (orderId.isNullOrEmpty().not()) {
                trackOrder(orderId!!)

                // When the status is 7, the same showError and hideLoading pair as refreshTracking
                // runs after tracking restarts.
                if (orderStatus != null && 7 == orderStatus)
                {
                    presenter?.showError()
                    presenter?.hideLoading()
                }
                paused = false
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDataReceive(holder: SocketOrderUpdateHolder) {
        // Any exception thrown while reading the socket update or showing details is logged
        // through errorLogger instead of reaching the event bus.
        try {
            val socketOrderUpdateModel = holder.socketOrderUpdateEntity
            val promptAction = socketOrderUpdateModel.promptAction
            if (promptAction?.isNullOrEmpty() == false && promptAction == "update_food") {
                presenter?.onOrderUpdated(System.currentTimeMillis())
                val orderUpdateModel = holder.socketOrderUpdateEntity
                val event = FoodmanLocationEntity(orderUpdateModel.orderId, orderUpdateModel.currentLatitude, orderUpdateModel.currentLongitude, orderUpdateModel.eta)
                showOrderDetails(event)
            }

        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }

    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the subscriptions matched to the
        // started state.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onLocationReceived(location: Location) {

    }

    override fun getOrderId(): String {
        // Returns an empty string while no order id is stored.
        return orderId ?: ""
    }
    
    protected fun pauseTracking() {
        presenter?.showLoading()
    }

    protected fun updateOrderStatus(status: Int) {
        orderStatus = status
    }

    protected fun updateOrderId(orderId: String?) {
        this.orderId = orderId
    }
}
