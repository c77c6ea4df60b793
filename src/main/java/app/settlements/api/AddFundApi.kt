/*
 * Declares Retrofit endpoints for topping up the wallet: a fee lookup, saved-card and bank funding
 * with confirm and OTP verify steps, an MFS fee call and the list of add-money funding sources.
 * Each call yields an RxJava3 Observable. The calls typed with Response let callers read the HTTP
 * status themselves, while the others report non-2xx replies as errors.
 */
package app.settlements.api

import app.addmoney.model.ConfirmAddMoneyRequest
import app.addmoney.model.ConfirmAddMoneyResponse
import app.addmoney.model.VerifyAddMoneyOtpRequest
import app.addmoney.model.VerifyAddMoneyOtpResponse
import valvovio.ValvoVioInvoiceResponse
import payment.ConfirmCvvRequest
import payment.ConfirmCvvResponse
import payment2.AddMoneyFeeRequest
import payment2.AddMoneyFeeResponse
import payment2.FundingSourceListResponse
import payment2.NagadAddMoneyRequest
import retrofit2.Response
import retrofit2.http.POST

interface AddFundApi {
    /**
     * Uses the same path as FundSourcesApi.requestFundFee, which sends a different request type
     * and expects a different response.
     */
    @POST("v1/settlements/add-fund/fee")
    open fun getAddFundFee(@retrofit2.http.Body param: AddMoneyFeeRequest): io.reactivex.rxjava3.core.Observable<AddMoneyFeeResponse>
    @POST("v1/settlements/add-fund/card/saved")
    open fun saveCardFund(@retrofit2.http.Body param: ConfirmCvvRequest): io.reactivex.rxjava3.core.Observable<ConfirmCvvResponse>
    @POST("v1/settlements/add-fund/bank")
    open fun addBankFund(@retrofit2.http.Body param: AddMoneyFeeRequest): io.reactivex.rxjava3.core.Observable<AddMoneyFeeResponse>
    /**
     * The Response wrapper on the confirm step exposes status and headers, and its body may be
     * null; the verify step that follows sends its token in the Ppay-Challenge-Token header.
     */
    @POST("v1/settlements/add-fund/bank/confirm")
    open fun confirmBankFund(@retrofit2.http.Body param: ConfirmAddMoneyRequest?): io.reactivex.rxjava3.core.Observable<Response<ConfirmAddMoneyResponse?>>?
    @POST("v1/settlements/add-fund/bank/verify")
    open fun verifyBankFund(
        @retrofit2.http.Header("Ppay-Challenge-Token") token: String,
        @retrofit2.http.Body param: VerifyAddMoneyOtpRequest?
    ): io.reactivex.rxjava3.core.Observable<VerifyAddMoneyOtpResponse>?

    @POST("v1/settlements/add-fund/mfs/nagad/fee")
    open fun getNagadFee(@retrofit2.http.Body param: NagadAddMoneyRequest?): io.reactivex.rxjava3.core.Observable<ValvoVioInvoiceResponse>?

    @retrofit2.http.GET("v2/settlements/fund-sources/?status=success&service_code=add_money")
    open fun getAddMoneySources(): io.reactivex.rxjava3.core.Observable<FundingSourceListResponse>
}
