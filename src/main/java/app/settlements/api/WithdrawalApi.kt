/*
 * Declares the withdrawal endpoints as RxJava 3 Observables, in three flows (Nagad MFS, generic
 * and bank), each with a request, a verify call carrying a challenge token header and a confirm
 * call, plus list and status lookups. With Retrofit's RxJava adapter, calls typed with a bare body
 * emit an error on non-2xx responses, while the Response-wrapped confirm calls emit the response
 * itself, so their callers must check the status code.
 */
package app.settlements.api

import atm.AtmListResponse
import app.bank.entity.BankListResponse
import app.withdraw.atm.ObteNoConfirmPinRequest
import app.withdraw.atm.ObteNoOtpVerifyRequest
import app.withdraw.atm.ObteNoSuccessDataEntity
import withdraw.model.CreateBankWithdrawInvoiceResponse
import withdraw.model.CreateBankWithdrawInvoiceRequest
import bankwithdraw.ConfirmBankWithdrawResponse
import bankwithdraw.ConfirmWithdrawRequest
import bankwithdraw.VerifyBankWithdrawOtpRequest
import bankwithdraw.VerifyBankWithdrawOtpResponse
import mfs.MfsListResponse
import nagad.NagadVerifyWithdrawOtpRequest
import nagad2.GarsaTroInvoiceRequest
import nagad2.GarsaTroInvoiceResponse
import retrofit2.Response
import withdraw.model2.ObteNoRequestEntity
import withdraw.model2.ObteNoResponse
import payment2.FundingSourceListResponse
import withdrawals.WithdrawalsResponse
import withdrawresult.ConfirmWithdrawResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface WithdrawalApi {
    @POST("v1/settlements/withdrawals/mfs/nagad")
    fun requestNagadWithdrawal(
        @Body body: GarsaTroInvoiceRequest
    ): io.reactivex.rxjava3.core.Observable<GarsaTroInvoiceResponse>

    /**
     * The filters are fixed in the query string, so this call always lists successful MFS fund
     * sources for withdraw_money on the nagad channel; changing them means editing this
     * annotation.
     */
    @retrofit2.http.GET("v2/settlements/fund-sources?status=success&source_type=mfs&service_code=withdraw_money&source_type_channel=nagad")
    fun getMfsFundSources(): io.reactivex.rxjava3.core.Observable<FundingSourceListResponse>

    @POST("v1/settlements/withdrawals")
    fun requestWithdrawal(
        @Body body: ObteNoRequestEntity
    ): io.reactivex.rxjava3.core.Observable<ObteNoResponse>

    /**
     * The challenge token goes in a header rather than the body; the other verify calls spell the
     * header name with different letter case, which HTTP treats as the same header.
     */
    @POST("v1/settlements/withdrawals/mfs/nagad/verify")
    fun verifyNagadWithdrawal(
        @Header("PPAY-CHALLENGE-TOKEN") token: String,
        @Body body: NagadVerifyWithdrawOtpRequest
    ): io.reactivex.rxjava3.core.Observable<ConfirmWithdrawResponse>

    /**
     * Nagad and bank confirm send the same ConfirmWithdrawRequest body type but expect different
     * response types.
     */
    @POST("v1/settlements/withdrawals/mfs/nagad/confirm")
    fun confirmNagadWithdrawal(
        @Body body: ConfirmWithdrawRequest
    ): io.reactivex.rxjava3.core.Observable<Response<ConfirmWithdrawResponse>>

    /**
     * The confirm calls wrap their results in Response, while verifyWithdrawal returns
     * ObteNoSuccessDataEntity unwrapped.
     */
    @POST("v1/settlements/withdrawals/confirm")
    fun confirmWithdrawal(
        @Body body: ObteNoConfirmPinRequest
    ): io.reactivex.rxjava3.core.Observable<Response<ObteNoSuccessDataEntity>>

    @POST("v1/settlements/withdrawals/verify")
    fun verifyWithdrawal(
        @Header("Ppay-Challenge-Token") token: String,
        @Body body: ObteNoOtpVerifyRequest
    ): io.reactivex.rxjava3.core.Observable<ObteNoSuccessDataEntity>

    @retrofit2.http.GET("v1/settlements/withdrawals/mfs-list")
    fun getMfsList(): io.reactivex.rxjava3.core.Observable<MfsListResponse>

    /**
     * discard_expired=yes is part of the fixed URL, so every call sends it.
     */
    @retrofit2.http.GET("v1/settlements/withdrawals?discard_expired=yes")
    fun getWithdrawals(): io.reactivex.rxjava3.core.Observable<WithdrawalsResponse>

    @retrofit2.http.GET("v1/settlements/withdrawals/atm-list")
    fun getAtmList(): io.reactivex.rxjava3.core.Observable<BankListResponse>

    @POST("v1/settlements/withdrawals/bank")
    fun requestBankWithdrawal(
        @Body body: CreateBankWithdrawInvoiceRequest
    ): io.reactivex.rxjava3.core.Observable<CreateBankWithdrawInvoiceResponse>

    @POST("v1/settlements/withdrawals/bank/verify")
    fun verifyBankWithdrawal(
        @Header("Ppay-Challenge-Token") token: String,
        @Body body: VerifyBankWithdrawOtpRequest
    ): io.reactivex.rxjava3.core.Observable<VerifyBankWithdrawOtpResponse>

    @POST("v1/settlements/withdrawals/bank/confirm")
    fun confirmBankWithdrawal(
        @Body request: ConfirmWithdrawRequest
    ): io.reactivex.rxjava3.core.Observable<Response<ConfirmBankWithdrawResponse>>

    /**
     * Retrofit URL-encodes txnId, so an id containing a slash stays one path segment.
     */
    @retrofit2.http.GET("v1/settlements/withdrawals/status/{transactionId}")
    fun getWithdrawalStatus(
        @retrofit2.http.Path("transactionId") txnId: String
    ): io.reactivex.rxjava3.core.Observable<AtmListResponse>
}
