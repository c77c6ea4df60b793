/*
 * Maps SupportService methods onto WithdrawalApi, each returning the Disposable of one request.
 * Most methods hand the api observable to subscribeWithCallback. fetchChatHistory, closeTicket and
 * rateSupport instead unwrap the confirm response with flatMapApiResponseWithTokens and use
 * subscribeWithErrorModel with OtpData. The verify methods take a challenge token from the caller,
 * since the class stores none and enforces no order between request, confirm and verify calls.
 */
package app.payment.api

import app.callback.Callback
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.network.api.SupportService
import app.settlements.api.WithdrawalApi
import app.bank.entity.BankListResponse
import payment2.FundingSourceListResponse
import withdrawals.WithdrawalsResponse
import atm.AtmListResponse
import atomdata.OtpData
import bankwithdraw.ConfirmBankWithdrawResponse
import bankwithdraw.ConfirmWithdrawRequest
import bankwithdraw.VerifyBankWithdrawOtpRequest
import bankwithdraw.VerifyBankWithdrawOtpResponse
import io.reactivex.rxjava3.disposables.Disposable
import app.withdraw.atm.ObteNoConfirmPinRequest
import app.withdraw.atm.ObteNoOtpVerifyRequest
import app.withdraw.atm.ObteNoSuccessDataEntity
import mfs.MfsListResponse
import nagad.NagadVerifyWithdrawOtpRequest
import nagad2.GarsaTroInvoiceRequest
import nagad2.GarsaTroInvoiceResponse
import withdraw.model.CreateBankWithdrawInvoiceRequest
import withdraw.model.CreateBankWithdrawInvoiceResponse
import withdraw.model2.ObteNoRequestEntity
import withdraw.model2.ObteNoResponse
import withdrawresult.ConfirmWithdrawResponse

/**
 * withdrawApiService is the only state; nothing is cached or shared between calls.
 */
