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
    fun cancelCourierOrder(request: CourierRatingUpdateStatus, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getQuasaLia(request: TrackCourierRequestModel, callback: ResultCallback<DataEnvelope<QuasaLiaEntity>>): mi0.b_2

    /**
     * This interface puts no range on days.
     */
    fun getRecentDelivery(days: Int, callback: ResultCallback<RecentDeliveryBaseEntity>): mi0.b_2

    fun getUnratedOrders(callback: ResultCallback<DataEnvelope<ArrayList<CourierUnratedOrderInfo>>>): mi0.b_2
}
