package com.ixdenix.sdk.topup.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity

/** Placeholder until the top-up screens (part p14) join the build. */
class TopUpMainActivity : Activity() {
    companion object {
        fun start(context: Context, history: TopUpHistoryEntity?) {
            throw UnsupportedOperationException("TopUpMainActivity is not in the build yet")
        }

        fun newIntent(context: Context, history: TopUpHistoryEntity): Intent {
            throw UnsupportedOperationException("TopUpMainActivity is not in the build yet")
        }
    }
}
