/*
 * Adapts CommerceService calls onto RequestPaymentApi, returning a Disposable for each request.
 * Most methods pass one api observable to subscribeWithCallback, and several first run it through
 * flatMapApiResponseWithTokens or flatMapApiResponse. cancelOrder and reportOrderIssue use
 * subscribeWithErrorModel with a model class instead. fetchOrderHistory alone subscribes directly,
 * taking its threads from schedulerProvider and keeping the static settings in sdkSession, so a
 * repeat call can answer from that copy without a request.
 */
package app.payment.api

import app.callback.Callback
import app.extensions.flatMapApiResponse
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.model2.CommonSuccessResponse
import app.model2.DeeplinkParams
import app.model2.LogoutResponse
import app.network.api.CommerceService
import app.scheduler2.SchedulerProvider
import app.settlements.api.RequestPaymentApi
import app.autopay.AutoPayOtpVerifyRequest
import app.autopay.AutoPayResentOtpResponse
import atomdata.ErrorMapper
import atomdata.OtpData
import atomdata.OtpResponse
import lanvovel.LanvoVelConfirmRequest
import autopay.verify.AutoPayPinVerifyRequest
import autopay.verify.AutoPayVerifyPinResponse
import confirm.MerchantPaymentConfirmRequest
import confirm.MerchantPaymentConfirmResponse
import io.reactivex.rxjava3.disposables.Disposable
import app.sdksession.SdkSession
import otp.model.ResendOtpResponse
import payment.confirm.model.ConfirmMerchantLanvoVelResponse
import otp.model.VerifyOtpRequest

/**
 * sdkSession and schedulerProvider are read only by fetchOrderHistory; every other method needs
 * just publicApiService.
 */
class PpayDataSource(
    private val publicApiService: RequestPaymentApi,
    private val sdkSession: SdkSession,
    private val schedulerProvider: SchedulerProvider
) : CommerceService {

    /**
     * The resendChallenge result is unwrapped through flatMapApiResponseWithTokens before
     * subscribing, given the PPAY-CHALLENGE-TOKEN name first and an empty second argument.
     */
    override fun fetchCatalog(challengeToken: String, apiCallBack: Callback<ResendOtpResponse>): Disposable {
        return subscribeWithCallback(
            publicApiService.resendChallenge(challengeToken).flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", ""),
            apiCallBack
        )
    }

    /**
     * The challenge token, session id and verify request go to validateTokenChallenge in that
     * order, and the response is not unwrapped.
     */
    override fun placeOrder(
        challengeToken: String,
        sessionId : String,
        autoPayOtpVerifyRequest: AutoPayOtpVerifyRequest,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {
        return subscribeWithCallback(
            publicApiService.validateTokenChallenge(challengeToken, sessionId, autoPayOtpVerifyRequest),
            apiCallBack
        )
    }

    override fun updateOrder(
        paymentReferenceToken : String,
        payAtomToken: String,
        payDeviceToken: String,
        lanvoVelConfirmRequest: LanvoVelConfirmRequest,

        apiCallBack: Callback<ConfirmMerchantLanvoVelResponse>
    ): Disposable {
        return subscribeWithCallback(
            publicApiService.confirmRequestPaymentAtom(paymentReferenceToken,payDeviceToken, payAtomToken, lanvoVelConfirmRequest),
            apiCallBack
        )
    }

    override fun fetchOrderStatus(refreshToken: String, apiCallBack: Callback<LogoutResponse>): Disposable {
        return subscribeWithCallback(
            publicApiService.logout(refreshToken),
            apiCallBack
        )
    }

    override fun cancelOrder(
        deviceId: String,
        sessionId: String,
        autoPayPinVerifyRequest: AutoPayPinVerifyRequest,
        apiCallBack: Callback<AutoPayVerifyPinResponse>
    ): Disposable {
        // The same token name is given as both arguments here, and the OtpData class goes to
        // subscribeWithErrorModel, unlike the subscribeWithCallback paths.
        return subscribeWithErrorModel(
            publicApiService.confirmTokenization(deviceId, sessionId, autoPayPinVerifyRequest)
                .flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", "PPAY-CHALLENGE-TOKEN"),
            apiCallBack,
            OtpData::class.java
        )
    }

    override fun fetchOrderHistory(payDeviceId: String, forceRefresh : Boolean, apiCallBack: Callback<DeeplinkParams>): Disposable {
        val staticData = sdkSession.getStaticData()
        // The cached copy is used only when forceRefresh is false and sdkSession holds data. In
        // that case onSuccess runs at once on the calling thread, and Disposable.empty() is
        // returned because nothing was subscribed. Example: forceRefresh false with a cached value
        // makes no request, while forceRefresh true requests even when a copy exists.
        if (!forceRefresh && staticData != null) {
            apiCallBack.onSuccess(staticData)
            return Disposable.empty()
        }

        // The !! throws at once if getStaticSettings returns null. Otherwise the request runs on
        // the io scheduler, and both results are delivered on the main-thread scheduler.
        return publicApiService.getStaticSettings(payDeviceId)!!
            .subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getMainThreadScheduler())
            .subscribe(
                { payStaticData ->
                    sdkSession.saveStaticData(payStaticData)
                    // Saving comes before onSuccess, so a callback that calls fetchOrderHistory
                    // again without forceRefresh already gets the new copy. Errors, mapped by
                    // ErrorMapper.mapError, leave the cached data as it was.
                    apiCallBack.onSuccess(payStaticData)
                },
                { error -> apiCallBack.onError(ErrorMapper.mapError(error)) }
            )
    }

    /**
     * Like fetchCatalog, but it calls resendTokenChallenge and passes null rather than an empty
     * string as the second argument.
     */
    override fun fetchOrderDetails(challengeToken: String, apiCallBack: Callback<AutoPayResentOtpResponse>): Disposable {
        return subscribeWithCallback(
            publicApiService.resendTokenChallenge(challengeToken).flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", null),
            apiCallBack
        )
    }

    override fun rateOrder(
        paymentReferenceToken: String,
        ppayChallengeToken: String,
        verifyOtpRequest: VerifyOtpRequest,
        apiCallBack: Callback<MerchantPaymentConfirmResponse>
    ): Disposable {
        return subscribeWithCallback(
            publicApiService.verifyRequestPayment(paymentReferenceToken, ppayChallengeToken, verifyOtpRequest),
            apiCallBack
        )
    }

    override fun reportOrderIssue(
        prtToken: String,
        deviceToken: String,
        merchantPaymentConfirmRequest: MerchantPaymentConfirmRequest,
        apiCallBack: Callback<MerchantPaymentConfirmResponse>
    ): Disposable {
        // Uses flatMapApiResponse with no token names and passes OtpResponse, not OtpData, as the
        // model class.
        return subscribeWithErrorModel(
            publicApiService.confirmRequestPayment(prtToken, deviceToken, merchantPaymentConfirmRequest)
                .flatMapApiResponse(),
            apiCallBack,
            OtpResponse::class.java
        )
    }
}
