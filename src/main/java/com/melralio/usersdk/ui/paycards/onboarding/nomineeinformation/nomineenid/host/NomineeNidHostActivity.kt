/*
 * Runs the nominee NID flow in one activity, in one of two modes chosen at launch. Without
 * ARGS_NOMINEE_INFO it opens a NidCaptureFragment on form 1. A captured image moves to a
 * NidFrontFragment, and the front upload returns to the same capture fragment switched to form 2.
 * The back upload opens a FenleTixFragment, whose confirmation returns both stored URLs and the
 * confirmed data as RESULT_OK. Any upload, verification or request error shows an ErrorFragment
 * whose retry restarts capture at form 1. With ARGS_NOMINEE_INFO it only shows a
 * NomineeInfoFragment built from the extras. The fragments are found by their TAG constants, and
 * nidFrontUrl and nidBackUrl carry state between callbacks.
 */
package com.melralio.usersdk.ui.paycards.onboarding.nomineeinformation.nomineenid.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import resources.Layouts
import resources.Strings
import resources.TransitionAnim
import resources.ViewIds

import com.melralio.usersdk.ui.auth.ekycflow.error.model.AuthErrorModel
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.paycards.onboarding.nomineeinformation.nomineenid.fenletix.model.NomineeConfirmNidData

import nidfront.NidFrontFragment
import nidcapture.NidCaptureFragment
import errorscreen.ErrorFragment
import fenletix.FenleTixFragment
import nomineeinfo.NomineeInfoFragment

import extensions.ActivityUtils
import extensions.getParcelableCompat
import extensions.requireFragmentByTag

internal class NomineeNidHostActivity : BaseActivity() {

    /**
     * Written only by onFrontUploaded and onBackUploaded and read in onConfirmed. Each stays null
     * until its upload callback runs, and in display mode both stay null.
     */
    private var nidFrontUrl: String? = null
    private var nidBackUrl: String? = null

    private fun createNidFragment(nidForm: Int): NidCaptureFragment {
        return NidCaptureFragment.newInstance(nidForm, 2, object : NidCaptureFragment.Listener {
            override fun onClose() {
                finish()
            }

            // The nidType reported by the capture fragment becomes the photo fragment's form, so
            // that fragment knows which form the image belongs to. It is tagged
            // NidFrontFragment.TAG, and showErrorScreen and every upload or retake callback look
            // it up by that tag.
            override fun onImageCaptured(imageUri: Uri, nidType: Int) {
                supportFragmentManager.r()
                    .setCustomAnimations(
                        TransitionAnim.slideInRight,
                        TransitionAnim.slideOutLeft
                    )
                    .r(supportFragmentManager.requireFragmentByTag(NidCaptureFragment.TAG))
                    .c(ViewIds.fragmentContainer, createPhotoCaptureFragment(nidType, imageUri), NidFrontFragment.TAG)
                    .k()
            }
        })
    }

