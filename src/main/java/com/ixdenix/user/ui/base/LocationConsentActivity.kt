package com.ixdenix.user.ui.base

import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.ixdenix.sdk.wrapper.common.ApiException
import com.ixdenix.sdk.wrapper.common.ResolvableApiException
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import location.LocationSettingsRequestHolder
import location.SettingsClientProvider
import app.location.settings.LocationSettingsSource
import app.ui.util.openRequestPermission
import app.util2.AppUtils
import app.util2.createPlatformLocationRequestBuilder
import app.util2.isLocationEnabled

/**
 * Handles the runtime location permission and the Location-Services setting for the
 * Activities that depend on them:
 *
 *   1. [onResume] checks the required permissions; if they are missing, the activity is
 *      marked with "request_permission_activity" and the permission screen is opened.
 *      Otherwise, if [dialogShown] is false and Location Services are off,
 *      [requestLocationSettings] checks the settings and launches the system resolution.
 *   2. The result of that resolution is passed to [onLocationConsentResult], whose handling
 *      is left to the subclasses.
 */
abstract class LocationConsentActivity : BaseActivity() {

    /**
     * True after the user declined the system resolution. While it is true, onResume does not
     * check settings and a resolvable failure shows the app dialog.
     */
    protected var dialogShown = false
    private var settingsClient: LocationSettingsSource? = null
    private var locationRequest: LocationSettingsRequestHolder? = null

    private val resolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        resolutionPending = false
        // Only RESULT_CANCELED counts as canceled; any other result code is reported as accepted.
        onLocationConsentResult(result.resultCode == RESULT_CANCELED)
    }

    abstract fun onLocationConsentResult(canceled: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLocationClients()
    }

    /**
     * Re-checks permission and settings each time the Activity resumes. The permission check
     * runs first; the settings check runs only when [dialogShown] is false and Location
     * Services are off.
     */
    override fun onResume() {
        super.onResume()
        // Missing permissions take priority. Settings are not checked on this resume while the
        // permission screen is being opened.
        if (!permissionManager.hasRequiredPermissions(this)) {
            appActivityTracker.add("request_permission_activity")
            openRequestPermission(false)
        } else if ((dialogShown.not() && isLocationEnabled(this).not())) {
            requestLocationSettings()
        }
    }

    /**
     * Shows the app-styled "Turn ON Location" dialog; its positive action runs
     * [requestLocationSettings] again.
     */
    fun showLocationPermissionDialog() {
        val builder = DialogBuilder(106).setPositiveClickListener { _ ->
            dialogShown = false
            requestLocationSettings()
        }.setCancelable(false).dismissOutside(false)
        DialogManager.getInstance().showDialog(builder, supportFragmentManager)
    }

    /**
     * Checks the location settings and, when they can be resolved, launches the system
     * dialog to change them. Does nothing while such a resolution is pending.
     */
    protected fun requestLocationSettings() {
        if (resolutionPending) return
        // Depends on onCreate having run initLocationClients, which sets locationRequest.
        settingsClient?.checkLocationSettings(locationRequest!!)
            ?.addOnSuccessListener(this) { dialogShown = false }
            ?.addOnFailureListener(this) { e ->
                if (resolutionPending) return@addOnFailureListener
                when ((e as ApiException).statusCode) {
                    // Resolution required
                    6 -> {
                        // After the user has declined once, the app dialog is shown instead of
                        // launching the system resolution again.
                        if (dialogShown) {
                            showLocationPermissionDialog()
                            return@addOnFailureListener
                        }
                        try {
                            // Set before launching, so overlapping checks, such as repeated
                            // resumes, cannot start a second resolution. It is cleared in the
                            // launcher callback or in the catch below.
                            resolutionPending = true
                            val rae = e as ResolvableApiException
                            resolutionLauncher.launch(
                                IntentSenderRequest.Builder(rae.resolution).build()
                            )
                        } catch (_: Exception) {
                            resolutionPending = false
                            // The resolution could not be launched; a later check may try again.
                        }
                    }

                    // Settings change unavailable
                    8502 -> AppUtils.showSnackbar(
                        findViewById(android.R.id.content),
                        "Location settings are inadequate, and cannot be fixed here. Fix in Settings.",
                        0
                    )
                }
            }
    }

    private var resolutionPending = false

    private fun initLocationClients() {
        settingsClient = SettingsClientProvider.createSettingsClient(this)
        val builder = LocationSettingsRequestHolder.LocationSettingsRequestBuilder()
        // Settings are checked against the location request built from createPlatformLocationRequestBuilder.
        builder.setLocationRequest(createPlatformLocationRequestBuilder().build())
        locationRequest = builder.build()
    }
}
