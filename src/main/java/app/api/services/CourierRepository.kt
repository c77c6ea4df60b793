/*
 * Declares the courier calls that NetworkModule binds to app.data.remote.CourierRepository.
 * NetworkModule imports that class under the alias CourierRepositoryImpl because it has the same
 * simple name as this interface. Each call takes a ResultCallback last and returns a Disposable.
 */
package app.api.services

import com.ixdenix.user.entities.courier.QuasaLiaEntity
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import courier.CourierRatingUpdateStatus
import courier3.TrackCourierRequestModel
import app.callback3.ResultCallback
import food.model.DataEnvelope

/**
 * Only getQuasaLia and getUnratedOrders wrap their results in DataEnvelope. The other two
 * return bare types.
 */
interface CourierRepository {
    fun cancelCourierOrder(request: CourierRatingUpdateStatus, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getQuasaLia(request: TrackCourierRequestModel, callback: ResultCallback<DataEnvelope<QuasaLiaEntity>>): io.reactivex.disposables.Disposable

    /**
     * days is a plain Int with no range stated in the signature.
     */
    fun getRecentDelivery(days: Int, callback: ResultCallback<RecentDeliveryBaseEntity>): io.reactivex.disposables.Disposable

    fun getUnratedOrders(callback: ResultCallback<DataEnvelope<ArrayList<CourierUnratedOrderInfo>>>): io.reactivex.disposables.Disposable
}
