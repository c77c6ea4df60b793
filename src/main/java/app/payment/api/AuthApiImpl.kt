/*
 * Implements ProfileService over SignUpAuthApi for login, sign-up, NID, selfie, PIN creation and
 * PIN reset calls. Each call maps to one endpoint and returns the Disposable of its subscription.
 * Responses take one of three paths: a plain subscribeWithCallback, a pass through
 * flatMapApiResponse first, or a pass through flatMapApiResponseWithTokens given a header name.
 * Only updateProfile subscribes with subscribeWithErrorModel, using OtpData as the error type. The
 * class holds no state, and callers supply the challenge and signature tokens on each call.
 */
package app.payment.api

import app.auth.verify.NumberVerifyRequest
import app.auth.verify.VerifyResponse
import app.callback.Callback
import app.extensions.PayUtils
import app.extensions.flatMapApiResponse
import app.extensions.flatMapApiResponseWithTokens
import app.extensions.subscribeWithCallback
import app.extensions.subscribeWithErrorModel
import app.identity.SecurityAnswerValidateRequest
import app.login.LoginRequest
import app.login.LoginResponse
import app.login.otp.LoginOtpVerificationRequest
import app.network.api.ProfileService
import app.nid.model.ImageUploadResponse
import model.NidInfoResponse
import app.nid.model.NidParseResponse
import app.pin.model.CreatePinRequest
import app.pin.model.CreatePinResponse
import app.settlements.api.SignUpAuthApi
import atomdata.OtpData
import drarino.DrariNoVerifyOtpRequest
import drarino.DrariNoVerifyOtpResponse
import talnelio.ValidateIdentityAnswerResponse
import io.reactivex.rxjava3.disposables.Disposable
import model.otp.DrariNoInitiateResponse
import fenletix.ConfirmNidResponse
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest
import otp.model.VerifyOtpResponse
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse

class AuthApiImpl(private val authApiService: SignUpAuthApi) : ProfileService{
    override fun updateProfile(loginRequest: LoginRequest, apiCallBack: Callback<LoginResponse>): Disposable {
        // Here the header name is the second argument and null the first. The PPAY- calls below
        // reverse this, putting the name first, so the position must match the call being copied.
        return authApiService.login(loginRequest)
                .flatMapApiResponseWithTokens(null, "Ppay-Challenge-Token")
                .subscribeWithErrorModel(apiCallBack, OtpData::class.java)
    }

    override fun requestOtp(token: String, apiCallBack: Callback<ConfirmNidResponse>): Disposable {
        return authApiService.confirmNid(token)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateDocument(token: String, createPinReqest: CreatePinRequest, apiCallBack: Callback<CreatePinResponse>): Disposable {
        return authApiService.createPin(token, createPinReqest).subscribeWithCallback(apiCallBack)
    }

    override fun updateName(challengeToken: String, apiCallBack: Callback<ResendOtpResponse>): Disposable {
        // resendChallenge, like forgotPin below, puts PPAY-CHALLENGE-TOKEN in the first argument
        // position.
        return authApiService.resendChallenge(challengeToken)
                .flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", "")
                .subscribeWithCallback(apiCallBack)
    }

    override fun updatePhone(challengeToken: String, apiCallBack: Callback<NidInfoResponse>): Disposable {
        return authApiService.validateSelfie(challengeToken)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun fetchSettings(numberVerifyRequest: NumberVerifyRequest, apiCallBack: Callback<DrariNoInitiateResponse>): Disposable {
        return authApiService.forgotPin(numberVerifyRequest)
                .flatMapApiResponseWithTokens("PPAY-CHALLENGE-TOKEN", "")
                .subscribeWithCallback(apiCallBack)
    }

    override fun verifyOtp(token: String, apiCallBack: Callback<NidParseResponse>): Disposable {
        return authApiService.parseNid(token)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateAddress(numberVerifyRequest: NumberVerifyRequest, apiCallBack: Callback<VerifyResponse>): Disposable {
        return authApiService.signUp(numberVerifyRequest)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateVehicle(token: String, securityAnswerValidateRequest: SecurityAnswerValidateRequest, apiCallBack: Callback<ValidateIdentityAnswerResponse>): Disposable {
        // answerForgotPin names PPAY-SECURITY-SQ-ANS-SIGNATURE, while validateForgotPinOtp names
        // PPAY-SECURITY-SQ-SIGNATURE. The two differ only by ANS, so copying one call's name into
        // the other changes the header passed.
        return authApiService.answerForgotPin(token, securityAnswerValidateRequest)
                .flatMapApiResponseWithTokens("PPAY-SECURITY-SQ-ANS-SIGNATURE", "")
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateEmail(challengeToken: String, apiCallBack: Callback<ResendOtpResponse>): Disposable {
        // resendOtp goes only through flatMapApiResponse, unlike resendChallenge above, which also
        // names the PPAY-CHALLENGE-TOKEN header. Both answer with ResendOtpResponse.
        return authApiService.resendOtp(challengeToken)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateNotification(token: String, otpRequestDrariNo: DrariNoVerifyOtpRequest, apiCallBack: Callback<DrariNoVerifyOtpResponse>): Disposable {
        return authApiService.validateForgotPinOtp(token, otpRequestDrariNo)
                .flatMapApiResponseWithTokens("PPAY-SECURITY-SQ-SIGNATURE", "")
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateAddressDetails(filePath: String, imageParamName: String, challengeToken: String, apiCallBack: Callback<ImageUploadResponse>): Disposable {
        // PayUtils.createImagePart builds the upload part from filePath and imageParamName before
        // the request is made. The challenge token is the first argument of requestImageUpload.
        return authApiService.requestImageUpload(challengeToken, PayUtils.createImagePart(filePath, imageParamName))
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateBank(challengeToken: String, loginOtpVerificationRequest: LoginOtpVerificationRequest, apiCallBack: Callback<LoginResponse>): Disposable {
        // validateChallenge is subscribed directly with no flatMapApiResponse step and reports a
        // LoginResponse, the same type as updateProfile.
        return authApiService.validateChallenge(challengeToken, loginOtpVerificationRequest)
                .subscribeWithCallback(apiCallBack)
    }

    override fun updateAvatar(token: String, pinResetRequest: ResetPinRequest, apiCallBack: Callback<ResetPinResponse>): Disposable {
        // resetPin, like createPin above, is subscribed without any response-mapping step, so the
        // callback gets what subscribeWithCallback delivers from the raw stream.
        return authApiService.resetPin(token, pinResetRequest).subscribeWithCallback(apiCallBack)
    }

    override fun updatePreferences(challengeToken: String, verifyOtpRequest: VerifyOtpRequest, apiCallBack: Callback<VerifyOtpResponse>): Disposable {
        return authApiService.verifySignUpOtp(challengeToken, verifyOtpRequest)
                .flatMapApiResponse()
                .subscribeWithCallback(apiCallBack)
    }
}
