/*
 * Adapts a Firebase Task for pending dynamic link data to the DynamicLinkCallbacks interface. Each
 * add method registers a Task listener and returns this, so success and failure listeners can be
 * chained; results reach them as DynamicLinkData or the raw exception.
 */
package dynamiclink

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DynamicLinkTask(private val task: Task<PendingDynamicLinkData>) : DynamicLinks.DynamicLinkCallbacks {
    /**
     * Reports null when the Task yields no data or data without a link, so listeners see one
     * nullable type instead of a missing URI.
     */
    private fun handleSuccess(successListener: DynamicLinks.DynamicLinkCallbacks.SuccessListener, linkData: PendingDynamicLinkData?) {
        val uri = linkData?.link
        if (linkData != null && uri != null) {
            val dynamicLinkData = DynamicLinkData()
            dynamicLinkData.uri = uri
            dynamicLinkData.setExtras(linkData.extensions)
            successListener.onSuccess(dynamicLinkData)
        } else
            successListener.onSuccess(null)
    }

    private fun handleFailure(failureListener: DynamicLinks.DynamicLinkCallbacks.FailureListener, e: Exception) {
        failureListener.onFailure(e)
    }



    override fun addSuccessListener(successListener: DynamicLinks.DynamicLinkCallbacks.SuccessListener): DynamicLinks.DynamicLinkCallbacks {
        task.addOnSuccessListener { linkData ->
            handleSuccess(successListener, linkData)
        }

        return this
    }

    override fun addFailureListener(failureListener: DynamicLinks.DynamicLinkCallbacks.FailureListener): DynamicLinks.DynamicLinkCallbacks {
        task.addOnFailureListener { e ->
            handleFailure(failureListener, e)
        }

        return this
    }
}
