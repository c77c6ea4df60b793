/*
 * Retrofit calls for the in-city courier service: the user's deliveries page by page, tracking one
 * delivery, rating finished ones and listing those not yet rated. Each returns an RxJava 2 Single
 * that emits once.
 */
package api

import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.courier.QuasaLiaEntity
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import courier.CourierRatingUpdateStatus
import courier3.TrackCourierRequestModel
import food.model.DataEnvelope
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The in-city courier service: the user's deliveries, tracking one, and rating finished ones.
 */
interface CourierApi {
    /**
     * The page number is sent as given; the server decides where numbering starts.
     */
    @GET("v1/me/courier/orders")
    fun getCourierOrders(@Query("page") page: Int): Single<RecentDeliveryBaseEntity>

    /**
     * Tracking is a POST whose request model is the JSON body; the answer is unwrapped from a
     * DataEnvelope.
     */
    @POST("v1/me/courier/orders/track")
    fun trackCourier(@Body request: TrackCourierRequestModel): Single<DataEnvelope<QuasaLiaEntity>>

    @POST("v1/me/courier/orders/rating")
    fun rateCourier(@Body request: CourierRatingUpdateStatus): Single<ResponseBody>

    @GET("v1/me/courier/orders/unrated")
    fun getUnratedOrders(): Single<DataEnvelope<ArrayList<CourierUnratedOrderInfo>>>
}
