/*
 * Builds the network layer: two OkHttp setups, a shared Retrofit, and the service interfaces, each
 * wrapped in a repository class. createPublicApiService builds a standalone client and returns a
 * RequestPaymentApi, which createSessionInterceptor and createPublicRepository both take.
 * createHttpClient puts that session interceptor between the App-Agent and optional preferences
 * interceptors, and createRetrofit wraps the client. Each create*ApiService turns the Retrofit
 * into an interface that a matching create*Repository wraps. So the calls must run in this order:
 * public service, session interceptor, client, Retrofit, services, repositories.
 */
package app.di2

import android.content.Context
import app.auth3.TokenRefreshInterceptor
import app.extensions.PayUtils
import app.network.api.CardService
import app.network.api.CommerceService
import app.network.api.FoodService
import app.network.api.LocationService
import app.network.api.OfferService
import app.network.api.PaymentService
import app.network.api.ProfileService
import app.network.api.ReferralService
import app.network.api.RideService
import app.network.api.SupportService
import app.network.api.WalletService
import app.payment.api.AddMoneyApiImpl
import app.payment.api.AtomApiImpl
import app.payment.api.AuthApiImpl
import app.payment.api.FundingApiServiceImpl
import app.payment.api.MakePaymentApiServiceImpl
import app.payment.api.PaymentApiServiceImpl
import app.payment.api.PpayDataSource
import app.payment.api.RequestMoneyDataSource
import app.payment.api.SendMoneyDataSource
import app.payment.api.MelvaRiaDataSource
import app.payment.api.WithdrawDataSource
import app.scheduler2.SchedulerProvider
import app.sdksession.SdkSession
import app.session.SessionStore
import app.settlements.api.AddFundApi
import app.settlements.api.FundSourcesApi
import app.settlements.api.MemberApi
import app.settlements.api.MerchantPaymentApi
import app.settlements.api.PaymentAtomApi
import app.settlements.api.RequestPaymentApi
import app.settlements.api.SendMoneyApi
import app.settlements.api.SettlementRequestApi
import app.settlements.api.SignUpAuthApi
import app.settlements.api.SolreRixApi
import app.settlements.api.WithdrawalApi
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.network.gson.GsonConverterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.util.concurrent.TimeUnit

// Certificate pinning is applied only when this is "live"
private const val ENVIRONMENT = "live"

/**
 * The wallet API's base URL: the system property ixdenix.wallet.api.url (a run or test points it at
 * the stand-in server on this machine), else the wallet host.
 */
fun walletApiBaseUrl(): String = System.getProperty("ixdenix.wallet.api.url", "https://api.wallet.example/api/")

/**
 * Wires the Retrofit services, their repository wrappers, interceptors and two OkHttp clients.
 * Every service shares walletApiBaseUrl().
 */
class ApiModule {

    // Runs on every request of both clients. getAppMode() is read at request time, so a mode
    // change applies to the next request without rebuilding a client. Mode 1 gives
    // "pay_app/android/2"; any other value, 0 included, gives "pay_sdk/android/2". addHeader
    // appends, so an App-Agent header already on the request is kept beside the new one.
    private fun addAppAgentHeader(chain: Interceptor.Chain): Response {
        val authToken = PayUtils.localStorage.getAppMode()
        val appAgent = if (authToken == 1) "pay_app/android/2" else "pay_sdk/android/2"
        return chain.proceed(chain.request().newBuilder().addHeader("App-Agent", appAgent).build())
    }


    // Pairs with createMelvaRiaRepository below. Like every create*ApiService here, it asks the
    // given Retrofit for a proxy of the interface, so its calls go through the client passed to
    // createRetrofit.
    fun createMelvaRiaApiService(retrofit: Retrofit): SolreRixApi {
        return retrofit.create(SolreRixApi::class.java)
    }


    // Each create*Repository takes the interface from its create*ApiService and returns a wrapper
    // typed as one of the app.network.api service interfaces.
    fun createWithdrawRepository(withdrawApiService: WithdrawalApi): SupportService {
        return WithdrawDataSource(withdrawApiService)
    }

    fun createWithdrawApiService(retrofit: Retrofit): WithdrawalApi {
        return retrofit.create(WithdrawalApi::class.java)
    }


    fun createAddMoneyRepository(addMoneyApiService: AddFundApi): WalletService {
        return AddMoneyApiImpl(addMoneyApiService)
    }

    fun createAddMoneyApiService(retrofit: Retrofit): AddFundApi {
        return retrofit.create(AddFundApi::class.java)
    }


    fun createAtomRepository(atomApiService: PaymentAtomApi): OfferService {
        return AtomApiImpl(atomApiService)
    }

    fun createAtomApiService(retrofit: Retrofit): PaymentAtomApi {
        return retrofit.create(PaymentAtomApi::class.java)
    }


    fun createAuthRepository(authApiService: SignUpAuthApi): ProfileService {
        return AuthApiImpl(authApiService)
    }

    fun createAuthApiService(retrofit: Retrofit): SignUpAuthApi {
        return retrofit.create(SignUpAuthApi::class.java)
    }

