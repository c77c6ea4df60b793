/*
 * Declares the Retrofit endpoints for the send-money flow as RxJava 3 Observables: an initial
 * send, a confirm step, an OTP verify step that carries a challenge token header, and a member
 * lookup by phone number. Only confirmSendMoney wraps its body in Response, so its caller can read
 * the HTTP status and headers as well as the body.
 */
package app.settlements.api

import app.receiver.FindMemberResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface SendMoneyApi {
    @POST("v1/settlements/send-money")
    fun sendMoney(
        @Body body: SendMoneyRequest
    ): io.reactivex.rxjava3.core.Observable<SendMoneyResponse>

    @POST("v1/settlements/send-money/confirm")
    fun confirmSendMoney(
        @Body body: ConfirmSendMoneyRequest
    ): io.reactivex.rxjava3.core.Observable<Response<ConfirmSendMoneyResponse>>

    @POST("v1/settlements/send-money/verify")
    fun verifySendMoney(
        @Header("Ppay-Challenge-Token") token: String,
        @Body body: VerifySendMoneyOtpRequest
    ): io.reactivex.rxjava3.core.Observable<VerifySendMoneyOtpResponse>

    @retrofit2.http.GET("v1/member/find-member")
    fun findMember(@Query("phone_number") phone: String): io.reactivex.rxjava3.core.Observable<FindMemberResponse>
}
