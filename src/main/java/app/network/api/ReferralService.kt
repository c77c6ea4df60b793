package app.network.api

import io.reactivex.rxjava3.disposables.Disposable as RequestHandle
import app.callback.Callback
import app.receiver.FindMemberResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse

/**
 * Each call returns a RequestHandle, and its result goes to the typed Callback.
 */
interface ReferralService {

    /**
     * userId goes as its own argument, separate from the request body.
     */
    fun fetchReferralCode(
        userId: String,
        request: VerifySendMoneyOtpRequest,
        callback: Callback<VerifySendMoneyOtpResponse>
    ): RequestHandle

    fun fetchReferralStatus(userId: String, callback: Callback<FindMemberResponse>): RequestHandle

    fun fetchReferralRewards(
        request: ConfirmSendMoneyRequest,
        callback: Callback<ConfirmSendMoneyResponse>
    ): RequestHandle

    fun submitReferral(request: SendMoneyRequest, callback: Callback<SendMoneyResponse>): RequestHandle
}
