package editprofile

import android.net.Uri
import app.common.callback.MvpPresenter
import profilefield.DateOfBirthField
import profilefield.GenderField
import profilefield.ProfileField

/** The edit-profile form: its fields, loading, the picture upload and saving on back. */
interface EditProfileContract : MvpPresenter<EditProfileView> {
    val name: ProfileField
    val email: ProfileField
    val gender: GenderField
    val profilePic: ProfileField
    val dateOfBirth: DateOfBirthField
    fun onBackPressed()
    fun loadProfile()
    fun uploadProfilePic(uri: Uri)
    fun refreshView()
    fun setGender(value: Int)
}
