package editprofile

import app.common.callback.MvpView
import app.model5.ProfileInfo

/** The edit-profile screen as its presenter drives it. */
interface EditProfileView : MvpView {
    fun showProfile(profileInfo: ProfileInfo)
    fun showProfilePicture(url: String?)
    fun renderProfile()
    fun showNameError()
    fun showEmailError()
    fun showDateOfBirthError()
    fun showUpdateSuccess()
}
