package pushtoken

import android.content.Context
import app.tasks.ContinuableTask
import app.tasks.TaskWrapper
import com.google.firebase.messaging.FirebaseMessaging

/**
 * FirebasePushTokenProvider provides access to Firebase client
 **/
internal class FirebasePushTokenProvider(
    private val context: Context
) : PushTokenProvider {

    /**
     * getTokenResult runs only on success; failures and exceptions are swallowed, so callers must
     * not wait on it.
     */
    override fun fetchToken(getTokenResult: (String) -> Unit) {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
                getTokenResult(newToken)
            }
        } catch (e: Exception) {
            // Failures while requesting the token are ignored.
        }
    }

    /**
     * Subscribe to Firebase Topic.
     * @param message The topic message
     **/
    override fun subscribeToTopic(message: String): ContinuableTask<Void> {
        val task = FirebaseMessaging.getInstance().subscribeToTopic(message)
        // Exceptions from subscribeToTopic propagate, unlike in fetchToken.
        return TaskWrapper(task)
    }

    override fun unsubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }
}
