/*
 * Declares referral calls on the Callback-and-Disposable pattern. fetchReferralCode is keyed by
 * userId plus a request body, fetchReferralStatus by userId alone, and the other two calls by
 * their request body only.
 */
package app.network.api

import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.receiver.FindMemberResponse
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse

/**
 * Each call returns a Disposable, and its result goes to the typed Callback.
 */
interface ReferralService {

    fun fetchReferralCode(
        userId: String,
        request: VerifySendMoneyOtpRequest,
        callback: Callback<VerifySendMoneyOtpResponse>
    ): Disposable

    fun fetchReferralStatus(userId: String, callback: Callback<FindMemberResponse>): Disposable

    /**
     * Only the ConfirmSendMoneyRequest body is sent, and the result is a ConfirmSendMoneyResponse.
     */
    fun fetchReferralRewards(
        request: ConfirmSendMoneyRequest,
        callback: Callback<ConfirmSendMoneyResponse>
    ): Disposable

    fun submitReferral(request: SendMoneyRequest, callback: Callback<SendMoneyResponse>): Disposable
}
