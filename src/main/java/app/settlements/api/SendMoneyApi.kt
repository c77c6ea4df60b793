package app.settlements.api

import receiver.FindMemberResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse
import ul0.s_2
import app.http.annotations.a_2
import app.http.annotations.i_2
import app.http.annotations.o
import app.http.annotations.t_2

interface SendMoneyApi {
    @o("v1/settlements/send-money")
    fun sendMoney(
        @a_2 body: SendMoneyRequest
    ): hj0.f_2<SendMoneyResponse>

    @o("v1/settlements/send-money/confirm")
    fun confirmSendMoney(
        @a_2 body: ConfirmSendMoneyRequest
    ): hj0.f_2<s_2<ConfirmSendMoneyResponse>>

    /**
     * Header names are case-insensitive, so this is the same header WithdrawalApi spells
     * PPAY-CHALLENGE-TOKEN.
     */
    @o("v1/settlements/send-money/verify")
    fun verifySendMoney(
        @i_2("Ppay-Challenge-Token") token: String,
        @a_2 body: VerifySendMoneyOtpRequest
    ): hj0.f_2<VerifySendMoneyOtpResponse>

    /**
     * This lives under v1/member, not v1/settlements, and the phone is sent under the name
     * phone_number.
     */
    @yl0.f_2("v1/member/find-member")
    fun findMember(@t_2("phone_number") phone: String): hj0.f_2<FindMemberResponse>
}
