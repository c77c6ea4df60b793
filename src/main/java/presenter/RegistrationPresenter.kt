/*
 * Drives profile registration and the profile-picture flow for an AttachmentView, adding each API
 * call to the CompositeDisposable. showOptions records the sign-up method and submits the profile.
 * On success, the returned name, email and picture go into the saved auth data.
 * syncFacebookProfile then may request user info and store a registration status code before
 * routeNextStep logs sign-up analytics and tells the view which of three next steps applies.
 * onCameraOpened loads account info and onImageSelected uploads a picture, each showing progress
 * and hiding it on either result.
 */
package presenter

import android.net.Uri
import android.os.Bundle
import account.UserInfoHandler
import account.UserInfoRegistrar
import analytics.AnalyticsTracker
import app.address7.AdvertisingIdHelper
import app.api.services.ProfileApi
import app.attachment.AttachmentPresenter
import app.attachment.AttachmentView
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.UnauthorizedError
import app.model5.ProfileInfo
import app.model5.ProfilePictureUploadPath
import app.model5.UserProfile
import app.profile.ProfileRegistration
import app.ui.util.toAbsoluteUrl
import app.util2.AndroidUtils
import app.util2.PrefsManager
import app.util2.createMultipartImagePart
import com.ixdenix.user.base.IxdenixApplication
import tracking.SignUpTracker

class RegistrationPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    userApiRepository: ProfileApi
) : BasePresenter<AttachmentView>(compositeDisposable), AttachmentPresenter {
    private val userRepository: ProfileApi = userApiRepository
    /**
     * Sent with the sign-up analytics. It is set by showOptions and stays "Mobile Otp" until then.
     */
    private var registrationMethod: String = "Mobile Otp"

    private fun syncFacebookProfile() {
        if (view == null) {
            return
        }
        // The !! throws NullPointerException if no service flags are stored.
        val serviceStatus = preferences.loadServiceFlags()!!
        // When booking is disabled, the user-info request is skipped and no registration status is
        // saved.
        if (serviceStatus.bookingEnabled) {
            val infoRegistrar = UserInfoRegistrar()
            val userInfo = userInfo
            infoRegistrar.requestUserInfo(
                userInfo,
                object : UserInfoHandler.Callback {
                    override fun onComplete(success: Boolean) {
                        if (view != null) {
                            view!!.hideProgress()
                        }
                        // Saves status 1 when the request succeeds and 0 when it completes
                        // unsuccessfully.
                        savePreference(if (success) 1 else 0)
                        routeNextStep()
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideProgress()
                        }
                        // An UnauthorizedError stores 0 and any other error stores 2. Both cases
                        // still advance to routeNextStep.
                        savePreference(if (error is UnauthorizedError) 0 else 2)
                        routeNextStep()
                    }
                })
        } else {
            if (view != null) {
                view!!.hideProgress()
            }
            routeNextStep()
        }
    }

    private fun routeNextStep() {
        trackSignUpCompleted()
        // All three branches of syncFacebookProfile reach here, so the flag is cleared on success
        // and on error alike.
        preferences.setNeedToUpdateProfile(false)
        view.apply {

            PrefsManager.getInstance().run {

                // Passes 0 when shouldShowTos is true for the view's context. Otherwise it passes
                // 1 when the application's helperCache has no location for the base activity, else
                // 2. Example: shouldShowTos false and no cached location gives 1.
                view?.showErrorMessage(if (shouldShowTos(view?.context)) 0 else
                    if (!IxdenixApplication.getInstance().helperCache.hasLocation(view?.baseActivity))
                        1 else 2)
            }
        }
    }

    private fun trackSignUpCompleted() {
        val tracker = this.tracker
        tracker.logEvent("LV2_SignUpCompleted")

        val userUuid = preferences.userUuid
        val advertisingHelper = AdvertisingIdHelper
        // hasAdvId is 1 when an advertising id exists and 0 when it is null, and it is sent
        // together with the id.
        val hasAdvId = if (advertisingHelper.advertisingId == null) 0 else 1
        val method = registrationMethod
        SignUpTracker.trackSignUp(
            method,
            userUuid,
            advertisingHelper.advertisingId,
            hasAdvId
        )
    }

    private fun trackRegistered() {
        val params = Bundle()
        // The event carries the stored phone number and a fixed version literal.
        params.putString("User Number", userInfo.phoneNumber)
        params.putString("App Version", "10.5.0")

        val tracker = this.tracker
        tracker.logEvent("Registered", params)
    }

    private fun saveProfile(info: ProfileInfo, userInfo: UserProfile) {
        userInfo.name = info.name
        userInfo.email = info.email
        val profilePicture = info.profilePicture
        if (profilePicture != null) {
            // A relative picture path from the server is made absolute. A null picture leaves the
            // stored one unchanged.
            userInfo.profilePicture = profilePicture.toAbsoluteUrl()
        }
        // Persists the changed profile, which the caller loaded from these same preferences.
        preferences.saveAuthData(view?.context, userInfo)
    }

    private fun submitProfile(profileRegistration: ProfileRegistration) {
        if (view == null) {
            return
        }

        view?.showProgress()
        // The returned disposable joins the presenter's CompositeDisposable so it can be disposed
        // with the other requests.
        compositeDisposable.add(
            userRepository.getWalletHistory(
                profileRegistration,
                object : ResultCallback<ProfileInfo> {
                    override fun onSuccess(response: ProfileInfo) {
                        val userInfo = userInfo
                        saveProfile(response, userInfo)
                        // Progress stays visible here, and syncFacebookProfile hides it on each of
                        // its paths.
                        AndroidUtils.savePreference(view?.context, "is facebook synced", "1")

                        syncFacebookProfile()
                        // Runs even when syncFacebookProfile returned early because the view was
                        // gone.
                        trackRegistered()
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view?.hideProgress()

                            // handleError gets the error first. Only when it returns false is a
                            // message shown: the ApiErrorBase message, or else a generic fallback.
                            if (!handleError(error)) {
                                view?.showMessage(
                                    if (error is ApiErrorBase) error.message else "Something went wrong. Please try again later."
                                )
                            }
                        }
                    }
                })
        )
    }

    override fun showOptions(isMobileOtp: Boolean, profileRegistration: ProfileRegistration) {
        // false records "Facebook". The value is later read by trackSignUpCompleted.
        this.registrationMethod = if (isMobileOtp) "Mobile Otp" else "Facebook"

        submitProfile(profileRegistration)
    }

    override fun onCameraOpened() {
        if (view == null) {
            return
        }

        view?.showProgress()
        compositeDisposable.add(
            userRepository.getAccountInfo(object : ResultCallback<ProfileInfo> {
                override fun onSuccess(response: ProfileInfo) {
                    if (view != null) {
                        view?.hideProgress()
                        view?.showItems(response)
                    }
                }

                override fun onError(error: ApiError) {
                    if (view != null) {
                        view?.hideProgress()
                        if (!handleError(error)) {
                            view?.showMessage(
                                if (error is ApiErrorBase) error.message else "Something went wrong. Please try again later."
                            )
                        }
                    }
                }
            })
        )
    }

    override fun onImageSelected(uri: Uri) {
        if (view == null) {
            return
        }

        view?.showProgress()
        val fileMultipart = createMultipartImagePart("profile_pic", uri)
        // No image part could be built, so nothing is uploaded and progress is hidden without a
        // message.
        if (fileMultipart == null) {
            view?.hideProgress()
            return
        }

        compositeDisposable.add(
            userRepository.uploadDocument(fileMultipart, object : ResultCallback<ProfilePictureUploadPath>  {
                override fun onSuccess(response: ProfilePictureUploadPath) {
                    if (view != null) {
                        view?.hideProgress()
                        val profilePicture = response.profilePicture
                        // A null path hides progress and leaves the shown image unchanged.
                        if (profilePicture != null) {
                            view?.showProfileImage(profilePicture)
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    if (view != null) {
                        view?.hideProgress()
                        if (!handleError(error)) {
                            // Unlike the other handlers, error.message is shown directly with no
                            // generic fallback.
                            view?.showMessage(error.message)
                        }
                    }
                }
            })
        )
    }

    private val preferences: AppSettings
        get() = AppSettings.getInstance(view?.context)

    private val tracker: AnalyticsTracker
        get() = IxdenixApplication.getInstance().errorLogger

    private val userInfo: UserProfile
        get() = preferences.loadAuthData(view?.context)

    private fun savePreference(status: Int) {
        preferences.setUserRegistrationStatus(status)
    }

    override fun onPickerOpened() {
        view?.showImagePickerOptions()
    }
}
