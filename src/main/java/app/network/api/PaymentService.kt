package app.network.api

import app.bankinfo.BankBranchListResponse
import bankinfo.BankInfoRequestEntity
import app.bankinfo.BankDistrictListResponse
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.card.CardInfoResponse
import app.card.EncryptedCardInfo
import app.model2.CommonSuccessResponse
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import nagadconfirm.NagadConfirmInvoiceRequest
import nagadconfirm.NagadConfirmInvoiceResponse
import okhttp3.ResponseBody as EmptyResponse
import app.bank2.BankListResponse
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment2.FundingSourceListResponse
import verifysource.VerifySourceRequest
import java.util.HashMap

/**
 * Each call returns a RequestHandle, and its result goes to the Callback typed to that call's
 * response.
 */
interface PaymentService {

    fun fetchPaymentMethods(request: BankInfoRequestEntity, callback: Callback<EmptyResponse>): RequestHandle

    fun fetchPaymentGateways(callback: Callback<BankListResponse>): RequestHandle

    fun fetchCardDetails(cardId: String, callback: Callback<BankDistrictListResponse>): RequestHandle

    /**
     * userId and sourceType are both Strings, so swapping them still compiles.
     */
    fun fetchSelvoVio(
        userId: String,
        sourceType: String,
        callback: Callback<BankBranchListResponse>
    ): RequestHandle

    /**
     * Both filters default to null. callback has no default, so a caller relying on the defaults
     * must pass callback by name.
     */
    fun fetchBeneficiaryList(
        fundingType: String? = null,
        accountType: String? = null,
        callback: Callback<FundingSourceListResponse>
    ): RequestHandle

    fun fetchPaymentReceipt(paymentId: String, callback: Callback<EmptyResponse>): RequestHandle

    /**
     * paymentId goes separately from the request body.
     */
    fun fetchPaymentStatus(
        paymentId: String,
        request: UpdateMfsBeneficiaryNameRequest,
        callback: Callback<CommonSuccessResponse>
    ): RequestHandle

    fun fetchWalletTopUp(request: VerifySourceRequest, callback: Callback<EmptyResponse>): RequestHandle

    /**
     * Unless overridden, this sends "mfs", "add_money" and "withdraw_money". The result is an
     * untyped HashMap<String, Any>, so callers must cast its values themselves.
     */
    fun fetchMfsFundSources(
        provider: String = "mfs",
        addMoneyType: String = "add_money",
        withdrawType: String = "withdraw_money",
        callback: Callback<HashMap<String, Any>>
    ): RequestHandle

    fun fetchPaymentLimits(request: EncryptedCardInfo, callback: Callback<CardInfoResponse>): RequestHandle

    fun fetchRefund(request: ValvoVioInvoiceRequest, callback: Callback<ValvoVioInvoiceResponse>): RequestHandle

    fun submitPaymentRequest(request: CardDepositRequestEntity, callback: Callback<CardDepositFeeData>): RequestHandle

    fun submitPaymentDispute(request: NagadConfirmInvoiceRequest, callback: Callback<NagadConfirmInvoiceResponse>): RequestHandle
}
