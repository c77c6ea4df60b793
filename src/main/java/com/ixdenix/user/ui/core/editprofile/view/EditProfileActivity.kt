/*
 * Edits the user's name, email, gender, birth date and profile picture. State lives in a presenter
 * obtained from createSettingsProvider().getThemeApi(), which calls back through EditProfileView.
 * onCreate inflates the binding, attaches the presenter, which then loads the profile, and wires
 * listeners. showProfile fills the presenter and the views, caches the name and picture locally,
 * and validates the birth date to enable or disable Save. Picture changes go through an
 * ImagePicker: a gallery pick is sent on to CameraActivity for cropping, and cropped results are
 * compressed and uploaded through the presenter.
 */
package com.ixdenix.user.ui.core.editprofile.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.datepicker.DateUtils
import editprofile.EditProfileContract
import editprofile.EditProfileView
import app.imageui.ImageLoader
import app.imageui.ImagePickerFactory
import app.imageui.ImagePickerFactory.ImagePicker
import app.model5.ProfileInfo
import app.model5.UserProfile
import app.ui.binding.ActivityEditProfileBinding
import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import app.ui.util.toAbsoluteUrl
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PhotoCompressor
import com.ixdenix.datepicker.IxdenixDatePickerWidget
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.camera.CameraActivity
import di.createSettingsProvider

