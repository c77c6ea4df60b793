package app.settlements.api

import atm.AtmWithdrawStatusResponse
import atmlist.AtmListResponse
import app.withdraw.atm.ObteNoConfirmPinRequest
import app.withdraw.atm.ObteNoOtpVerifyRequest
import app.withdraw.atm.ObteNoSuccessDataEntity
import bankinvoice.BankWithdrawInvoiceResponse
import withdraw.model.CreateBankWithdrawInvoiceRequest
import bankwithdraw.ConfirmBankWithdrawResponse
import bankwithdraw.ConfirmWithdrawRequest
import bankwithdraw.VerifyBankWithdrawOtpRequest
import bankwithdraw.VerifyBankWithdrawOtpResponse
import mfs.MfsListResponse
import nagad.NagadVerifyWithdrawOtpRequest
import nagad2.GarsaTroInvoiceRequest
import prirovan.GarsaTroInvoiceResponse
import ul0.s_2
import withdraw.model2.ObteNoRequestEntity
import withdraw.ObteNoResponse
import withdrawals.FundSourcesResponse
import withdrawals.WithdrawalsResponse
import withdrawconfirm.ConfirmWithdrawResponse
import app.http.annotations.a_2
import app.http.annotations.i_2
import app.http.annotations.o

interface WithdrawalApi {
    @o("v1/settlements/withdrawals/mfs/nagad")
    fun requestNagadWithdrawal(
        @a_2 body: GarsaTroInvoiceRequest
    ): hj0.f_2<GarsaTroInvoiceResponse>

    /**
     * Every filter is fixed in the path, and this is the only v2 call here, so it always asks for
     * successful mfs sources for withdraw_money on the nagad channel.
     */
    @yl0.f_2("v2/settlements/fund-sources?status=success&source_type=mfs&service_code=withdraw_money&source_type_channel=nagad")
    fun getMfsFundSources(): hj0.f_2<FundSourcesResponse>

    @o("v1/settlements/withdrawals")
    fun requestWithdrawal(
        @a_2 body: ObteNoRequestEntity
    ): hj0.f_2<ObteNoResponse>

    /**
     * Written in capitals, unlike the other verify calls. Header names are case-insensitive, so it
     * is still the same header.
     */
    @o("v1/settlements/withdrawals/mfs/nagad/verify")
    fun verifyNagadWithdrawal(
        @i_2("PPAY-CHALLENGE-TOKEN") token: String,
        @a_2 body: NagadVerifyWithdrawOtpRequest
    ): hj0.f_2<ConfirmWithdrawResponse>

    /**
     * Takes the same ConfirmWithdrawRequest as confirmBankWithdrawal, so only the path tells the
     * two apart.
     */
    @o("v1/settlements/withdrawals/mfs/nagad/confirm")
    fun confirmNagadWithdrawal(
        @a_2 body: ConfirmWithdrawRequest
    ): hj0.f_2<s_2<ConfirmWithdrawResponse>>

    /**
     * The confirm calls wrap their results in s_2, while verifyWithdrawal returns
     * ObteNoSuccessDataEntity unwrapped.
     */
    @o("v1/settlements/withdrawals/confirm")
    fun confirmWithdrawal(
        @a_2 body: ObteNoConfirmPinRequest
    ): hj0.f_2<s_2<ObteNoSuccessDataEntity>>

    @o("v1/settlements/withdrawals/verify")
    fun verifyWithdrawal(
        @i_2("Ppay-Challenge-Token") token: String,
        @a_2 body: ObteNoOtpVerifyRequest
    ): hj0.f_2<ObteNoSuccessDataEntity>

    @yl0.f_2("v1/settlements/withdrawals/mfs-list")
    fun getMfsList(): hj0.f_2<MfsListResponse>

    /**
     * discard_expired=yes is fixed in the path, so every call sends it.
     */
    @yl0.f_2("v1/settlements/withdrawals?discard_expired=yes")
    fun getWithdrawals(): hj0.f_2<WithdrawalsResponse>

    @yl0.f_2("v1/settlements/withdrawals/atm-list")
    fun getAtmList(): hj0.f_2<AtmListResponse>

    @o("v1/settlements/withdrawals/bank")
    fun requestBankWithdrawal(
        @a_2 body: CreateBankWithdrawInvoiceRequest
    ): hj0.f_2<BankWithdrawInvoiceResponse>

    @o("v1/settlements/withdrawals/bank/verify")
    fun verifyBankWithdrawal(
        @i_2("Ppay-Challenge-Token") token: String,
        @a_2 body: VerifyBankWithdrawOtpRequest
    ): hj0.f_2<VerifyBankWithdrawOtpResponse>

    @o("v1/settlements/withdrawals/bank/confirm")
    fun confirmBankWithdrawal(
        @a_2 request: ConfirmWithdrawRequest
    ): hj0.f_2<s_2<ConfirmBankWithdrawResponse>>

    /**
     * The {transactionId} placeholder must match the name on txnId's annotation.
     */
    @yl0.f_2("v1/settlements/withdrawals/status/{transactionId}")
    fun getWithdrawalStatus(
        @yl0.s_2("transactionId") txnId: String
    ): hj0.f_2<AtmWithdrawStatusResponse>
}
