package com.melralio.usersdk.ui.addmoney.home.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets PayManager name the
 * screen. Opening it fails.
 */
class AddMoneyHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
