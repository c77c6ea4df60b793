/*
 * Declares wallet calls that pass their typed result to a Callback. fetchBalance takes nothing
 * else, and fetchStatement is keyed by walletId together with a body. The rest send a request
 * model alone, and transferFunds also carries a Boolean flag.
 */
package app.network.api

import payment2.AddMoneyFeeRequest
import payment2.AddMoneyFeeResponse
import payment2.FundingSourceListResponse
import payment2.NagadAddMoneyRequest
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import payment.ConfirmCvvRequest
import payment.ConfirmCvvResponse
import valvovio.ValvoVioInvoiceResponse
import app.addmoney.model.ConfirmAddMoneyRequest
import app.addmoney.model.ConfirmAddMoneyResponse
import app.addmoney.model.VerifyAddMoneyOtpRequest
import app.addmoney.model.VerifyAddMoneyOtpResponse

/**
 * Every call takes a Callback for its typed response and returns a Disposable for the request
 * it starts.
 */
interface WalletService {

    fun fetchBalance(callback: Callback<FundingSourceListResponse>): Disposable

    fun fetchLimits(request: ConfirmCvvRequest, callback: Callback<ConfirmCvvResponse>): Disposable

    /**
     * isFeeIncluded is passed beside the AddMoneyFeeRequest rather than inside it, so every call
     * must state it; the result is an AddMoneyFeeResponse.
     */
    fun transferFunds(
        request: AddMoneyFeeRequest,
        isFeeIncluded: Boolean,
        callback: Callback<AddMoneyFeeResponse>
    ): Disposable

    fun fetchHistory(request: ConfirmAddMoneyRequest, callback: Callback<ConfirmAddMoneyResponse>): Disposable

    fun submitPayment(
        request: NagadAddMoneyRequest,
        callback: Callback<ValvoVioInvoiceResponse>
    ): Disposable

    /**
     * walletId comes before the VerifyAddMoneyOtpRequest body, and the result is a
     * VerifyAddMoneyOtpResponse.
     */
    fun fetchStatement(
        walletId: String,
        request: VerifyAddMoneyOtpRequest,
        callback: Callback<VerifyAddMoneyOtpResponse>
    ): Disposable
}
