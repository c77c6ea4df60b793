/*
 * Declares Retrofit endpoints for confirming and verifying payment requests, logging out and
 * refreshing the session, fetching static settings, and running the tokenization PIN and OTP
 * challenges. Request context travels in headers: a payment reference token, a device id, an atom
 * token, a challenge token or a session id. Retrofit drops any of these headers whose argument is
 * null. Replies typed with Response leave status handling to the caller, while the rest report
 * non-2xx status as an Observable error.
 */
package app.settlements.api

import app.autopay.AutoPayOtpVerifyRequest
import app.autopay.AutoPayResentOtpResponse
import app.model2.CommonSuccessResponse
import app.model2.LogoutResponse
import app.model2.RefreshTokenResponse
import app.model2.DeeplinkParams
import otp.model.VerifyOtpRequest
import lanvovel.LanvoVelConfirmRequest
import autopay.verify.AutoPayPinVerifyRequest
import autopay.verify.AutoPayVerifyPinResponse
import confirm.MerchantPaymentConfirmRequest
import confirm.MerchantPaymentConfirmResponse
import otp.model.ResendOtpResponse
import payment.confirm.model.ConfirmMerchantLanvoVelResponse
import retrofit2.Response
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * Request-payment, session and tokenization endpoints. Nearly all headers accept null.
 * refreshToken alone returns retrofit2.Call instead of io.reactivex.rxjava3.core.Observable, and logout and refreshToken take the
 * Authorization header as an explicit argument.
 */
interface RequestPaymentApi {

    /**
     * The Atom-Enabled=true query is fixed in the path, and the atom token goes in its own header
     * beside the reference token and the device id.
     */
    @POST("v1/settlements/request-payment/atom/confirm?Atom-Enabled=true")
    fun confirmRequestPaymentAtom(
        @retrofit2.http.Header("Payment-Reference-Token") token: String?,
        @retrofit2.http.Header("Ppay-Device-Id") id: String?,
        @retrofit2.http.Header("Ppay-Atom-Token") idtoken: String?,
        @retrofit2.http.Body confirm: LanvoVelConfirmRequest?
    ): io.reactivex.rxjava3.core.Observable<ConfirmMerchantLanvoVelResponse>?

    @POST("v1/settlements/request-payment/verify")
    open fun verifyRequestPayment(
        @retrofit2.http.Header("Payment-Reference-Token") token: String?,
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") id: String?,
        @retrofit2.http.Body confirm: VerifyOtpRequest?
    ): io.reactivex.rxjava3.core.Observable<MerchantPaymentConfirmResponse>?

    @POST("v1/settlements/request-payment/confirm")
    open fun confirmRequestPayment(
        @retrofit2.http.Header("Payment-Reference-Token") token: String?,
        @retrofit2.http.Header("Ppay-Device-Id") id: String?,
        @retrofit2.http.Body confirm: MerchantPaymentConfirmRequest?
    ): io.reactivex.rxjava3.core.Observable<Response<MerchantPaymentConfirmResponse?>>?

    @retrofit2.http.GET("v1/settings/static")
    fun getStaticSettings(@retrofit2.http.Header("Ppay-Device-Id") id: String?): io.reactivex.rxjava3.core.Observable<DeeplinkParams>?

    @POST("v1/auth/logout")
    open fun logout(@retrofit2.http.Header("Authorization") authHeader: String?): io.reactivex.rxjava3.core.Observable<LogoutResponse>?

    @POST("v1/auth/tokenization/confirm")
    open fun confirmTokenization(
        @retrofit2.http.Header("Ppay-Device-Id") id: String?,
        @retrofit2.http.Header("Ppay-Session-Id") ids: String?,
        @retrofit2.http.Body param: AutoPayPinVerifyRequest
    ): io.reactivex.rxjava3.core.Observable<Response<AutoPayVerifyPinResponse>>

    /**
     * Takes the challenge token and the session id in headers, sharing the session header with
     * confirmTokenization, and returns a nullable Observable type.
     */
    @PATCH("v1/auth/tokenization/challenges/validate")
    open fun validateTokenChallenge(
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") token: String?, @retrofit2.http.Header(
            "Ppay-Session-Id"
        ) ids: String?, @retrofit2.http.Body param: AutoPayOtpVerifyRequest?
    ): io.reactivex.rxjava3.core.Observable<CommonSuccessResponse>?

    @POST("v1/auth/refresh")
    open fun refreshToken(@retrofit2.http.Header("Authorization") authHeader: String?): retrofit2.Call<RefreshTokenResponse>

    /**
     * Uses the same path as SignUpAuthApi.resendChallenge, but this variant accepts a null token
     * and allows a null body inside Response. resendTokenChallenge below uses the tokenization
     * path and a non-null body type.
     */
    @PATCH("v1/auth/challenges/resend")
    open fun resendChallenge(@retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String?): io.reactivex.rxjava3.core.Observable<Response<ResendOtpResponse?>>?

    @PATCH("v1/auth/tokenization/challenges/resend")
    open fun resendTokenChallenge(@retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String?): io.reactivex.rxjava3.core.Observable<Response<AutoPayResentOtpResponse>>

}
