/*
 * Drives the edit-profile screen. It loads the account into the view, uploads a chosen picture,
 * and on back press validates the changed fields and submits them. Each editable value lives in a
 * field object whose isChanged flag gates both validation and submission. Network calls report
 * through ResultCallback, and their disposables go into the shared CompositeDisposable. Each call
 * shows progress first and hides it on success or through showUpdateError. A successful save
 * copies the returned name and email into the stored auth data, and the name and picture URL into
 * preferences, before the view is told.
 */
package profile

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.model5.ProfileInfo
import app.model5.ProfilePictureUploadPath
import app.ui.util.toAbsoluteUrl
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.createMultipartImagePart
import app.util2.updateProfileInfo
import com.ixdenix.user.base.IxdenixApplication
import editprofile.EditProfileContract
import editprofile.EditProfileView
import io.reactivex.disposables.CompositeDisposable
import profilefield.DateOfBirthField
import profilefield.GenderField
import profilefield.ProfileField
import profilefield.ProfileUpdateRequest

class EditProfilePresenter(
    compositeDisposable: CompositeDisposable,
    private val userApiRepository: ProfileApi
) : BasePresenter<EditProfileView>(compositeDisposable), EditProfileContract {
    override val name: ProfileField = ProfileField("name")
    override val email: ProfileField = ProfileField("email")
    override val gender: GenderField = GenderField("gender")
    override val profilePic: ProfileField = ProfileField("profile_pic")
    override val dateOfBirth: DateOfBirthField = DateOfBirthField("date_of_birth")

    /**
     * Hides progress, then shows the error text only when handleError returns false. With no view
     * attached nothing happens.
     */
    private fun showUpdateError(error: ApiError) {
        if (view != null) {
            view!!.hideProgress()
            if (!handleError(error)) {
                view!!.showMessage(error.getMessage())
            }
        }
    }

    /**
     * True when the date of birth was changed but still holds a placeholder. For example, "SET
     * AGE" or "Old" match regardless of case. An unchanged field is never flagged.
     */
    private val isDateOfBirthMissing: Boolean
        get() {
            val value = dateOfBirth.value
            return dateOfBirth.isChanged && (value.equals(
                "Set Age",
                ignoreCase = true
            ) || value.equals("old", ignoreCase = true))
        }

    /**
     * An unchanged email passes. A changed one fails when it is empty or rejected by
     * AppUtils.isValidEmail.
     */
    private val isEmailInvalid: Boolean
        get() {
            val value = email.value
            return email.isChanged && (TextUtils.isEmpty(value) || !AppUtils.isValidEmail(value))
        }

    /**
     * The name follows the same rule, checked with AppUtils.isAllowedUsername.
     */
    private val isNameInvalid: Boolean
        get() {
            val value = name.value
            return name.isChanged && (TextUtils.isEmpty(value) || !AppUtils.isAllowedUsername(value))
        }

    /**
     * Any single changed field is enough to trigger a submit on back press.
     */
    private val hasChanges: Boolean
        get() = email.isChanged || name.isChanged || profilePic.isChanged || gender.isChanged || dateOfBirth.isChanged

    /**
     * Stores the returned name, and the picture converted to an absolute URL, in preferences. A
     * null picture passes null through instead of being skipped.
     */
    private fun trackProfileUpdate(name: String?, profilePic: String?) {
        AndroidUtils.savePreference(
            view?.baseActivity,
            "user name",
            name
        )
        AndroidUtils.savePreference(
            view?.baseActivity,
            "profile pictude",
            if (profilePic == null) null else profilePic.toAbsoluteUrl()
        )
    }

    /**
     * Logs an analytics event with Save set to true. It is called only after a successful submit.
     */
    private fun logBackPressed() {
        val params = Bundle()
        params.putBoolean("Save", true)
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Profile Edited Back Button", params
        )
    }

    /**
     * Overwrites the name and email in the stored auth data with the server's values. It assumes
     * both the settings and the auth data exist, since the !! operators throw otherwise.
     */
    private fun showUpdateNotification(name: String?, email: String?) {
        val appSettings = AppSettings.getInstance(view?.baseActivity)
        val userData = appSettings!!.loadAuthData(view?.baseActivity)
        userData!!.email = email
        userData.name = name
        appSettings.saveAuthData(view?.baseActivity, userData)
    }

    /**
     * Checks name, then email, then date of birth, and shows only the first error found. It
     * returns true when an error was shown, so the caller stops.
     */
    private fun validateInputs(): Boolean {
        if (isNameInvalid) {
            view?.showNameError()
            return true
        }
        if (isEmailInvalid) {
            view?.showEmailError()
            return true
        }
        if (isDateOfBirthMissing) {
            view?.showDateOfBirthError()
            return true
        }
        return false
    }

    /**
     * Builds the request from each field's updateValue, then sends it only while a view is
     * attached.
     */
    private fun submitProfile() {
        val data = ProfileUpdateRequest(
            name.updateValue,
            email.updateValue,
            gender.updateValue,
            dateOfBirth.updateValue,
            profilePic.updateValue
        )
        if (view == null) {
            return
        }
        view?.showProgress()
        compositeDisposable.add(
            userApiRepository.getSupportTicket(data, object : ResultCallback<ProfileInfo> {
                // Progress is hidden first, then the stored data is updated, and the view is told
                // of success last.
                override fun onSuccess(response: ProfileInfo) {
                    view?.hideProgress()
                    logBackPressed()
                    showUpdateNotification(response.name, response.email)
                    trackProfileUpdate(response.name, response.profilePicture)
                    view?.showUpdateSuccess()
                }


                override fun onError(error: ApiError) {
                    showUpdateError(error)
                }
            })
        )
    }

    /**
     * Invalid input keeps the user on the screen. With nothing changed the activity finishes at
     * once; otherwise the save result decides what happens next.
     */
    override fun onBackPressed() {
        if (view == null || validateInputs()) {
            return
        }
        if (hasChanges) {
            submitProfile()
        } else {
            view?.baseActivity?.finish()
        }
    }

    override fun loadProfile() {
        if (view == null) {
            return
        }
        view?.showProgress()
        compositeDisposable.add(
            userApiRepository.getAccountInfo(object : ResultCallback<ProfileInfo> {
                override fun onSuccess(response: ProfileInfo) {
                    view?.run {
                        hideProgress()
                        updateProfileInfo(response)
                        showProfile(response)
                    }
                }

                override fun onError(error: ApiError) {
                    showUpdateError(error)
                }
            })
        )
    }

    override fun uploadProfilePic(uri: Uri) {
        if (view == null) {
            return
        }
        view?.showProgress()
        // When no multipart part can be built for the uri, progress is hidden and no request is
        // sent.
        val profilePic = createMultipartImagePart("profile_pic", uri)
        if (profilePic == null) {
            view?.hideProgress()
            return
        }
        compositeDisposable.add(
            userApiRepository.uploadDocument(
                profilePic,
                object : ResultCallback<ProfilePictureUploadPath> {
                    override fun onSuccess(response: ProfilePictureUploadPath) {
                        val path = response.profilePicture
                        if (path != null) {
                            // The field keeps the path exactly as returned, while the view gets
                            // its absolute URL. A null path only hides progress.
                            this@EditProfilePresenter.profilePic.value = path
                            view?.run {
                                hideProgress()
                                showProfilePicture(path.toAbsoluteUrl())
                            }
                        } else {
                            view?.hideProgress()
                        }
                    }

                    override fun onError(error: ApiError) {
                        showUpdateError(error)
                    }
                })
        )
    }

    override fun refreshView() {
        view?.renderProfile()
    }

    /**
     * Stores the int as given into the gender field, with no range check here.
     */
    override fun setGender(value: Int) {
        gender.value = value
    }
}
