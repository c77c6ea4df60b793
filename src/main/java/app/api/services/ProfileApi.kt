/*
 * Declares profile-related calls whose inputs are nothing, request objects from the session, promo
 * and profile packages, or a single multipart part. Results are decoded profile entities or the
 * raw OkHttp ResponseBody, delivered through ResultCallback, and each call returns a Disposable.
 */
package app.api.services

import app.callback3.ResultCallback
import app.model5.ProfileInfo
import app.model5.ProfilePictureUploadPath
import app.model5.Referrals
import app.model5.VerificationEmailSendEntity
import app.profile.ProfileRegistration
import app.promo.AddPromoRequest
import app.session2.RQLogout
import app.session2.PushTokenRegister
import app.session2.SeenServiceAgreement
import app.session2.VerifyEmailRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.disposables.Disposable
import profilefield.ProfileUpdateRequest

interface ProfileApi {

    /**
     * getProfile yields Referrals and getAccountInfo yields ProfileInfo; neither takes any input.
     */
    fun getProfile(callback: ResultCallback<Referrals>): Disposable

    fun getAccountInfo(callback: ResultCallback<ProfileInfo>): Disposable

    fun addBankAccount(
        request: RQLogout,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun addAddress(
        addAddressRequest: AddPromoRequest,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * documentType is a whole MultipartBody.Part, so the caller builds the form field name and the
     * file body; the result is ProfilePictureUploadPath.
     */
    fun uploadDocument(
        documentType: MultipartBody.Part,
        callback: ResultCallback<ProfilePictureUploadPath>
    ): Disposable

    fun submitKyc(
        request: SeenServiceAgreement,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * Uses the same RQLogout request type as addBankAccount.
     */
    fun removeBankAccount(
        request: RQLogout,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun updateProfile(
        pushTokenRegister: PushTokenRegister,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * getSupportTicket, getWalletHistory and getAccountInfo all answer with ProfileInfo, each from
     * a different request type.
     */
    fun getSupportTicket(
        request: ProfileUpdateRequest,
        callback: ResultCallback<ProfileInfo>
    ): Disposable

    /**
     * Sends a VerifyEmailRequest and answers with VerificationEmailSendEntity.
     */
    fun getWalletInfo(
        request: VerifyEmailRequest,
        callback: ResultCallback<VerificationEmailSendEntity>
    ): Disposable

    fun getWalletHistory(
        profileUpdate: ProfileRegistration,
        callback: ResultCallback<ProfileInfo>
    ): Disposable
}
