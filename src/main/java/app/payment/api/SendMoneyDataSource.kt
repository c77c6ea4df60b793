/*
 * Maps ReferralService methods onto SendMoneyApi, each returning the Disposable of a single
 * request. Three methods pass the api observable straight to subscribeWithCallback.
 * fetchReferralRewards alone unwraps the response with flatMapApiResponseWithTokens and uses
 * subscribeWithErrorModel with OtpData.
 */
package app.payment.api

import app.callback.Callback
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.network.api.ReferralService
import app.receiver.FindMemberResponse
import app.settlements.api.SendMoneyApi
import atomdata.OtpData
import io.reactivex.rxjava3.disposables.Disposable
import sendmoney.model.SendMoneyRequest
import sendmoney.model.SendMoneyResponse
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.ConfirmSendMoneyResponse
import app.sendmoney3.VerifySendMoneyOtpRequest
import app.sendmoney3.VerifySendMoneyOtpResponse

class SendMoneyDataSource(
    private val sendMoneyApiService: SendMoneyApi
) : ReferralService {

    /**
     * The challenge token is sent with the OTP verify request to verifySendMoney. This class keeps
     * no token itself, so the caller must supply it.
     */
    override fun fetchReferralCode(
        challengeToken: String,
        verifySendMoneyOtpRequest: VerifySendMoneyOtpRequest,
        apiCallBack: Callback<VerifySendMoneyOtpResponse>
    ): Disposable {
        return subscribeWithCallback(
            sendMoneyApiService.verifySendMoney(challengeToken, verifySendMoneyOtpRequest),
            apiCallBack
        )
    }

    /**
     * The send request goes to sendMoney unchanged, and the callback receives SendMoneyResponse.
     */
    override fun submitReferral(
        sendMoneyRequest: SendMoneyRequest,
        apiCallBack: Callback<SendMoneyResponse>
    ): Disposable {
        return subscribeWithCallback(
            sendMoneyApiService.sendMoney(sendMoneyRequest),
            apiCallBack
        )
    }

    /**
     * flatMapApiResponseWithTokens gets null first and a challenge token name second, and OtpData
     * is the model class handed to subscribeWithErrorModel.
     */
    override fun fetchReferralRewards(
        confirmSendMoneyRequest: ConfirmSendMoneyRequest,
        apiCallBack: Callback<ConfirmSendMoneyResponse>
    ): Disposable {
        return subscribeWithErrorModel(
            sendMoneyApiService.confirmSendMoney(confirmSendMoneyRequest)
                .flatMapApiResponseWithTokens(null, "Ppay-Challenge-Token"),
            apiCallBack,
            OtpData::class.java
        )
    }

    /**
     * phoneNumber is passed unchanged to findMember, and the result arrives as FindMemberResponse.
     */
    override fun fetchReferralStatus(
        phoneNumber: String,
        apiCallBack: Callback<FindMemberResponse>
    ): Disposable {
        return subscribeWithCallback(
            sendMoneyApiService.findMember(phoneNumber),
            apiCallBack
        )
    }
}
