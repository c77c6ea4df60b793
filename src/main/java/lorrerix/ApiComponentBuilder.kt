/*
 * Assembles the SDK's ApiComponent from a ContextProvider. The builder only checks that a provider
 * was given, and the private ModuleApiComponent wires the app.di2 modules with lazy properties.
 * Reading any authenticated repository first builds the chain behind it: session store, SDK
 * session, public service, session interceptor, HTTP client and Retrofit. Each accessor returns
 * the same cached instance for the life of one component.
 */
package lorrerix

import app.di2.ApiModule
import app.di2.CertificatePinnerProvider
import app.di2.ContextProvider
import app.di2.GsonProvider
import app.di2.SchedulerModule
import app.di2.StorageModule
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
import app.scheduler2.SchedulerProvider
import app.sdksession.SdkSession
import app.session.SessionStore

/**
 * Builds the wallet SDK's ApiComponent from the modules of app.di2: one session store, one SDK
 * session, one scheduler provider, the public (unauthenticated) Retrofit service and one
 * authenticated Retrofit whose services back the repositories. Each part is made on first use.
 */
class ApiComponentBuilder private constructor() {

    /**
     * Stays null until contextProvider() is called, and build() refuses to run without it.
     */
    private var contextProvider: ContextProvider? = null

    fun contextProvider(contextProvider: ContextProvider): ApiComponentBuilder {
        this.contextProvider = contextProvider
        return this
    }

    fun build(): ApiComponent {
        // checkNotNull throws IllegalStateException with this message when no provider was set.
        val provider = checkNotNull(contextProvider) { "ContextProvider must be set" }
        // Each build() makes a new component, so two builds share no session, client or
        // repository.
        return ModuleApiComponent(provider)
    }

    companion object {
        @JvmStatic
        fun builder() = ApiComponentBuilder()
    }

    private class ModuleApiComponent(contextProvider: ContextProvider) : ApiComponent {
        /**
         * The context is read once here; every later lazy part uses this same reference.
         */
        private val context = contextProvider.context
        private val apiModule = ApiModule()
        private val storageModule = StorageModule()

        private val schedulerProvider by lazy { SchedulerModule().createSchedulerProvider() }
        private val sdkSession by lazy {
            // The encrypted preferences need a master key from the same context, so the key is
            // made first and then passed in.
            val preferences = storageModule.createEncryptedPreferences(context, storageModule.createMasterKey(context))
            storageModule.createSdkSession(preferences, GsonProvider().createGson())
        }
        private val sessionStore by lazy { storageModule.createLoggedInSession(storageModule.createKeyValueDataStore()) }

        private val certificatePinner by lazy { CertificatePinnerProvider().createCertificatePinner() }
        private val loggingInterceptor by lazy { apiModule.createHttpLoggingInterceptor() }
        /**
         * The public client gets logging and pinning but no session interceptor, so it can serve
         * calls made without a logged-in session.
         */
        private val publicApiService by lazy { apiModule.createPublicApiService(loggingInterceptor, certificatePinner) }
        private val retrofit by lazy {
            // The interceptor needs the public service, session store and SDK session, so the
            // first read of retrofit also builds all three.
            val authInterceptor = apiModule.createSessionInterceptor(context, publicApiService, sessionStore, sdkSession)
            // Logging, the session interceptor and the pinner go into one client, shared by every
            // authenticated service below.
            apiModule.createRetrofit(apiModule.createHttpClient(loggingInterceptor, authInterceptor, certificatePinner))
        }

        /**
         * Each of these repositories wraps a service created from the one shared retrofit, so all
         * of them go through the session interceptor.
         */
        private val melvaRia by lazy { apiModule.createMelvaRiaRepository(apiModule.createMelvaRiaApiService(retrofit)) }
        private val fundingSource by lazy { apiModule.createFundingSourceRepository(apiModule.createFundingSourceApiService(retrofit)) }
        /**
         * Unlike the others, this repository is built on the public service, with the SDK session
         * and schedulers.
         */
        private val public by lazy { apiModule.createPublicRepository(publicApiService, sdkSession, schedulerProvider) }
        private val auth by lazy { apiModule.createAuthRepository(apiModule.createAuthApiService(retrofit)) }
        private val atom by lazy { apiModule.createAtomRepository(apiModule.createAtomApiService(retrofit)) }
        private val makePayment by lazy { apiModule.createMakePaymentRepository(apiModule.createMakePaymentApiService(retrofit)) }
        /**
         * The core repository also gets the session store and scheduler provider, the same
         * instances other parts use.
         */
        private val core by lazy {
            apiModule.createCoreRepository(apiModule.createCoreApiService(retrofit), sessionStore, schedulerProvider)
        }
        private val requestMoney by lazy { apiModule.createRequestMoneyRepository(apiModule.createRequestMoneyApiService(retrofit)) }
        private val sendMoney by lazy { apiModule.createSendMoneyRepository(apiModule.createSendMoneyApiService(retrofit)) }
        private val addMoney by lazy { apiModule.createAddMoneyRepository(apiModule.createAddMoneyApiService(retrofit)) }
        private val withdraw by lazy { apiModule.createWithdrawRepository(apiModule.createWithdrawApiService(retrofit)) }

        /**
         * The accessors hand out the cached properties. For example, getAnalyticsHelper returns
         * the scheduler provider, pharmaApiHelper the SDK session and notificationApiHelper the
         * session store.
         */
        override fun getUserApiHelper(): LocationService = melvaRia
        override fun getWalletApiHelper(): PaymentService = fundingSource
        override val publicApiHelper: CommerceService get() = public
        override fun getAuthApiHelper(): ProfileService = auth
        override fun getCardApiHelper(): OfferService = atom
        override fun getAnalyticsHelper(): SchedulerProvider = schedulerProvider
        override val pharmaApiHelper: SdkSession get() = sdkSession
        override fun getOrderApiHelper(): CardService = makePayment
        override val addressApiHelper: RideService get() = core
        override fun getProfileApiHelper(): FoodService = requestMoney
        override fun getPaymentApiHelper(): ReferralService = sendMoney
        override fun getAddMoneyApiHelper(): WalletService = addMoney
        override fun getTransactionApiHelper(): SupportService = withdraw
        override val notificationApiHelper: SessionStore get() = sessionStore
    }
}