    private fun createConfirmFragment(nidNumber: String, nidDob: String): FenleTixFragment {
        return FenleTixFragment.newInstance(nidNumber, nidDob, object : FenleTixFragment.Listener {
            // Both URLs come from the fields rather than from the confirm fragment, so they hold
            // whatever the last front and back uploads stored.
            override fun onConfirmed(nomineeConfirmNidData: NomineeConfirmNidData) {
                val resultIntent = Intent()

                resultIntent.putExtra(ARGS_NID_IMAGE_FRONT, nidFrontUrl)
                resultIntent.putExtra(ARGS_NID_IMAGE_BACK, nidBackUrl)
                resultIntent.putExtra(ARGS_NOMINEE_INFO, nomineeConfirmNidData)

                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    /**
     * The lookup of NidFrontFragment.TAG only succeeds once a photo fragment exists. All three
     * callers are that fragment's own error callbacks. The error screen is tagged
     * ErrorFragment.TAG, which the retry action looks up.
     */
    private fun showErrorScreen(backPress: Int, message: String) {
        val errorScreen = createErrorScreen(backPress, message)
        supportFragmentManager.r()
            .setCustomAnimations(
                TransitionAnim.slideInRight,
                TransitionAnim.slideOutLeft
            )
            .t(supportFragmentManager.requireFragmentByTag(NidFrontFragment.TAG))
            .c(ViewIds.fragmentContainer, errorScreen, ErrorFragment.TAG)
            .k()
    }

    /**
     * Wraps an AuthErrorModel in an ErrorFragment whose close finishes the whole activity.
     */
    private fun createErrorFragment(errorModel: AuthErrorModel, onRetry: () -> Unit): Fragment {
        return ErrorFragment.newInstance(
            errorModel,
            object : ErrorFragment.ErrorListener {
                override fun onClose() {
                   finish()
                }

                override fun onRetry() {
                    onRetry()
                }
            }
        )
    }

    /**
     * Retry builds a new capture fragment at form 1, so every error restarts from the first form.
     * nidFrontUrl is not cleared and keeps its value until the next front upload overwrites it.
     */
    private fun createErrorScreen(backPress: Int, message: String): Fragment {
        val retryAction: () -> Unit = {
            supportFragmentManager.r()
                .setCustomAnimations(
                    TransitionAnim.slideInLeft,
                    TransitionAnim.slideOutRight,
                )
                .t(supportFragmentManager.requireFragmentByTag(ErrorFragment.TAG))
                .c(ViewIds.fragmentContainer, createNidFragment(nidForm = 1), NidCaptureFragment.TAG)
                .k()
        }

        val errorModel = AuthErrorModel(
            backPress,
            message,
            Strings.tryAgain,
            -1,
            -1,
        )

       return createErrorFragment(errorModel, retryAction)
    }

    /**
     * Despite the name, this builds a NidFrontFragment for an image that has already been
     * captured. Its callbacks drive every later step of the flow.
     */
    private fun createPhotoCaptureFragment(nidForm: Int, imageUri: Uri): NidFrontFragment {
        return NidFrontFragment.newInstance(imageUri, nidForm, object : NidFrontFragment.Listener {
            override fun onUploadError() {
                showErrorScreen(Strings.uploadErrorTitle, getString(Strings.uploadErrorMessage))
            }

            override fun onFrontUploaded(imageUrl: String) {
                // The existing capture fragment is found by its tag and cast, not recreated, so it
                // is brought back with its state.
                nidFrontUrl = imageUrl
                val fragment = supportFragmentManager.requireFragmentByTag(NidCaptureFragment.TAG) as NidCaptureFragment

                supportFragmentManager
                    .r()
                    .setCustomAnimations(
                        TransitionAnim.slideInRight,
                        TransitionAnim.slideOutLeft
                    )
                    .t(supportFragmentManager.requireFragmentByTag(NidFrontFragment.TAG))
                    .C(fragment)
                    .k()

                // After the chained calls, the reused fragment is set to form 2 and its onResume
                // is called directly. This makes the next capture belong to the second form.
                fragment.updateNidForm(2)
                fragment.onResume()
            }

            // Same path as the front upload but without changing the form, and with the slide
            // direction reversed, so the current side is captured again.
            override fun onRetake() {
                val fragment = supportFragmentManager.requireFragmentByTag(NidCaptureFragment.TAG) as NidCaptureFragment
                supportFragmentManager
                    .r()
                    .setCustomAnimations(
                        TransitionAnim.slideInLeft,
                        TransitionAnim.slideOutRight
                    )
                    .t(supportFragmentManager.requireFragmentByTag(NidFrontFragment.TAG))
                    .C(fragment)
                    .k()
                fragment.onResume()
            }

            override fun onVerificationError() {
                showErrorScreen(Strings.verificationErrorTitle, getString(Strings.verificationErrorMessage))
            }

            override fun onBackUploaded(nidNumber: String, nidDob: String, imageUrl: String) {
                // Before the confirm fragment is added under FenleTixFragment.TAG, the capture
                // fragment and the photo fragment are both passed to t(). The title then switches
                // to the confirm title.
                nidBackUrl = imageUrl
                supportFragmentManager.r()
                    .t(supportFragmentManager.requireFragmentByTag(NidCaptureFragment.TAG))
                    .setCustomAnimations(
                        TransitionAnim.slideInRight,
                        TransitionAnim.slideOutLeft
                    )
                    .t(supportFragmentManager.requireFragmentByTag(NidFrontFragment.TAG))
                    .c(ViewIds.fragmentContainer, createConfirmFragment(nidNumber, nidDob), FenleTixFragment.TAG)
                    .k()

                applyTitle(getString(Strings.confirmNidTitle))
            }

            override fun onRequestError() {
                showErrorScreen(
                    backPress = Strings.requestErrorTitle,
                    message = getString(Strings.requestErrorMessage)
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityNomineeNidHost)
        // createIntent always sets ARGS_NOMINEE_INFO, so it opens display mode. The capture flow
        // needs an intent without that extra.
        if (intent.hasExtra(ARGS_NOMINEE_INFO)) {
            val title = getString(Strings.nomineeInfoTitle)
            applyTitle(title)
            // These locals shadow the fields. orEmpty keeps a missing URL extra from becoming
            // null.
            val nidFrontUrl = intent.getStringExtra(ARGS_NID_IMAGE_FRONT).orEmpty()
            val nidBackUrl = intent.getStringExtra(ARGS_NID_IMAGE_BACK).orEmpty()
            val nomineeInfo = intent.getParcelableCompat(ARGS_NOMINEE_INFO, NomineeConfirmNidData::class.java) as NomineeConfirmNidData
            supportFragmentManager.r().c(
                ViewIds.fragmentContainer,
                NomineeInfoFragment.newInstance(nidFrontUrl, nidBackUrl, nomineeInfo),
                NomineeInfoFragment.TAG
            ).k()
        } else {
            val title = getString(Strings.nomineeNidTitle)
            applyTitle(title)
            supportFragmentManager.r()
                .c(
                    ViewIds.fragmentContainer,
                    createNidFragment(nidForm = 1),
                    NidCaptureFragment.TAG
                )
                .k()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.release(this)
    }

    companion object {

        /**
         * The same keys serve the launch intent and the result intent, so a result can be read
         * back with these constants.
         */
        const val ARGS_NID_IMAGE_FRONT = "args_nid_image_front"

        const val ARGS_NID_IMAGE_BACK = "args_nid_image_back"

        const val ARGS_NOMINEE_INFO = "args_nominee_info"

        /**
         * Builds a display-mode intent from the values that onConfirmed returned.
         */
        fun createIntent(
            nidFrontUrl: String,
            nidBackUrl: String,
            nomineeConfirmNidData: NomineeConfirmNidData,
            activity: Activity
        ): Intent {
            val intent = Intent(activity, NomineeNidHostActivity::class.java)
            intent.putExtra(ARGS_NID_IMAGE_FRONT, nidFrontUrl)
            intent.putExtra(ARGS_NID_IMAGE_BACK, nidBackUrl)
            intent.putExtra(ARGS_NOMINEE_INFO, nomineeConfirmNidData)
            return intent
        }
    }
}
