package pushtoken

import android.content.Context

/**
 * The decision of which PushTokenProvider implementation needs to be chosen is in this class.
 *
 */
internal class PushTokenProviderFactory {

    companion object {
        /**
         * Always returns a new Firebase-backed provider.
         */
        fun create(context: Context): PushTokenProvider {
            return FirebasePushTokenProvider(context)
        }
    }
}
