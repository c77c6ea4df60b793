/*
 * Forwards each request to the chain unchanged and returns the response exactly as received.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Response

class PassThroughInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
