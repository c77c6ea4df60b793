/*
 * Runs BaseActivity's setup and then makes the status bar transparent.
 */
package com.ixdenix.user.ui.base

import android.os.Bundle
import app.ui.util.makeStatusBarTransparent

abstract class FullScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
    }
}
