/*
 * Collects a new user's name, email, gender, birth date and profile picture, and hands them to an
 * AttachmentPresenter that drives the screen. onCreate inflates the binding and sets up the date
 * picker, then initialize attaches the presenter. The presenter sends data back through showItems,
 * showProfileImage, showImagePickerOptions and showErrorMessage. Picture choice goes through
 * ImagePicker: camera, gallery and crop results return to onActivityResultReceived and are
 * compressed before reaching the presenter. Each text, gender or date change reruns isFormValid to
 * enable or disable the submit button, and the form round-trips through the instance-state bundle.
 */
package com.ixdenix.user.ui.core.registration.view

import media.ProfileImage
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import app.attachment.AttachmentPresenter
import app.attachment.AttachmentView
import app.datepicker.DateUtils
import app.imageui.ImageLoader
import app.imageui.ImagePickerFactory.ImagePicker
import app.imageui.ImagePickerFactory
import app.model5.ProfileInfo
import app.profile.ProfileRegistration
import app.ui.binding.RegistrationActivityBinding
import app.ui.util.ActivityResultListener
import app.ui.util.makeLinks
import app.ui.util.toAbsoluteUrl
import app.ui.util.openPlatformAndFinish
import app.ui.util.openRequestPermission
import app.ui.util.openTermsConditions
import app.ui.util.registerActivityResult
import app.util2.AppUtils
import app.util2.PhotoCompressor
import app.address7.AdvertisingIdHelper
import com.ixdenix.datepicker.IxdenixDatePickerWidget
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.camera.CameraActivity
import di.createSettingsProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileRegistrationActivity : BaseActivity(), AttachmentView, View.OnClickListener, ImagePicker.PermissionCheck, ActivityResultListener, ImagePicker.OptionsListener {


    /**
     * createIntent delegates to the shared Launcher, which builds an explicit intent with no
     * extras, so registeredByMobile stays false unless a caller adds the extra itself.
     */
    companion object {
        val launcher = Launcher()

        fun createIntent(context: Context): Intent = launcher.createIntent(context)
    }

    class Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileRegistrationActivity::class.java)
        }
    }

    /**
     * Assigned in initialize and lateinit, so any use before onCreate has run throws.
     */
    private lateinit var registrationPresenter: AttachmentPresenter
    /**
     * getProfileImagePath prefers this object's local path over remotePath, which showProfileImage
     * sets.
     */
    private lateinit var profileImage: ProfileImage
    private lateinit var imagePicker: ImagePicker
    private lateinit var binding: RegistrationActivityBinding
    /**
     * Read from the launch intent in initialize and passed with every submit to showOptions.
     */
    private var registeredByMobile = false
    // Request codes: 2222 gallery pick, 4444 camera capture, 3333 crop
    private val galleryLauncher = registerActivityResult(2222, this)
    private val cameraLauncher = registerActivityResult(4444, this)
    private val cropLauncher = registerActivityResult(3333, this)


    /**
     * Valid only when the trimmed name and email are non-empty, one of the three gender radios is
     * checked, the picker holds a value, and both AppUtils checks accept the name and email.
     */
    private fun isFormValid(): Boolean {
        if (getName().isEmpty() || getEmail().isEmpty() ||
            (!binding.layoutRegistration.maleRadio.isChecked &&
                    !binding.layoutRegistration.femaleRadio.isChecked &&
                    !binding.layoutRegistration.otherRadio.isChecked) ||
            binding.layoutRegistration.birthDatePicker.value.isNullOrEmpty() ||
            !AppUtils.isAllowedUsername(getName()) || !AppUtils.isValidEmail(getEmail())
        ) {
            return false
        }
        return true
    }

    private fun updateSubmitButton() {
        binding.layoutRegistration.submitButton.isEnabled = isFormValid()
    }


    /**
     * Codes 1, 2 and 3 check male, female and other. Any other value, such as the -1 that
     * getGenderCode saves when nothing is checked, leaves the radios as they are. The submit
     * button is refreshed in every case.
     */
    private fun selectGender(gender: Int) {
        when (gender) {
            1 -> binding.layoutRegistration.maleRadio.isChecked = true
            2 -> binding.layoutRegistration.femaleRadio.isChecked = true
            3 -> binding.layoutRegistration.otherRadio.isChecked = true
        }
        updateSubmitButton()
    }

    /**
     * Fills the form from the presenter's ProfileInfo, skipping placeholder names and empty emails
     * so those fields stay as they are. The picture path is appended to a fixed base address, and
     * the gender string is converted with toInt, so "2" checks the female radio.
     */
    override fun showItems(mobileUserInfo: ProfileInfo) {
        if (!isPlaceholderName(mobileUserInfo.name)) {
            binding.layoutRegistration.nameInput.setText(mobileUserInfo.name)
        }
        if (!mobileUserInfo.email.isNullOrEmpty()) {
            binding.layoutRegistration.emailInput.setText(mobileUserInfo.email)
        }
        applyBirthDate(mobileUserInfo.dateOfBirth)
        if (!mobileUserInfo.profilePicture.isNullOrEmpty()) {
            ImageLoader.create(this)
                .loadPath("https://cdn.company.example" + mobileUserInfo.profilePicture)
                .errorId(R.drawable.ic_profile_pic_black)
                .placeholderId(R.drawable.ic_profile_pic_black)
                .into(binding.layoutRegistration.profileImageView)
        }
        mobileUserInfo.gender?.let { selectGender(it.toInt()) }
    }

    /**
     * A name counts as a placeholder when it is empty or starts with the fixed prefix in any
     * letter case, so such names are never copied into the name field.
     */
    private fun isPlaceholderName(name: String): Boolean {
        return name.isEmpty()
                || name == "Acme User"
                || name.startsWith("Acme", ignoreCase = true)
    }

    override fun showErrorMessage(message: Int) {
        // 0 opens the terms screen, 1 asks for permission, and every other code opens the
        // platform screen and finishes this one (the codes RegistrationPresenter sends).
        when (message) {
            0 -> openTermsConditions()
            1 -> openRequestPermission(true)
            else -> openPlatformAndFinish()
        }
    }

    /**
     * Runs before initialize, so the picker's dd-MM-yyyy range and maximum are set before the
     * presenter is attached; applyBirthDate later reads them back through minDate and maxDate.
     */
    private fun setupViews() {
        AppUtils.setBirthDateRange(binding.layoutRegistration.birthDatePicker, "dd-MM-yyyy")
        AppUtils.setMaxBirthDate(binding.layoutRegistration.birthDatePicker, "dd-MM-yyyy")
        binding.layoutAppBar.title.text = getString(R.string.txt_signup)
        binding.layoutAppBar.title.gravity = Gravity.CENTER
        binding.layoutRegistration.birthDatePicker.setListener(object : IxdenixDatePickerWidget.DateListener {
            override fun onPickerOpened() {}
            override fun onDateSelected() {
                updateSubmitButton()
            }
        })
        setupTermsText()
    }

    /**
     * The spread operator passes the two phrase/listener pairs to makeLinks as varargs, one link
     * for terms and one for privacy.
     */
    private fun setupTermsText() {
        binding.layoutRegistration.tvTermsAndPrivacy.makeLinks(
            *arrayOf(
                Pair(getString(R.string.txt_registration_terms), View.OnClickListener { openTerms(it) }),
                Pair(getString(R.string.txt_registration_privacy), View.OnClickListener { openPrivacy(it) })
            )
        )
    }

    /**
     * Opens the page only when AppUtils finds the URI resolvable; the view argument is ignored.
     */
    private fun openTerms(@Suppress("UNUSED_PARAMETER") v: View?) {
        AppUtils.openUriIfResolvable(this, "https://company.example/terms")
    }

    private fun openPrivacy(@Suppress("UNUSED_PARAMETER") v: View?) {
        AppUtils.openUriIfResolvable(this, "https://company.example/privacy")
    }

    /**
     * The presenter is attached before onCameraOpened is sent to it, and profileImage and
     * imagePicker are created between those two calls. A missing extras bundle or key leaves
     * registeredByMobile false. updateSubmitButton comes last, so the button starts out matching
     * the fields, disabled for an empty form.
     */
    private fun initialize() {
        registrationPresenter = createSettingsProvider().getDisplayApi()
        registrationPresenter.attachView(this)
        profileImage = ProfileImage("profile_pic")
        imagePicker = ImagePickerFactory.create(this,this)
        registrationPresenter.onCameraOpened()

        val extras = intent.extras
        if (extras != null) {
            registeredByMobile = extras.getBoolean("Registered By Mobile", false)
        }
        AdvertisingIdHelper.refreshAdvertisingId(this)
        setupListeners()
        updateSubmitButton()
    }

    /**
     * The edit button and the picture both ask the presenter to open the picker, which answers
     * through showImagePickerOptions. Submit builds the request from the current fields and sends
     * it with registeredByMobile.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fabEditPic,
            R.id.ivProfileImage -> registrationPresenter.onPickerOpened()

            R.id.btnDone -> {
                registrationPresenter.showOptions(registeredByMobile, buildRequest())
            }
        }
    }

    /**
     * The camera screen is tagged "registration"; its result returns as 4444 and is handled the
     * same way as a crop result.
     */
    override fun onCameraSelected() {
        imagePicker.launchWithPermission(
            cameraLauncher,
            CameraActivity.createIntent(this, "registration")
        )
    }

    /**
     * The picked image returns as 2222 and is then sent on to the crop step.
     */
    override fun onGallerySelected() {
        imagePicker.pickImage(galleryLauncher)
    }

    /**
     * One textWatcher serves both the name and email fields and tells them apart by which one has
     * focus.
     */
    private fun setupListeners() {
        binding.layoutRegistration.editPicFab.setOnClickListener(this)
        binding.layoutRegistration.profileImageView.setOnClickListener(this)
        binding.layoutRegistration.submitButton.setOnClickListener(this)
        binding.layoutRegistration.nameInput.editText.addTextChangedListener(textWatcher)
        binding.layoutRegistration.emailInput.editText.addTextChangedListener(textWatcher)
        binding.layoutRegistration.genderGroup.setOnCheckedChangeListener { _, _ ->
            updateSubmitButton()
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Only the focused field is validated and given an error, so text set from code into an
        // unfocused field shows no error. The submit button is refreshed either way. For example,
        // typing only spaces into the name trims to empty and shows txt_invalid_name.
        override fun afterTextChanged(s: Editable) {
            when {
                binding.layoutRegistration.nameInput.editText.hasFocus() -> {
                    val name = s.toString().trim()
                    if (name.isEmpty()
                        || !AppUtils.isAllowedUsername(name)) {
                        binding.layoutRegistration.nameInput.showError(getString(R.string.txt_invalid_name))
                    } else {
                        binding.layoutRegistration.nameInput.refresh()
                    }
                }
                binding.layoutRegistration.emailInput.editText.hasFocus() -> {
                    if (!AppUtils.isValidEmail(s.toString().trim())) {
                        binding.layoutRegistration.emailInput.showError(getString(R.string.txt_invalid_address))
                    } else {
                        binding.layoutRegistration.emailInput.refresh()
                    }
                }
            }
            updateSubmitButton()
        }
    }

    /**
     * Converts the picker's dd-MM-yyyy value to the yyyy-MM-dd form the request uses, so
     * 05-03-1990 becomes 1990-03-05. A value that fails to parse is logged and yields an empty
     * string.
     */
    private fun getFormattedBirthDate(): String {
        val format1 = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val format2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var date: Date? = null
        try {
            date = format1.parse(binding.layoutRegistration.birthDatePicker.value)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (date != null) format2.format(date).toString() else ""
    }

    private fun getBirthDate() = getFormattedBirthDate()

    /**
     * Inverse of selectGender; -1 means no radio is checked, which isFormValid already rejects.
     */
    private fun getGenderCode(): Int {
        return when {
            binding.layoutRegistration.maleRadio.isChecked -> 1
            binding.layoutRegistration.femaleRadio.isChecked -> 2
            binding.layoutRegistration.otherRadio.isChecked -> 3
            else -> -1
        }
    }

    private fun getName(): String {
        return binding.layoutRegistration.nameInput.text.toString().trim()
    }

    private fun getEmail(): String {
        return binding.layoutRegistration.emailInput.text.toString().trim()
    }

    /**
     * A locally chosen image wins over the remote path that showProfileImage recorded.
     */
    private fun getProfileImagePath(): String {
        return if (profileImage.hasLocalImage()) profileImage.localPath else profileImage.remotePath
    }

    private fun buildRequest(): ProfileRegistration {
        return ProfileRegistration(
            getName(),
            getEmail().lowercase(Locale.ROOT),
            getGenderCode(),
            getBirthDate(),
            getProfileImagePath()
        )
    }

    /**
     * Restores what onSaveInstanceState wrote. showProfileImage returns early on a null or empty
     * path. The birth date was saved as yyyy-MM-dd and passes through applyBirthDate's
     * AppUtils.formatDate before reaching the picker.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        showProfileImage(savedInstanceState.getString("key_image"))
        binding.layoutRegistration.nameInput.setText(savedInstanceState.getString("key_name"))
        binding.layoutRegistration.emailInput.setText(savedInstanceState.getString("key_email"))
        applyBirthDate(savedInstanceState.getString("key_date"))
        selectGender(savedInstanceState.getInt("key_gender"))
    }

    /**
     * The birth date is saved in yyyy-MM-dd, or as empty if it did not parse. The gender code is
     * -1 when nothing is checked.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("key_image", getProfileImagePath())
        outState.putString("key_name", getName())
        outState.putString("key_email", getEmail())
        outState.putString("key_date", getBirthDate())
        outState.putInt("key_gender", getGenderCode())
        super.onSaveInstanceState(outState)
    }

    /**
     * Null or empty input changes nothing. Otherwise the date goes through AppUtils.formatDate and
     * is checked against the picker's minDate and maxDate in dd-MM-yyyy. An in-range date becomes
     * the picker's value; an out-of-range one is still shown, with the invalid-birth-date error.
     */
    private fun applyBirthDate(date: String?) {
        if (date.isNullOrEmpty()) return
        val formattedDate = AppUtils.formatDate(date)
        val isValid = DateUtils.isBetween(
            formattedDate, binding.layoutRegistration.birthDatePicker.minDate,
            binding.layoutRegistration.birthDatePicker.maxDate,
            "dd-MM-yyyy"
        )
        if (isValid) {
            binding.layoutRegistration.birthDatePicker.setInitialValue(formattedDate, "dd-MM-yyyy")
        } else {
            binding.layoutRegistration.birthDatePicker.setInvalidDateWithError(
                formattedDate,
                getString(R.string.txt_invalid_birth_date)
            )
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, and so is a null data intent. A gallery pick
     * (2222) passes its URI to the camera screen in "gallery" mode through cropLauncher. Crop
     * (3333) and camera (4444) results both carry a file URI under key_cropped_img_uri, which is
     * compressed, handed to the presenter, then deleted.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            2222 ->
                if (data == null) return
                else {
                    imagePicker.launchIntent(cropLauncher, CameraActivity.createIntent(this, "gallery", data.data.toString()))
                }
            3333 ->
                if (data == null) return
                else {
                    val fileUri = data.extras?.getString("key_cropped_img_uri")
                    registrationPresenter.onImageSelected(
                        PhotoCompressor.compressImage(
                            this,
                            Uri.parse(fileUri)
                        )
                    )
                    // Deletion comes after compressImage has returned, because compression reads
                    // from this URI.
                    PhotoCompressor.deleteUri(this, Uri.parse(fileUri))
                }
            4444 ->
                if (data == null) return
                else {
                    val fileUri = data.extras?.getString("key_cropped_img_uri")
                    registrationPresenter.onImageSelected(
                        PhotoCompressor.compressImage(
                            this,
                            Uri.parse(fileUri)
                        )
                    )
                    PhotoCompressor.deleteUri(this, Uri.parse(fileUri))
                }
        }
    }

    /**
     * Detaches this view from the presenter it was attached to in initialize.
     */
    override fun onDestroy() {
        super.onDestroy()
        registrationPresenter.detachView()
    }

    /**
     * Records the path as remotePath, so getProfileImagePath returns it unless a local image
     * exists. The image is then loaded circle-cropped after toAbsoluteUrl resolves the path.
     */
    override fun showProfileImage(path: String?) {
        if (path.isNullOrEmpty()) return
        profileImage.remotePath = path
        ImageLoader.create(this)
            .loadPath(path.toAbsoluteUrl())
            .errorId(R.drawable.ic_profile_pic_black)
            .circleCrop()
            .placeholderId(R.drawable.ic_profile_pic_black)
            .into(binding.layoutRegistration.profileImageView)
    }

    /**
     * Options appear only when checkInternet passes; the user's choice comes back as
     * onCameraSelected or onGallerySelected.
     */
    override fun showImagePickerOptions() {
        if (!checkInternet()) return
        imagePicker.showOptions(this)
    }

    /**
     * This and the five overrides below answer ImagePicker.PermissionCheck by delegating to
     * permissionManager; the user's answer to a request arrives in onRequestPermissionsResult.
     */
    override fun hasCameraPermission() = permissionManager.hasCamera(this)

    override fun requestCameraPermission() {
        permissionManager.requestCamera(this)
    }

    override fun hasGalleryPermission() = permissionManager.hasPrimaryPermission(this)

    override fun requestGalleryPermission() {
        permissionManager.requestPrimaryPermission(this)
    }

    override fun hasStoragePermission() = permissionManager.hasStorage(this)

    override fun requestStoragePermission() {
        permissionManager.requestStorage(this)
    }

    /**
     * Only the first grant result is read, and only for codes 500, 600 and 400 with a non-empty
     * array; an empty array does nothing. A grant for 500 opens the gallery picker, while grants
     * for 600 and 400 both launch the camera screen. On denial, a dialog appears only when
     * permissionManager reports the matching primary, camera or storage permission as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 500
            && grantResults.isNotEmpty()
        ) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                imagePicker.pickImage(galleryLauncher)
            else if (permissionManager.isPrimaryDenied(this)) {
                permissionManager.showPermissionDialog(
                    this,
                    supportFragmentManager,
                    getString(R.string.storage_permission_title),
                    getString(R.string.storage_permission_profile_pic_desc)
                )
            }
        } else if (requestCode == 600
            && grantResults.isNotEmpty()
        ) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                imagePicker.launchWithPermission(
                    cameraLauncher,
                    CameraActivity.createIntent(this, "registration")
                )
            else if (permissionManager.isCameraDenied(this)) {
                permissionManager.showPermissionDialog(
                    this,
                    supportFragmentManager,
                    getString(R.string.camera_permission_title),
                    getString(R.string.camera_permission_profile_pic_desc)
                )
            }
        } else if (requestCode == 400
            && grantResults.isNotEmpty()
        ) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                imagePicker.launchWithPermission(
                    cameraLauncher,
                    CameraActivity.createIntent(this, "registration")
                )
            else if (permissionManager.isStorageDenied(this)) {
                permissionManager.showPermissionDialog(
                    this,
                    supportFragmentManager,
                    getString(R.string.storage_permission_title),
                    getString(R.string.storage_permission_profile_pic_desc)
                )
            }
        }
    }

    /**
     * The binding is inflated and set as content before setupViews and initialize, since both
     * reach views through it. setupViews comes first so the date picker's range exists before the
     * presenter is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegistrationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        initialize()
    }

}
