package pushtoken

import app.tasks.ContinuableTask

/**
 * PushTokenProvider provides access to the current Push-Token provider client
 **/
internal interface PushTokenProvider {
    /**
     * The callback receives each token delivered; on failure it may never be called.
     */
    fun fetchToken(getTokenResult: (String) -> Unit)
    /**
     * Returns the pending subscription as a task callers can chain on.
     */
    fun subscribeToTopic(message: String): ContinuableTask<Void>
    fun unsubscribeFromTopic(topic: String)
}
