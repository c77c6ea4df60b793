/*
 * Turns an IntentSenderRequest into an Intent with the intent-sender action, carrying the request
 * as an extra, and returns the raw result code and data as an ActivityResult.
 */
package contract3

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * Used with [Activity.registerForActivityResult] to create a call to
 * [Activity.startIntentSenderForResult].
 */
public class IntentSenderContract : ResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        return Intent(ActivityResultContract.ACTION_INTENT_SENDER_REQUEST)
            .putExtra(ActivityResultContract.EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
