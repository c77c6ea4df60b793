/*
 * Runs a multi-step identity sign-up flow inside one activity by swapping fragments in a single
 * container, tagged so that later steps can find them. Each step is built with a callback, and the
 * callback decides the next fragment, the progress value and the title. Two fields carry data
 * between steps: the challenge signature, which starts from the launch intent and is replaced by
 * later responses, and the NID token, which is read when the PIN step is built. A forced font
 * scale and density is applied while the activity is resumed and the captured originals are put
 * back on pause. The flow ends through dialogs that either finish with a user name result or
 * simply finish.
 */
package com.melralio.usersdk.ui.auth.ekycflow.home.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog2.MessageBottomSheet
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.liveliness.face.LivenessCheckFragment
import app.nid.preview.NidPreviewFragment
import app.obsarix.ObsaRixFragment
import app.pin4.PinCreateFragment
import res.R
import com.melralio.usersdk.ui.auth.ekycflow.error.model.AuthErrorModel
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessConfigData
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.PayStateProgressBar
import app.nid.model.NidParseResponse
import liveliness.instruction.LivelinessInstructionFragment
import nid.confirm.ui.FenleTixFragment
import galvetec.JallaZoFragment
import model.NidInfoResponse
import ui.errorstate.ErrorStateFragment

/**
 * Each builder reads ppayChallengeSignature and nidToken when it runs, so a fragment gets the
 * values current at the moment it is built, not later updates.
 */
class EkycHomeActivity : BaseActivity() {

    private lateinit var stateProgressBar: PayStateProgressBar
    private lateinit var fragmentContainer: FrameLayout
    private lateinit var titleTv: TextView
    /**
     * This holds the object returned by resources.configuration in captureConfiguration, and
     * applyDisplayScale changes it in place. It must be assigned before applyDisplayScale first
     * runs.
     */
    private lateinit var configuration: Configuration
    private lateinit var closeProcessImv: ImageView

    /**
     * Both values are recorded once in captureConfiguration. applyDisplayScale(false) writes them
     * back on pause.
     */
    private var originalFontScale = 1f
    private var originalDensityDpi: Int = 0
    /**
     * The signature is seeded from the launch intent, then overwritten by onImageUploaded,
     * onJallaZoReceived and each error callback. Some of those values may be null, so every reader
     * falls back to "".
     */
    private var ppayChallengeSignature: String? = null
    /**
     * The token is set first by onNidParsed and then overwritten by onNidConfirmed. It is read
     * only when the PIN step is built; if it is still null there, "" is passed.
     */
    private var nidToken: String? = null

    companion object {
        /**
         * The token is stored under "ppay_challenge_signature", the same key onCreate reads. Keep
         * the two keys in sync.
         */
        fun createIntent(activity: Activity, token: String): Intent {
            val intent = Intent(activity, EkycHomeActivity::class.java)
            intent.putExtra("ppay_challenge_signature", token)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate and before any call to applyDisplayScale, because it
        // assigns the lateinit configuration that applyDisplayScale reads. Running it first also
        // means the forced scale is in place before the layout is inflated.
        captureConfiguration()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekyc_home)
        // If the extra is missing, the field stays null and builders pass "" instead.
        ppayChallengeSignature = intent.getStringExtra("ppay_challenge_signature")
        bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The directory is cleared after super.onDestroy. This runs on every destroy, including a
        // destroy caused by a configuration change.
        PayMediaStorage.clearDirectory(this)
    }

    /**
     * Back is consumed, so the user cannot pop fragments one by one. They either confirm exit in
     * the dialog or stay on the current step.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The pause and resume calls are paired. While the activity is in the background the original
     * font scale and density are restored, and they are forced again when it comes back.
     */
    override fun onPause() {
        super.onPause()
        applyDisplayScale(false)
    }

    override fun onResume() {
        super.onResume()
        applyDisplayScale(true)
    }

    /**
     * After the views are bound, the first capture step is added with image type 1 under
     * ObsaRixFragment's tag, and the progress bar is set to 10.
     */
    private fun bindViews() {
        stateProgressBar = findViewById(R.id.stateProgressBar)
        fragmentContainer = findViewById(R.id.fragmentContainer)
        closeProcessImv = findViewById(R.id.closeProcessImv)
        closeProcessImv.setOnClickListener {
            showExitDialog()
        }
        titleTv = findViewById(R.id.titleTv)

        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                buildCaptureFragment(1),
                ObsaRixFragment.getFragmentTag()
            ).commit()

