package app.settlements.api

import app.receiver.FindMemberResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse
import retrofit2.Response as s_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o
import retrofit2.http.Query as t_2

interface SendMoneyApi {
    @o("v1/settlements/send-money")
    fun sendMoney(
        @a_2 body: SendMoneyRequest
    ): io.reactivex.rxjava3.core.Observable<SendMoneyResponse>

    @o("v1/settlements/send-money/confirm")
    fun confirmSendMoney(
        @a_2 body: ConfirmSendMoneyRequest
    ): io.reactivex.rxjava3.core.Observable<s_2<ConfirmSendMoneyResponse>>

    /**
     * Header names are case-insensitive, so this is the same header WithdrawalApi spells
     * PPAY-CHALLENGE-TOKEN.
     */
    @o("v1/settlements/send-money/verify")
    fun verifySendMoney(
        @i_2("Ppay-Challenge-Token") token: String,
        @a_2 body: VerifySendMoneyOtpRequest
    ): io.reactivex.rxjava3.core.Observable<VerifySendMoneyOtpResponse>

    /**
     * This lives under v1/member, not v1/settlements, and the phone is sent under the name
     * phone_number.
     */
    @retrofit2.http.GET("v1/member/find-member")
    fun findMember(@t_2("phone_number") phone: String): io.reactivex.rxjava3.core.Observable<FindMemberResponse>
}
