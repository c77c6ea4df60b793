/*
 * Adapts a plain Intent launch to the ResultContract shape. createIntent returns the given Intent
 * unchanged, and parseResult wraps the result code and data into an ActivityResult. The companion
 * holds the action and extra keys that the intent-sender and permission contracts use to build and
 * read their intents.
 */
package contract3

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Implements the legacy [Activity.startActivityForResult] + [Activity.onActivityResult]
 * paradigm as a [ResultContract].
 */
class ActivityResultContract : ResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    public companion object {
        /**
         * Key strings shared across contract3; building and parsing must use the same constant for
         * a round trip to match.
         */
        public const val EXTRA_INTENT_SENDER_REQUEST: String =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"

        public const val ACTION_INTENT_SENDER_REQUEST: String =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"

        public const val EXTRA_PERMISSIONS: String =
            "androidx.activity.result.contract.extra.PERMISSIONS"

        public const val ACTION_REQUEST_PERMISSIONS: String =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        public const val EXTRA_PERMISSION_GRANT_RESULTS: String =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
