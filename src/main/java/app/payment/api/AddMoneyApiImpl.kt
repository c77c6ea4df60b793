/*
 * Implements WalletService by forwarding each call to the injected AddFundApi and subscribing the
 * returned stream, so the outcome reaches the caller's Callback and the Disposable goes back to
 * the caller. No state is kept between calls, so the methods can be called in any order. Most
 * methods subscribe with subscribeWithCallback. fetchHistory instead passes the confirmBankFund
 * stream through flatMapApiResponseWithTokens with the challenge-token header name, then
 * subscribes with subscribeWithErrorModel using OtpData as the error model type.
 */
package app.payment.api

import app.addmoney.model.ConfirmAddMoneyRequest
import app.addmoney.model.ConfirmAddMoneyResponse
import app.addmoney.model.VerifyAddMoneyOtpRequest
import app.addmoney.model.VerifyAddMoneyOtpResponse
import app.callback.Callback
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.network.api.WalletService
import app.settlements.api.AddFundApi
import atomdata.OtpData
import io.reactivex.rxjava3.disposables.Disposable
import valvovio.ValvoVioInvoiceResponse
import payment.ConfirmCvvRequest
import payment.ConfirmCvvResponse
import payment2.AddMoneyFeeRequest
import payment2.AddMoneyFeeResponse
import payment2.FundingSourceListResponse
import payment2.NagadAddMoneyRequest

class AddMoneyApiImpl(private val addMoneyApiService: AddFundApi) : WalletService {
    /**
     * isPaymentAvaillable picks the endpoint for the same request. True sends it to addBankFund
     * and false sends it to getAddFundFee, and both answer with AddMoneyFeeResponse.
     */
    override fun transferFunds(addMoneyFeeRequest: AddMoneyFeeRequest, isPaymentAvaillable: Boolean, apiCallBack: Callback<AddMoneyFeeResponse>): Disposable = if (isPaymentAvaillable) {
        addMoneyApiService.addBankFund(addMoneyFeeRequest).subscribeWithCallback(apiCallBack)
    } else {
        addMoneyApiService.getAddFundFee(addMoneyFeeRequest).subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends the challenge token with the OTP request to verifyBankFund. The !! makes a null return
     * throw NullPointerException here, before anything is subscribed.
     */
    override fun fetchStatement(challengeToken: String, verifyAddMoneyOtpRequest: VerifyAddMoneyOtpRequest, apiCallBack: Callback<VerifyAddMoneyOtpResponse>): Disposable = addMoneyApiService.verifyBankFund(challengeToken, verifyAddMoneyOtpRequest)!!.subscribeWithCallback(apiCallBack)


    override fun fetchLimits(confirmCvvRequest: ConfirmCvvRequest, apiCallBack: Callback<ConfirmCvvResponse>): Disposable =
            addMoneyApiService.saveCardFund(confirmCvvRequest).subscribeWithCallback(apiCallBack)

    override fun fetchHistory(confirmAddMoneyRequest: ConfirmAddMoneyRequest, apiCallBack: Callback<ConfirmAddMoneyResponse>): Disposable =
            addMoneyApiService
                    .confirmBankFund(confirmAddMoneyRequest)
                    .flatMapApiResponseWithTokens(null, "Ppay-Challenge-Token")
                    .subscribeWithErrorModel(apiCallBack, OtpData::class.java)

    override fun fetchBalance(apiCallBack: Callback<FundingSourceListResponse>): Disposable =
            addMoneyApiService.getAddMoneySources().subscribeWithCallback(apiCallBack)

    /**
     * The same !! rule applies to getNagadFee. The NagadAddMoneyRequest is answered with a
     * ValvoVioInvoiceResponse.
     */
    override fun submitPayment(nagadAddMoneyRequest: NagadAddMoneyRequest, apiCallBack: Callback<ValvoVioInvoiceResponse>): Disposable =
            addMoneyApiService.getNagadFee(nagadAddMoneyRequest)!!.subscribeWithCallback(apiCallBack)

}
