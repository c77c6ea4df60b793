/*
 * Asks FirebaseDynamicLinks for the pending link, either from an Activity's launching intent or
 * from a given Uri, and returns a chainable DynamicLinkTask. The nested interfaces define that
 * chain and the callbacks that receive the result.
 */
package dynamiclink

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class DynamicLinks {

    companion object {
        fun getDynamicLinkFromActivity(activity: Activity): DynamicLinkCallbacks {
            // Uses the intent the activity currently holds.
            val task = FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
            return DynamicLinkTask(task)
        }

        fun getDynamicLinkFromUri(uri: Uri): DynamicLinkCallbacks {
            val task = FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
            return DynamicLinkTask(task)
        }
    }

    interface DynamicLinkCallbacks {
        fun addSuccessListener(successListener: SuccessListener): DynamicLinkCallbacks
        fun addFailureListener(failureListener: FailureListener): DynamicLinkCallbacks

        interface SuccessListener {
            fun onSuccess(data: DynamicLinkData?)
        }

        interface FailureListener {
            fun onFailure(e: Exception)
        }
    }
}
