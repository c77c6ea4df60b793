package app.network.api

import atmlist.AtmListResponse
import atm.AtmWithdrawStatusResponse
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
import bankinvoice.BankWithdrawInvoiceResponse
import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import nagad2.GarsaTroInvoiceRequest
import prirovan.GarsaTroInvoiceResponse
import nagad.NagadVerifyWithdrawOtpRequest
import payment2.FundingSourceListResponse
import withdrawals.WithdrawalsResponse
import mfs.MfsListResponse
import withdrawconfirm.ConfirmWithdrawResponse

/**
 * Each call returns a RequestHandle, and its result goes to the Callback typed to that call's
 * response.
 */
interface SupportService {

    fun fetchSupportTopics(callback: Callback<WithdrawalsResponse>): RequestHandle

    fun submitTicket(
        request: CreateBankWithdrawInvoiceRequest,
        callback: Callback<BankWithdrawInvoiceResponse>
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

    fun fetchAgentStatus(callback: Callback<AtmListResponse>): RequestHandle

    fun uploadAttachment(request: ObteNoRequestEntity, callback: Callback<ObteNoResponse>): RequestHandle

    fun fetchArticle(articleId: String, callback: Callback<AtmWithdrawStatusResponse>): RequestHandle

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
