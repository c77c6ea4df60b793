/*
 * Runs a picture flow that swaps a single fragment in R.id.frameLayout between camera capture,
 * image preview and crop, then returns a result to the caller. createIntent passes a source string
 * and an optional URI. The "gallery" source opens straight into crop, and any other source opens
 * capture. Fragments report back through the ImagePreviewListener callbacks. A captured image goes
 * to preview. A picked image goes to crop, unless the source is "prescription", in which case its
 * URI is returned at once. A cropped bitmap is saved and its URI returned. Camera permission, plus
 * storage permission on API 28 and below, gates capture, and a settings dialog is shown when
 * access is refused. uri, source and the current fragment are saved so the screen can be rebuilt
 * after recreation.
 */
package com.ixdenix.user.ui.core.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import app.imagepicker.ImagePreviewListener
import app.imagepreview.CameraFragment
import app.imagepreview.ImageCropFragment
import app.imagepreview.ImagePreviewFragment
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.CameraActivityBinding
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.util2.AppUtils
import app.util2.PhotoCompressor

class CameraActivity : BaseActivity(), ImagePreviewListener {

    /**
     * Holds the image currently shown by the crop or preview fragment and is saved across
     * recreation so that fragment can be rebuilt.
     */
    private var uri: String? = null
    private var source: String? = null
    /**
     * This is set only when a crop completes, just before the activity finishes.
     */
    private var croppedUri: Uri? = null

    private lateinit var binding: CameraActivityBinding

