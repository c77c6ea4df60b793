package app.settlements.api

import app.wallet.melvaria.MelvaRiaConfirmPinResponse
import app.wallet.melvaria.MelvaRiaPinConfirmRequest
import app.requestmoney.model.CreateMelvaRiaRequest
import app.requestmoney.model.CreateMelvaRiaResponse
import splitpaylimit.SolreRixLimitResponse
import app.http.annotations.a_2
import app.http.annotations.o

interface SolreRixApi {
    /**
     * Same path as SettlementRequestApi.submitSettlementRequest with requestType
     * split_pay_request, but with split-money body and response types.
     */
    @o("v1/settlements/requests/split_pay_request")
    fun requestSolreRix(
        @a_2 body: CreateMelvaRiaRequest
    ): hj0.f_2<CreateMelvaRiaResponse>

    /**
     * Fixed-type form of getSettlementLimits.
     */
    @yl0.f_2("v1/settlements/limits/requests/split_pay_request")
    fun getSolreRixLimits(): hj0.f_2<SolreRixLimitResponse>

    @o("v1/settlements/requests/confirm")
    fun confirmSolreRixRequest(
        @a_2 body: MelvaRiaPinConfirmRequest
    ): hj0.f_2<MelvaRiaConfirmPinResponse>
}
