package com.melralio.usersdk.ui.withdraw.atm.atmbooths.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the withdraw home
 * name the screen. Opening it fails.
 */
class AtmBoothListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, AtmBoothListActivity::class.java)
    }
}
