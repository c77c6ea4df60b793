/*
 * Drives a NID sign-up flow that shows one fragment at a time inside R.id.fragmentContainer. Until
 * PermissionHelper reports the needed runtime permissions as held, a permission panel is shown in
 * place of the flow. Once they are held, the step-1 capture screen starts. Each fragment gets an
 * anonymous listener whose callbacks swap in the next screen and move the stepper: capture,
 * preview, upload result, second capture, NID info, then success or an error screen. The NID
 * number and photo id from the front upload are kept in fields and handed to later previews, and
 * the success screen returns RESULT_OK to the caller.
 */
package com.ixdenix.user.ui.bnpl.signup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.core.feature.bnpl.signup.nid.info.view.fragment.NidInfoFragment
import app.core.util.text.helper.StringProvider
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.core.permission.PermissionHelper
import com.ixdenix.user.domain.model.bnpl.NidFrontUploadResponseEntity
import com.ixdenix.user.domain.model.bnpl.JallaZoResponseEntity
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.bnpl.signup.capture.view.NidCaptureFragment
import com.ixdenix.user.ui.bnpl.signup.error.model.SignupErrorModel
import com.ixdenix.user.ui.bnpl.signup.errorscreen.view.ErrorFragment
import com.ixdenix.user.ui.bnpl.signup.permission.PermissionState
import com.ixdenix.user.ui.bnpl.signup.preview.view.NidPreviewFragment
import com.ixdenix.user.ui.bnpl.signup.success.view.NidSuccessFragment
import com.ixdenix.user.ui.bnpl.signup.upload.view.NidUploadResultFragment
import com.ixdenix.user.ui.bnpl.widgets.LoadingButtonBnpl
import com.ixdenix.user.ui.bnpl.widgets.StepperView
import com.ixdenix.user.utils.DimensionUtils
import java.net.HttpURLConnection

