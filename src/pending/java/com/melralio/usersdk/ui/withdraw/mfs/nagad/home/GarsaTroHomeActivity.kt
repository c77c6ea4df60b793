package com.melralio.usersdk.ui.withdraw.mfs.nagad.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the withdraw home
 * name the screen. Opening it fails.
 */
class GarsaTroHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun newIntent(activity: Activity): Intent = Intent(activity, GarsaTroHomeActivity::class.java)
    }
}
