package app.settlements.api

import app.model2.CommonSuccessResponse
import app.wallet.limits.RequestMoneyLimit
import requestmoney.ConfirmRequestMoneyData
import melvaria.model.RequestMoneyAmountResponse
import melvaria.model.RequestMoneyParticipantAmountData
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o
import retrofit2.http.Path as s_2

interface SettlementRequestApi {
    /**
     * The {requestType} placeholder and the name on the requestType parameter's annotation must
     * stay identical.
     */
    @o("v1/settlements/requests/{requestType}")
    fun submitSettlementRequest(
        @s_2("requestType") requestType: String,
        @a_2 body: RequestMoneyParticipantAmountData
    ): io.reactivex.rxjava3.core.Observable<RequestMoneyAmountResponse>

    /**
     * SolreRixApi.confirmSolreRixRequest sends a different body type to this same path.
     */
    @o("v1/settlements/requests/confirm")
    fun confirmSettlementRequest(
        @a_2 body: ConfirmRequestMoneyData
    ): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>

    @retrofit2.http.GET("v1/settlements/limits/requests/{requestType}")
    fun getSettlementLimits(
        @s_2("requestType") requestType: String
    ): io.reactivex.rxjava3.core.Observable<RequestMoneyLimit>
}
