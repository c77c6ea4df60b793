/*
 * Declares the Retrofit endpoints for top-up: operators and their offers, invoice creation and
 * cancellation, order history and the issue-id update. Every call except the cancel callback
 * returns Single<Response<T>>, which leaves HTTP status checks to the caller. The cancel callback
 * returns a Completable.
 */
package topup.api

import app.topup.model.TopUpInvoiceRequest
import app.topup.model.TopUpReportIssueAck
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TopUpApiService {

    @GET("v2/top_up/operator/{operatorId}/offers")
    fun fetchOffers(
        @Path("operatorId") operatorId: Int,
        @Query("from") from: Int,
        @Query("count") count: Int,
        @Query("type") type: String?
    ): Single<Response<List<OfferPackage>>>

    @GET("v2/me/top_up/history/{topUpOrderId}")
    fun fetchHistoryItem(
        @Path("topUpOrderId") topUpOrderId: Long
    ): Single<Response<TopUpHistoryEntity>>

    @POST("v1/me/top_up/cancel_callback")
    fun sendCancelCallback(@Body topUpInvoice: TopUpInvoice): Completable

    /**
     * The statuses list is sent as a repeated status parameter, one per non-null entry, and a null
     * list omits it.
     */
    @GET("v1/me/top_up/history")
    fun fetchHistory(
        @Query("from") from: Int,
        @Query("count") count: Int,
        @Query("status") statuses: List<String?>?
    ): Single<Response<List<TopUpHistoryEntity>>>

    @POST("v1/me/top_up/invoice")
    fun createInvoice(
        @Body request: TopUpInvoiceRequest
    ): Single<Response<TopUpInvoice>>

    @GET("v2/top_up/operator/{operatorId}/offer/{offerId}")
    fun fetchOffer(
        @Path("operatorId") operatorId: Int,
        @Path("offerId") offerId: Long
    ): Single<Response<OfferPackage>>

    @GET("v1/top_up/operators")
    fun fetchOperators(): Single<Response<List<Operator>>>

    /**
     * The body type is Unit, so callers get only the response status and headers.
     */
    @POST("v1/me/top_up/update-zen-desk-issue-id")
    fun updateZenDeskIssueId(
        @Body ack: TopUpReportIssueAck
    ): Single<Response<Unit>>

}
