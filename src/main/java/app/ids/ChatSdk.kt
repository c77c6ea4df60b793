/*
 * Holds one process-wide ChatSdk built by init from a token resolver, two OkHttp interceptors and
 * an error listener, and builds chat screens for a host. init must run before anything reads
 * instance, since the lateinit property throws until it is set, and each later init call replaces
 * the stored object. createChatFragment does not read instance; it only wires the given listener
 * into a new ChatFragment.
 */
package app.ids

import app.chat2.ChatFragment
import app.ride.ServiceInfo
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import okhttp3.Interceptor

/**
 * Entry point for the Chat SDK
 */
class ChatSdk private constructor(
    val accessTokenResolver: AccessTokenResolver,
    val authInterceptor: Interceptor,
    val networkInterceptor: Interceptor?,
    val errorListener: ErrorListener
) {

    interface AccessTokenResolver {
        fun getAccessToken(): String
    }

    interface ErrorListener {
        fun onError(exception: Exception)

        fun onNetworkUnavailable()

        fun onSessionExpired()
    }

    companion object {

        /**
         * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: ChatSdk

        fun init(
            accessTokenResolver: AccessTokenResolver,
            authInterceptor: Interceptor,
            networkInterceptor: Interceptor?,
            errorListener: ErrorListener
        ) {
            instance = ChatSdk(
                accessTokenResolver,
                authInterceptor,
                networkInterceptor,
                errorListener
            )
        }

        fun createChatFragment(
            chatConfig: ChatConfig,
            chatViewListener: ChatViewListener
        ): ChatFragment {
            val chatFragment = ChatFragment.createInstance(chatConfig)
            chatFragment.setNavigationListener(chatViewListener)
            return chatFragment
        }
    }

    interface ChatViewListener {

        fun onChatLoaded()

        fun onTitleChanged(newTitle: String)

        fun onFileSelected(serviceInfo: ServiceInfo)

        fun onFileUploaded(serviceInfo: ServiceInfo)

        fun onBackPressed()
    }
}
