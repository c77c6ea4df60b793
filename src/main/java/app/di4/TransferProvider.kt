/*
 * Groups accessors returning restaurant, food, order, parcel, ride action and pocket deals
 * presenters, views and listeners drawn from many packages. Each accessor takes no arguments and
 * returns one object. The getTransfer… names do not name the type returned, so callers go by
 * return type.
 */
package app.di4

import app.restaurant.list.RestaurantListPresenter
import app.order.view.OrderDetailsListener
import app.restaurant.view.OrderListView
import app.restaurant.view.OrderItemView
import app.order2.OrderPaymentPresenter
import app.food2.FoodMessagePresenter
import app.food2.FoodCollectionPresenter
import app.food.restaurant.RestaurantPresenter
import food2.FoodView
import food3.RestaurantView
import app.review.StringPresenter
import app.food.view.FoodListView
import app.parcel.ui.ParcelDetailPresenter
import app.contracts.RideActionPresenter
import app.order.details.OrderDetailsPresenter
import app.pocket.PocketDealsPresenter

interface TransferProvider {
    fun getTransferApi(): RestaurantListPresenter
    fun getTransferHistoryApi(): OrderDetailsListener
    fun getTransferFeeApi(): OrderListView
    fun getTransferLimitApi(): OrderItemView
    fun getTransferRouteApi(): OrderPaymentPresenter
    fun getTransferStatusApi(): FoodMessagePresenter
    fun getTransferScheduleApi(): RestaurantPresenter
    fun getTransferReceiptApi(): FoodView
    /**
     * This name is fully qualified: app.food.restaurant3.RestaurantPresenter is a different type
     * from the imported app.food.restaurant.RestaurantPresenter that getTransferScheduleApi
     * returns.
     */
    fun getTransferRecipientApi(): app.food.restaurant3.RestaurantPresenter
    fun getTransferCurrencyApi(): RestaurantView
    fun getTransferRefundApi(): StringPresenter
    fun getTransferGatewayApi(): FoodListView
    fun getTransferDisputeApi(): ParcelDetailPresenter
    fun getTransferAuditApi(): RideActionPresenter
    fun getTransferCallbackApi(): FoodCollectionPresenter
    fun getTransferTokenApi(): OrderDetailsPresenter
    fun getTransferConfigApi(): PocketDealsPresenter
}