class EditProfileActivity : BaseActivity(),
    EditProfileView,
    RadioGroup.OnCheckedChangeListener,
    ImagePicker.PermissionCheck,
    View.OnClickListener,
    ImagePicker.OptionsListener, ActivityResultListener {

    /**
     * Each launcher's request code is matched in onActivityResultReceived, so changing a code here
     * requires changing its branch there.
     */
    private val galleryLauncher = registerActivityResult(2222, this)
    private val cameraLauncher = registerActivityResult(4444, this)
    private val cropLauncher = registerActivityResult(3333, this)

    private lateinit var presenter: EditProfileContract
    private lateinit var imagePicker: ImagePicker
    private lateinit var binding: ActivityEditProfileBinding

    private fun setupListeners() {
        binding.layoutEdit.fabEditPic.setOnClickListener(this)
        binding.layoutEdit.ivProfileImage.setOnClickListener(this)
        binding.layoutEdit.btnSave.setOnClickListener(this)
        binding.layoutEdit.rgGender.setOnCheckedChangeListener(this)

        binding.layoutEdit.pdpwDateOfBirth.setListener(object : IxdenixDatePickerWidget.DateListener {
            override fun onPickerOpened() {}

            override fun onDateSelected() {
                presenter.dateOfBirth.setInput(binding.layoutEdit.pdpwDateOfBirth.value)
                validateBirthDate()
            }
        })
    }

    private fun initPresenter() {
        // The view is attached before loadProfile so that the loaded profile can reach showProfile
        // through this activity.
        presenter = createSettingsProvider().getThemeApi()
        presenter.attachView(this)
        presenter.loadProfile()
        imagePicker = ImagePickerFactory.create(this, this)
    }

    private fun saveUserInfo(name: String?, profilePic: String?) {
        // The name and absolute picture URL are written under these literal keys, so any code that
        // reads them must use the identical strings.
        AndroidUtils.savePreference(applicationContext, "user name", name)
        AndroidUtils.savePreference(applicationContext, "profile pictude", profilePic)
    }

    private fun validateBirthDate() {
        val dateOfBirth = presenter.dateOfBirth.value
        // With no birth date set, nothing is checked, and Save keeps whatever enabled state it
        // already has.
        if (dateOfBirth.isNullOrEmpty()) return
        val ixdenixDatePickerWidget = binding.layoutEdit.pdpwDateOfBirth
        // The date is compared in dd-MM-yyyy against the picker's own min and max. For example, a
        // value falling outside that range puts the widget into its error state and disables Save.
        if (DateUtils.isBetween(
                dateOfBirth,
                ixdenixDatePickerWidget.minDate,
                ixdenixDatePickerWidget.maxDate,
                "dd-MM-yyyy"
            )
        ) {
            ixdenixDatePickerWidget.setInitialValue(dateOfBirth, "dd-MM-yyyy")
            binding.layoutEdit.btnSave.isEnabled = true

        } else {
            ixdenixDatePickerWidget.setInvalidDateWithError(
                dateOfBirth,
                getString(R.string.txt_invalid_birth_date)
            )
            binding.layoutEdit.btnSave.isEnabled = false
        }
    }

    /**
     * Codes are 1 for male, 2 for female and 3 for other; a null or any other value falls back to
     * 1 and male. Checking a radio button can also fire onCheckedChanged, which sends the same
     * code to presenter.setGender.
     */
    private fun selectGender(gender: Int?) {
        when (gender) {
            1 -> {
                presenter.gender.value = 1
                binding.layoutEdit.rbMale.isChecked = true
            }

            2 -> {
                presenter.gender.value = 2
                binding.layoutEdit.rbFemale.isChecked = true
            }

            3 -> {
                presenter.gender.value = 3
                binding.layoutEdit.rbOther.isChecked = true
            }

            else -> {
                presenter.gender.value = 1
                binding.layoutEdit.rbMale.isChecked = true
            }
        }
    }

    override fun showProfile(profileInfo: ProfileInfo) {
        val pic = profileInfo.profilePicture
        // The server path is turned into an absolute URL for display and caching, but
        // fillProfileFields stores the raw path in the presenter.
        var profilePic = pic?.let { it.toAbsoluteUrl() }

        // Without a picture, both local saves are skipped, so the cached name is not refreshed
        // either.
        if (profilePic != null) {
            saveUserInfo(profileInfo.name, profilePic)

            saveProfileLocally(profileInfo, profilePic)
        }

        fillProfileFields(profileInfo)

        showProfilePicture(profilePic)

        binding.layoutEdit.tifFullName.setText(profileInfo.name)
        binding.layoutEdit.tifEmail.setText(profileInfo.email)
        selectGender(profileInfo.gender)

        validateBirthDate()
    }

    private fun fillProfileFields(profileInfo: ProfileInfo) {
        profileInfo.profilePicture?.also { presenter.profilePic.value = it }
        presenter.name.value = profileInfo.name
        // Email and birth date are only overwritten when non-empty, so an empty server value
        // leaves any existing presenter value in place.
        if (profileInfo.email.isNullOrEmpty().not()) {
            presenter.email.value = profileInfo.email
        }
        if (profileInfo.dateOfBirth.isNullOrEmpty().not()) {
            // The birth date is reformatted by AppUtils.formatDate before storing. The emptiness
            // check above rules out null for the !!.
            presenter.dateOfBirth.value = AppUtils.formatDate(profileInfo.dateOfBirth!!)
        }
    }

    private fun saveProfileLocally(profileInfo: ProfileInfo, profilePic: String) {
        // If no auth data is stored, nothing is modified and the null is passed on to saveAuthData
        // unchanged.
        val userProfile: UserProfile? = remoteConfigInstance.loadAuthData(this)
        userProfile?.also {
            it.email = profileInfo.email
            it.name = profileInfo.name
            it.profilePicture = profilePic
        }
        remoteConfigInstance.saveAuthData(this, userProfile)
    }

    override fun showProfilePicture(url: String?) {
        ImageLoader.create(this)
            .loadPath(url)
            .errorId(R.drawable.ic_profile_pic_black)
            .circleCrop()
            .placeholderId(R.drawable.ic_profile_pic_black)
            .into(binding.layoutEdit.ivProfileImage)
    }

    /**
     * The gallery or camera chooser opens only when checkInternet passes; otherwise nothing is
     * shown.
     */
    override fun renderProfile() {
        if (checkInternet()) {
            imagePicker.showOptions(this)
        }
    }

    override fun onGallerySelected() {
        imagePicker.pickImage(galleryLauncher)
    }

    override fun onCameraSelected() {
        // The camera screen is tagged "edit_profile", and its result returns on the 4444 launcher.
        imagePicker.launchWithPermission(cameraLauncher, CameraActivity.createIntent(this, "edit_profile"))
    }


    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbFemale -> presenter.setGender(2)
            R.id.rbMale -> presenter.setGender(1)
            R.id.rbOther -> presenter.setGender(3)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Taps on either the edit button or the picture itself are handed to
            // presenter.refreshView.
            R.id.fabEditPic, R.id.ivProfileImage -> presenter.refreshView()
            R.id.btnSave -> {
                if (!checkInternet()) return
                IxdenixApplication.getInstance().errorLogger.logEvent("More EditProfile Save Clicked")
                // The current widget values, with text trimmed, are pushed into the presenter
                // before presenter.onBackPressed, so it works from what is on screen rather than
                // from the values loaded with the profile.
                presenter.dateOfBirth.setInput(binding.layoutEdit.pdpwDateOfBirth.value)
                presenter.email.setInput(binding.layoutEdit.tifEmail.text.toString().trim())
                presenter.name.setInput(binding.layoutEdit.tifFullName.text.toString().trim())
                presenter.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.edit_profile))
        initPresenter()
        setupListeners()
        AppUtils.setBirthDateRange(binding.layoutEdit.pdpwDateOfBirth, "dd-MM-yyyy")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super stops the presenter from calling back into a destroyed view.
        presenter.detachView()
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2222 -> {
                if (data == null) return
                // A gallery pick is not uploaded directly. Its URI string goes to CameraActivity
                // in "gallery" mode through cropLauncher, and the cropped result returns as 3333.
                imagePicker.launchIntent(cropLauncher, CameraActivity.createIntent(this, "gallery", data.data.toString()))
            }
            4444 ->{
                if (data == null) return
                val extras = data.extras;
                // The camera result carries the image path under "key_cropped_img_uri". A
                // compressed copy is uploaded, then the file at that URI is deleted.
                val path = extras?.getString("key_cropped_img_uri")
                val imageUri = Uri.parse(path)
                presenter.uploadProfilePic(PhotoCompressor.compressImage(this, imageUri))
                PhotoCompressor.deleteUri(this, Uri.parse(path))
            }
            3333 ->{
                if (data == null) return
                val extras = data.extras;
                // The crop result uses the same extra and the same compress, upload and delete
                // sequence as the camera branch.
                val path = extras?.getString("key_cropped_img_uri")
                val imageUri = Uri.parse(path)
                presenter.uploadProfilePic(PhotoCompressor.compressImage(this, imageUri))
                PhotoCompressor.deleteUri(this, Uri.parse(path))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is consulted. Code 500 resumes the gallery pick, while 600
        // and 400 both resume the camera launch.
        if (requestCode == 500 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.pickImage(galleryLauncher)
            } else if (permissionManager.isStorageDenied(this)) {
                permissionManager.showPermissionDialog(this, supportFragmentManager,
                    getString(R.string.storage_permission_title), getString(R.string.storage_permission_profile_pic_desc)
                )
            }
        } else if (requestCode == 600 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.launchWithPermission(cameraLauncher, CameraActivity.createIntent(this, "edit_profile"))
            } else if (permissionManager.isCameraDenied(this)) {
                permissionManager.showPermissionDialog(this, supportFragmentManager,
                    getString(R.string.camera_permission_title), getString(R.string.camera_permission_profile_pic_desc)
                )
            }
        } else if (requestCode == 400 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.launchWithPermission(cameraLauncher, CameraActivity.createIntent(this, "edit_profile"))
            } else if (permissionManager.isPrimaryDenied(this)) {
                permissionManager.showPermissionDialog(this, supportFragmentManager,
                    getString(R.string.storage_permission_title), getString(R.string.storage_permission_profile_pic_desc)
                )
            }
        }
    }

    /**
     * The picker's permission callbacks delegate to permissionManager, and the gallery check and
     * request use the primary permission instead of storage.
     */
    override fun hasStoragePermission(): Boolean {
        return permissionManager.hasStorage(this)
    }

    override fun requestStoragePermission() {
        permissionManager.requestStorage(this)
    }

    override fun hasGalleryPermission(): Boolean {
        return permissionManager.hasPrimaryPermission(this)
    }

    override fun requestGalleryPermission() {
        permissionManager.requestPrimaryPermission(this)
    }

    override fun hasCameraPermission(): Boolean {
        return permissionManager.hasCamera(this)
    }

    override fun requestCameraPermission() {
        permissionManager.requestCamera(this)
    }

    override fun showNameError() {
        showMessage(getString(R.string.error_msg_invalid_name))
    }

    override fun showEmailError() {
        showMessage(getString(R.string.error_msg_email_invalid))
    }

    override fun showDateOfBirthError() {
        showMessage(getString(R.string.error_msg_age))
    }

    override fun showUpdateSuccess() {
        // A successful update simply closes the screen; any refreshed data has to be reloaded by
        // whichever screen is underneath.
        goBack()
    }
}
