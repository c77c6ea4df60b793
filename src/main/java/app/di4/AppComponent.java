/*
 * Assembles the application-level object graph from a MainProvider. Builder supplies default
 * ServiceModule and DisposableModule instances, and AppComponentImpl.initialize wires one
 * javax.inject.Provider per binding. Providers wrapped in DoubleCheck build their object on the
 * first get() and return that same object afterwards. The nested Provider classes instead forward
 * to a MainProvider getter on every get(). One CompositeDisposable from configProvider is handed
 * to every factory except DatabaseFactory and to every PocketModule and RidesModule call in the
 * accessors, so all of them share one disposable container per component instance.
 */
package app.di4;

import app.api.services.AppRepository;
import app.api.services.AreaRepository;
import app.api.services.CourierRepository;
import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.api.services.SubscriptionRepository;
import app.address.picker.AddressPickerPresenter;
import app.city.AppSettings;
import app.courier.confirm.CourierConfirmView;
import app.courier.view.CourierLocationView;
import app.courier.views.CourierListView;
import app.courier.views.CourierSearchView;
import app.courier.views.CourierStatusView;
import app.di5.AdapterFactory;
import di.ServiceModule_ProvideSignInStoreFactory;
import app.di5.AnalyticsFactory;
import app.di5.BuilderFactory;
import app.di5.CacheFactory;
import app.di5.CacheFactory2;
import app.di5.CodecFactory;
import app.di5.ConfigFactory;
import app.di5.DatabaseFactory;
import app.di5.DisposableModule;
import app.di5.PocketModule;
import app.di5.RidesModule;
import app.order.rating.OrderRatingPresenter;
import app.order.bidding.RideEstimateView;
import app.order.bidding.RidesMapView2;
import ui.contract.PocketWalletPresenter;
import app.di5.LoggerFactory;
import di.ServiceModule_ProvideSupportChatStoreFactory;
import di.ServiceModule_ProvideSupportTicketStoreFactory;
import app.di5.ParserFactory;
import app.di5.ProvideUserStoreFactory;
import app.di5.ProvideProfileStoreFactory;
import app.di5.ProvideBnplStoreFactory;
import app.di5.ProvideNotificationStoreFactory;
import app.di5.ProvideSettingsStoreFactory;
import app.di5.ServiceModuleProvideOnboardingStoreFactory;
import app.di5.ServiceModuleProvideBannerStoreFactory;
import app.di5.ServiceModuleProvideParcelWalletStoreFactory;
import app.di5.ServiceModuleProvideWalletStoreFactory;
import app.di5.ServiceModuleProvideCheckoutStoreFactory;
import app.di5.RewardsStoreFactory;
import di.ServiceModule_ProvideVerificationStoreFactory;
import app.di5.RouterFactory;
import app.di5.RouterFactory2;
import app.di5.ServiceModule;
import app.di5.SessionFactory;
import app.di5.StorageFactory;
import di.ServiceModule_ProvideSecurityStoreFactory;
import app.presentation.pocket.PocketPresenter;
import app.ui.ongoing.OngoingOrdersView;
import app.ui.payment.InvoicePaymentView;
import app.ui.payment.ParcelPaymentView;
import app.ui.payment.PaymentAmountView;
import app.ui.payment.ProceedPaymentView;
import app.ui.payment.RefundView;
import app.location4.LocationPresenter;
import app.view.CarServiceView;
import banner.BannerStore;
import zenlevik.contract.CourierRequestPresenter;
import delivery.DeliveryView;
import notification.NotificationStore;
import app.location.view.LocationView;
import map.MapPresenter;
import orderdetail.contract.OrderDetailPresenter;
import pay.analytics.WalletManager;
import pickupview.PickupView;
import place.PlaceListContract;
import rewards.RewardsStore;
import security.SecurityStore;
import notification.NotificationSettingsStore;
import settings.SettingsHandle;
import social.SocialAuth;

public final class AppComponent {
  /**
   * Each call returns a new, empty Builder, so one configured builder is not shared between
   * callers.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The builder has no setter for this field or for commonModule, so build() always fills both
     * with fresh default instances.
     */
    private ServiceModule appModule;

    private DisposableModule commonModule;

    /**
     * Required: build() refuses to run until dependencies(...) has stored a non-null value here.
     */
    private MainProvider dependencies;

    private Builder() {
    }

