package com.melralio.usersdk.ui.core.main.view

import android.os.Bundle
import com.melralio.usersdk.ui.common.base.BaseActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets PayManager name the
 * screen. Opening it fails.
 */
class PayMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }
}
