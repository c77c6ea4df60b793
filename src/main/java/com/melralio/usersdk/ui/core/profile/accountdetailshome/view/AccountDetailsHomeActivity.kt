/*
 * Hosts the account profile, edit-profile and profile-picture screens in one container, swapping
 * them with fragment transactions that sit on the back stack. Images come from the gallery or the
 * camera through activity-result launchers. When a permission is missing, PermissionActivity runs
 * first and its OK result resumes the same action. A chosen image is orientation-corrected and
 * size-checked, then shown in the picture fragment, whose save or cancel callbacks lead back here.
 * photoPath carries the camera file from launch to result, and returnResultOnExit makes a back
 * press on an empty stack finish with RESULT_OK.
 */
package com.melralio.usersdk.ui.core.profile.accountdetailshome.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.extensions.ImageOrientationFixer
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.extensions.requireFragmentByTag
import app.mvp.base.BaseFragment
import app.profile.editprofile.EditProfileFragment
import app.profile2.ProfileInfoResponseData
import app.profile3.ProfileFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import permissionmodel.PermissionEntity
import profile.picture.ProfilePictureFragment
import java.io.File

class AccountDetailsHomeActivity : BaseActivity() {

  /**
   * Set by launchCamera before the capture intent starts and read only by cameraCaptureLauncher;
   * it exists only in this field.
   */
  private var photoPath: String? = null
  /**
   * Set after a successful edit or photo save; onBackPressed then finishes with RESULT_OK once the
   * back stack is empty.
   */
  private var returnResultOnExit = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(res.LayoutRes.accountDetailsHome)
    setToolbarTitleById(res.StringRes.accountDetailsTitle)
    // ProfileFragment is added with no back-stack entry, so it is the base screen; later
    // transactions remove it inside a back-stack entry, and popping that entry restores it.
    supportFragmentManager
        .beginTransaction()
        .add(res.IdRes.fragmentContainer, ProfileFragment.newInstance(
            object : ProfileFragment.ProfileActionListener {
              override fun onEditProfile(userProfileData: ProfileInfoResponseData) {
                showEditProfileFragment(userProfileData)
              }

              override fun onProfileSectionClick(userProfileData: ProfileInfoResponseData) {
                val profileUri = Uri.parse(userProfileData.profileUrl)
                showPhotoFragment(profileUri, true)
              }
            }), ProfileFragment.TAG)
        .commit()
  }

  /**
   * An existing picture fragment just gets the new image, which avoids stacking a second one.
   * Otherwise the parent screen (profile when fromProfile, edit otherwise) is removed and the
   * picture fragment is added in one back-stack entry.
   */
  private fun showPhotoFragment(photoUri: Uri, fromProfile: Boolean) {

    val fragment = supportFragmentManager.findFragmentByTag(ProfilePictureFragment.getTransitionName())
    if (fragment is ProfilePictureFragment) {
      fragment.setImageUri(photoUri)
      return
    }
    // The parent must be present under its tag; from handleSelectedImage, fromProfile is false, so
    // the edit screen has to exist.
    val parentFragment = if (fromProfile) {
      supportFragmentManager.requireFragmentByTag(ProfileFragment.TAG) as BaseFragment
    } else {
      supportFragmentManager.requireFragmentByTag(EditProfileFragment.getFragmentTag()) as BaseFragment
    }
    supportFragmentManager
        .beginTransaction()
        .setCustomAnimations(res.AnimRes.enterAnim, res.AnimRes.exitAnim, res.AnimRes.popEnterAnim,
            res.AnimRes.popExitAnim)
        .remove(parentFragment)
        .add(res.IdRes.fragmentContainer,
            ProfilePictureFragment.newInstance(photoUri, !fromProfile,
                object : ProfilePictureFragment.Callback {
                  // Cancelling the picture screen reopens the source dialog so another image can
                  // be chosen.
                  override fun onCancelled() {
                    openImageSourceDialog()
                  }

                  override fun onSaved(filePath: String) {
                    onPhotoSaved(filePath)
                  }
                }), ProfilePictureFragment.getTransitionName())
        .addToBackStack(null)
        .commit()
    setToolbarTitle(getString(res.StringRes.profilePhotoPay))
  }

  /**
   * Replaces the profile screen with the edit screen in a back-stack entry; profileFragment is
   * captured so the success callback can refresh it after the pop.
   */
  private fun showEditProfileFragment(userProfileData: ProfileInfoResponseData) {
    val profileFragment = supportFragmentManager.requireFragmentByTag(
        ProfileFragment.TAG) as ProfileFragment
    supportFragmentManager
        .beginTransaction()
        .setCustomAnimations(res.AnimRes.enterAnim, res.AnimRes.exitAnim, res.AnimRes.popEnterAnim,
            res.AnimRes.popExitAnim)
        .remove(profileFragment)
        .add(res.IdRes.fragmentContainer,
            EditProfileFragment.newInstance(userProfileData,
                object : EditProfileFragment.EditProfileCallback {
                  override fun onEditPhotoRequested() {
                    openImageSourceDialog()
                  }

                  // The title is set after onBackPressed because that method picks its title from
                  // the back-stack count before popping. The refresh is posted 300 ms later on the
                  // main thread instead of running inside this callback.
                  override fun onSuccessDismissed() {
                    returnResultOnExit = true
                    onBackPressed()
                    setToolbarTitleById(res.StringRes.accountDetailsTitle)
                    Handler(Looper.getMainLooper()).postDelayed({
                      profileFragment.refreshProfile()
                    }, 300)
                  }
                }), EditProfileFragment.getFragmentTag())
        .addToBackStack(null)
        .commit()
    setToolbarTitle(getString(res.StringRes.editProfilePay))
  }

  /**
   * Handles only RESULT_OK with a non-null data URI. The full bitmap is decoded through
   * MediaStore, and an unresolved file path becomes an empty string.
   */
  private val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == RESULT_OK) {
      result.data?.data?.let { uri ->
        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        val filePath = PayUtils.getFilePathFromUri(uri, contentResolver).orEmpty()
        handleSelectedImage(filePath, bitmap)
      }
    }
  }

  /**
   * The camera wrote to photoPath through EXTRA_OUTPUT; if that file does not exist, nothing
   * happens.
   */
  private val cameraCaptureLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == RESULT_OK) {
      photoPath?.let { photo ->
        val imgFile = File(photo)
        if (imgFile.exists()) {
          val options = BitmapFactory.Options()
          val filePath = imgFile.getAbsolutePath()
          val bitmap = BitmapFactory.decodeFile(filePath ?: "", options)
          handleSelectedImage(imgFile.getAbsolutePath(), bitmap)
        }
      }
    }
  }

  /**
   * PermissionActivity returning RESULT_OK retries the camera launch; any other result ends the
   * flow quietly.
   */
  private val cameraPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == RESULT_OK) {
      launchCamera()
    }
  }
  /**
   * Same pattern as the camera permission: RESULT_OK from PermissionActivity resumes the gallery
   * pick.
   */
  private val galleryPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == RESULT_OK) {
      launchGalleryPicker()
    }
  }

  private fun launchCamera() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      PayMediaStorage.ensureDirectory(this)
      val photoFile = PayMediaStorage.createImageFile(this)
      photoPath = photoFile.absolutePath
      val photoURI = Uri.fromFile(photoFile)
      val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      if (intent.resolveActivity(packageManager) == null) {
        return
      }
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
      cameraCaptureLauncher.launch(intent)
    } else {
      PayMediaStorage.ensureDirectory(this)
      val photoFile = PayMediaStorage.createImageFile(this)
      photoPath = photoFile.absolutePath
      val photoURI = FileProvider.getUriForFile(
          this,
          PayUtils.getAppAuthority(this),
          photoFile
      )
      val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      if (intent.resolveActivity(packageManager) == null) {
        return
      }
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
      cameraCaptureLauncher.launch(intent)
    }
  }

  private fun launchGalleryPicker() {
    try {
      val intent = Intent(Intent.ACTION_PICK).apply {
        type = "image/*"
      }
      pickImageLauncher.launch(intent)
    } catch (e: Exception) {
      // A failure to open the picker is ignored.
    }
  }

  /**
   * PermissionActivity takes a list, so the single camera entity is wrapped in one; its result
   * arrives in cameraPermissionLauncher.
   */
  private fun requestCameraPermission() {
    val permissions = ArrayList<PermissionEntity>()
    permissions.add(PayUtils.getCameraPermission(this))
    cameraPermissionLauncher.launch(PermissionActivity.createIntent(this, permissions))
  }

  private fun requestGalleryPermission() {
    val permissions = ArrayList<PermissionEntity>()
    permissions.add(PayUtils.getStoragePermission(this))
    galleryPermissionLauncher.launch(PermissionActivity.createIntent(this, permissions))
  }

  /**
   * Builds a full-width dialog pinned to the bottom with a transparent window background. Each
   * option dismisses the dialog first, then either launches its source directly or asks for
   * permission, which resumes through the matching launcher.
   */
  private fun showImageSourceDialog() {
    val dialog = Dialog(this, res.StyleRes.bottomSheetTheme)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(res.LayoutRes.imageSourceDialog)
    dialog.window!!.attributes.gravity = Gravity.BOTTOM
    dialog.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val galleryOption = dialog.findViewById<TextView>(res.IdRes.galleryOption)
    val cameraOption = dialog.findViewById<TextView>(res.IdRes.cameraOption)
    galleryOption.setOnClickListener {
      dialog.dismiss()
      if (PayUtils.hasStoragePermission(this)) {
        launchGalleryPicker()
      } else {
        requestGalleryPermission()
      }
    }
    cameraOption.setOnClickListener {
      dialog.dismiss()
      if (PayUtils.hasCameraAndStoragePermission(this)) {
        launchCamera()
      } else {
        requestCameraPermission()
      }
    }
    dialog.show()
  }


  /**
   * A null URI from the orientation fix aborts silently. A file over 2 MB shows an error and
   * reopens the dialog for another choice. Otherwise the picture screen opens with fromProfile
   * false, so the edit screen is its parent.
   */
  private fun handleSelectedImage(filePath: String,
      bitmap: Bitmap) {
    val fileUri = ImageOrientationFixer.correctOrientation(this, filePath, bitmap)
    if (fileUri == null) return
    if (PayUtils.isFileUnder2Mb(fileUri)) {
      showPhotoFragment(fileUri, false)
    } else {
      showMessage(res.StringRes.photoUploadError)
      openImageSourceDialog()
    }
  }

  private fun openImageSourceDialog() {
    showImageSourceDialog()
  }

  /**
   * Reloads the base profile screen, then points the edit screen's picture at the saved file if
   * that screen is still in the manager.
   */
  private fun refreshProfile(newPath: String) {
    val profileFragment = supportFragmentManager.requireFragmentByTag(
        ProfileFragment.TAG) as ProfileFragment
    profileFragment.refreshProfile()
    val editProfile = supportFragmentManager.findFragmentByTag(EditProfileFragment.getFragmentTag())
    if (editProfile !is EditProfileFragment) return
    editProfile.setProfilePicUri(Uri.fromFile(File(newPath)))
  }

  /**
   * The count is read before the pop. For example, profile → edit → picture gives 2, so the edit
   * title is set and the pop leaves 1; from the edit screen the count is 1 and the account title
   * returns.
   */
  override fun onBackPressed() {
    val editProfileFragment = supportFragmentManager.findFragmentByTag(EditProfileFragment.getFragmentTag())
    if (editProfileFragment is EditProfileFragment) {
      // Any popup on the edit screen is dismissed first, before the back navigation runs.
      editProfileFragment.dismissPopup()
    }
    if (supportFragmentManager.backStackEntryCount == 1) {
      setToolbarTitleById(res.StringRes.accountDetailsTitle)
    } else if (supportFragmentManager.backStackEntryCount == 2) {
      setToolbarTitleById(res.StringRes.editProfilePay)
    }
    // With nothing left to pop and a pending result, the activity finishes with RESULT_OK; every
    // other case uses the default back handling.
    if (supportFragmentManager.backStackEntryCount == 0 && returnResultOnExit) {
      setResult(RESULT_OK)
      finish()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Marks the session picture as updated and pops the picture screen. After 300 ms it refreshes
   * the profile and hands the saved path to the edit screen.
   */
  private fun onPhotoSaved(filePath: String) {
    PayUtils.getUserSession().profilePictureUpdated = true
    returnResultOnExit = true
    onBackPressed()
    Handler(Looper.getMainLooper()).postDelayed({
      refreshProfile(filePath)
    }, 300)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Empties the app's media directory when the activity is destroyed, which covers image files
    // created for camera captures.
    PayMediaStorage.clearDirectory(this)
  }
}
