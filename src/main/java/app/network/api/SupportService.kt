/*
 * Declares support calls, each handing a typed model to its Callback and returning a Disposable.
 * Four calls need only the callback, six send a request model alone, and three combine a ticketId
 * with a model; fetchArticle is keyed by articleId. Several request and response types are shared
 * across calls, so one model shape can arrive from different methods.
 */
package app.network.api

import app.bank.entity.BankListResponse
import atm.AtmListResponse
import withdraw.model2.ObteNoRequestEntity
import withdraw.model2.ObteNoResponse
import app.withdraw.atm.ObteNoConfirmPinRequest
import app.withdraw.atm.ObteNoOtpVerifyRequest
import app.withdraw.atm.ObteNoSuccessDataEntity
import bankwithdraw.ConfirmBankWithdrawResponse
import bankwithdraw.ConfirmWithdrawRequest
import bankwithdraw.VerifyBankWithdrawOtpRequest
import bankwithdraw.VerifyBankWithdrawOtpResponse
import withdraw.model.CreateBankWithdrawInvoiceRequest
import withdraw.model.CreateBankWithdrawInvoiceResponse
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import nagad2.GarsaTroInvoiceRequest
import nagad2.GarsaTroInvoiceResponse
import nagad.NagadVerifyWithdrawOtpRequest
import payment2.FundingSourceListResponse
import withdrawals.WithdrawalsResponse
import mfs.MfsListResponse
import withdrawresult.ConfirmWithdrawResponse

/**
 * Each call returns a Disposable, and its result goes to the Callback typed to that call's
 * response.
 */
interface SupportService {

    fun fetchSupportTopics(callback: Callback<WithdrawalsResponse>): Disposable

    fun submitTicket(
        request: CreateBankWithdrawInvoiceRequest,
        callback: Callback<CreateBankWithdrawInvoiceResponse>
    ): Disposable

    /**
     * The result is a FundingSourceListResponse, the same type that OfferService.fetchPromotions,
     * PaymentService.fetchBeneficiaryList and WalletService.fetchBalance deliver.
     */
    fun fetchFaqList(callback: Callback<FundingSourceListResponse>): Disposable

    fun fetchTicketList(callback: Callback<MfsListResponse>): Disposable

    fun fetchTicketDetails(
        ticketId: String,
        request: NagadVerifyWithdrawOtpRequest,
        callback: Callback<ConfirmWithdrawResponse>
    ): Disposable

    /**
     * fetchChatHistory and closeTicket send the same ConfirmWithdrawRequest but report different
     * types; closeTicket shares ConfirmWithdrawResponse with fetchTicketDetails.
     */
    fun fetchChatHistory(request: ConfirmWithdrawRequest, callback: Callback<ConfirmBankWithdrawResponse>): Disposable

    fun closeTicket(request: ConfirmWithdrawRequest, callback: Callback<ConfirmWithdrawResponse>): Disposable

    fun sendChatMessage(
        ticketId: String,
        request: VerifyBankWithdrawOtpRequest,
        callback: Callback<VerifyBankWithdrawOtpResponse>
    ): Disposable

    fun sendFeedback(request: GarsaTroInvoiceRequest, callback: Callback<GarsaTroInvoiceResponse>): Disposable

    fun fetchAgentStatus(callback: Callback<BankListResponse>): Disposable

    fun uploadAttachment(request: ObteNoRequestEntity, callback: Callback<ObteNoResponse>): Disposable

    /**
     * articleId is the only key, and the result arrives as an AtmListResponse.
     */
    fun fetchArticle(articleId: String, callback: Callback<AtmListResponse>): Disposable

    /**
     * submitCallback and rateSupport both report an ObteNoSuccessDataEntity, so callers get the
     * same result shape from each.
     */
    fun submitCallback(
        ticketId: String,
        request: ObteNoOtpVerifyRequest,
        callback: Callback<ObteNoSuccessDataEntity>
    ): Disposable

    fun rateSupport(request: ObteNoConfirmPinRequest, callback: Callback<ObteNoSuccessDataEntity>): Disposable
}
