/*
 * Builds the application-wide container behind MainProvider. It turns an ApplicationModule and
 * default CoreModule, NetworkModule and ConfigProvider instances into cached providers for
 * context, app services, an HTTP stack, a shared Retrofit provider and the network service and
 * repository pairs built on it. initialize wires the providers in dependency order, nesting
 * assignments so that each provider field exists before any factory that needs it. Every getter
 * except getMainNoticeApi reads a DoubleCheck provider, so repeated calls on one component return
 * the same object. Child containers in this package reach these objects through MainProvider
 * getters such as getMainCacheApi and getMainRoutingApi.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.DoubleCheck.provider;

import android.app.Application;
import android.content.Context;

import analytics.AnalyticsTracker;
import api.AddressApi;
import api.AuthApi;
import api.BnplApi;
import api.BahokApi;
import api.CourierApi;
import api.DealsService;
import api.EcommerceService;
import api.FoodService;
import api.MainApi;
import api.ParcelService;
import api.PharmaService;
import api.ProfileService;
import api.RideService;
import api.SubscriptionService;
import app.address7.LocationTracker;
import app.address7.OngoingState;
import app.address7.PermissionHelper;
import app.address7.SocketManager;
import app.api.services.AppRepository;
import app.api.services.AreaRepository;
import app.api.services.ConfigApi;
import app.api.services.CourierRepository;
import app.api.services.FoodRepository;
import app.api.services.ImageApi;
import app.api.services.OrderApi;
import app.api.services.OrderRepository;
import app.api.services.ParcelApi;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.api.services.SubscriptionRepository;
import app.city.AppSettings;
import app.city.ServiceDataSource;
import app.deeplink2.DeeplinkHandler;
import app.di5.NetworkModuleProvideAddressApiServiceFactory;
import app.di5.ApplicationFactory;
import app.di5.ApplicationModule;
import app.di5.AppCacheFactory;
import app.di5.NetworkModuleProvideAddressApiRepositoryFactory;
import app.di5.AuthApiFactory;
import app.di5.NetworkModuleProvideRetrofitFactory;
import app.di5.ProvideZenleVikApiServiceFactory;
import app.di5.ClockFactory;
import app.di5.ConfigApiFactory;
import app.di5.ConfigProvider;
import app.di5.ConfigProviderProvideClientFactory;
import app.di5.ConnectivityFactory;
import app.di5.ContextFactory;
import app.di5.CoreModule;
import app.di5.ProvideCourierApiRepositoryFactory;
import app.di5.ProvideCourierApiServiceFactory;
import app.di5.NetworkModuleProvidePocketApiServiceFactory;
import app.di5.ProvideCacheStoreFactory;
import app.di5.DispatcherFactory;
import app.di5.EcommerceFactory;
import app.di5.ProvideFoodApiRepositoryFactory;
import app.di5.HandlerFactory;
import app.di5.ImageApiFactory;
import app.di5.ProvideClockFactory;
import app.di5.ProvideFileStoreFactory;
import app.di5.ListenerFactory;
import app.di5.LocalSourceFactory;
import app.di5.ProvideNetworkMonitorFactory;
import app.di5.NetworkFactory;
import app.di5.NetworkModule;
import app.di5.NetworkModuleProvideShopApiRepositoryFactory;
import app.di5.ProvideZenleVikApiRepositoryFactory;
import app.di5.HttpClientFactory;
import app.di5.ParcelServiceFactory;
import app.di5.PharmaServiceFactory;
import app.di5.PreferencesFactory;
import app.di5.RemoteSourceFactory;
import app.di5.RendererFactory;
import app.di5.RideInfoApiFactory;
import app.di5.NetworkModuleProvideRidesApiServiceFactory;
import app.di5.NetworkModuleProvideRidesApiRepositoryFactory;
import app.di5.ScheduleFactory;
import app.di5.SchedulerFactory;
import app.di5.ServiceFactory;
import app.di5.SessionFactory2;
import app.di5.SettingsRepositoryFactory;
import app.di5.SocketManagerFactory;
import app.di5.SourceFactory;
import app.di5.StorageFactory2;
import app.di5.SubscriptionServiceFactory;
import app.di5.WalletManagerFactory;
import app.mitazo.InAppDialogController;
import app.stringset.StringSet;
import app.update.InAppUpdateController;
import retrofit2.Retrofit;
import javax.inject.Provider;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import order.OrderUpdateHandler;
import pay.analytics.WalletManager;
import okhttp3.logging.HttpLoggingInterceptor;
import support.SupportService;

public final class AppComponent2 {

    public static AppComponentBuilder newBuilder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        /**
         * Only appModule has a setter; the other three modules are always default-constructed in
         * build.
         */
        private CoreModule coreModule;
        private ApplicationModule appModule;
        private NetworkModule storageModule;
        private ConfigProvider serviceModule;

        private AppComponentBuilder() {
        }

        /**
         * A null module throws NullPointerException immediately via checkNotNull.
         */
        public AppComponentBuilder appModule(ApplicationModule module) {
            this.appModule = checkNotNull(module);
            return this;
        }

        /**
         * Returns the MainProvider interface and hides AppComponentImpl. Each call creates a new
         * component with its own set of caches.
         */
        public MainProvider build() {
            if (coreModule == null)
                coreModule = new CoreModule();
            // Throws IllegalStateException when appModule was not supplied. The check runs after
            // coreModule is defaulted but before the other modules are, and no component exists
            // until it passes.
            checkBuilderRequirement(appModule, ApplicationModule.class);
            if (storageModule == null)
                storageModule = new NetworkModule();
            if (serviceModule == null)
                serviceModule = new ConfigProvider();
            return new AppComponentImpl(coreModule, appModule, storageModule, serviceModule);
        }
    }

    /**
     * The provider fields below are written only by initialize and read by the getters. Several of
     * them exist only to feed other factories and have no getter of their own.
     */
    private static final class AppComponentImpl implements MainProvider {

        /**
         * Kept as a field because getMainNoticeApi and the InAppUpdateController wiring read it
         * after construction, while the other modules are used only inside initialize.
         */
        private final CoreModule coreModule;

        private final AppComponentImpl self = this;

        private Provider<AppSettings> appSettingsProvider;

        private Provider<StringSet> stringSetProvider;

        private Provider<InAppDialogController> inAppDialogControllerProvider;

        private Provider<WalletManager> walletManagerProvider;

        /**
         * Holds the CertificatePinner provider. It is handed, together with schedulerProvider (the
         * HttpLoggingInterceptor provider), to both AuthApiFactory and HandlerFactory.
         */
        private Provider<CertificatePinner> configValue;
        /**
         * The OkHttpClient provider, built from connectivity1, schedulerProvider and configValue;
         * NetworkModuleProvideRetrofitFactory receives it to build authTokenProvider.
         */
        private Provider<OkHttpClient> handler1;
        private Provider<Interceptor> connectivity1;
        private Provider<AuthApi> authApiProvider;
        private Provider<HttpLoggingInterceptor> schedulerProvider;
        private Provider<MainApi> mainApiProvider;
        private Provider<AppRepository> appRepositoryProvider;
        private Provider<SupportService> supportServiceProvider;
        private Provider<OrderRepository> orderRepositoryProvider;
        private Provider<DeeplinkHandler> deeplinkHandlerProvider;
        private Provider<InAppUpdateController> inAppUpdateControllerProvider;
        private Provider<CourierRepository> courierRepositoryProvider;
        private Provider<SubscriptionRepository> subscriptionRepositoryProvider;
        private Provider<LocationTracker> locationTrackerProvider;
        private Provider<AnalyticsTracker> analyticsTrackerProvider;
        private Provider<Application> applicationProvider;
        private Provider<BnplApi> bnplApiProvider;
        private Provider<ParcelService> parcelServiceProvider;
        private Provider<ParcelApi> parceApiProvider;
        private Provider<ProfileService> profileServiceProvider;
        private Provider<RideInfoApi> rideInfoApiProvider;
        private Provider<FoodService> foodServiceProvider;
        private Provider<FoodRepository> foodRepositoryProvider;
        private Provider<OngoingState> ongoingStateProvider;
        /**
         * The cached Retrofit provider. mainApiProvider and every network service provider created
         * later in initialize are built from this one provider.
         */
        private Provider<Retrofit> authTokenProvider;
        private Provider<PharmaService> pharmaServiceProvider;
        private Provider<ImageApi> pharmaApiProvider;
        private Provider<EcommerceService> ecommerceServiceProvider;
        private Provider<OrderApi> orderApiProvider;
        private Provider<CourierApi> courierServiceProvider;
        private Provider<BahokApi> carrierApiProvider;
        private Provider<SubscriptionService> subscriptionServiceProvider;
        private Provider<ConfigApi> configApiProvider;
        private Provider<Context> contextProvider;
        private Provider<PermissionHelper> permissionHelperProvider;
        private Provider<ServiceDataSource> serviceDataSourceProvider;
        private Provider<DealsService> dealsServiceProvider;
        private Provider<ProfileApi> profileApiProvider;
        private Provider<RidesApi> ridesApiProvider;
        private Provider<RideService> ridesServiceProvider2;
        private Provider<AreaRepository> areaRepositoryProvider;
        private Provider<AddressApi> addressApiProvider;
        private Provider<SocketManager> socketManagerProvider;

        private AppComponentImpl(
                CoreModule coreModuleParam,
                ApplicationModule appModuleParam,
                NetworkModule storageModuleParam,
                ConfigProvider serviceModuleParam) {

            // Must be assigned before initialize runs, because initialize reads this.coreModule
            // for the InAppUpdateController provider; swapping these two statements would pass
            // null to ProvideFileStoreFactory.
            this.coreModule = coreModuleParam;

            initialize(coreModuleParam, appModuleParam, storageModuleParam, serviceModuleParam);
        }

        private void initialize(
                final CoreModule coreModuleParam,
                final ApplicationModule appModuleParam,
                final NetworkModule storageModuleParam,
                final ConfigProvider serviceModuleParam) {

            // contextProvider is assigned inside this call's argument list. Java evaluates
            // arguments before the call, so it is set before SocketManagerFactory sees it and
            // before the later statements that reuse it.
            this.socketManagerProvider = provider(SocketManagerFactory.create(coreModuleParam, contextProvider = provider(ContextFactory.create(appModuleParam))));
            this.locationTrackerProvider = provider(ProvideNetworkMonitorFactory.create(coreModuleParam, contextProvider));
            // The providers from here through supportServiceProvider depend only on
            // coreModuleParam, on the already set contextProvider, or on applicationProvider
            // created inline, so moving them among themselves does not change the wiring.
            this.ongoingStateProvider = provider(SessionFactory2.create(coreModuleParam));
            this.stringSetProvider = provider(ServiceFactory.create(coreModuleParam));
            this.inAppDialogControllerProvider = provider(ProvideClockFactory.create(coreModuleParam));
            this.deeplinkHandlerProvider = provider(ProvideCacheStoreFactory.create(coreModuleParam, contextProvider));
            // applicationProvider is created inline in the same way, so AppCacheFactory receives
            // the already assigned cached Application provider.
            this.analyticsTrackerProvider = provider(AppCacheFactory.create(coreModuleParam, applicationProvider = provider(ApplicationFactory.create(appModuleParam))));
            this.permissionHelperProvider = provider(ListenerFactory.create(coreModuleParam));
            this.serviceDataSourceProvider = provider(StorageFactory2.create(coreModuleParam));
            this.supportServiceProvider = provider(NetworkFactory.create(coreModuleParam));
            // The logging interceptor and certificate pinner providers must exist before the next
            // two statements, because AuthApiFactory and HandlerFactory both take them.
            this.schedulerProvider = provider(SchedulerFactory.create(storageModuleParam));
            configValue = provider(ConfigProviderProvideClientFactory.create(serviceModuleParam));
            this.authApiProvider = provider(AuthApiFactory.create(storageModuleParam, schedulerProvider, configValue));
            // Evaluated innermost first: connectivity1 from contextProvider and authApiProvider,
            // then handler1 from connectivity1, schedulerProvider and configValue, then
            // authTokenProvider (Retrofit) from handler1, then mainApiProvider, then
            // appRepositoryProvider. authApiProvider was assigned in the previous statement, so it
            // is not null here. This statement must stay ahead of every later one that reads
            // authTokenProvider.
            this.appRepositoryProvider = provider(LocalSourceFactory.create(storageModuleParam, mainApiProvider = provider(ScheduleFactory.create(storageModuleParam, authTokenProvider = provider(NetworkModuleProvideRetrofitFactory.create(storageModuleParam, handler1 = provider(HandlerFactory.create(storageModuleParam, connectivity1 = provider(ConnectivityFactory.create(storageModuleParam, contextProvider, authApiProvider)), schedulerProvider, configValue))))))));
            // This statement and the ones below follow one pattern, apart from the
            // InAppUpdateController, WalletManager and AppSettings ones: a service provider is
            // built from authTokenProvider and assigned inline, then wrapped by an outer provider.
            // Only the outer provider is returned by a getter.
            this.areaRepositoryProvider = provider(NetworkModuleProvideAddressApiRepositoryFactory.create(storageModuleParam, addressApiProvider = provider(NetworkModuleProvideAddressApiServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.ridesApiProvider = provider(NetworkModuleProvideRidesApiRepositoryFactory.create(storageModuleParam, ridesServiceProvider2 = provider(NetworkModuleProvideRidesApiServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.parceApiProvider = provider(SourceFactory.create(storageModuleParam, this.parcelServiceProvider = provider(ParcelServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.foodRepositoryProvider = provider(ProvideFoodApiRepositoryFactory.create(storageModuleParam, foodServiceProvider = provider(RendererFactory.create(storageModuleParam, authTokenProvider))));
            this.orderApiProvider = provider(NetworkModuleProvideShopApiRepositoryFactory.create(storageModuleParam, ecommerceServiceProvider = provider(EcommerceFactory.create(storageModuleParam, authTokenProvider))));
            this.profileApiProvider = provider(SettingsRepositoryFactory.create(storageModuleParam, profileServiceProvider = provider(DispatcherFactory.create(storageModuleParam, authTokenProvider))));
            this.rideInfoApiProvider = provider(RideInfoApiFactory.create(storageModuleParam, dealsServiceProvider = provider(NetworkModuleProvidePocketApiServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.courierRepositoryProvider = provider(ProvideCourierApiRepositoryFactory.create(storageModuleParam, courierServiceProvider = provider(ProvideCourierApiServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.orderRepositoryProvider = provider(ProvideZenleVikApiRepositoryFactory.create(storageModuleParam, carrierApiProvider = provider(ProvideZenleVikApiServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.pharmaApiProvider = provider(ImageApiFactory.create(storageModuleParam, pharmaServiceProvider = provider(PharmaServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.subscriptionRepositoryProvider = provider(RemoteSourceFactory.create(storageModuleParam, bnplApiProvider = provider(ClockFactory.create(storageModuleParam, authTokenProvider))));
            // Uses the coreModule field, which holds the same object as coreModuleParam because
            // the constructor assigns it before calling initialize.
            inAppUpdateControllerProvider = provider(ProvideFileStoreFactory.create(this.coreModule, contextProvider));
            this.configApiProvider = provider(ConfigApiFactory.create(storageModuleParam, subscriptionServiceProvider = provider(SubscriptionServiceFactory.create(storageModuleParam, authTokenProvider))));
            this.walletManagerProvider = provider(WalletManagerFactory.create(coreModuleParam));
            this.appSettingsProvider = provider(PreferencesFactory.create(coreModuleParam, contextProvider));
        }

        @Override
        public ProfileApi getMainLinksApi() {
            return profileApiProvider.get();
        }

        @Override
        public StringSet getMainBannerApi() {
            return stringSetProvider.get();
        }

        @Override
        public AppSettings getMainAccountApi() {
            return appSettingsProvider.get();
        }

        @Override
        public OrderUpdateHandler getMainNoticeApi() {
            // Not cached by this component. Each call goes straight to
            // HttpClientFactory.provideHttpClient with the stored CoreModule, so whether callers
            // share one OrderUpdateHandler depends on that method.
            return HttpClientFactory.provideHttpClient(coreModule);
        }

        @Override
        public WalletManager getMainSummaryApi() {
            return walletManagerProvider.get();
        }

        @Override
        public CourierRepository getMainMenuApi() {
            return courierRepositoryProvider.get();
        }

        @Override
        public ServiceDataSource getMainSearchApi() {
            return serviceDataSourceProvider.get();
        }

        @Override
        public OrderRepository getMainFilterApi() {
            return orderRepositoryProvider.get();
        }

        @Override
        public LocationTracker getMainWidgetApi() {
            return locationTrackerProvider.get();
        }

        @Override
        public OrderApi getMainFeedApi() {
            return orderApiProvider.get();
        }

        @Override
        public AreaRepository getMainTabApi() {
            return areaRepositoryProvider.get();
        }

        @Override
        public ConfigApi getMainProfileApi() {
            return configApiProvider.get();
        }

        @Override
        public DeeplinkHandler getMainHelpApi() {
            return deeplinkHandlerProvider.get();
        }

        @Override
        public AnalyticsTracker getMainStatsApi() {
            return analyticsTrackerProvider.get();
        }

        @Override
        public ImageApi getMainAlertApi() {
            return pharmaApiProvider.get();
        }

        @Override
        public InAppDialogController getMainCalendarApi() {
            return inAppDialogControllerProvider.get();
        }

        @Override
        public Interceptor getMainAssetsApi() {
            // Returns the same cached Interceptor that initialize passes into HandlerFactory for
            // the OkHttpClient provider.
            return connectivity1.get();
        }

        @Override
        public SupportService getMainInboxApi() {
            return supportServiceProvider.get();
        }

        @Override
        public RideInfoApi getMainRoutingApi() {
            return rideInfoApiProvider.get();
        }

        @Override
        public AppRepository getMainCacheApi() {
            // Returns the cached AppRepository from the end of the Retrofit chain.
            // AnalyticsComponent, SearchComponent and SyncComponent read it through their
            // AppRepositoryProvider bridges.
            return appRepositoryProvider.get();
        }

        @Override
        public InAppUpdateController getMainExportApi() {
            return inAppUpdateControllerProvider.get();
        }

        @Override
        public FoodRepository getMainImportApi() {
            return foodRepositoryProvider.get();
        }

        @Override
        public OngoingState getMainRiskApi() {
            return ongoingStateProvider.get();
        }

        @Override
        public PermissionHelper getMainFraudApi() {
            return permissionHelperProvider.get();
        }

        @Override
        public SubscriptionRepository getMainOnboardingApi() {
            return subscriptionRepositoryProvider.get();
        }

        @Override
        public ParcelApi getMainSurveyApi() {
            return parceApiProvider.get();
        }

        @Override
        public SocketManager getMainReferralApi() {
            return socketManagerProvider.get();
        }

        @Override
        public RidesApi getMainDocumentApi() {
            // The cached RidesApi. OfferComponent's RidesApiProvider fetches it here and passes it
            // to all ten of its RidesModule factories.
            return ridesApiProvider.get();
        }
    }
}
