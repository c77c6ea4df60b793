package com.ixdenix.sdk.topup

import android.app.Activity
import android.content.Context

/** Placeholder until the top-up screens (part p14) join the build. */
class TopUpOnBoardingActivity : Activity() {
    companion object {
        fun start(context: Context) {
            throw UnsupportedOperationException("TopUpOnBoardingActivity is not in the build yet")
        }
    }
}