        updateProgress(10)
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The primary button runs no
     * code of its own, and the secondary button finishes the activity without setting a result.
     */
    private fun showExitDialog() {
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.exit_sign_up_title_pay))
            .setMessage(getString(R.string.exit_sign_up_description_pay))
            .setPrimaryButtonText(getString(R.string.keep_going_pay))
            .setSecondaryButtonText(getString(R.string.exit_pay_pay))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                }

                override fun onSecondaryClick() {
                    finish()
                }
            })
            .setCancelable(false)
            .build()
            .show(supportFragmentManager, "")
    }

    /**
     * isReset true forces fontScale 1 and a densityDpi taken from xdpi. isReset false writes back
     * the values captured at creation. Either way, the shared configuration and freshly read
     * metrics are pushed into baseContext's resources.
     */
    private fun applyDisplayScale(isReset: Boolean) {
        val metrics = DisplayMetrics()
        // On the pre-Android-11 branch the display's metrics come from the window manager's
        // default display. Otherwise they come from this activity's display through
        // getRealMetrics, and nothing is read if display is null.
        if (PayUtils.isPreAndroid11()) {
            windowManager.defaultDisplay.getMetrics(metrics)
        } else {
            display?.getRealMetrics(metrics)
        }
        if (isReset) {
            configuration.fontScale = 1f
            // The density is truncated to an int; for example, an xdpi of 409.43 becomes a
            // densityDpi of 409.
            configuration.densityDpi = resources.displayMetrics.xdpi.toInt()
        } else {
            configuration.fontScale = originalFontScale
            configuration.densityDpi = originalDensityDpi
        }
        // Scaled density follows the chosen font scale. For example, with density 2.75, fontScale
        // 1 gives 2.75, while an original fontScale of 1.3 gives 3.575.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        baseContext.resources.updateConfiguration(configuration, metrics)
    }


    /**
     * This captures the originals before forcing the scale. If the order were reversed, the forced
     * values would be saved as the originals and pausing would never restore the user's settings.
     */
    private fun captureConfiguration() {
        configuration = resources.configuration
        originalDensityDpi = configuration.densityDpi
        originalFontScale = configuration.fontScale
        applyDisplayScale(true)
    }

    /**
     * The bar always receives the value. The title changes only for 10, 20, 40, 60, 80 and 100,
     * where 10 and 20 share the first title. Any other value leaves the previous title in place.
     */
    private fun updateProgress(progress: Int) {
        stateProgressBar.setProgress(progress)
        when (progress) {
            10, 20 -> {
                titleTv.text = getString(R.string.title_step10)
            }
            40 -> {
                titleTv.text = getString(R.string.title_step40)
            }
            60 -> {
                titleTv.text = getString(R.string.title_step60)
            }
            80 -> {
                titleTv.text = getString(R.string.title_step80)
            }
            100 -> {
                titleTv.text = getString(R.string.title_step100)
            }
        }
    }

    /**
     * The username may be null, in which case the "user_name" extra is put as null.
     */
    private fun showSignupSuccess(username: String?) {
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.signup_success_title_pay))
            .setMessage(getString(R.string.signup_success_desc_pay))
            .setIconResId(R.drawable.success_icon)
            .setPrimaryButtonText(getString(R.string.continue_pay))
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // The result is set before finish so the caller receives RESULT_OK with the
                    // name. This is the only place in this activity that sets a result.
                    setResult(Activity.RESULT_OK, Intent().putExtra("user_name", username))
                    finish()
                }

                override fun onSecondaryClick() {
                }
            })
            .build()
            .show(supportFragmentManager, "")
    }

    /**
     * Every caller shows this dialog. Its only button finishes without setResult, so the caller
     * sees the platform default result, RESULT_CANCELED.
     */
    private fun showSubmitError() {
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.unable_to_process_pay))
            .setMessage(getString(R.string.token_expired_pay))
            .setIconSize(R.raw.error_animation, 3)
            .setPrimaryButtonText(getString(R.string.try_again_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    finish()
                }

                override fun onSecondaryClick() {
                }
            })
            .setCancelable(false)
            .build()
            .show(supportFragmentManager, "")
    }

    // Unchecked lookup: the caller's expected type decides the cast
    private fun <T> findFragment(tag: String): T {
        // The cast is erased at runtime, so a missing tag returns null rather than failing here.
        // Callers rely on a fragment with that tag having been committed earlier in the flow.
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * This wraps the lambda in ErrorStateFragment's callback, so each error screen can decide its
     * own retry path.
     */
    private fun buildErrorFragment(model: AuthErrorModel, onAction: () -> Unit): Fragment {
        return ErrorStateFragment.newInstance(model, object : ErrorStateFragment.ErrorCallback {
            override fun onActionClicked() {
                onAction.invoke()
            }
        })
    }

    /**
     * The check step is built only when the user confirms. The instruction fragment is hidden
     * rather than removed, so showErrorScreen's retry can show it again.
     */
    private fun buildLivenessFragment(livelinessData: LivelinessConfigData): Fragment {
        return LivelinessInstructionFragment.create(object : LivelinessInstructionFragment.FragmentCallBack {
            override fun onConfirm() {
                // The fragment from buildFenleTixFragment is added under LivenessCheckFragment's
                // tag. showErrorScreen and onJallaZoReceived later look it up by that tag.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .hide(findFragment<Fragment>(LivelinessInstructionFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildFenleTixFragment(ppayChallengeSignature ?: "", livelinessData),
                        LivenessCheckFragment.Factory.getFragmentTag()
                    ).commit()
                // The value is already 60 from onNidConfirmed. Setting it again keeps the title on
                // the liveness step.
                updateProgress(60)
            }
        })
    }

    /**
     * The error model takes a string resource for its title and an already resolved string for its
     * description. headerTitle and icon are passed as -1.
     */
    private fun showErrorScreen(errorCode: Int, errorMessage: String) {
        val errorFragment = buildErrorFragment(
            AuthErrorModel(
                titleId = errorCode,
                descriptionId = errorMessage,
                buttonTextId = R.string.try_again_pay,
                headerTitle = -1,
                icon = -1
            ),
            onAction = {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_enter,
                        R.anim.slide_out_exit
                    )
                    .remove(findFragment<Fragment>(ErrorStateFragment.getFragmentTag()))
                    .show(findFragment<LivelinessInstructionFragment>(LivelinessInstructionFragment.getFragmentTag()))
                    .commit()
            })
        // The check fragment is removed while the hidden instruction fragment stays. For example,
        // after onComplete the user sees the error screen, and "try again" removes it and shows
        // the instruction screen again.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_next_enter,
                R.anim.slide_next_exit
            )
            .remove(findFragment<Fragment>(LivenessCheckFragment.Factory.getFragmentTag()))
            .add(
                R.id.fragmentContainer,
                errorFragment,
                ErrorStateFragment.getFragmentTag()
            ).commit()
    }

    //region: builders
    private fun buildProcessingFragment(token: String, userName: String?): Fragment {
        // Both outcomes of the PIN step end the activity through a dialog. onCancel opens the
        // success sheet with the user name, and onPinCreated opens the submit error sheet.
        return PinCreateFragment.Factory.newInstance(token, object : PinCreateFragment.FragmentCallback {
            override fun onCancel() {
                showSignupSuccess(userName)
            }

            override fun onPinCreated() {
                showSubmitError()
            }
        })
    }

    /**
     * When this is called from the instruction step, both signature arguments are the same field
     * value. The field is read once here and once through the parameter.
     */
    private fun buildFenleTixFragment(challengeSignature: String, livelinessData: LivelinessConfigData): Fragment {
        return LivenessCheckFragment.Factory.newInstance(challengeSignature,
            ppayChallengeSignature ?: "", livelinessData, object : LivenessCheckFragment.FragmentCallback {
                override fun onComplete() {
                    showErrorScreen(R.string.looks_not_working_error_pay, getString(R.string.looks_like_something_is_not_working_right_pay))
                }

                override fun onJallaZoReceived(response: NidInfoResponse) {
                    // The new signature is stored before the next step is built, so that step and
                    // any later builder see the response's value.
                    ppayChallengeSignature = response.ppayChallengeSignature
                    // Both the hidden instruction fragment and the check fragment are removed, so
                    // neither can be shown again. Only the verification fragment stays in the
                    // container.
                    supportFragmentManager.beginTransaction()
                        .remove(findFragment<Fragment>(LivelinessInstructionFragment.getFragmentTag()))
                        .setCustomAnimations(
                            R.anim.slide_next_enter,
                            R.anim.slide_next_exit
                        )
                        .remove(findFragment<Fragment>(LivenessCheckFragment.Factory.getFragmentTag()))
                        .add(
                            R.id.fragmentContainer,
                            buildVerificationFragment(response),
                            JallaZoFragment.tag
                        ).commit()
                    updateProgress(80)
                }

                override fun onError() {
                    showErrorScreen(R.string.nid_validation_error_pay, getString(R.string.there_was_a_problem_with_nid_while_validating_pay))
                }

                override fun onRetryRequested() {
                    showSubmitError()
                }
            })
    }

    /**
     * The upload result is captured by the listener and supplies the user name for the PIN step
     * and the success result.
     */
    private fun buildVerificationFragment(uploadResult: NidInfoResponse): Fragment {
        return JallaZoFragment.newInstance(uploadResult, object : JallaZoFragment.OnConfirmListener {
            override fun onConfirm() {
                // nidToken is read when the user confirms, not when this fragment was created, so
                // the value set by onNidConfirmed is used.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .remove(findFragment<Fragment>(JallaZoFragment.tag))
                    .add(
                        R.id.fragmentContainer,
                        buildProcessingFragment(nidToken ?: "", uploadResult.userInfo.userName),
                        PinCreateFragment.Factory.getTag()
                    ).commit()
                updateProgress(100)
            }
        })
    }

    /**
     * The retry path removes the error screen, adds a fresh capture fragment of type 1, and resets
     * progress to 10. The scan therefore starts over from the first image.
     */
    private fun buildScanFailedFragment(): Fragment {
        return buildErrorFragment(
            AuthErrorModel(
                titleId = R.string.nid_scan_error_pay,
                descriptionId = getString(R.string.ee_we_could_not_scan_your_nid_number_pay),
                buttonTextId = R.string.try_again_pay,
                headerTitle = -1,
                icon = -1
            ),
            onAction = {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_enter,
                        R.anim.slide_out_exit
                    )
                    .remove(findFragment<Fragment>(ErrorStateFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildCaptureFragment(1),
                        ObsaRixFragment.getFragmentTag()
                    ).commit()
                updateProgress(10)
            }
        )
    }

    /**
     * A capture is not removed on success. It is hidden so that the preview callbacks can show the
     * same instance again for the next image or for a rescan.
     */
    private fun buildCaptureFragment(nidImageType: Int): ObsaRixFragment {
        return ObsaRixFragment.newInstance(nidImageType, object : ObsaRixFragment.ImageCaptureListener {
            override fun onCaptured(uri: Uri, imageType: Int) {
                // The current signature is read when the image is captured and passed to the
                // preview fragment for its upload.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .hide(findFragment<Fragment>(ObsaRixFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildChallengeFragment(ppayChallengeSignature ?: "", imageType, uri),
                        NidPreviewFragment.getFragmentTag()
                    ).commit()
            }

            override fun onCancelled() {
                showExitDialog()
            }
        })
    }

    /**
     * The preview fragment's callbacks drive the two-image scan. An upload of the first image
     * sends the user back to capture with type 2, a parse moves on to the NID confirmation step,
     * and an error removes both fragments.
     */
    private fun buildChallengeFragment(challengeForUpload: String, nidImageType: Int,uri: Uri): NidPreviewFragment {
        return NidPreviewFragment.newInstance(challengeForUpload, uri, nidImageType,
            object : NidPreviewFragment.NidPreviewCallback {

                override fun onImageUploaded(imageType: Int, ppayChallengeSignature: String) {
                    // The qualified name is needed because the callback parameter hides the field
                    // of the same name.
                    this@EkycHomeActivity.ppayChallengeSignature = ppayChallengeSignature
                    val captureFragment = findFragment<ObsaRixFragment>(ObsaRixFragment.getFragmentTag())
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_next_enter,
                            R.anim.slide_next_exit
                        )
                        .remove(findFragment<Fragment>(NidPreviewFragment.getFragmentTag()))
                        .show(captureFragment)
                        .commit()
                    // These calls come after commit, so they act on the instance that was shown
                    // again. Type 2 selects the second image, and onResume is called directly
                    // because showing a hidden fragment does not resume it.
                    captureFragment.updateImageType(2)
                    captureFragment.onResume()
                    updateProgress(20)
                }

                override fun onNidParsed(response: NidParseResponse) {
                    // The parse token is kept as nidToken. It is replaced later if onNidConfirmed
                    // supplies a new one.
                    nidToken = response.token
                    // Both the hidden capture fragment and the preview fragment are removed, so a
                    // return to capture from here builds a new fragment of type 1.
                    supportFragmentManager.beginTransaction()
                        .remove(findFragment<Fragment>(ObsaRixFragment.getFragmentTag()))
                        .setCustomAnimations(
                            R.anim.slide_next_enter,
                            R.anim.slide_next_exit
                        )
                        .remove(findFragment<Fragment>(NidPreviewFragment.getFragmentTag()))
                        .add(
                            R.id.fragmentContainer,
                            buildNidParseFragment(response),
                            FenleTixFragment.getFragmentTag()
                        ).commit()
                    updateProgress(40)
                }

                override fun onScanAgain(imageType: Int) {
                    // The capture instance is shown again with its image type unchanged. For
                    // example, a rescan on the second image stays on type 2 and the progress value
                    // stays where it was.
                    val captureFragment = findFragment<ObsaRixFragment>(ObsaRixFragment.getFragmentTag())
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_enter,
                            R.anim.slide_out_exit
                        )
                        .remove(findFragment<Fragment>(NidPreviewFragment.getFragmentTag()))
                        .show(captureFragment)
                        .commit()
                    captureFragment.onResume()
                }

                override fun onError(s: String?) {
                    // s may be null, and the next capture then uploads with "". Both fragments are
                    // removed so that the scan-failed retry can add a fresh capture under the same
                    // tag without a duplicate.
                    ppayChallengeSignature = s
                    val errorFragment = buildScanFailedFragment()
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_next_enter,
                            R.anim.slide_next_exit
                        )
                        .remove(findFragment<Fragment>(NidPreviewFragment.getFragmentTag()))
                        .remove(findFragment<Fragment>(ObsaRixFragment.getFragmentTag()))
                        .add(
                            R.id.fragmentContainer,
                            errorFragment,
                            ErrorStateFragment.getFragmentTag()
                        ).commit()
                }

                // Like the other retry and back callbacks, this opens the dialog that finishes the
                // activity.
                override fun onRetake() {
                    showSubmitError()
                }
            })
    }

    /**
     * Each callback removes this fragment before adding the next one, so only one fragment with
     * the FenleTix tag exists at a time.
     */
    private fun buildNidParseFragment(parseResponse: NidParseResponse): Fragment {
        return FenleTixFragment.newInstance(parseResponse, object : FenleTixFragment.FenleTixListener {
            override fun onError(s: String?) {
                // This stores the callback's value as the signature, then replaces the step with
                // the registered-number error. That error's retry starts again from capture type
                // 1.
                ppayChallengeSignature = s
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .remove(findFragment<Fragment>(FenleTixFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildRegisteredErrorFragment(),
                        ErrorStateFragment.getFragmentTag()
                    ).commit()
            }

            // This path differs from onError only in the error screen it adds, which is the scan
            // failure. Both paths store s as the signature first.
            override fun onMessage(s: String?) {
                ppayChallengeSignature = s
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .remove(findFragment<Fragment>(FenleTixFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildScanFailedFragment(),
                        ErrorStateFragment.getFragmentTag()
                    ).commit()
            }

            // The token from this step replaces the one from parsing. The liveness config is
            // passed on to the instruction fragment and then to the check fragment.
            override fun onNidConfirmed(nidToken: String, livelinessData: LivelinessConfigData) {
                this@EkycHomeActivity.nidToken = nidToken
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_next_enter,
                        R.anim.slide_next_exit
                    )
                    .remove(findFragment<Fragment>(FenleTixFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildLivenessFragment(livelinessData),
                        LivelinessInstructionFragment.getFragmentTag()
                    ).commit()
                updateProgress(60)
            }

            // Editing discards the confirmation step and restarts at the first image with progress
            // 10. The earlier nidToken and signature stay until they are overwritten.
            override fun onEditRequested() {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_enter,
                        R.anim.slide_out_exit
                    )
                    .remove(findFragment<Fragment>(FenleTixFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildCaptureFragment(1),
                        ObsaRixFragment.getFragmentTag()
                    ).commit()
                updateProgress(10)
            }

            // Back from this step opens the finishing dialog instead of returning to capture.
            override fun onBack() {
                showSubmitError()
            }
        })
    }

    /**
     * The retry path is the same as in buildScanFailedFragment: remove the error screen, add a
     * fresh capture of type 1, and set progress to 10.
     */
    private fun buildRegisteredErrorFragment(): Fragment {
        return buildErrorFragment(
            AuthErrorModel(
                titleId = R.string.nid_registered_error_pay,
                descriptionId = getString(R.string.this_number_is_registered_with_another_pay),
                buttonTextId = R.string.try_again_pay,
                headerTitle = -1,
                icon = -1
            ),
            onAction = {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_enter,
                        R.anim.slide_out_exit
                    )
                    .remove(findFragment<Fragment>(ErrorStateFragment.getFragmentTag()))
                    .add(
                        R.id.fragmentContainer,
                        buildCaptureFragment(1),
                        ObsaRixFragment.getFragmentTag()
                    ).commit()
                updateProgress(10)
            })
    }
}
