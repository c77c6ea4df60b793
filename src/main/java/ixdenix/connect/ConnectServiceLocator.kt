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
import okhttp3.OkHttpClient as d0_2
import preset.api.PresetApiService
import preset.data.PresetMessageRepository
import ul0.t_2
import java.util.concurrent.TimeUnit

/**
 * Nothing is cached here. Every call builds its whole dependency graph again.
 */
object ConnectServiceLocator {

    /**
     * One call builds four separate getRetrofit instances, each with its own HTTP client: three
     * for the connect use cases and one for presets.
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

    /**
     * Each use case gets its own AppSchedulers and ApiFileRepository instance.
     */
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

    private fun createGarmeFen(): PresetApiService {
        return getRetrofit().b(PresetApiService::class.java)
    }

    private fun createConnectApi(): ConnectApi {
        return getRetrofit().b(ConnectApi::class.java)
    }

    /**
     * The base URL, converter and client are fixed here, so every API built from this shares the
     * same host.
     */
    private fun getRetrofit(): t_2 {
        return t_2.b_2()
            .d("https://chat-api.example")
            .b(xl0.a_2.f())
            .a(db.f_2.d())
            .g(buildHttpClient()).e()
    }

    /**
     * Three separate 60-second settings are applied to the builder.
     */
    private fun buildHttpClient(): d0_2 {
        val builder = d0_2.b_2()
        builder.i(60, TimeUnit.SECONDS)
        builder.f(60, TimeUnit.SECONDS)
        builder.j(60, TimeUnit.SECONDS)
        // authInterceptor is always passed. networkInterceptor is passed only when ChatSdk
        // provides one.
        builder.a(ChatSdk.instance.authInterceptor)
        ChatSdk.instance.networkInterceptor?.let {
            builder.a(it)
        }
        return builder.c()
    }
}
