package app.settlements.api

import app.autopay.AutoPayOtpVerifyRequest
import app.autopay.AutoPayResentOtpResponse
import app.model2.CommonSuccessResponse
import app.model2.LogoutResponse
import app.model2.RefreshTokenResponse
import app.model2.StaticSettingsResponse
import app.requestpay.RequestPaymentVerifyRequest
import lanvovel.LanvoVelConfirmRequest
import autopay.verify.AutoPayPinVerifyRequest
import autopay.verify.AutoPayVerifyPinResponse
import confirm.MerchantPaymentConfirmRequest
import confirm.MerchantPaymentConfirmResponse
import otp.model.ResendOtpResponse
import payment.confirm.model.ConfirmMerchantLanvoVelResponse
import ul0.s_2
import app.http.annotations.n_2
import app.http.annotations.o

/**
 * Request-payment, session and tokenization endpoints. Nearly all headers accept null.
 * refreshToken alone returns ul0.b_2 instead of hj0.f_2, and logout and refreshToken take the
 * Authorization header as an explicit argument.
 */
interface RequestPaymentApi {

    /**
     * Atom-Enabled=true is fixed in the path query. Three headers go with the body:
     * Payment-Reference-Token, Ppay-Device-Id and Ppay-Atom-Token.
     */
    @o("v1/settlements/request-payment/atom/confirm?Atom-Enabled=true")
    fun confirmRequestPaymentAtom(
        @yl0.i_2("Payment-Reference-Token") token: String?,
        @yl0.i_2("Ppay-Device-Id") id: String?,
        @yl0.i_2("Ppay-Atom-Token") idtoken: String?,
        @yl0.a_2 confirm: LanvoVelConfirmRequest?
    ): hj0.f_2<ConfirmMerchantLanvoVelResponse?>?

    @o("v1/settlements/request-payment/verify")
    open fun verifyRequestPayment(
        @yl0.i_2("Payment-Reference-Token") token: String?,
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") id: String?,
        @yl0.a_2 confirm: RequestPaymentVerifyRequest?
    ): hj0.f_2<MerchantPaymentConfirmResponse?>?

    @o("v1/settlements/request-payment/confirm")
    open fun confirmRequestPayment(
        @yl0.i_2("Payment-Reference-Token") token: String?,
        @yl0.i_2("Ppay-Device-Id") id: String?,
        @yl0.a_2 confirm: MerchantPaymentConfirmRequest?
    ): hj0.f_2<s_2<MerchantPaymentConfirmResponse?>?>?

    @yl0.f_2("v1/settings/static")
    fun getStaticSettings(@yl0.i_2("Ppay-Device-Id") id: String?): hj0.f_2<StaticSettingsResponse?>?

    @o("v1/auth/logout")
    open fun logout(@yl0.i_2("Authorization") authHeader: String?): hj0.f_2<LogoutResponse?>?

    @o("v1/auth/tokenization/confirm")
    open fun confirmTokenization(
        @yl0.i_2("Ppay-Device-Id") id: String?,
        @yl0.i_2("Ppay-Session-Id") ids: String?,
        @yl0.a_2 param: AutoPayPinVerifyRequest
    ): hj0.f_2<s_2<AutoPayVerifyPinResponse>>

    /**
     * Sends PPAY-CHALLENGE-TOKEN and Ppay-Session-Id headers with the OTP body. Any of the three
     * may be null.
     */
    @n_2("v1/auth/tokenization/challenges/validate")
    open fun validateTokenChallenge(
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") token: String?, @yl0.i_2(
            "Ppay-Session-Id"
        ) ids: String?, @yl0.a_2 param: AutoPayOtpVerifyRequest?
    ): hj0.f_2<CommonSuccessResponse?>?

    @o("v1/auth/refresh")
    open fun refreshToken(@yl0.i_2("Authorization") authHeader: String?): ul0.b_2<RefreshTokenResponse?>?

    @n_2("v1/auth/challenges/resend")
    open fun resendChallenge(@yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String?): hj0.f_2<s_2<ResendOtpResponse?>?>?

    @n_2("v1/auth/tokenization/challenges/resend")
    open fun resendTokenChallenge(@yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String?): hj0.f_2<s_2<AutoPayResentOtpResponse>>

}
