/*
 * Keeps the user on this screen until location permission, and on Android 13 and later
 * notification permission too, has been granted, then leaves. onResume re-checks the current state
 * each time the screen returns to the foreground, so a grant from the system dialog or from app
 * settings both end here; otherwise it updates the title and description to match what is still
 * missing. The button starts the system request. onRequestPermissionsResult turns a denial into a
 * dialog that cannot be dismissed, and the shared shouldNavigateToSettings flag decides whether
 * that dialog's action asks again or opens app settings.
 */
package com.ixdenix.user.ui.core.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.DrawableRes
import app.ui.binding.RequestPermissionBinding
import app.ui.util.openPlatformAndFinish
import app.util2.AppUtils
import app.util2.isAndroid13Plus
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import infodialog.InfoDialogFragment

class RequestPermissionActivity : BaseActivity() {

    private lateinit var binding: RequestPermissionBinding
    /**
     * Set from permissionManager's denied checks on each result; when true, the dialogs use the
     * settings wording and their action opens app settings instead of asking again.
     */
    private var shouldNavigateToSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RequestPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Android 13+ needs both permissions and older versions only location, matching what
        // requestPermissions asks for; for example, on 13+ with location granted but notification
        // refused, this falls through to updatePermissionText.
        if (
            (isAndroid13Plus() && permissionManager.hasLocation(this) && permissionManager.hasNotification(
                this
            ))
            || (!isAndroid13Plus() && permissionManager.hasLocation(this))
        ) {
            proceedOrExit()
        } else {
            updatePermissionText()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array comes back when the request is interrupted; nothing is shown, so
        // the user can press the button again.
        if (grantResults.isEmpty()) {
            return
        }

        // First result is the location permission, second the notification permission
        val isLocationPermissionDenied =
            handleGrantResult(grantResults[0])

        // grantResults[1] is read only on Android 13+, where two permissions were requested, and
        // only after location was granted, so each result shows at most one dialog.
        if (isAndroid13Plus() && !isLocationPermissionDenied) {
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                proceedOrExit()
            } else {
                // Recomputed for the notification case, replacing the value handleGrantResult
                // stored for location.
                shouldNavigateToSettings = permissionManager.isNotificationDenied(this)
                showNotificationPermissionDialog()
            }
        }
    }

    private fun initViews() {
        binding.requestPermissionButton.setOnClickListener { view ->
            onLocationButtonClick(view)
        }
    }

    private fun onLocationButtonClick(view: View) {
        tracker.logEvent("LV2_LocationPermision")
        requestPermissions()
    }

    private fun updatePermissionText() {
        val isAndroid13 = isAndroid13Plus()
        // There are three cases: 13+ with neither permission gets the combined text, 13+ missing
        // only notification gets the notification text, and every other case here (below 13, or
        // 13+ missing only location) gets the location text.
        if (isAndroid13 && !permissionManager.hasLocation(this) && !permissionManager.hasNotification(
                this
            )
        ) {
            binding.titleText.text = getString(R.string.enable_location_notification_permission)
            binding.descriptionText.text =
                getString(R.string.enable_location_notification_permission_details)
        } else if (isAndroid13Plus() && !permissionManager.hasNotification(this)) {
            binding.titleText.text = getString(R.string.enable_notification_permission)
            binding.descriptionText.text = getString(R.string.enable_notification_permission_details)
        } else {
            binding.titleText.text = getString(R.string.enable_location_permission)
            binding.descriptionText.text = getString(R.string.enable_location_permission_details)
        }
    }

    private fun requestPermissions() {
        if (isAndroid13Plus()) {
            permissionManager.requestLocationAndNotification(this)
        } else {
            permissionManager.requestFineLocation(this)
        }
    }

    private fun showLocationPermissionDialog() {
        val dialogTitle = getString(R.string.location_permission_denied)
        val description = if (shouldNavigateToSettings) {
            getString(R.string.location_permission_denied_settings_details)
        } else {
            getString(R.string.location_permission_denied_details)
        }

        showPermissionDialog(R.drawable.img_location_permission, dialogTitle, description)
    }

    /**
     * Shown when coarse location is held but precise location was refused.
     */
    private fun showPrecisePermissionDialog() {
        val dialogTitle = getString(R.string.enable_precise_location_permission)

        val description = if (shouldNavigateToSettings) {
            getString(R.string.enable_precise_location_permission_settings_details)
        } else {
            getString(R.string.enable_precise_location_permission_details)
        }

        showPermissionDialog(R.drawable.img_precise_location_permission, dialogTitle, description)
    }

    private fun showNotificationPermissionDialog() {
        val dialogTitle = getString(R.string.notification_permission_denied)
        val description = if (shouldNavigateToSettings) {
            getString(R.string.notification_permission_denied_details)
        } else {
            getString(R.string.enable_notification_permission_details)
        }

        showPermissionDialog(
            R.drawable.img_notification_permission,
            dialogTitle,
            description,
            getString(R.string.give_notification_permission),
        )
    }

    /**
     * The button text defaults to the location wording; only the notification dialog overrides it.
     */
    private fun showPermissionDialog(
        @DrawableRes imageRes: Int,
        title: String,
        description: String,
        buttonText: String = getString(R.string.give_location_permission),
    ) {
        try {
            val dialog = InfoDialogFragment.newInstance(
                imageRes = imageRes, title = title, message = description,
                actionText = buttonText
            )
            dialog.show(supportFragmentManager, "")
            // The dialog cannot be dismissed, so the user can only leave it through its action.
            dialog.setCancelable(false)
            dialog.setListener(object : InfoDialogFragment.Listener {
                override fun onAction() {
                    // The flag is read when the button is pressed, not when the dialog was built.
                    if (shouldNavigateToSettings) {
                        launchAppSettings()
                    } else {
                        requestPermissions()
                    }
                }
            })
        } catch (e: Exception) {
            // Any exception while creating or showing the dialog is reported through the
            // application instead of being thrown.
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Returns true when the grant was refused. The settings flag is updated before the result is
     * checked, so a grant refreshes it too.
     */
    private fun handleGrantResult(grantResult: Int): Boolean {
        shouldNavigateToSettings = permissionManager.isLocationDenied(this)

        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            return false
        }

        // A denial while coarse location is held means only the precise permission was refused,
        // which gets its own dialog.
        if (permissionManager.hasCoarseLocation(this)) {
            showPrecisePermissionDialog()
        } else {
            showLocationPermissionDialog()
        }
        return true
    }

    /**
     * Opens this app's details page in system settings; when the user comes back, onResume checks
     * the permissions again.
     */
    private fun launchAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * With the "data" extra set to true (see createIntent), the platform screen opens and this one
     * finishes; otherwise this screen only finishes, with a slide-in-left transition.
     */
    private fun proceedOrExit() {
        if (intent.hasExtra("data") && intent.getBooleanExtra("data",
                false)) {
            openPlatformAndFinish()
        } else {
            finish()
            AppUtils.applySlideInLeftTransition(this)
        }
    }

    override fun goBack() {
        // Intentionally does nothing
    }

    companion object IntentFactory {
        /**
         * isNeedFinishAfterProcess is stored under the "data" key that proceedOrExit reads.
         */
        fun createIntent(context: Context, isNeedFinishAfterProcess: Boolean): Intent {
            return Intent(context, RequestPermissionActivity::class.java).apply {
                putExtra("data", isNeedFinishAfterProcess)
            }
        }
    }
}
