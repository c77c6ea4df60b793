/*
 * Lazily builds one shared Retrofit TopUpApiService for top-up calls, with RxJava2 call adapters,
 * Gson conversion and an OkHttp client carrying interceptors from TopUpManager. The service is
 * created on the first getApiService call and reused afterwards. Interceptors are therefore read
 * from TopUpManager only once, when the client is first built.
 */
package topup.api

import app.topup.TopUpManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object TopUpApiProvider {
    @Volatile
    private var apiService: TopUpApiService? = null

    fun getApiService(): TopUpApiService {
        // The volatile read skips the lock once the service is set, and the second check inside
        // synchronized stops two threads from each building a service.
        return apiService ?: synchronized(this) {
            apiService ?: createApiService().also { apiService = it }
        }
    }

    /**
     * The base URL comes from the setting ixdenix.topup.api.url (the top-up host when unset).
     */
    private fun createApiService(): TopUpApiService {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("ixdenix.topup.api.url", "https://api.example/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient())
            .build()

        return retrofit.create(TopUpApiService::class.java)
    }

    private fun createHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        // The token-refresh interceptor is always added, while the apiInterceptor is added only
        // when it is non-null.
        httpClient.addInterceptor(TopUpManager.getInstance().tokenRefreshInterceptor)
        TopUpManager.getInstance().apiInterceptor?.let {
            httpClient.addInterceptor(it)
        }
        return httpClient.build()
    }
}
