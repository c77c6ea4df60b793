package app.attachment

import app.common.callback.MvpView
import app.model5.ProfileInfo

/**
 * The profile registration screen as RegistrationPresenter sees it.
 */
interface AttachmentView : MvpView {
    /** Fills the form from the profile the server already holds. */
    fun showItems(mobileUserInfo: ProfileInfo)

    /** Where to go after registering: 0 terms, 1 location permission, anything else home. */
    fun showErrorMessage(message: Int)

    /** Shows the uploaded profile picture at this path. */
    fun showProfileImage(path: String?)

    /** Offers camera or gallery for a new profile picture. */
    fun showImagePickerOptions()
}
