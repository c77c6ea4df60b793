/*
 * Declares account and identity calls, each delivering a typed model to a Callback and returning a
 * Disposable. The earlier calls pass plain Strings: one each, or three for updateAddressDetails.
 * The later calls send a request model, and from updatePreferences onward they also key it by a
 * userId. updateProfile and updateBank both report a LoginResponse, and updateEmail and updateName
 * both report a ResendOtpResponse.
 */
package app.network.api

import app.login.otp.LoginOtpVerificationRequest
import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.pin.model.CreatePinRequest
import app.pin.model.CreatePinResponse
import drarino.DrariNoVerifyOtpRequest
import drarino.DrariNoVerifyOtpResponse
import app.identity.SecurityAnswerValidateRequest
import talnelio.ValidateIdentityAnswerResponse
import app.login.LoginRequest
import app.login.LoginResponse
import model.NidInfoResponse
import app.nid.model.ImageUploadResponse
import fenletix.ConfirmNidResponse
import app.nid.model.NidParseResponse
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest
import otp.model.VerifyOtpResponse
import model.otp.DrariNoInitiateResponse
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse
import app.auth.verify.NumberVerifyRequest
import app.auth.verify.VerifyResponse

interface ProfileService {

    fun verifyOtp(otp: String, callback: Callback<NidParseResponse>): Disposable

    fun requestOtp(phoneNumber: String, callback: Callback<ConfirmNidResponse>): Disposable

    fun updateEmail(email: String, callback: Callback<ResendOtpResponse>): Disposable

    fun updatePhone(phone: String, callback: Callback<NidInfoResponse>): Disposable

    fun updateName(name: String, callback: Callback<ResendOtpResponse>): Disposable

    /**
     * Address, city and postal code are three Strings of the same type, so the compiler does not
     * check their order; the result is an ImageUploadResponse.
     */
    fun updateAddressDetails(
        address: String,
        city: String,
        postalCode: String,
        callback: Callback<ImageUploadResponse>
    ): Disposable

    /**
     * updateAddress and fetchSettings take the same NumberVerifyRequest but report different
     * types, VerifyResponse and DrariNoInitiateResponse.
     */
    fun updateAddress(request: NumberVerifyRequest, callback: Callback<VerifyResponse>): Disposable

    fun fetchSettings(request: NumberVerifyRequest, callback: Callback<DrariNoInitiateResponse>): Disposable

    fun updateProfile(request: LoginRequest, callback: Callback<LoginResponse>): Disposable

    /**
     * From here to the end, every call takes a userId ahead of its request model.
     */
    fun updatePreferences(userId: String, request: VerifyOtpRequest, callback: Callback<VerifyOtpResponse>): Disposable

    fun updateDocument(userId: String, request: CreatePinRequest, callback: Callback<CreatePinResponse>): Disposable

    fun updateBank(userId: String, request: LoginOtpVerificationRequest, callback: Callback<LoginResponse>): Disposable

    fun updateVehicle(userId: String, request: SecurityAnswerValidateRequest, callback: Callback<ValidateIdentityAnswerResponse>): Disposable

    fun updateNotification(userId: String, request: DrariNoVerifyOtpRequest, callback: Callback<DrariNoVerifyOtpResponse>): Disposable

    fun updateAvatar(userId: String, request: ResetPinRequest, callback: Callback<ResetPinResponse>): Disposable
}
