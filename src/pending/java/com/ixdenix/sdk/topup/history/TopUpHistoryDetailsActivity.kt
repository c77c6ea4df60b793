package com.ixdenix.sdk.topup.history

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Placeholder: the top-up history details screen exists nowhere in the sources yet. Opening it fails. */
class TopUpHistoryDetailsActivity : Activity() {
    companion object {
        fun newIntent(context: Context?, serviceAvailable: Boolean, historyId: Long): Intent {
            throw UnsupportedOperationException("TopUpHistoryDetailsActivity is not in the build yet")
        }
    }
}
