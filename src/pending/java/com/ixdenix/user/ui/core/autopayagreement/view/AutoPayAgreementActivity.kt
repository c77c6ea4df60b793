package com.ixdenix.user.ui.core.autopayagreement.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the auto-pay agreement screen, which is not built yet: it only lets the food
 * checkout name it. Opening it fails.
 */
class AutoPayAgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, service: String) = Intent(context, AutoPayAgreementActivity::class.java).apply {
            putExtra("key_service", service)
        }
    }
}
