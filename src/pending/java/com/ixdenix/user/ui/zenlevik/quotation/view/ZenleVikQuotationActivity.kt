package com.ixdenix.user.ui.zenlevik.quotation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ZenleVikQuotationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ZenleVikQuotationActivity::class.java)
    }
}
