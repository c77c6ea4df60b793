/*
 * Declares Retrofit endpoints for settlement requests, each returning an RxJava 3 Observable. One
 * submit method and one limits method serve several request kinds through the requestType path
 * segment, which Retrofit URL-encodes into the path.
 */
package app.settlements.api

import app.model2.CommonSuccessResponse
import app.wallet.limits.RequestMoneyLimit
import requestmoney.ConfirmRequestMoneyData
import melvaria.model.RequestMoneyAmountResponse
import melvaria.model.RequestMoneyParticipantAmountData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SettlementRequestApi {
    @POST("v1/settlements/requests/{requestType}")
    fun submitSettlementRequest(
        @Path("requestType") requestType: String,
        @Body body: RequestMoneyParticipantAmountData
    ): io.reactivex.rxjava3.core.Observable<RequestMoneyAmountResponse>

    /**
     * SolreRixApi.confirmSolreRixRequest sends a different body type to this same path.
     */
    @POST("v1/settlements/requests/confirm")
    fun confirmSettlementRequest(
        @Body body: ConfirmRequestMoneyData
    ): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    /**
     * With requestType "x" this targets v1/settlements/limits/requests/x, the limits counterpart
     * of the submit path for the same segment.
     */
    @retrofit2.http.GET("v1/settlements/limits/requests/{requestType}")
    fun getSettlementLimits(
        @Path("requestType") requestType: String
    ): io.reactivex.rxjava3.core.Observable<RequestMoneyLimit>
}