    // Needs the RequestPaymentApi from createPublicApiService, so that service must be built
    // first. The returned Interceptor is the kind createHttpClient takes as authInterceptor.
    fun createSessionInterceptor(
        context: Context,
        publicApiService: RequestPaymentApi,
        loggedInSession: SessionStore,
        sdkSession: SdkSession,
    ): Interceptor {
        return TokenRefreshInterceptor(context, publicApiService, loggedInSession, sdkSession)
    }


    // Unlike most repositories here, this one also takes the logged-in SessionStore and a
    // SchedulerProvider.
    fun createCoreRepository(
        coreApiService: MemberApi,
        loggedInSession: SessionStore,
        schedulerProvider: SchedulerProvider,
    ): RideService {
        return PaymentApiServiceImpl(coreApiService, loggedInSession, schedulerProvider)
    }

    fun createCoreApiService(retrofit: Retrofit): MemberApi {
        return retrofit.create(MemberApi::class.java)
    }


    fun createFundingSourceRepository(fundingSourceApiService: FundSourcesApi): PaymentService {
        return FundingApiServiceImpl(fundingSourceApiService)
    }

    fun createFundingSourceApiService(retrofit: Retrofit): FundSourcesApi {
        return retrofit.create(FundSourcesApi::class.java)
    }


    // Returns a new Interceptor on each call, so each client gets its own instance, and all of
    // them delegate to addAppAgentHeader.
    fun createAppAgentInterceptor(): Interceptor {
        return Interceptor { chain -> addAppAgentHeader(chain) }
    }

    // BODY level logs request and response lines, headers and full bodies.
    fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    fun createMakePaymentRepository(makePaymentApiService: MerchantPaymentApi): CardService {
        return MakePaymentApiServiceImpl(makePaymentApiService)
    }

    fun createMakePaymentApiService(retrofit: Retrofit): MerchantPaymentApi {
        return retrofit.create(MerchantPaymentApi::class.java)
    }


    // Wraps the RequestPaymentApi from createPublicApiService, not one built through
    // createRetrofit, together with the SDK session and a scheduler provider.
    fun createPublicRepository(
        publicApiService: RequestPaymentApi,
        sdkSession: SdkSession,
        schedulerProvider: SchedulerProvider,
    ): CommerceService {
        return PpayDataSource(publicApiService, sdkSession, schedulerProvider)
    }


    fun createRequestMoneyRepository(requestMoneyApiService: SettlementRequestApi): FoodService {
        return RequestMoneyDataSource(requestMoneyApiService)
    }

    fun createRequestMoneyApiService(retrofit: Retrofit): SettlementRequestApi {
        return retrofit.create(SettlementRequestApi::class.java)
    }


    fun createSendMoneyRepository(sendMoneyApiService: SendMoneyApi): ReferralService {
        return SendMoneyDataSource(sendMoneyApiService)
    }

    fun createSendMoneyApiService(retrofit: Retrofit): SendMoneyApi {
        return retrofit.create(SendMoneyApi::class.java)
    }


    fun createMelvaRiaRepository(melvaRiaApiService: SolreRixApi): LocationService {
        return MelvaRiaDataSource(melvaRiaApiService)
    }


    // Builds its own client and Retrofit with no auth interceptor. Calls on this service therefore
    // do not pass through the session interceptor that createSessionInterceptor builds from it.
    fun createPublicApiService(
        loggingInterceptor: HttpLoggingInterceptor,
        certificatePinner: CertificatePinner,
    ): RequestPaymentApi {
        val okHttpClient = OkHttpClient.Builder().apply {
            // Uses the same 60-second read, connect and write timeouts as createHttpClient.
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            addInterceptor(createAppAgentInterceptor())
            // The interceptor from getPreferences() is added only when it is not null. OkHttp runs
            // application interceptors in the order they were added, so it runs after the
            // App-Agent interceptor.
            val preferences = PayUtils.getPreferences()
            if (preferences != null) {
                addInterceptor(preferences)
            }
            // Reads this file's private ENVIRONMENT, not the one in CertificatePinnerProvider, so
            // changing the environment means changing both constants.
            if (ENVIRONMENT == "live") {
                this.certificatePinner(certificatePinner)
            }
        }.build()

        // Uses the same base URL, Gson converter and RxJava3 call adapter as createRetrofit, so
        // response parsing and Rx return types match the other services.
        return Retrofit.Builder()
            .baseUrl(walletApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(RequestPaymentApi::class.java)

    }

    // Builds the client for createRetrofit. Interceptors run in the order App-Agent,
    // authInterceptor, then the optional preferences interceptor, so authInterceptor already sees
    // the App-Agent header.
    fun createHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
    ): OkHttpClient {

        return OkHttpClient.Builder().apply {
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            addInterceptor(createAppAgentInterceptor())
            addInterceptor(authInterceptor)
            if (ENVIRONMENT == "live") {
                this.certificatePinner(certificatePinner)
            }
            val preferences = PayUtils.getPreferences()
            if (preferences != null) {
                addInterceptor(preferences)
            }
        }.build()
    }

    /**
     * Shared by the create*ApiService methods. walletApiBaseUrl() must end in "/", or Retrofit rejects it
     * when building.
     */
    fun createRetrofit(client: OkHttpClient): Retrofit {
        // walletApiBaseUrl() is read at each call, so the system property takes effect only if it
        // is set before this runs.
        return Retrofit.Builder()
            .baseUrl(walletApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(client)
            .build()
    }

}