class WithdrawDataSource(
    private val withdrawApiService: WithdrawalApi
) : SupportService {

    /**
     * getWithdrawals takes no arguments, and the result arrives as WithdrawalsResponse.
     */
    override fun fetchSupportTopics(apiCallBack: Callback<WithdrawalsResponse>): Disposable {
        return subscribeWithCallback(
            withdrawApiService.getWithdrawals(),
            apiCallBack
        )
    }

    /**
     * The invoice request goes to requestBankWithdrawal, and the callback receives
     * CreateBankWithdrawInvoiceResponse.
     */
    override fun submitTicket(
        createInvoiceRequest: CreateBankWithdrawInvoiceRequest,
        apiCallBack: Callback<CreateBankWithdrawInvoiceResponse>
    ): Disposable {
        return subscribeWithCallback(
            withdrawApiService.requestBankWithdrawal(createInvoiceRequest),
            apiCallBack
        )
    }

    /**
     * getMfsList takes no arguments, and its result is delivered as MfsListResponse.
     */
    override fun fetchTicketList(apiCallBack: Callback<MfsListResponse>): Disposable {
        return subscribeWithCallback(
            withdrawApiService.getMfsList(),
            apiCallBack
        )
    }

    /**
     * The challenge token and the Nagad OTP request go to verifyNagadWithdrawal. The callback
     * receives ConfirmWithdrawResponse, the same type that closeTicket delivers.
     */
    override fun fetchTicketDetails(
        challengeToken: String,
        nagadVerifyWithdrawOtpRequest: NagadVerifyWithdrawOtpRequest,
        apiCallBack: Callback<ConfirmWithdrawResponse>
    ): Disposable {
        return subscribeWithCallback(
            withdrawApiService.verifyNagadWithdrawal(challengeToken, nagadVerifyWithdrawOtpRequest),
            apiCallBack
        )
    }

    /**
     * getMfsFundSources takes no arguments and delivers FundingSourceListResponse.
     */
    override fun fetchFaqList(apiCallBack: Callback<FundingSourceListResponse>): Disposable {
        return subscribeWithCallback(
            withdrawApiService.getMfsFundSources(),
            apiCallBack
        )
    }

    /**
     * GarsaTroInvoiceRequest is sent to requestNagadWithdrawal without unwrapping.
     */
    override fun sendFeedback(
        garsaTroInvoiceRequest: GarsaTroInvoiceRequest,
        apiCallBack: Callback<GarsaTroInvoiceResponse>
    ): Disposable {
        return subscribeWithCallback(
            withdrawApiService.requestNagadWithdrawal(garsaTroInvoiceRequest),
            apiCallBack
        )
    }

    /**
     * Takes the same ConfirmWithdrawRequest type as closeTicket, but calls confirmBankWithdrawal
     * and delivers ConfirmBankWithdrawResponse; null is the first token argument.
     */
    override fun fetchChatHistory(
        confirmWithdrawRequest: ConfirmWithdrawRequest,
        apiCallBack: Callback<ConfirmBankWithdrawResponse>
    ): Disposable {
        return subscribeWithErrorModel(
            withdrawApiService.confirmBankWithdrawal(confirmWithdrawRequest)
                .flatMapApiResponseWithTokens(null, "Ppay-Challenge-Token"),
            apiCallBack,
            OtpData::class.java
        )
    }

    /**
     * The getAtmList result is delivered as BankListResponse.
     */
    override fun fetchAgentStatus(apiCallBack: Callback<BankListResponse>): Disposable {
        return subscribeWithCallback(
            withdrawApiService.getAtmList(),
            apiCallBack
        )
    }

    /**
     * transactionId goes unchanged to getWithdrawalStatus, and the result arrives as
     * AtmListResponse.
     */
    override fun fetchArticle(transactionId: String, apiCallBack: Callback<AtmListResponse>): Disposable {
        return subscribeWithCallback(
            withdrawApiService.getWithdrawalStatus(transactionId),
            apiCallBack
        )
    }

    override fun submitCallback(
        ppayChallengeToken: String,
        otpVerifyRequest: ObteNoOtpVerifyRequest,
        apiCallBack: Callback<ObteNoSuccessDataEntity>
    ): Disposable {
        // The result type ObteNoSuccessDataEntity is shared with rateSupport, so both calls
        // hand the callback the same model.
        return subscribeWithCallback(
            withdrawApiService.verifyWithdrawal(ppayChallengeToken, otpVerifyRequest),
            apiCallBack
        )
    }

    /**
     * The request entity goes to requestWithdrawal, and the callback receives ObteNoResponse.
     */
    override fun uploadAttachment(
        obteNoRequestEntity: ObteNoRequestEntity,
        apiCallBack: Callback<ObteNoResponse>
    ): Disposable {
        return subscribeWithCallback(
            withdrawApiService.requestWithdrawal(obteNoRequestEntity),
            apiCallBack
        )
    }

    /**
     * Calls confirmNagadWithdrawal and unwraps the response with null as the first token argument
     * and a challenge token name second, with OtpData as the model class.
     */
    override fun closeTicket(
        confirmWithdrawRequest: ConfirmWithdrawRequest,
        apiCallBack: Callback<ConfirmWithdrawResponse>
    ): Disposable {
        return subscribeWithErrorModel(
            withdrawApiService.confirmNagadWithdrawal(confirmWithdrawRequest)
                .flatMapApiResponseWithTokens(null, "PPAY-CHALLENGE-TOKEN"),
            apiCallBack,
            OtpData::class.java
        )
    }

    /**
     * The caller's challenge token is passed with the OTP request to verifyBankWithdrawal.
     */
    override fun sendChatMessage(
        ppayChallengeToken: String,
        verifyBankWithdrawOtpRequest: VerifyBankWithdrawOtpRequest,
        apiCallBack: Callback<VerifyBankWithdrawOtpResponse>
    ): Disposable {
        return subscribeWithCallback(
            withdrawApiService.verifyBankWithdrawal(ppayChallengeToken, verifyBankWithdrawOtpRequest),
            apiCallBack
        )
    }

    /**
     * Unlike fetchChatHistory and closeTicket, the first token argument here is an empty string
     * rather than null. The PIN request goes to confirmWithdrawal.
     */
    override fun rateSupport(
        confirmPinRequest: ObteNoConfirmPinRequest,
        apiCallBack: Callback<ObteNoSuccessDataEntity>
    ): Disposable {
        return subscribeWithErrorModel(
            withdrawApiService.confirmWithdrawal(confirmPinRequest)
                .flatMapApiResponseWithTokens("", "PPAY-CHALLENGE-TOKEN"),
            apiCallBack,
            OtpData::class.java
        )
    }
}
