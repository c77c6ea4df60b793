/*
 * Declares payment and funding calls that report through a typed Callback. Three calls,
 * fetchPaymentMethods, fetchPaymentReceipt and fetchWalletTopUp, deliver a raw OkHttp ResponseBody
 * that the caller must parse itself. fetchMfsFundSources delivers an untyped map, and the
 * remaining calls deliver model classes. Two calls declare default arguments in the interface, and
 * every implementation inherits those defaults.
 */
package app.network.api

import app.bankinfo.BankBranchListResponse
import bankinfo.BankInfoRequestEntity
import app.bankinfo.BankDistrictListResponse
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.card.CardInfoResponse
import app.card.EncryptedCardInfo
import app.model2.CommonSuccessResponse
import payment.deposit.CardDepositFeeData
import payment.deposit.CardDepositRequestEntity
import nagadconfirm.NagadConfirmInvoiceRequest
import nagadconfirm.NagadConfirmInvoiceResponse
import okhttp3.ResponseBody
import app.bank2.BankListResponse
import valvovio.ValvoVioInvoiceRequest
import valvovio.ValvoVioInvoiceResponse
import payment2.FundingSourceListResponse
import verifysource.VerifySourceRequest
import java.util.HashMap

/**
 * Each call returns a Disposable, and its result goes to the Callback typed to that call's
 * response.
 */
interface PaymentService {

    /**
     * An OkHttp ResponseBody is a stream that can be read only once and should be closed
     * afterwards, so the callback that receives it owns that step.
     */
    fun fetchPaymentMethods(request: BankInfoRequestEntity, callback: Callback<ResponseBody>): Disposable

    fun fetchPaymentGateways(callback: Callback<BankListResponse>): Disposable

    fun fetchCardDetails(cardId: String, callback: Callback<BankDistrictListResponse>): Disposable

    fun fetchSelvoVio(
        userId: String,
        sourceType: String,
        callback: Callback<BankBranchListResponse>
    ): Disposable

    /**
     * Both filters default to null, but callback follows them without a default, so a caller that
     * skips the filters must pass callback by name, e.g. fetchBeneficiaryList(callback = cb).
     */
    fun fetchBeneficiaryList(
        fundingType: String? = null,
        accountType: String? = null,
        callback: Callback<FundingSourceListResponse>
    ): Disposable

    fun fetchPaymentReceipt(paymentId: String, callback: Callback<ResponseBody>): Disposable

    fun fetchPaymentStatus(
        paymentId: String,
        request: UpdateMfsBeneficiaryNameRequest,
        callback: Callback<CommonSuccessResponse>
    ): Disposable

    fun fetchWalletTopUp(request: VerifySourceRequest, callback: Callback<ResponseBody>): Disposable

    /**
     * The type strings default to "mfs", "add_money" and "withdraw_money". Overriding
     * implementations cannot redeclare these defaults, so changing them here changes every call
     * that omits them. The result is a HashMap<String, Any>, so the caller must cast each value it
     * reads.
     */
    fun fetchMfsFundSources(
        provider: String = "mfs",
        addMoneyType: String = "add_money",
        withdrawType: String = "withdraw_money",
        callback: Callback<HashMap<String, Any>>
    ): Disposable

    fun fetchPaymentLimits(request: EncryptedCardInfo, callback: Callback<CardInfoResponse>): Disposable

    fun fetchRefund(request: ValvoVioInvoiceRequest, callback: Callback<ValvoVioInvoiceResponse>): Disposable

    fun submitPaymentRequest(request: CardDepositRequestEntity, callback: Callback<CardDepositFeeData>): Disposable

    fun submitPaymentDispute(request: NagadConfirmInvoiceRequest, callback: Callback<NagadConfirmInvoiceResponse>): Disposable
}