    companion object {

        private const val KEY_SOURCE = "key_source"
        private const val KEY_URI = "key_uri"
        private const val KEY_CURRENT_FRAGMENT = "key_current_fragment"

        /**
         * With source "gallery", pass uri too, because the crop fragment opens with it
         * immediately.
         */
        fun createIntent(context: Context, source: String, uri: String? = null): Intent {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_URI, uri)
            return intent
        }
    }

    /**
     * A null URI means the pick was abandoned, so the caller gets RESULT_CANCELED.
     */
    override fun onImagePicked(uri: Uri?) {
        if (uri == null) {
            finishWithResult(Activity.RESULT_CANCELED)
            return
        }
        // Any source other than "prescription", including null, goes to crop. A prescription image
        // comes back uncropped under KEY_URI.
        if (source != "prescription") {
            this.uri = uri.toString()
            showCropFragment(uri.toString())
            return
        } else {
            val intent = Intent().apply {
                putExtra(KEY_URI, uri.toString())
            }
            finishWithResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * A cropped image is returned under "key_cropped_img_uri", not KEY_URI, so callers read a
     * different key than for the prescription path.
     */
    override fun onBitmapCropped(bitmap: Bitmap?) {
        if (bitmap == null) {
            finishWithResult(Activity.RESULT_CANCELED)
            return
        }

        croppedUri = PhotoCompressor.saveBitmapToGallery(this, bitmap)
        val intent = Intent().apply {
            putExtra("key_cropped_img_uri", croppedUri.toString())
        }
        finishWithResult(Activity.RESULT_OK, intent)
    }

    /**
     * A captured photo goes to the preview screen first. It does not go straight to crop.
     */
    override fun onImageCaptured(uri: Uri?) {
        if (uri == null) {
            finishWithResult(Activity.RESULT_CANCELED)
            return
        }
        this.uri = uri.toString()
        showSelectionFragment(uri.toString())
    }

    override fun onRetryCapture() {
        showCaptureFragment()
    }

    /**
     * Opened as "gallery", cancelling the gallery ends the activity. From other sources,
     * cancelling returns to the camera.
     */
    override fun onGalleryCancelled() {
        if (source == "gallery") {
            finishWithResult(Activity.RESULT_CANCELED)
        } else {
            showCaptureFragment()
        }
    }

    override fun onCancel() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    private fun showPermissionRationale(title: String, desc: String) {
        val okClickListener = View.OnClickListener { onRationaleOk(it) }
        val cancelClickListener = View.OnClickListener { onRationaleCancel(it) }
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick
        // cancel, which finishes the activity, or settings.
        val dialog =
            DialogBuilder(103).setType(1)
                .setTitle(title).setMessage(desc).setNegativeButtonText(getContext().getString(R.string.cancel))
                .setPositiveButtonText(getContext().getString(R.string.txt_go_to_settings)).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegativeButtonClickListener(cancelClickListener).setPositiveClickListener(okClickListener)

        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    private fun onRationaleCancel(view: View) {
        DialogManager.getInstance().dismissDialog(supportFragmentManager)
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Opens this app's details page in system settings. The dialog stays up and the activity stays
     * open behind it.
     */
    private fun onRationaleOk(view: View) {
        val intent = Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", getContext().packageName, null)
        }
        startActivity(intent)
    }

    /**
     * The transition is applied after finish so it animates this activity's exit.
     */
    private fun finishWithResult(resultCode: Int, data: Intent? = null) {
        if (data != null) {
            setResult(resultCode, data)
        } else {
            setResult(resultCode)
        }
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras must be read before restoreState, because a fresh start branches on source.
        readIntentExtras()
        restoreState(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 600: camera permission request, 400: storage permission request
        if (requestCode == 600 && grantResults.isNotEmpty()) {
            val cameraPermission = grantResults[0]
            when (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                true -> showCaptureFragment()
                // On denial, the rationale dialog appears only when isCameraDenied returns false.
                // Otherwise showCaptureFragment runs again, and since hasCamera is still false, it
                // requests the camera once more.
                false -> if (!permissionManager.isCameraDenied(this)) {
                    val title = getString(R.string.camera_permission_title)
                    val desc = getString(
                        when (source == "prescription") {
                            true -> R.string.camera_permission_prescription_desc
                            false -> R.string.camera_permission_profile_pic_desc
                        }
                    )
                    showPermissionRationale(title, desc)
                } else {
                    showCaptureFragment()
                }
            }
        } else if (requestCode == 400 && grantResults.isNotEmpty()) {
            val storagePermission = grantResults[0]
            when (storagePermission == PackageManager.PERMISSION_GRANTED) {
                true -> showCaptureFragment()
                // This mirrors the camera branch. If the rationale is skipped, showCaptureFragment
                // finds storage still missing on API 28 and below and requests it again.
                false -> if (!permissionManager.isStorageDenied(this)) {
                    val title = getString(R.string.storage_permission_title)
                    val desc = getString(
                        when (source == "prescription") {
                            true -> R.string.storage_permission_prescription_desc
                            false -> R.string.storage_permission_profile_pic_desc
                        }
                    )
                    showPermissionRationale(title, desc)
                } else {
                    showCaptureFragment()
                }
            }
        }
    }

    private fun readIntentExtras() {
        // If the intent has no extras, both fields stay null.
        source = intent.extras?.getString(KEY_SOURCE, "")
        uri = intent.extras?.getString(KEY_URI, "")
    }

    /**
     * A fresh start uses the intent's values. After recreation, the saved bundle's values replace
     * them, and the recorded fragment is rebuilt.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            if (source == "gallery") {
                showCropFragment(uri!!)
            } else {
                showCaptureFragment()
            }
        } else {
            source = savedInstanceState.getString(KEY_SOURCE, "")
            uri = savedInstanceState.getString(KEY_URI, "")
            val currentFragment = savedInstanceState.getString(KEY_CURRENT_FRAGMENT, "")
            restoreFragment(currentFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_URI, uri)
        outState.putString(KEY_SOURCE, source)

        // Only one fragment sits in frameLayout at a time because every show method uses replace,
        // so its type identifies the step to restore.
        val current = supportFragmentManager.findFragmentById(R.id.frameLayout)

        when (current) {
            is ImageCropFragment -> {
                outState.putString(KEY_CURRENT_FRAGMENT, "crop_fragment")
            }
            is ImagePreviewFragment -> {
                outState.putString(KEY_CURRENT_FRAGMENT, "selection_fragment")
            }
            else -> {
                // No fragment, such as a pending permission request, is recorded as capture, which
                // on restore re-runs the permission checks.
                outState.putString(KEY_CURRENT_FRAGMENT, "capture_fragment")
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * An empty or unknown key falls back to capture.
     */
    private fun restoreFragment(fragmentKey: String) {
        when (fragmentKey) {
            "crop_fragment" -> showCropFragment(uri!!)
            "selection_fragment" -> showSelectionFragment(uri!!)
            else -> showCaptureFragment()
        }
    }

    private fun showCaptureFragment() {

        // Camera permission is checked first. Storage is then required only on API 28 (P) and
        // below. For example, an API 28 device with camera granted but no storage requests
        // storage, while an API 29 device goes straight to the camera. Grants come back through
        // onRequestPermissionsResult, which calls this method again.
        when (permissionManager.hasCamera(this)) {
            true -> if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !permissionManager.hasStorage(this)) {
                permissionManager.requestStorage(this)
            } else {
                // No back-stack entry is added, so the replaced fragment cannot be returned to
                // with back.
                supportFragmentManager.beginTransaction().replace(
                    R.id.frameLayout,
                    CameraFragment.createFragment()
                ).commit()
            }
            false -> permissionManager.requestCamera(this)
        }
    }

    private fun showCropFragment(uri: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frameLayout,
                ImageCropFragment.createFragment(uri)
            )
            .commit()
    }

    private fun showSelectionFragment(uri: String?) {
        supportFragmentManager.beginTransaction().replace(
            R.id.frameLayout,
            ImagePreviewFragment.newInstance(uri)
        ).commit()
    }
}
