/*
 * Serves the courier part of the app from CourierApi: a paged list of courier orders, tracking for
 * one request, rating an order and listing unrated orders. It names
 * app.api.services.CourierRepository in full because this class has the same simple name. No state
 * is kept besides the service, and the caller owns each returned Disposable.
 */
package app.data.remote

import api.CourierApi
import app.callback3.ResultCallback
import okhttp3.ResponseBody
import app.ui.util.subscribeCourier
import com.ixdenix.user.entities.courier.QuasaLiaEntity
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import courier.CourierRatingUpdateStatus
import courier3.TrackCourierRequestModel
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable

/**
 * All calls go through subscribeCourier.
 */
class CourierRepository(private val courierApiService: CourierApi) : app.api.services.CourierRepository {

    /**
     * page goes to getCourierOrders unchanged, so the caller decides where numbering starts.
     */
    override fun getRecentDelivery(page: Int, apiCallBack: ResultCallback<RecentDeliveryBaseEntity>): Disposable {
        return courierApiService.getCourierOrders(page).subscribeCourier(apiCallBack)
    }

    override fun getQuasaLia(trackCourierRequestModel: TrackCourierRequestModel, apiCallBack: ResultCallback<DataEnvelope<QuasaLiaEntity>>): Disposable {
        return courierApiService.trackCourier(trackCourierRequestModel).subscribeCourier(apiCallBack)
    }

    override fun cancelCourierOrder(courierRatingUpdateStatus: CourierRatingUpdateStatus, apiCallBack: ResultCallback<ResponseBody>): Disposable {
        return courierApiService.rateCourier(courierRatingUpdateStatus).subscribeCourier(apiCallBack)
    }

    override fun getUnratedOrders(apiCallBack: ResultCallback<DataEnvelope<ArrayList<CourierUnratedOrderInfo>>>): Disposable {
        return courierApiService.getUnratedOrders().subscribeCourier(apiCallBack)
    }
}
