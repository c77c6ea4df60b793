package app.attachment

import android.net.Uri
import app.common.callback.MvpPresenter
import app.profile.ProfileRegistration

/**
 * Presenter of the profile registration screen (RegistrationPresenter).
 */
interface AttachmentPresenter : MvpPresenter<AttachmentView> {
    /** Loads the profile the server already holds into the form. */
    fun onCameraOpened()

    /** The profile picture was tapped: offer camera or gallery. */
    fun onPickerOpened()

    /** Submits the form; isMobileOtp tells how the user signed in. */
    fun showOptions(isMobileOtp: Boolean, profileRegistration: ProfileRegistration)

    /** Uploads the picked (compressed) picture. */
    fun onImageSelected(uri: Uri)
}
