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
import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import nagad2.GarsaTroInvoiceRequest
import nagad2.GarsaTroInvoiceResponse
import nagad.NagadVerifyWithdrawOtpRequest
import payment2.FundingSourceListResponse
import withdrawals.WithdrawalsResponse
import mfs.MfsListResponse
import withdrawresult.ConfirmWithdrawResponse

/**
 * Each call returns a RequestHandle, and its result goes to the Callback typed to that call's
 * response.
 */
interface SupportService {

    fun fetchSupportTopics(callback: Callback<WithdrawalsResponse>): RequestHandle

    fun submitTicket(
        request: CreateBankWithdrawInvoiceRequest,
        callback: Callback<CreateBankWithdrawInvoiceResponse>
    ): RequestHandle

    fun fetchFaqList(callback: Callback<FundingSourceListResponse>): RequestHandle

    fun fetchTicketList(callback: Callback<MfsListResponse>): RequestHandle

    /**
     * ticketId goes as its own argument, separate from the request body.
     */
    fun fetchTicketDetails(
        ticketId: String,
        request: NagadVerifyWithdrawOtpRequest,
        callback: Callback<ConfirmWithdrawResponse>
    ): RequestHandle

    /**
     * fetchChatHistory and closeTicket take the same request type but report different response
     * types.
     */
    fun fetchChatHistory(request: ConfirmWithdrawRequest, callback: Callback<ConfirmBankWithdrawResponse>): RequestHandle

    fun closeTicket(request: ConfirmWithdrawRequest, callback: Callback<ConfirmWithdrawResponse>): RequestHandle

    /**
     * ticketId goes separately from the request body.
     */
    fun sendChatMessage(
        ticketId: String,
        request: VerifyBankWithdrawOtpRequest,
        callback: Callback<VerifyBankWithdrawOtpResponse>
    ): RequestHandle

    fun sendFeedback(request: GarsaTroInvoiceRequest, callback: Callback<GarsaTroInvoiceResponse>): RequestHandle

    fun fetchAgentStatus(callback: Callback<BankListResponse>): RequestHandle

    fun uploadAttachment(request: ObteNoRequestEntity, callback: Callback<ObteNoResponse>): RequestHandle

    fun fetchArticle(articleId: String, callback: Callback<AtmListResponse>): RequestHandle

    /**
     * ticketId goes separately from the request body. The result type is the same one rateSupport
     * uses.
     */
    fun submitCallback(
        ticketId: String,
        request: ObteNoOtpVerifyRequest,
        callback: Callback<ObteNoSuccessDataEntity>
    ): RequestHandle

    fun rateSupport(request: ObteNoConfirmPinRequest, callback: Callback<ObteNoSuccessDataEntity>): RequestHandle
}
