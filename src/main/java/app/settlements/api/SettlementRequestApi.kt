package app.settlements.api

import app.model2.CommonSuccessResponse
import app.wallet.limits.RequestMoneyLimit
import requestmoney.ConfirmRequestMoneyData
import melvaria.model.AmountResponse
import melvaria.model.ParticipantAmountRequest
import app.http.annotations.a_2
import app.http.annotations.o
import app.http.annotations.s_2

interface SettlementRequestApi {
    /**
     * The {requestType} placeholder and the name on the requestType parameter's annotation must
     * stay identical.
     */
    @o("v1/settlements/requests/{requestType}")
    fun submitSettlementRequest(
        @s_2("requestType") requestType: String,
        @a_2 body: ParticipantAmountRequest
    ): hj0.f_2<AmountResponse>

    /**
     * SolreRixApi.confirmSolreRixRequest sends a different body type to this same path.
     */
    @o("v1/settlements/requests/confirm")
    fun confirmSettlementRequest(
        @a_2 body: ConfirmRequestMoneyData
    ): hj0.f_2<CommonSuccessResponse>

    @yl0.f_2("v1/settlements/limits/requests/{requestType}")
    fun getSettlementLimits(
        @s_2("requestType") requestType: String
    ): hj0.f_2<RequestMoneyLimit>
}
