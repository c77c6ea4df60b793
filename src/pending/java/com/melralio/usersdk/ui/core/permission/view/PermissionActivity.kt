package com.melralio.usersdk.ui.core.permission.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import permissionmodel.PermissionEntity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets built code name the
 * screen. Opening it fails.
 */
class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object Launcher {

        fun createIntent(activity: Activity, permissionList: ArrayList<PermissionEntity>): Intent {
            val intent = Intent(activity, PermissionActivity::class.java)
            intent.putExtra("permission_list", permissionList)
            return intent
        }
    }
}
