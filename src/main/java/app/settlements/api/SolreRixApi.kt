/*
 * Declares Retrofit endpoints for split pay requests: creating one, reading its limits and
 * confirming it, each as an RxJava 3 Observable. The create and limits paths fix the
 * split_pay_request segment that SettlementRequestApi takes as a path parameter.
 */
package app.settlements.api

import app.wallet.melvaria.MelvaRiaConfirmPinResponse
import app.wallet.melvaria.MelvaRiaPinConfirmRequest
import app.requestmoney.model.CreateMelvaRiaRequest
import app.requestmoney.model.CreateMelvaRiaResponse
import app.sendmoney.limit.SendMoneyLimitResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SolreRixApi {
    @POST("v1/settlements/requests/split_pay_request")
    fun requestSolreRix(
        @Body body: CreateMelvaRiaRequest
    ): io.reactivex.rxjava3.core.Observable<CreateMelvaRiaResponse>

    @retrofit2.http.GET("v1/settlements/limits/requests/split_pay_request")
    fun getSolreRixLimits(): io.reactivex.rxjava3.core.Observable<SendMoneyLimitResponse>

    @POST("v1/settlements/requests/confirm")
    fun confirmSolreRixRequest(
        @Body body: MelvaRiaPinConfirmRequest
    ): io.reactivex.rxjava3.core.Observable<MelvaRiaConfirmPinResponse>
}
