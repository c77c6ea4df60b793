/*
 * Exposes profile and session operations by handing each ProfileService call to subscribeLocal,
 * together with the caller's ResultCallback, and returning the resulting Disposable. Each method
 * forwards its single request object unchanged to exactly one service call. The request that is
 * actually sent is the one named in each body, not the one suggested by the ProfileApi method
 * name. No state is kept besides the injected service, so calls are independent of one another.
 */
package app.data.remote

import app.api.services.ProfileApi
import api.ProfileService
import app.callback3.ResultCallback
import app.model5.ProfileInfo
import app.model5.ProfilePictureUploadPath
import app.model5.Referrals
import app.model5.VerificationEmailSendEntity
import app.profile.ProfileRegistration
import profilefield.ProfileUpdateRequest
import app.promo.AddPromoRequest
import app.session2.RQLogout
import app.session2.PushTokenRegister
import app.session2.SeenServiceAgreement
import app.session2.VerifyEmailRequest
import app.ui.util.subscribeLocal
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class UserRepositoryImpl(
    private val userApiService: ProfileService
) : ProfileApi {
    override fun getProfile(apiCallBack: ResultCallback<Referrals>): io.reactivex.disposables.Disposable {
        // getProfile delivers the Referrals loaded by getContacts.
        return subscribeLocal(userApiService.getContacts(), apiCallBack)
    }

    override fun getAccountInfo(apiCallBack: ResultCallback<ProfileInfo>): io.reactivex.disposables.Disposable {
        return subscribeLocal(userApiService.getProfileInfo(), apiCallBack)
    }

    override fun updateProfile(
        pushTokenRegister: PushTokenRegister,
        apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        // Registers the given push token through pushTokenRegister and reports the raw
        // ResponseBody.
        return subscribeLocal(
            userApiService.pushTokenRegister(pushTokenRegister), apiCallBack
        )
    }

    override fun addAddress(
        addPromo: AddPromoRequest,
        apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        // The AddPromoRequest is sent to addPromoCode and answered with a raw ResponseBody.
        return subscribeLocal(userApiService.addPromoCode(addPromo), apiCallBack)
    }

    override fun uploadDocument(
        file: MultipartBody.Part,
        apiCallBack: ResultCallback<ProfilePictureUploadPath>
    ): io.reactivex.disposables.Disposable {
        // The multipart part is passed on as it is, and the callback receives the
        // ProfilePictureUploadPath returned by documentUpload.
        return subscribeLocal(userApiService.documentUpload(file), apiCallBack)
    }

    override fun addBankAccount(
        rqLogout: RQLogout,
        apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        // Sends the logout request to removeDevice. removeBankAccount sends the same request type
        // to logoutAll instead.
        return subscribeLocal(userApiService.removeDevice(rqLogout), apiCallBack)
    }

    override fun removeBankAccount(
        rqLogout: RQLogout,
        apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        return subscribeLocal(userApiService.logoutAll(rqLogout), apiCallBack)
    }

    override fun submitKyc(
        seenServiceAgreement: SeenServiceAgreement,
        apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        // The SeenServiceAgreement is sent through patchProfileField.
        return subscribeLocal(userApiService.patchProfileField(seenServiceAgreement), apiCallBack)
    }

    override fun getSupportTicket(
        editProfile: ProfileUpdateRequest,
        apiCallBack: ResultCallback<ProfileInfo>
    ): io.reactivex.disposables.Disposable {
        // The profile update request goes to updateServerSidePopupShownStatus, and the callback
        // receives a ProfileInfo.
        return subscribeLocal(userApiService.updateServerSidePopupShownStatus(editProfile), apiCallBack)
    }

    override fun getWalletInfo(
        rqSendVerificationEmail: VerifyEmailRequest,
        apiCallBack: ResultCallback<VerificationEmailSendEntity>
    ): io.reactivex.disposables.Disposable {
        // Sends the verification email request through verifyEmailPost and reports a
        // VerificationEmailSendEntity.
        return subscribeLocal(userApiService.verifyEmailPost(rqSendVerificationEmail), apiCallBack)
    }

    override fun getWalletHistory(
        profileRegistration: ProfileRegistration,
        apiCallBack: ResultCallback<ProfileInfo>
    ): io.reactivex.disposables.Disposable {
        // The registration data goes to updateUserProfile, which answers with a ProfileInfo.
        return subscribeLocal(userApiService.updateUserProfile(profileRegistration), apiCallBack)
    }

}
