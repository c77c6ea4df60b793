/*
 * Declares Retrofit endpoints for onboarding and sign-in: sign-up by number with OTP, NID parse
 * and confirm, a selfie check, image upload, PIN creation, login with challenge validation, and
 * the forgot-PIN steps of OTP, security answer and reset. Each follow-up step passes its proof in
 * a header that carries a token or a signature, rather than in the body. Most replies come wrapped
 * in Response, which gives callers the status code and headers along with the body.
 */
package app.settlements.api

import app.auth.verify.NumberVerifyRequest
import app.auth.verify.VerifyResponse
import app.login.otp.LoginOtpVerificationRequest
import app.login.LoginRequest
import app.login.LoginResponse
import app.nid.model.ImageUploadResponse
import app.nid.model.NidParseResponse
import app.pin.model.CreatePinRequest
import app.pin.model.CreatePinResponse
import fenletix.ConfirmNidResponse
import model.NidInfoResponse
import okhttp3.MultipartBody
import drarino.DrariNoVerifyOtpRequest
import drarino.DrariNoVerifyOtpResponse
import model.otp.DrariNoInitiateResponse
import app.identity.SecurityAnswerValidateRequest
import talnelio.ValidateIdentityAnswerResponse
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest
import otp.model.VerifyOtpResponse
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface SignUpAuthApi {

    /**
     * Resends the sign-up OTP; resendChallenge below hits the general auth challenge path with the
     * same header and reply types.
     */
    @PATCH("v1/member/sign-up/otp/resend")
    fun resendOtp(@retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String): io.reactivex.rxjava3.core.Observable<Response<ResendOtpResponse>>

    /**
     * Returns LoginResponse without the Response wrapper that login uses.
     */
    @PATCH("v1/auth/challenges/validate")
    fun validateChallenge(
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String,
        @retrofit2.http.Body param: LoginOtpVerificationRequest
    ): io.reactivex.rxjava3.core.Observable<LoginResponse>

    /**
     * forgotPin below sends the same NumberVerifyRequest body type to start PIN recovery instead
     * of sign-up.
     */
    @POST("v1/member/sign-up")
    fun signUp(@retrofit2.http.Body loginRequest: NumberVerifyRequest): io.reactivex.rxjava3.core.Observable<Response<VerifyResponse>>

    /**
     * The NID confirm, selfie validate and createPin calls carry PPAY-IDENTITY-SIGNATURE, while
     * parseNid and the image upload carry PPAY-CHALLENGE-SIGNATURE.
     */
    @POST("v1/member/sign-up/nid/confirm")
    fun confirmNid(@retrofit2.http.Header("PPAY-IDENTITY-SIGNATURE") model: String): io.reactivex.rxjava3.core.Observable<Response<ConfirmNidResponse>>

    @PATCH("v1/auth/challenges/resend")
    fun resendChallenge(@retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String): io.reactivex.rxjava3.core.Observable<Response<ResendOtpResponse>>

    @POST("v1/member/sign-up/selfie/validate")
    fun validateSelfie(@retrofit2.http.Header("PPAY-IDENTITY-SIGNATURE") model: String): io.reactivex.rxjava3.core.Observable<Response<NidInfoResponse>>

    @retrofit2.http.GET("v1/member/sign-up/nid/parse")
    fun parseNid(@retrofit2.http.Header("PPAY-CHALLENGE-SIGNATURE") model: String): io.reactivex.rxjava3.core.Observable<Response<NidParseResponse>>

    /**
     * Retrofit rejects a null Body value with IllegalArgumentException when it creates the
     * request, so the nullable answer type still needs a real value.
     */
    @PATCH("v1/auth/forgot-pin/answer")
    fun answerForgotPin(
        @retrofit2.http.Header("PPAY-SECURITY-SQ-SIGNATURE") model: String,
        @retrofit2.http.Body param: SecurityAnswerValidateRequest?
    ): io.reactivex.rxjava3.core.Observable<Response<ValidateIdentityAnswerResponse>>

    @POST("v1/auth/login")
    fun login(@retrofit2.http.Body request: LoginRequest): io.reactivex.rxjava3.core.Observable<Response<LoginResponse>>

    @POST("v1/auth/forgot-pin/validate-otp")
    fun validateForgotPinOtp(
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String,
        @retrofit2.http.Body param: DrariNoVerifyOtpRequest
    ): io.reactivex.rxjava3.core.Observable<Response<DrariNoVerifyOtpResponse>>

    /**
     * Both the signature header and the image part may be null here; Retrofit then leaves out that
     * header or that part.
     */
    @Multipart
    @POST("v1/member/image/request")
    fun requestImageUpload(
        @retrofit2.http.Header("PPAY-CHALLENGE-SIGNATURE") model: String?,
        @Part request: MultipartBody.Part?
    ): io.reactivex.rxjava3.core.Observable<Response<ImageUploadResponse>>

    /**
     * The reset call takes PPAY-SECURITY-SQ-ANS-SIGNATURE, which differs from the
     * PPAY-SECURITY-SQ-SIGNATURE header sent with the security answer.
     */
    @PUT("v1/auth/forgot-pin/reset")
    fun resetPin(
        @retrofit2.http.Header("PPAY-SECURITY-SQ-ANS-SIGNATURE") model: String,
        @retrofit2.http.Body param: ResetPinRequest
    ): io.reactivex.rxjava3.core.Observable<ResetPinResponse>

    /**
     * Unlike the other OTP calls, the token and body parameters here have nullable types, and the
     * body wrapped in Response may be null.
     */
    @POST("v1/member/sign-up/otp/verify")
    fun verifySignUpOtp(
        @retrofit2.http.Header("PPAY-CHALLENGE-TOKEN") model: String?,
        @retrofit2.http.Body param: VerifyOtpRequest?
    ): io.reactivex.rxjava3.core.Observable<Response<VerifyOtpResponse?>>

    @POST("v1/auth/forgot-pin")
    fun forgotPin(@retrofit2.http.Body loginRequest: NumberVerifyRequest): io.reactivex.rxjava3.core.Observable<Response<DrariNoInitiateResponse>>

    /**
     * createPin and resetPin return their response without the Response wrapper used by most calls
     * here.
     */
    @POST("v1/member/sign-up/pin")
    fun createPin(
        @retrofit2.http.Header("PPAY-IDENTITY-SIGNATURE") model: String,
        @retrofit2.http.Body param: CreatePinRequest
    ): io.reactivex.rxjava3.core.Observable<CreatePinResponse>
}