    /**
     * Defaults the two modules, then checkBuilderRequirement throws IllegalStateException if
     * dependencies was never set. Each call constructs a separate AppComponentImpl, so two build()
     * calls give two graphs with separate scoped instances and separate CompositeDisposables.
     */
    public ApplicationComponent build() {
      if (appModule == null) {
        this.appModule = new ServiceModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, MainProvider.class);
      return new AppComponentImpl(appModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      // Null is rejected here with a NullPointerException rather than later in build(), so a
      // builder never holds a null dependency.
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Holds the provider graph for the application component. Every field is assigned once in
   * initialize before any accessor can run, because the constructor is private and is only called
   * from Builder.build().
   */
  private static final class AppComponentImpl implements ApplicationComponent {
    private final AppComponentImpl self = this;

    /**
     * Memoized by DoubleCheck, so all consumers receive the same CompositeDisposable, whichever
     * one calls get() first.
     */
    private javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

    /**
     * Not memoized: every get() asks MainProvider.getMainTabApi() again. Scoped factories that
     * take it call it only while building their own single instance.
     */
    private javax.inject.Provider<AreaRepository> profileProvider;

    private javax.inject.Provider<LocationView> preferenceProvider;

    private javax.inject.Provider<AppRepository> storeProvider;

    private javax.inject.Provider<DeliveryView> cryptoProvider;

    private javax.inject.Provider<SettingsHandle> fileProvider;

    private javax.inject.Provider<NotificationSettingsStore> uploadProvider;

    private javax.inject.Provider<OngoingOrdersView> fraudProvider;

    private javax.inject.Provider<SecurityStore> loggerProvider;

    private javax.inject.Provider<CourierConfirmView> scannerProvider;

    private javax.inject.Provider<ProfileApi> sessionProvider;

    private javax.inject.Provider<RewardsStore> pinProvider;

    private javax.inject.Provider<OrderDetailPresenter> settingsProvider;

    private javax.inject.Provider<RidesApi> contextProvider;

    private javax.inject.Provider<FoodRepository> cacheProvider;

    private javax.inject.Provider<RideInfoApi> deviceProvider;

    private javax.inject.Provider<SubscriptionRepository> gatewayProvider;

    private javax.inject.Provider<CourierRepository> dbProvider;

    private javax.inject.Provider<CourierLocationView> mapperProvider;

    private javax.inject.Provider<PocketPresenter> syncProvider;

    private javax.inject.Provider<AppSettings> networkProvider;

    private javax.inject.Provider<LocationPresenter> otpProvider;

    private javax.inject.Provider<MapPresenter> reportProvider;

    private javax.inject.Provider<CourierListView> contactProvider;

    private javax.inject.Provider<CourierStatusView> tokenProvider;

    private javax.inject.Provider<CourierSearchView> accountProvider;

    private javax.inject.Provider<AddressPickerPresenter> authProvider;

    private javax.inject.Provider<SocialAuth> analyticsProvider;

    private javax.inject.Provider<CourierRequestPresenter> notificationProvider;

    private javax.inject.Provider<PlaceListContract> bankProvider;

    private javax.inject.Provider<CarServiceView> cardProvider;

    private javax.inject.Provider<BannerStore> locationProvider;

    private javax.inject.Provider<PickupView> mapProvider;

    private javax.inject.Provider<ParcelApi> clientProvider;

    private javax.inject.Provider<WalletManager> walletSdkProvider;

    private javax.inject.Provider<RefundView> paymentRepoProvider;

    private javax.inject.Provider<InvoicePaymentView> transferRepoProvider;

    private javax.inject.Provider<ParcelPaymentView> billRepoProvider;

    private javax.inject.Provider<PaymentAmountView> topupRepoProvider;

    private javax.inject.Provider<ProceedPaymentView> refundRepoProvider;

    private javax.inject.Provider<NotificationStore> historyProvider;

    private AppComponentImpl(ServiceModule appModuleParam, DisposableModule commonModuleParam,
        MainProvider dependenciesParam) {

      // The constructor only delegates, so the graph is fully wired when construction returns.
      // Nothing is fetched from MainProvider yet: every provider here is lazy until its first
      // get().
      initialize(appModuleParam, commonModuleParam, dependenciesParam);

    }

    /**
     * Order matters. Each factory create() call captures the provider references it is given at
     * that moment, so every field passed in must already be assigned above. If a line were moved
     * before the assignment of one of its inputs, that factory would hold null and fail on its
     * first get().
     */
    private void initialize(final ServiceModule appModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {
      // Assigned first because nearly every factory below takes it as an input.
      this.configProvider = dagger.internal.DoubleCheck.provider(ConfigFactory.create(commonModuleParam));

      this.profileProvider = new ProfileProvider(dependenciesParam);

      // Needs configProvider and profileProvider, which is why both are assigned on the two lines
      // above.
      this.preferenceProvider = dagger.internal.DoubleCheck.provider(CacheFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      this.cryptoProvider = dagger.internal.DoubleCheck.provider(LoggerFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      // Assigned here, before its first consumer on the next line, rather than at the top with the
      // other MainProvider forwarders.
      this.storeProvider = new StoreProvider(dependenciesParam);

      this.fileProvider = dagger.internal.DoubleCheck.provider(ProvideSettingsStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.uploadProvider = dagger.internal.DoubleCheck.provider(CacheFactory2.create(appModuleParam, this.configProvider, this.storeProvider));

      this.fraudProvider = dagger.internal.DoubleCheck.provider(AdapterFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.loggerProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideSecurityStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.scannerProvider = dagger.internal.DoubleCheck.provider(ServiceModuleProvideOnboardingStoreFactory.create(appModuleParam, this.configProvider));

      // Must precede RewardsStoreFactory below, which is its first consumer.
      this.sessionProvider = new SessionProvider(dependenciesParam);

      this.pinProvider = dagger.internal.DoubleCheck.provider(RewardsStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider));

      this.settingsProvider = dagger.internal.DoubleCheck.provider(AnalyticsFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      // This forwarder and the four after it must all exist before RouterFactory2 below, which
      // takes all of them.
      this.contextProvider = new ContextProvider(dependenciesParam);

      this.cacheProvider = new CacheProvider(dependenciesParam);

      this.deviceProvider = new DeviceProvider(dependenciesParam);

      this.gatewayProvider = new GatewayProvider(dependenciesParam);

      this.dbProvider = new DbProvider(dependenciesParam);

      // Has the widest input list in this method: config, store, context, cache, device, profile,
      // gateway and db. The first getAccountApi() call therefore invokes seven MainProvider
      // getters (getMainCacheApi, getMainDocumentApi, getMainImportApi, getMainRoutingApi,
      // getMainTabApi, getMainOnboardingApi, getMainMenuApi). Any one of them returning null
      // aborts construction with a NullPointerException.
      this.mapperProvider = dagger.internal.DoubleCheck.provider(RouterFactory2.create(appModuleParam, this.configProvider, this.storeProvider, this.contextProvider, this.cacheProvider, this.deviceProvider, this.profileProvider, this.gatewayProvider, this.dbProvider));

      this.syncProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideSignInStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider, this.deviceProvider));

      // Assigned just before CheckoutStore, its first consumer. The wallet factories further down
      // reuse it.
      this.networkProvider = new NetworkProvider(dependenciesParam);

      this.otpProvider = dagger.internal.DoubleCheck.provider(ServiceModuleProvideCheckoutStoreFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.storeProvider, this.sessionProvider));

      this.reportProvider = dagger.internal.DoubleCheck.provider(ParserFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.contactProvider = dagger.internal.DoubleCheck.provider(BuilderFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.tokenProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideSupportChatStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.accountProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideSupportTicketStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.authProvider = dagger.internal.DoubleCheck.provider(StorageFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      // The only factory here that receives neither configProvider nor any MainProvider forwarder;
      // it is built from appModule alone.
      this.analyticsProvider = dagger.internal.DoubleCheck.provider(DatabaseFactory.create(appModuleParam));

      this.notificationProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideVerificationStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.bankProvider = dagger.internal.DoubleCheck.provider(RouterFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider));

      this.cardProvider = dagger.internal.DoubleCheck.provider(ProvideProfileStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.locationProvider = dagger.internal.DoubleCheck.provider(ServiceModuleProvideBannerStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.mapProvider = dagger.internal.DoubleCheck.provider(ProvideUserStoreFactory.create(appModuleParam, this.configProvider, this.sessionProvider));

      // ClientProvider and WalletSdkProvider on the next line must both be set before the wallet
      // factory that follows, which takes both.
      this.clientProvider = new ClientProvider(dependenciesParam);

      this.walletSdkProvider = new WalletSdkProvider(dependenciesParam);

      // Takes seven inputs, including the unscoped wallet SDK, client, context and cache
      // forwarders. They are read once, when the first getDeviceApi() call builds the single
      // RefundView.
      this.paymentRepoProvider = dagger.internal.DoubleCheck.provider(ServiceModuleProvideWalletStoreFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.walletSdkProvider, this.contextProvider, this.cacheProvider, this.clientProvider));

      this.transferRepoProvider = dagger.internal.DoubleCheck.provider(SessionFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.walletSdkProvider, this.contextProvider));

      this.billRepoProvider = dagger.internal.DoubleCheck.provider(CodecFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.cacheProvider));

      this.topupRepoProvider = dagger.internal.DoubleCheck.provider(ProvideBnplStoreFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.gatewayProvider));

      this.refundRepoProvider = dagger.internal.DoubleCheck.provider(ServiceModuleProvideParcelWalletStoreFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.clientProvider));

      // Last assignment; after it every field consumed by the accessors is non-null.
      this.historyProvider = dagger.internal.DoubleCheck.provider(ProvideNotificationStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

    }

    /**
     * Scoped accessor: repeated calls return the one CourierLocationView built on the first call.
     */
    @Override
    public CourierLocationView getAccountApi() {
      return mapperProvider.get();
    }

    @Override
    public SecurityStore getLoggingApi() {
      return loggerProvider.get();
    }

    @Override
    public LocationView getAnalyticsApi() {
      return preferenceProvider.get();
    }

    @Override
    public SettingsHandle getSecurityApi() {
      return fileProvider.get();
    }

    @Override
    public RewardsStore getSyncApi() {
      return pinProvider.get();
    }

    @Override
    public PocketPresenter getCommissionApi() {
      return syncProvider.get();
    }

    /**
     * Unscoped: each call creates a new PocketModule and calls providePocketWallet directly, so no
     * instance is cached here. Only the CompositeDisposable argument is shared.
     * deviceProvider.get() re-reads MainProvider.getMainRoutingApi() on every call.
     */
    @Override
    public PocketWalletPresenter dealDetailsPresenter() {
      return new PocketModule().providePocketWallet(configProvider.get(), deviceProvider.get());
    }

    /**
     * Accessor name, RidesModule method name and return type differ here and in the accessors
     * below; the return type is what callers receive. A new RidesModule is created on every call,
     * and the result is whatever provideRideBooking returns, with no caching in this class.
     */
    @Override
    public cancellationfee2.CancellationFeePresenter rideDetailsPresenter() {
      return new RidesModule().provideRideBooking(configProvider.get(), contextProvider.get());
    }

    @Override
    public app.sybevio.SybeVioPresenter presenter() {
      return new RidesModule().provideRideHistory(configProvider.get(), contextProvider.get());
    }

    @Override
    public cancellationfee.CancellationFeePresenter cancellationFeePresenter() {
      return new RidesModule().provideRideRating(configProvider.get(), contextProvider.get());
    }

    @Override
    public app.vellanor.VellaNorView vellaNorPresenter() {
      // Unlike its neighbours, this one also passes a FoodRepository, fetched fresh from
      // MainProvider.getMainImportApi() on every call.
      return new RidesModule().provideRideFoodOrder(configProvider.get(), contextProvider.get(), cacheProvider.get());
    }

    @Override
    public OrderRatingPresenter orderRatingPresenter() {
      return new RidesModule().provideRideCancel(configProvider.get(), contextProvider.get());
    }

    @Override
    public RidesMapView2 rideRequestPresenter() {
      return new RidesModule().provideRideDriver(configProvider.get(), contextProvider.get());
    }

    @Override
    public RideEstimateView stopsPresenter() {
      return new RidesModule().provideRideTracking(configProvider.get(), contextProvider.get());
    }

    @Override
    public app.ui.confirm.ConfirmView getPresenter() {
      return new RidesModule().provideRideFood(configProvider.get(), contextProvider.get());
    }

    @Override
    public promos.PromosPresenter promosPresenter() {
      // Has four inputs; besides config and context it fetches ProfileApi and RideInfoApi from
      // MainProvider on each call.
      return new RidesModule().provideRideCheckout(configProvider.get(), contextProvider.get(), sessionProvider.get(), deviceProvider.get());
    }

    @Override
    public app.order.bidding.RideCancelView activeRidePresenter() {
      return new RidesModule().provideRideEstimate(configProvider.get(), contextProvider.get());
    }

    /**
     * Scoped accessors from here down each return the single instance of their memoized provider;
     * the accessor name does not identify which store or view is returned, the return type does.
     */
    @Override
    public NotificationSettingsStore getKycApi() {
      return uploadProvider.get();
    }

    @Override
    public PickupView getProfileApi() {
      return mapProvider.get();
    }

    @Override
    public OrderDetailPresenter getBillingApi() {
      return settingsProvider.get();
    }

    @Override
    public PlaceListContract getAuthApi() {
      return bankProvider.get();
    }

    @Override
    public CarServiceView getPushApi() {
      return cardProvider.get();
    }

    @Override
    public OngoingOrdersView getFeatureApi() {
      return fraudProvider.get();
    }

    @Override
    public NotificationStore getNotificationSettingsApi() {
      return historyProvider.get();
    }

    @Override
    public InvoicePaymentView getSessionApi() {
      return transferRepoProvider.get();
    }

    @Override
    public DeliveryView getBeneficiaryApi() {
      return cryptoProvider.get();
    }

    @Override
    public SocialAuth getTicketApi() {
      return analyticsProvider.get();
    }

    @Override
    public PaymentAmountView getLanguageApi() {
      return topupRepoProvider.get();
    }

    @Override
    public ParcelPaymentView getLocationApi() {
      return billRepoProvider.get();
    }

    @Override
    public LocationPresenter getTrackingApi() {
      return otpProvider.get();
    }

    @Override
    public AddressPickerPresenter getAdsApi() {
      return authProvider.get();
    }

    @Override
    public CourierSearchView getDeepLinkApi() {
      return accountProvider.get();
    }

    @Override
    public CourierRequestPresenter getMerchantApi() {
      return notificationProvider.get();
    }

    @Override
    public MapPresenter getPromotionApi() {
      return reportProvider.get();
    }

    @Override
    public CourierListView getSupportApi() {
      return contactProvider.get();
    }

    @Override
    public CourierStatusView getStorageApi() {
      return tokenProvider.get();
    }

    @Override
    public ProceedPaymentView getConfigApi() {
      return refundRepoProvider.get();
    }

    @Override
    public CourierConfirmView getLinkApi() {
      return scannerProvider.get();
    }

    @Override
    public BannerStore getRewardsApi() {
      return locationProvider.get();
    }

    @Override
    public RefundView getDeviceApi() {
      return paymentRepoProvider.get();
    }

    /**
     * Bridges a MainProvider getter into the provider graph. checkNotNullFromComponent throws
     * NullPointerException if getMainTabApi() returns null, so a missing upstream binding fails at
     * the point of use, not at build time. The same pattern, with a different getter, holds for
     * every nested provider below.
     */
    private static final class ProfileProvider implements javax.inject.Provider<AreaRepository> {
      private final MainProvider dependencies;

      ProfileProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AreaRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainTabApi());
      }
    }

    private static final class StoreProvider implements javax.inject.Provider<AppRepository> {
      private final MainProvider dependencies;

      StoreProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppRepository get() {
        // Backs the AppRepository used by most scoped factories here, so a null from
        // getMainCacheApi() breaks the majority of accessors.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainCacheApi());
      }
    }

    private static final class SessionProvider implements javax.inject.Provider<ProfileApi> {
      private final MainProvider dependencies;

      SessionProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ProfileApi get() {
        // ProfileApi comes from getMainLinksApi(); the getter name and type are unrelated, so
        // trace uses by type.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainLinksApi());
      }
    }

    private static final class ContextProvider implements javax.inject.Provider<RidesApi> {
      private final MainProvider dependencies;

      ContextProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RidesApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainDocumentApi());
      }
    }

    private static final class CacheProvider implements javax.inject.Provider<FoodRepository> {
      private final MainProvider dependencies;

      CacheProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FoodRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainImportApi());
      }
    }

    private static final class DeviceProvider implements javax.inject.Provider<RideInfoApi> {
      private final MainProvider dependencies;

      DeviceProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RideInfoApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainRoutingApi());
      }
    }

    private static final class GatewayProvider implements javax.inject.Provider<SubscriptionRepository> {
      private final MainProvider dependencies;

      GatewayProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SubscriptionRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainOnboardingApi());
      }
    }

    private static final class DbProvider implements javax.inject.Provider<CourierRepository> {
      private final MainProvider dependencies;

      DbProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CourierRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainMenuApi());
      }
    }

    private static final class NetworkProvider implements javax.inject.Provider<AppSettings> {
      private final MainProvider dependencies;

      NetworkProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppSettings get() {
        // AppSettings comes from getMainAccountApi() and feeds the checkout and wallet factories.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainAccountApi());
      }
    }

    private static final class ClientProvider implements javax.inject.Provider<ParcelApi> {
      private final MainProvider dependencies;

      ClientProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ParcelApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainSurveyApi());
      }
    }

    private static final class WalletSdkProvider implements javax.inject.Provider<WalletManager> {
      private final MainProvider dependencies;

      WalletSdkProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public WalletManager get() {
        // WalletManager comes from getMainSummaryApi(); five wallet-related factories above take
        // this provider.
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainSummaryApi());
      }
    }
  }
}
