/*
 * Shows the title and description of one blocked permission, with a button that opens this app's
 * system settings page. It reports RESULT_OK to the caller once that permission is found granted
 * on return. onStop sets a flag when the screen is left, and the next onResume checks the
 * permission only when that flag is set, clearing it either way. Leaving by a double back press
 * finishes without setting a result, which PermissionActivity treats as the end of its flow.
 */
package com.melralio.usersdk.ui.core.permission.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import permissionmodel.PermissionEntity
import resources.R
import app.extensions.PayUtils
import app.extensions.hide
import app.extensions.show

class PermissionBlockedActivity : AppCompatActivity() {

    private lateinit var titleTv: TextView
    private lateinit var descriptionTv: TextView
    private lateinit var settingsButton: LoadingButtonPay
    private lateinit var permissionEntity: PermissionEntity
    /**
     * Stays true for 2000 ms after a first back press; a second press within that window finishes
     * the screen.
     */
    private var backPressedOnce = false
    private var returnedFromSettings = false

    companion object Launcher {

        fun createIntent(activity: Activity, permissionEntity: PermissionEntity): Intent {
            val intent = Intent(activity, PermissionBlockedActivity::class.java)
            intent.putExtra("permission_entity", permissionEntity)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            finish()
        }

        setContentView(R.layout.pp_activity_permission_denied)
        bindViews()
        permissionEntity = intent.getSerializableExtra("permission_entity") as PermissionEntity
        bindEntity(permissionEntity)
    }

    override fun onResume() {
        super.onResume()
        // Example: the user opens settings, which stops this screen and sets the flag, grants the
        // permission and comes back, so the check passes and RESULT_OK is set; had the permission
        // not been granted, the screen would stay open.
        if (returnedFromSettings &&
            ContextCompat.checkSelfPermission(this, permissionEntity.name)
            == PackageManager.PERMISSION_GRANTED
        ) {
            setResult(RESULT_OK)
            finish()
        }
        returnedFromSettings = false
    }

    override fun onStop() {
        super.onStop()
        // Re-check the permission once the screen is visible again.
        returnedFromSettings = true
    }

    override fun onBackPressed() {
        if (backPressedOnce) {
            finish()
            return
        }
        backPressedOnce = true
        PayUtils.showShortToast(this, getString(R.string.pp_press_back_again))
        // The reset is posted on the main looper, so the flag clears after the delay even if the
        // user does nothing more.
        Handler(Looper.getMainLooper()).postDelayed({ resetBackPressed() }, 2000)
    }

    private fun resetBackPressed() {
        backPressedOnce = false
    }

    private fun onSettingsButtonClick() {
        openAppSettings()
    }

    private fun openAppSettings() {
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI for this app's own packageName
        // opens the system details page where the permission can be switched on.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    private fun bindViews() {
        titleTv = findViewById(R.id.titleTv)
        descriptionTv = findViewById(R.id.descriptionTv)
        settingsButton = findViewById(R.id.settingsButton)
        // The button stays hidden until bindEntity has filled in the texts, which onCreate does
        // right after bindViews.
        settingsButton.hide()
        settingsButton.setButtonEnable(true)
        settingsButton.setOnClickListener { onSettingsButtonClick() }
    }

    private fun bindEntity(entity: PermissionEntity) {
        settingsButton.show()
        titleTv.setText(entity.title)
        descriptionTv.setText(entity.description)
    }
}
