package app.settlements.api

import app.auth.verify.NumberVerifyRequest
import app.auth.verify.VerifyResponse
import app.challenge.ValidateChallengeRequest
import app.login.LoginRequest
import app.login.LoginResponse
import app.nid.ImageUploadResponse
import app.nid.NidParseResponse
import app.pin.CreatePinRequest
import app.pin.CreatePinResponse
import fenletix.ConfirmNidResponse
import app.selfie.JallaZoResponse
import el0.c0_2
import drarino.DrariNoVerifyOtpRequest
import drarino.DrariNoVerifyOtpResponse
import model.otp.DrariNoInitiateResponse
import talnelio.IdentityAnswerRequest
import talnelio.ValidateIdentityAnswerResponse
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest
import otp.model.VerifyOtpResponse
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse
import ul0.s_2
import app.http.annotations.l_2
import app.http.annotations.n_2
import app.http.annotations.o
import app.http.annotations.p_2
import app.http.annotations.q_2

/**
 * Most calls carry a step value in a header: PPAY-CHALLENGE-TOKEN, PPAY-CHALLENGE-SIGNATURE,
 * PPAY-IDENTITY-SIGNATURE, or a security-question signature. The header name must match the one
 * declared.
 */
interface SignUpAuthApi {

    /**
     * Same response type as resendChallenge, but on the sign-up OTP path rather than the auth
     * challenge path.
     */
    @n_2("v1/member/sign-up/otp/resend")
    fun resendOtp(@yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String): hj0.f_2<s_2<ResendOtpResponse>>

    /**
     * Returns LoginResponse without the s_2 wrapper that login uses.
     */
    @n_2("v1/auth/challenges/validate")
    fun validateChallenge(
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String,
        @yl0.a_2 param: ValidateChallengeRequest
    ): hj0.f_2<LoginResponse>

    /**
     * signUp and forgotPin take the same NumberVerifyRequest body.
     */
    @o("v1/member/sign-up")
    fun signUp(@yl0.a_2 loginRequest: NumberVerifyRequest): hj0.f_2<s_2<VerifyResponse>>

    @o("v1/member/sign-up/nid/confirm")
    fun confirmNid(@yl0.i_2("PPAY-IDENTITY-SIGNATURE") model: String): hj0.f_2<s_2<ConfirmNidResponse>>

    @n_2("v1/auth/challenges/resend")
    fun resendChallenge(@yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String): hj0.f_2<s_2<ResendOtpResponse>>

    @o("v1/member/sign-up/selfie/validate")
    fun validateSelfie(@yl0.i_2("PPAY-IDENTITY-SIGNATURE") model: String): hj0.f_2<s_2<JallaZoResponse>>

    /**
     * Uses PPAY-CHALLENGE-SIGNATURE, not the PPAY-CHALLENGE-TOKEN header used by the OTP calls.
     */
    @yl0.f_2("v1/member/sign-up/nid/parse")
    fun parseNid(@yl0.i_2("PPAY-CHALLENGE-SIGNATURE") model: String): hj0.f_2<s_2<NidParseResponse>>

    /**
     * The header is PPAY-SECURITY-SQ-SIGNATURE. resetPin uses a different header,
     * PPAY-SECURITY-SQ-ANS-SIGNATURE.
     */
    @n_2("v1/auth/forgot-pin/answer")
    fun answerForgotPin(
        @yl0.i_2("PPAY-SECURITY-SQ-SIGNATURE") model: String,
        @yl0.a_2 param: IdentityAnswerRequest?
    ): hj0.f_2<s_2<ValidateIdentityAnswerResponse>>

    @o("v1/auth/login")
    fun login(@yl0.a_2 request: LoginRequest): hj0.f_2<s_2<LoginResponse>>

    @o("v1/auth/forgot-pin/validate-otp")
    fun validateForgotPinOtp(
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String,
        @yl0.a_2 param: DrariNoVerifyOtpRequest
    ): hj0.f_2<s_2<DrariNoVerifyOtpResponse>>

    /**
     * Both the signature header and the image part accept null here, unlike most calls whose
     * header is a non-null String.
     */
    @l_2
    @o("v1/member/image/request")
    fun requestImageUpload(
        @yl0.i_2("PPAY-CHALLENGE-SIGNATURE") model: String?,
        @q_2 request: c0_2.b_2?
    ): hj0.f_2<s_2<ImageUploadResponse>>

    @p_2("v1/auth/forgot-pin/reset")
    fun resetPin(
        @yl0.i_2("PPAY-SECURITY-SQ-ANS-SIGNATURE") model: String,
        @yl0.a_2 param: ResetPinRequest
    ): hj0.f_2<ResetPinResponse>

    /**
     * Both the token and the body accept null.
     */
    @o("v1/member/sign-up/otp/verify")
    fun verifySignUpOtp(
        @yl0.i_2("PPAY-CHALLENGE-TOKEN") model: String?,
        @yl0.a_2 param: VerifyOtpRequest?
    ): hj0.f_2<s_2<VerifyOtpResponse?>?>

    @o("v1/auth/forgot-pin")
    fun forgotPin(@yl0.a_2 loginRequest: NumberVerifyRequest): hj0.f_2<s_2<DrariNoInitiateResponse>>

    /**
     * createPin and resetPin return their response without the s_2 wrapper used by most calls
     * here.
     */
    @o("v1/member/sign-up/pin")
    fun createPin(
        @yl0.i_2("PPAY-IDENTITY-SIGNATURE") model: String,
        @yl0.a_2 param: CreatePinRequest
    ): hj0.f_2<CreatePinResponse>
}
