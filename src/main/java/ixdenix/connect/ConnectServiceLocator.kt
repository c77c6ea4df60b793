/*
 * Wires up the voice chat presenter by hand from three use cases, a preset message repository and
 * the SDK's access token resolver. Each create call builds fresh objects, so each use case gets
 * its own AppSchedulers, ApiFileRepository, ConnectApi and Retrofit, and every Retrofit gets its
 * own OkHttpClient. The client reads its interceptors from ChatSdk.instance while it is being
 * built, so interceptors supplied later do not reach clients that already exist.
 */
package ixdenix.connect

import app.chat.ChatPresenterView
import app.chat.voice.VoiceChatPresenter
import app.connect.ConnectApi
import app.ids.ChatSdk
import app.order.GetDeviceFileUseCase
import app.order.GetOrderInfoUseCase
import app.order.GetSessionFileUseCase
import app.request.RequestRepository
import app.scheduler.AppSchedulers
import app.upload.ApiFileRepository
import okhttp3.OkHttpClient
import garmefen.GarmeFen
import preset.data.PresetMessageRepository
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object ConnectServiceLocator {

    /**
     * Builds a complete new object graph on every call; nothing is kept between calls.
     */
    fun createChatRepository(): ChatPresenterView {
        return VoiceChatPresenter(
            createChatDataSource(),
            createHistoryDataSource(),
            createOrderDataSource(),
            createPresetRepository(),
            ChatSdk.instance.accessTokenResolver
        )
    }

    private fun createChatDataSource(): GetOrderInfoUseCase {
        return GetOrderInfoUseCase(createSchedulers(), createConnectDataSource())
    }

    private fun createHistoryDataSource(): GetSessionFileUseCase {
        return GetSessionFileUseCase(createSchedulers(), createConnectDataSource())
    }

    private fun createOrderDataSource(): GetDeviceFileUseCase {
        return GetDeviceFileUseCase(createSchedulers(), createConnectDataSource())
    }

    private fun createConnectDataSource(): ApiFileRepository {
        return ApiFileRepository(createConnectApi())
    }

    private fun createSchedulers(): AppSchedulers {
        return AppSchedulers()
    }

    private fun createPresetRepository(): RequestRepository {
        return PresetMessageRepository(createGarmeFen())
    }

    private fun createGarmeFen(): GarmeFen {
        // GarmeFen and ConnectApi are created on the same host and converter, but from separate
        // Retrofit instances.
        return getRetrofit().create(GarmeFen::class.java)
    }

    private fun createConnectApi(): ConnectApi {
        return getRetrofit().create(ConnectApi::class.java)
    }

    /**
     * The base URL comes from the setting ixdenix.chat.api.url (the chat host when unset); converter
     * and client are fixed here, so every API built from this shares the same host.
     */
    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("ixdenix.chat.api.url", "https://chat-api.example"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .client(buildHttpClient()).build()
    }

    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Read, connect and write each time out after 60 seconds.
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        // The auth interceptor is added first, so the optional network interceptor runs after it
        // in the chain.
        builder.addInterceptor(ChatSdk.instance.authInterceptor)
        // Skipped when the SDK supplies no network interceptor.
        ChatSdk.instance.networkInterceptor?.let {
            builder.addInterceptor(it)
        }
        return builder.build()
    }
}
