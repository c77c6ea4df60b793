package app.update

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Manages the lifecycle of Play In-App Updates.
 */
class InAppUpdateManager(
        context: Context
) : InAppUpdateController, InstallStateUpdatedListener {

    companion object {
        /**
         * Request code passed with every update flow launch.
         */
        private const val REQUEST_CODE = 1002

        /**
         * Branch order matters. A downloaded flexible update is completed even with an unusable
         * activity, because that check comes after it. Otherwise nothing starts without a live
         * activity. An immediate update already in progress is resumed whatever the availability.
         * Any other flow starts only when an update is available and the type is allowed.
         */
        private fun handleUpdateInfo(
                updateType: Int,
                manager: InAppUpdateManager,
                activity: Activity?,
                intentSender: UpdateIntentSender,
                appUpdateInfo: AppUpdateInfo
        ) {
            val isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isFlexible = updateType == AppUpdateType.FLEXIBLE

            when {
                isFlexible && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    manager.completeUpdate()
                }
                !manager.isActivityUsable(activity) -> return
                updateType == AppUpdateType.IMMEDIATE &&
                        appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    manager.startUpdateFlow(updateType, appUpdateInfo, intentSender)
                }
                isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(updateType) -> {
                    manager.startUpdateFlow(updateType, appUpdateInfo, intentSender)
                }
            }
        }
    }

    private val appUpdateManager: AppUpdateManager =
            AppUpdateManagerFactory.create(context)

    /**
     * Set only after a flow launches. onResult uses it to decide whether to drop the listener.
     */
    private var updateType: Int = 0

    // 0 = no flow started, 1 = update flow started, 2 = flow result received
    private var installStatus: Int = 0

    /**
     * Called when an update state changes (e.g., DOWNLOADED, INSTALLED)
     */
    override fun onStateUpdate(installState: InstallState) {
        when (installState.installStatus()) {
            // A finished flexible download is installed at once, and the listener is removed once
            // installation completes or fails.
            InstallStatus.DOWNLOADED -> completeUpdate()
            InstallStatus.INSTALLED -> unregisterInstallListener()
            InstallStatus.FAILED -> unregisterInstallListener()
            else -> {}
        }
    }

    /**
     * Notifies the manager of the result of the update flow.
     */
    override fun onResult(resultCode: Int) {
        // Only a cancelled flexible flow drops the listener here. Any result code moves the state
        // to 2.
        if (updateType == AppUpdateType.FLEXIBLE && resultCode == Activity.RESULT_CANCELED) {
            unregisterInstallListener()
        }
        installStatus = 2
    }

    /**
     * Starts the update check if allowed by the updateType and current app state.
     */
    override fun startUpdate(
            updateType: Int,
            activity: Activity?,
            intentSender: UpdateIntentSender
    ) {
        // Work happens only on success. handleUpdateInfo runs once the info task completes.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            handleUpdateInfo(updateType, this, activity, intentSender, appUpdateInfo)
        }
    }

    override fun getState(): Int = installStatus

    /**
     * Starts the actual update flow.
     */
    private fun startUpdateFlow(
            updateType: Int,
            appUpdateInfo: AppUpdateInfo,
            intentSender: UpdateIntentSender
    ) {
        // Registered before launch, so early install state changes reach onStateUpdate.
        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(this)
        }

        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateType,
                    intentSender,
                    REQUEST_CODE
            )
            // updateType and state change only after a successful launch. If launching throws,
            // both keep their previous values.
            this.updateType = updateType
            installStatus = 1
        } catch (e: Exception) {
            e.printStackTrace()
            if (updateType == AppUpdateType.FLEXIBLE) {
                unregisterInstallListener()
            }
        }
    }

    /**
     * Completes a downloaded flexible update.
     */
    private fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Verify the host Activity is still in a valid state for UI operations.
     */
    private fun isActivityUsable(activity: Activity?): Boolean {
        return activity != null && !activity.isDestroyed && !activity.isFinishing
    }

    /**
     * Unregisters the install state listener.
     */
    private fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(this)
    }
}
