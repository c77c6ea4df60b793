/*
 * Runs a nominee photo step that either starts at a PhotoPickerFragment or, when launched with an
 * image Uri under ARGS_IMAGE_URI, goes straight to a PhotoCaptureFragment for that Uri. Choosing a
 * photo in the picker builds a PhotoCaptureFragment for it, and a retake from that fragment leads
 * back to a picker. When the capture fragment reports an uploaded image, the activity returns its
 * URL as RESULT_OK and finishes. The two fragments find each other only through the tags
 * PhotoPickerFragment.TAG and PhotoCaptureFragment.TAG.
 */
package com.melralio.usersdk.ui.paycards.onboarding.nomineeinformation.capturephoto.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import resources.Layouts
import resources.Strings
import resources.TransitionAnim
import resources.ViewIds

import com.melralio.usersdk.ui.common.base.BaseActivity

import photopicker.PhotoPickerFragment
import photocapture.PhotoCaptureFragment

import extensions.ActivityUtils
import extensions.fragmentTransaction
import extensions.getParcelableCompat
import extensions.requireFragmentByTag

internal class CaptureNomineePhotoHostActivity : BaseActivity() {

    /**
     * The listener's two callbacks are the only way out of the capture screen: onRetake goes back
     * to a picker, and onImageUploaded ends the activity with a result.
     */
    private fun createPhotoFragment(imageUri: Uri, allowCameraSwitch: Boolean): PhotoCaptureFragment {
        return PhotoCaptureFragment.newInstance(imageUri, allowCameraSwitch, object : PhotoCaptureFragment.Listener {
            override fun onRetake() {
                // The capture fragment must already be registered under PhotoCaptureFragment.TAG in
                // this activity's fragment manager; the picker is added here if it was never registered.
                val picker = runCatching { supportFragmentManager.requireFragmentByTag(PhotoPickerFragment.TAG) }.getOrNull()
                // runCatching turns a failed lookup into null. This happens when the activity was
                // launched with a Uri, because no picker was ever created, so a fresh one is built
                // and the return skips the reuse path below.
                if (picker == null) {
                    supportFragmentManager
                        .r()
                        .t(supportFragmentManager.requireFragmentByTag(PhotoCaptureFragment.TAG))
                        .k()
                    showCaptureFragment()
                    return
                }
                // A picker found by its tag is reused with slide-from-left animations instead of
                // being rebuilt.
                supportFragmentManager
                    .r()
                    .setCustomAnimations(
                        TransitionAnim.slideInLeft,
                        TransitionAnim.slideOutRight
                    )
                    .t(supportFragmentManager.requireFragmentByTag(PhotoCaptureFragment.TAG))
                    .C(picker)
                    .k()
            }

            override fun onImageUploaded(imageUrl: String) {
                val resultIntent = Intent()
                // The same key that carried the incoming Uri now carries a String URL, so callers
                // must read the result as a string.
                resultIntent.putExtra(ARGS_IMAGE_URI, imageUrl)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    /**
     * Despite its name, this puts a PhotoPickerFragment in fragmentContainer under
     * PhotoPickerFragment.TAG. Both onRetake and onPhotoSelected depend on that tag.
     */
    private fun showCaptureFragment() {
        supportFragmentManager.r()
            .c(
                ViewIds.fragmentContainer,
                PhotoPickerFragment.newInstance(object : PhotoPickerFragment.Listener {
                    override fun onClose() {
                        finish()
                    }

                    // A picked photo gets allowCameraSwitch = true, unlike the launch-with-Uri
                    // path, and is tagged PhotoCaptureFragment.TAG so that a later retake can find
                    // it.
                    override fun onPhotoSelected(uri: Uri) {
                        this@CaptureNomineePhotoHostActivity
                            .fragmentTransaction()
                            .r(supportFragmentManager.requireFragmentByTag(PhotoPickerFragment.TAG))
                            .c(ViewIds.fragmentContainer, createPhotoFragment(uri, allowCameraSwitch = true), PhotoCaptureFragment.TAG)
                            .k()
                    }
                }),
                PhotoPickerFragment.TAG
            )
            .k()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityCaptureNomineePhotoHost)
        applyTitleRes(Strings.captureNomineePhotoTitle)
        // createIntent always sets this extra, so launching through it skips the picker. The value
        // must be a Uri for the cast to succeed.
        if (intent.hasExtra(ARGS_IMAGE_URI)) {
            val capturedUri = intent.getParcelableCompat(ARGS_IMAGE_URI, Uri::class.java) as Uri
            supportFragmentManager.r()
                .c(ViewIds.fragmentContainer, createPhotoFragment(capturedUri, allowCameraSwitch = false), PhotoCaptureFragment.TAG)
                .k()
        } else {
            showCaptureFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.release(this)
    }

    companion object {

        /**
         * Shared by the launch intent (a Uri) and the result intent (a String URL).
         */
        const val ARGS_IMAGE_URI = "args_image_uri"

        fun createIntent(imageUri: Uri, activity: Activity): Intent {
            val intent = Intent(activity, CaptureNomineePhotoHostActivity::class.java)
            intent.putExtra(ARGS_IMAGE_URI, imageUri)
            return intent
        }
    }
}
