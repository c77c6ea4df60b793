package com.melralio.usersdk.ui.fundingsource.fundsourcelist.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet's profile
 * name the screen. Opening it fails.
 */
class FundSourceTypesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
