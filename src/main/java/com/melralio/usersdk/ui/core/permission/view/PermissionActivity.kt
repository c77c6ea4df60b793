/*
 * Asks the user, one at a time, for each permission in a list passed through its intent, and
 * returns RESULT_OK once none is left ungranted. onCreate copies the ungranted entries into
 * pendingPermissions and requests the first one. Results come back from the system dialog or from
 * PermissionBlockedActivity through two launchers, and each either moves on to the next entry or
 * asks again. currentPermission is the entry being worked on, and advanceToNext removes it before
 * moving on.
 */
package com.melralio.usersdk.ui.core.permission.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import permissionmodel.PermissionEntity
import resources.R

class PermissionActivity : AppCompatActivity() {

    private var pendingPermissions = ArrayList<PermissionEntity>()
    private var currentPermission: PermissionEntity? = null

    /**
     * Both launchers are registered as field initializers, since registerForActivityResult must be
     * called before the activity is started.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            handleSettingsResult(result)
        }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission()) { isGranted ->
            handlePermissionResult(isGranted)
        }

    companion object Launcher {

        /**
         * The list travels as a serializable extra under "permission_list", which onCreate reads
         * back with the same key.
         */
        fun createIntent(activity: Activity, permissionList: ArrayList<PermissionEntity>): Intent {
            val intent = Intent(activity, PermissionActivity::class.java)
            intent.putExtra("permission_list", permissionList)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pp_activity_permission)

        // Unchecked cast: the extra must be an ArrayList of PermissionEntity as put there by
        // createIntent.
        val rawList = intent.getSerializableExtra("permission_list") as ArrayList<PermissionEntity>

        // Below M nothing is collected, so pendingPermissions stays empty and the empty check
        // below also sets RESULT_OK and returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            collectUngranted(rawList)
        } else {
            setResult(RESULT_OK)
            finish()
        }

        if (pendingPermissions.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }

        // Example: with three permissions listed and the first already granted, pending holds the
        // last two and the second one is requested first.
        currentPermission = pendingPermissions[0]

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(currentPermission)
        }

        findViewById<RelativeLayout>(R.id.details_poiinputback).setOnClickListener { onContinueClick() }
    }

    // Intentionally does nothing.
    private fun onContinueClick() {}

    /**
     * Keeps the order of the input list, so requests follow the caller's order.
     */
    private fun collectUngranted(list: ArrayList<PermissionEntity>) {
        for (item in list) {
            if (ContextCompat.checkSelfPermission(this, item.name)
                != PackageManager.PERMISSION_GRANTED
            ) {
                pendingPermissions.add(item)
            }
        }
    }

    private fun requestPermission(permission: PermissionEntity?) {
        if (permission == null) return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish()
            return
        }

        // When the system says a rationale should be shown, the blocked screen is opened with
        // showRationale set to true instead of the system dialog.
        if (shouldShowRequestPermissionRationale(permission.name)) {
            permission.showRationale = true
            openBlockedScreen(permission)
        } else {
            permissionLauncher.launch(permission.name)
        }
    }

    /**
     * Returns true when nothing was left and the activity has finished; ArrayList.remove drops the
     * first element equal to currentPermission.
     */
    private fun advanceToNext(): Boolean {
        pendingPermissions.remove(currentPermission)
        if (pendingPermissions.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return true
        }
        currentPermission = pendingPermissions[0]
        requestPermission(currentPermission)
        return false
    }

    private fun handlePermissionResult(granted: Boolean) {
        // A denial asks again for the same permission, so order is kept and none is skipped; when
        // the system will no longer ask, the blocked screen is shown without a rationale instead.
        val permission = currentPermission
        if (granted) {
            advanceToNext()
        } else if (permission != null && !shouldShowRequestPermissionRationale(permission.name)) {
            permission.showRationale = false
            openBlockedScreen(permission)
        } else {
            requestPermission(currentPermission)
        }
    }

    /**
     * The blocked screen sets RESULT_OK only after finding the permission granted, so any other
     * result, such as backing out of it, ends the whole flow here.
     */
    private fun handleSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) advanceToNext() else finish()
    }

    private fun openBlockedScreen(permission: PermissionEntity) {
        val intent = PermissionBlockedActivity.createIntent(this, permission)
        settingsLauncher.launch(intent)
    }
}