class BnplSignupActivity : BaseActivity() {
    private var nidNumber: String = StringProvider.defaultValue()  // ✅ Store NID number here
    /**
     * Photo id from the front upload, passed with nidNumber into each later preview; it keeps its
     * old value when a response carries none.
     */
    private var nidPhotoId: String =StringProvider.defaultValue()
    /**
     * createIntent adds no extras, so every launch starts with the permission check and the step-1
     * capture screen.
     */
    companion object Launcher {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, BnplSignupActivity::class.java)
        }
    }

    /**
     * Set in initViews, which must run before any updateStepper call because that call writes to
     * stepperView and titleView.
     */
    private lateinit var stepperView: StepperView
    private lateinit var closeImage: ImageView
    private lateinit var titleView: TextView
    /**
     * A new dialog replaces this on every back press; the listener callbacks dismiss whichever
     * instance the field holds at that moment.
     */
    private var exitDialog: ExitConfirmDialog? = null

    // Permission related variables
    private var permissionGranted = false
    /**
     * Matched in onRequestPermissionsResult; a result under any other code falls to the denied
     * branch.
     */
    private val permissionRequestCode = 3001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bnpl_signup)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        PermissionHelper.permissionHelper.clear(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Cleared, as in BnplSubscriptionActivity: restored flow fragments would have no listeners
        // and initViews adds a new capture screen, so a recreated activity starts the flow afresh.
        outState.clear()
    }

    private fun initViews() {
        stepperView = findViewById(R.id.vStepper)
        val fragmentContainer: FrameLayout = findViewById(R.id.fragmentContainer)
        closeImage = findViewById(R.id.closeProcessImv)
        titleView = findViewById(R.id.tvTitle)


        // The close icon goes through the same exit confirmation as the system back button.
        closeImage.setOnClickListener { onBackPressed() }

        // permissionGranted is true after showSettingsButton, meaning the system will still show
        // the request, so the button asks again in-app. When it is false the button opens the
        // app's settings page instead.
        findViewById<LoadingButtonBnpl>(ViewIds.btnSettings).setOnClickListener {
            if (permissionGranted) {
                showPermissionRequest()
            } else {
                openAppSettings()
            }
        }

        // Below Android M, runtime permissions are granted at install time, so older devices skip
        // the panel and go straight to the capture screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !PermissionHelper.permissionHelper.hasPermissions(this)) {
            showPermissionRequest()
        } else {
            showSignupContent()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is interrupted, or a foreign request code
        // falls to the outer else, which shows the denied text with the button visible.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            // Both branches require exactly two permissions in the request. All granted starts the
            // flow, while a mix keeps the panel up with an in-app retry.
            if (permissions.size == 2 && PermissionHelper.permissionHelper.isAllGranted(grantResults)) {
                showSignupContent()
            } else if (permissions.size == 2 && PermissionHelper.permissionHelper.isPartiallyGranted(grantResults)) {
                showSettingsButton(PermissionHelper.permissionHelper.buildPermissionState(this))
            } else {
                // Only the first permission is checked. Without a rationale the system will not
                // ask again, so permissionGranted false turns the button into a settings link;
                // otherwise the button stays an in-app retry.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    permissionGranted = false
                    updatePermissionText(PermissionHelper.permissionHelper.buildPermissionState(this))
                } else {
                    findViewById<LoadingButtonBnpl>(ViewIds.btnSettings).visibility = View.VISIBLE
                    showSettingsButton(PermissionHelper.permissionHelper.buildPermissionState(this))
                }
            }
        } else {
            findViewById<LoadingButtonBnpl>(ViewIds.btnSettings).visibility = View.VISIBLE
            permissionGranted = false
            updatePermissionText(PermissionHelper.permissionHelper.buildDeniedPermissionState(this))
        }
    }

    override fun onResume() {
        super.onResume()
        val permissionLayout = findViewById<RelativeLayout>(ViewIds.rlPermissionContent)
        // Covers the return from the settings page: if the panel is still up and the permissions
        // are now held, the flow starts without another request.
        if (permissionLayout.visibility == View.VISIBLE &&
            PermissionHelper.permissionHelper.hasPermissions(this)) {
            showSignupContent()
        }
    }

    override fun onBackPressed() {
        // Back never pops fragments directly; it always opens the confirmation, and only
        // exitRegistration finishes the activity.
        exitDialog = ExitConfirmDialog(object : ExitConfirmDialog.Listener {
            override fun onContinueRegistration() {
                IxdenixApplication.getInstance().getAnalyticsTracker().trackEvent("PLV2_ContinueRegistration")
                exitDialog?.dismiss()
            }

            override fun onExitRegistration() {
                exitRegistration()
            }
        })
        exitDialog?.show(supportFragmentManager, ExitConfirmDialog::class.simpleName)
    }

    private fun exitRegistration() {
        IxdenixApplication.getInstance().getAnalyticsTracker().trackEvent("PLV2_ExitRegistration")
        exitDialog?.dismiss()
        finish()
    }

    /**
     * currentStep is 1 for the front capture and 2 for the second capture, and it is passed on to
     * the preview.
     */
    private fun createNidCaptureFragment(currentStep: Int): NidCaptureFragment {
        return NidCaptureFragment.newInstance(currentStep, object : NidCaptureFragment.Listener {
            override fun onPhotoCaptured(photoUri: Uri, currentStep: Int) {
                // nidNumber and nidPhotoId are read when the photo is taken, not when the capture
                // fragment was built, so a step-2 preview sees the values stored by
                // onFrontUploaded.
                val fragment = supportFragmentManager.n()
                fragment.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                // onRetake later looks up this capture fragment by
                // NidCaptureFragment.fragmentTag(), so it must be registered under that tag.
                fragment.q(findFragmentByTag<Fragment>(NidCaptureFragment.fragmentTag()))
                fragment.c(R.id.fragmentContainer,
                    createPreviewFragment(nidNumber, nidPhotoId, currentStep, photoUri),
                    NidPreviewFragment.fragmentTag())
                fragment.k()
            }

        })
    }

    private fun createPreviewFragment(
        nidNumber: String, nidPhotoId: String, step: Int, photoUri: Uri
    ): NidPreviewFragment {
        return NidPreviewFragment.newInstance(nidNumber, nidPhotoId, photoUri, step, object : NidPreviewFragment.Listener {
            override fun onJallaZoReceived(response: JallaZoResponseEntity) {
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidPreviewFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, createJallaZoFragment(response),
                    NidInfoFragment.fragmentTag())
                trans.k()
                // Stepper goes to 80 when the NidInfoFragment replaces the preview.
                updateStepper(80)
            }

            override fun  onFrontUploaded(response: NidFrontUploadResponseEntity) {
                // These fields must be set before the step-2 capture fragment takes its photo,
                // because that photo's preview reads them.
                this@BnplSignupActivity.nidNumber = response.data.nidNumber
                val idNumber = response.data.nidPhotoId
                if (idNumber != null) {
                    this@BnplSignupActivity.nidPhotoId = idNumber
                }
                // The capture and preview fragments are both passed to r() before the upload
                // result screen goes in, and the stepper moves from 20 to 40.
                val trans = supportFragmentManager.n()
                trans.r(findFragmentByTag<Fragment>(NidCaptureFragment.fragmentTag()))
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidPreviewFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer,
                    createNidResultFragment(response),
                    NidUploadResultFragment.fragmentTag())
                trans.k()
                updateStepper(40)
            }

            // Goes back with the reverse animation and reuses the capture fragment found by its
            // tag instead of building a new one, so that fragment keeps its step value.
            override fun   onRetake(step: Int) {
                val captureFragment =
                    findFragmentByTag<NidCaptureFragment>(NidCaptureFragment.fragmentTag())
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                trans.r(findFragmentByTag<Fragment>(NidPreviewFragment.fragmentTag()))
                trans.z(captureFragment)
                trans.k()
                // Called by hand, outside the lifecycle, so the capture screen runs its onResume
                // logic again after the calls above.
                captureFragment.onResume()
            }

            // Only code shapes the error screen, through buildErrorModel; the stepper is left
            // where it was.
            override fun   onUploadFailed(code: Int, message: Int) {
                val errorFragment = createErrorFragmentWithRetry(buildErrorModel(code))
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidCaptureFragment.fragmentTag()))
                trans.r(findFragmentByTag<Fragment>(NidPreviewFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, errorFragment, ErrorFragment.fragmentTag())
                trans.k()
            }
        })
    }


    /**
     * Example: 409 gives the already-registered texts with a try-again button. A 500, or any other
     * unlisted code, falls to the last branch and reads the same as a 403.
     */
    private fun buildErrorModel(code: Int): SignupErrorModel = when (code) {
        // NID could not be verified (403)
        HttpURLConnection.HTTP_FORBIDDEN -> SignupErrorModel(
            R.string.txt_nid_could_not_verified,
            R.string.txt_nid_could_not_verified_explain,
            R.string.try_again,
            code
        )

        // NID already registered (409)
        HttpURLConnection.HTTP_CONFLICT -> SignupErrorModel(
            R.string.txt_nid_already_registered,
            R.string.txt_nid_already_registered_details,
            R.string.try_again,
            code
        )

        // NID could not be scanned (422)
        422 -> SignupErrorModel(
            R.string.nid_could_not_be_scanned,
            R.string.ee_were_unable_to_scan_your_nid_number,
            R.string.try_again,
            code
        )

        // Too many attempts (429)
        429 -> SignupErrorModel(
            R.string.txt_bnpl_too_many_attempts,
            R.string.txt_nid_could_not_verified_explain,
            R.string.got_it,
            code
        )

        // Session expired (408)
        HttpURLConnection.HTTP_CLIENT_TIMEOUT -> SignupErrorModel(
            R.string.txt_bnpl_session_expired,
            R.string.txt_bnpl_session_expired_explain,
            R.string.try_again,
            code
        )

        // Default fallback
        else -> SignupErrorModel(
            R.string.txt_nid_could_not_verified,
            R.string.txt_nid_could_not_verified_explain,
            R.string.try_again,
            code
        )
    }

    /**
     * The code passed back through onActionClicked decides the action. 429 leaves the flow; any
     * other code restarts at the step-1 capture with the stepper at 20, whichever stage failed.
     */
    private fun createErrorFragmentWithRetry(model: SignupErrorModel): Fragment {
        return createErrorFragment(model) { code ->
            if (code == 429) {
                exitRegistration()
            } else {
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                trans.r(findFragmentByTag<Fragment>(ErrorFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, createNidCaptureFragment(1),
                    NidCaptureFragment.fragmentTag())
                trans.k()
                updateStepper(20)
            }
        }
    }

    /**
     * A failure here goes through the same error screens and retry rules as a failed upload.
     */
    private fun createJallaZoFragment(result: JallaZoResponseEntity): Fragment {
        return NidInfoFragment.newInstance(result, object : NidInfoFragment.Listener {
            override fun onVerified() {
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidInfoFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, createSuccessFragment(),
                    NidSuccessFragment.fragmentTag())
                trans.k()
                updateStepper(100)
            }

            override fun onVerificationFailed(errorCode: Int) {
                val errorFragment = createErrorFragmentWithRetry(buildErrorModel(errorCode))
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidInfoFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, errorFragment, ErrorFragment.fragmentTag())
                trans.k()
            }
        })
    }

    /**
     * Retake returns to the step-1 capture at 20; continue opens the step-2 capture at 60.
     */
    private fun createNidResultFragment(result: NidFrontUploadResponseEntity): Fragment {
        return NidUploadResultFragment.newInstance(result, object : NidUploadResultFragment.Listener {
            override fun onRetakeFront() {
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                trans.r(findFragmentByTag<Fragment>(NidUploadResultFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, createNidCaptureFragment(1),
                    NidCaptureFragment.fragmentTag())
                trans.k()
                updateStepper(20)
            }

            override fun onContinue() {
                val trans = supportFragmentManager.n()
                trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                trans.r(findFragmentByTag<Fragment>(NidUploadResultFragment.fragmentTag()))
                trans.c(R.id.fragmentContainer, createNidCaptureFragment(2),
                    NidCaptureFragment.fragmentTag())
                trans.k()
                updateStepper(60)
            }
        })
    }

    private fun createSuccessFragment(): Fragment {
        return NidSuccessFragment.newInstance(object : NidSuccessFragment.Listener {
            override fun onFinished() {
                IxdenixApplication.getInstance().getEventLogger().logEvent("bnpl_signup_success")
                // setResult runs before finish so the launching activity receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
                DimensionUtils.onActivityFinished(this@BnplSignupActivity)
            }
        })
    }

    /**
     * Adapts a plain lambda to ErrorFragment.Listener, so each caller chooses its own retry
     * behaviour.
     */
    private fun createErrorFragment(
        model: SignupErrorModel, retry: (Int) -> Unit
    ): Fragment {
        val callback = object : ErrorFragment.Listener {
            override fun onActionClicked(code: Int) {
                retry(code)
            }
        }
        return ErrorFragment.newInstance(model, callback)
    }

    // --- Stepper
    private fun updateStepper(step: Int) {
        // Progress runs 20 for the front capture, 40 for the upload result, 60 for the second
        // capture, 80 for NID info and 100 for success. 100 has no branch below, so the title
        // stays as it was.
        stepperView.setProgress(step)
        when (step) {
            20 -> titleView.text = getString(R.string.scan_your_nid_card)
            40 -> titleView.text = getString(R.string.confirm_your_nid_number)
            60 -> titleView.text = getString(R.string.scan_your_nid_card)
            80 -> titleView.text = getString(R.string.confirm_nid_number) // ✅ Stepper 80% - Confirm NID Number
        }
    }


    /**
     * Reached from initViews, onRequestPermissionsResult and onResume. Each call adds a new step-1
     * capture fragment and sets the stepper to 20.
     */
    private fun showSignupContent() {
        findViewById<RelativeLayout>(ViewIds.rlSignupContent).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.rlPermissionContent).visibility = View.GONE
        val trans = supportFragmentManager.n()
        trans.c(R.id.fragmentContainer,
            createNidCaptureFragment(1),
            NidCaptureFragment.fragmentTag())
        trans.k()
        updateStepper(20)
    }

    private fun showSettingsButton(permissionState: PermissionState) {
        // Set before updatePermissionText so the panel shows the give-permission label and the
        // button asks again in-app.
        permissionGranted = true
        val settingsButton = findViewById<LoadingButtonBnpl>(ViewIds.btnSettings)
        settingsButton.visibility = View.VISIBLE
        updatePermissionText(permissionState)
    }

    private fun updatePermissionText(permissionState: PermissionState) {
        findViewById<TextView>(ViewIds.tvTitlePermission).text = permissionState.title
        val actionButton = findViewById<LoadingButtonBnpl>(ViewIds.btnSettings)
        actionButton.visibility = View.VISIBLE

        // Example: with permissionGranted false and a description "X", the panel reads "X", a
        // space, then the enable-from-settings sentence, and the button reads go-to-settings.
        if (permissionGranted) {
            actionButton.setText(getString(R.string.txt_give_permission))
            findViewById<TextView>(ViewIds.tvDescription).text = permissionState.description
        } else {
            actionButton.setText(getString(R.string.go_to_settings))
            val detailText = permissionState.description + " " +
                    getString(R.string.txt_you_can_enable_from_settings)
            findViewById<TextView>(ViewIds.tvDescription).text = detailText
        }
    }

    private fun openAppSettings() {
        // Opens this app's details page in system settings as a new task; onResume checks the
        // permissions again on return.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showPermissionRequest() {
        findViewById<RelativeLayout>(ViewIds.rlSignupContent).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.rlPermissionContent).visibility = View.VISIBLE
        findViewById<LoadingButtonBnpl>(ViewIds.btnSettings).setButtonEnable(true)
        // Inside apply, this is the PermissionState, so the activity must be written as
        // this@BnplSignupActivity. The panel text is set before the system request is made.
        PermissionHelper.permissionHelper.buildPermissionState(this).apply {
            updatePermissionText(this)
            ActivityCompat.requestPermissions(this@BnplSignupActivity,
                PermissionHelper.permissionHelper.getRequiredPermissions(this@BnplSignupActivity),
                permissionRequestCode)
        }
    }

    // Looks up a fragment by its tag; an absent fragment is passed on as null
    private fun <T> findFragmentByTag(tag: String): T {
        // The cast is unchecked and T comes from the call site, so a wrong type argument fails
        // only where the result is used.
        return supportFragmentManager.findFragmentByTag(tag) as T
    }
}
