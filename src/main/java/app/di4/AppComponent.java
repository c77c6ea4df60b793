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
import app.di5.LoggerFactory;
import di.ServiceModule_ProvideSupportChatStoreFactory;
import di.ServiceModule_ProvideSupportTicketStoreFactory;
import app.di5.ParserFactory;
import app.di5.PickupViewFactory;
import app.di5.CarServiceViewFactory;
import app.di5.PaymentAmountViewFactory;
import app.di5.HistoryPresenterFactory;
import app.di5.SettingsHandleFactory;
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

/**
 * Builds ApplicationComponent from a MainProvider. ServiceModule and DisposableModule are always
 * new, since the builder exposes no setter for them.
 */
public final class AppComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ServiceModule appModule;

    private DisposableModule commonModule;

    private MainProvider dependencies;

    private Builder() {
    }

    public ApplicationComponent build() {
      if (appModule == null) {
        this.appModule = new ServiceModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      dagger.internal.Preconditions.a(dependencies, MainProvider.class);
      return new AppComponentImpl(appModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      this.dependencies = dagger.internal.Preconditions.b(dependencies);
      return this;
    }
  }

  /**
   * Getter names follow neither the provider fields nor the return types; for example,
   * getAccountApi returns mapperProvider's CourierLocationView. Trace the field before rewiring a
   * getter.
   */
  private static final class AppComponentImpl implements ApplicationComponent {
    private final AppComponentImpl self = this;

    private ck0.a_2<io.reactivex.disposables.CompositeDisposable> configProvider;

    private ck0.a_2<AreaRepository> profileProvider;

    private ck0.a_2<LocationView> preferenceProvider;

    private ck0.a_2<AppRepository> storeProvider;

    private ck0.a_2<DeliveryView> cryptoProvider;

    private ck0.a_2<SettingsHandle> fileProvider;

    private ck0.a_2<NotificationSettingsStore> uploadProvider;

    private ck0.a_2<OngoingOrdersView> fraudProvider;

    private ck0.a_2<SecurityStore> loggerProvider;

    private ck0.a_2<CourierConfirmView> scannerProvider;

    private ck0.a_2<ProfileApi> sessionProvider;

    private ck0.a_2<RewardsStore> pinProvider;

    private ck0.a_2<OrderDetailPresenter> settingsProvider;

    private ck0.a_2<RidesApi> contextProvider;

    private ck0.a_2<FoodRepository> cacheProvider;

    private ck0.a_2<RideInfoApi> deviceProvider;

    private ck0.a_2<SubscriptionRepository> gatewayProvider;

    private ck0.a_2<CourierRepository> dbProvider;

    private ck0.a_2<CourierLocationView> mapperProvider;

    private ck0.a_2<PocketPresenter> syncProvider;

    private ck0.a_2<AppSettings> networkProvider;

    private ck0.a_2<LocationPresenter> otpProvider;

    private ck0.a_2<MapPresenter> reportProvider;

    private ck0.a_2<CourierListView> contactProvider;

    private ck0.a_2<CourierStatusView> tokenProvider;

    private ck0.a_2<CourierSearchView> accountProvider;

    private ck0.a_2<AddressPickerPresenter> authProvider;

    private ck0.a_2<SocialAuth> analyticsProvider;

    private ck0.a_2<CourierRequestPresenter> notificationProvider;

    private ck0.a_2<PlaceListContract> bankProvider;

    private ck0.a_2<CarServiceView> cardProvider;

    private ck0.a_2<BannerStore> locationProvider;

    private ck0.a_2<PickupView> mapProvider;

    private ck0.a_2<ParcelApi> clientProvider;

    private ck0.a_2<WalletManager> walletSdkProvider;

    private ck0.a_2<RefundView> paymentRepoProvider;

    private ck0.a_2<InvoicePaymentView> transferRepoProvider;

    private ck0.a_2<ParcelPaymentView> billRepoProvider;

    private ck0.a_2<PaymentAmountView> topupRepoProvider;

    private ck0.a_2<ProceedPaymentView> refundRepoProvider;

    private ck0.a_2<NotificationStore> historyProvider;

    private AppComponentImpl(ServiceModule appModuleParam, DisposableModule commonModuleParam,
        MainProvider dependenciesParam) {

      initialize(appModuleParam, commonModuleParam, dependenciesParam);

    }

    /**
     * Every create call receives provider fields as they stand at that moment. Each field must
     * therefore be assigned above its first use; a provider moved below that point is passed as
     * null.
     */
    private void initialize(final ServiceModule appModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {
      // Every factory below except DatabaseFactory takes this provider, so it has to stay first.
      this.configProvider = hi0.a_2.a(ConfigFactory.create(commonModuleParam));

      // Used by the Cache, Logger, Analytics, RouterFactory2 and Storage factories.
      this.profileProvider = new ProfileProvider(dependenciesParam);

      this.preferenceProvider = hi0.a_2.a(CacheFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      this.cryptoProvider = hi0.a_2.a(LoggerFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      this.storeProvider = new StoreProvider(dependenciesParam);

      this.fileProvider = hi0.a_2.a(SettingsHandleFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.uploadProvider = hi0.a_2.a(CacheFactory2.create(appModuleParam, this.configProvider, this.storeProvider));

      this.fraudProvider = hi0.a_2.a(AdapterFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.loggerProvider = hi0.a_2.a(ServiceModule_ProvideSecurityStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      // Takes only the module and config, so it has no ordering tie to the MainProvider-backed
      // providers.
      this.scannerProvider = hi0.a_2.a(ServiceModuleProvideOnboardingStoreFactory.create(appModuleParam, this.configProvider));

      // Needed by the rewards, pocket, location, place-list and pickup factories that follow.
      this.sessionProvider = new SessionProvider(dependenciesParam);

      this.pinProvider = hi0.a_2.a(RewardsStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider));

      // Named settingsProvider, but it is built by AnalyticsFactory and typed
      // OrderDetailPresenter. It needs the profile provider, not the store provider.
      this.settingsProvider = hi0.a_2.a(AnalyticsFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      this.contextProvider = new ContextProvider(dependenciesParam);

      this.cacheProvider = new CacheProvider(dependenciesParam);

      this.deviceProvider = new DeviceProvider(dependenciesParam);

      this.gatewayProvider = new GatewayProvider(dependenciesParam);

      this.dbProvider = new DbProvider(dependenciesParam);

      // Nine arguments: module and config, then the store, rides, food, ride-info, area,
      // subscription and courier providers in that order.
      this.mapperProvider = hi0.a_2.a(RouterFactory2.create(appModuleParam, this.configProvider, this.storeProvider, this.contextProvider, this.cacheProvider, this.deviceProvider, this.profileProvider, this.gatewayProvider, this.dbProvider));

      this.syncProvider = hi0.a_2.a(ServiceModule_ProvideSignInStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider, this.deviceProvider));

      this.networkProvider = new NetworkProvider(dependenciesParam);

      // Here the network provider comes before store and session, unlike most factories, which
      // pass store first.
      this.otpProvider = hi0.a_2.a(ServiceModuleProvideCheckoutStoreFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.storeProvider, this.sessionProvider));

      this.reportProvider = hi0.a_2.a(ParserFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.contactProvider = hi0.a_2.a(BuilderFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.tokenProvider = hi0.a_2.a(ServiceModule_ProvideSupportChatStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.accountProvider = hi0.a_2.a(ServiceModule_ProvideSupportTicketStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.authProvider = hi0.a_2.a(StorageFactory.create(appModuleParam, this.configProvider, this.profileProvider));

      // Built from the module alone with no provider argument, so it can sit anywhere in this
      // method.
      this.analyticsProvider = hi0.a_2.a(DatabaseFactory.create(appModuleParam));

      this.notificationProvider = hi0.a_2.a(ServiceModule_ProvideVerificationStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      // RouterFactory, not RouterFactory2, needs store and session and builds the place-list
      // contract.
      this.bankProvider = hi0.a_2.a(RouterFactory.create(appModuleParam, this.configProvider, this.storeProvider, this.sessionProvider));

      this.cardProvider = hi0.a_2.a(CarServiceViewFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.locationProvider = hi0.a_2.a(ServiceModuleProvideBannerStoreFactory.create(appModuleParam, this.configProvider, this.storeProvider));

      this.mapProvider = hi0.a_2.a(PickupViewFactory.create(appModuleParam, this.configProvider, this.sessionProvider));

      // Both must come before the payment views at 795–803. The wallet provider feeds all five
      // views; the parcel provider feeds only the refund and proceed-payment views.
      this.clientProvider = new ClientProvider(dependenciesParam);

      this.walletSdkProvider = new WalletSdkProvider(dependenciesParam);

      // The only payment view that takes the rides, food and parcel providers together.
      this.paymentRepoProvider = hi0.a_2.a(ServiceModuleProvideWalletStoreFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.walletSdkProvider, this.contextProvider, this.cacheProvider, this.clientProvider));

      // The invoice view takes the network, wallet and rides providers, but neither food nor
      // parcel.
      this.transferRepoProvider = hi0.a_2.a(SessionFactory.create(appModuleParam, this.configProvider, this.networkProvider, this.walletSdkProvider, this.contextProvider));

      this.billRepoProvider = hi0.a_2.a(CodecFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.cacheProvider));

      this.topupRepoProvider = hi0.a_2.a(PaymentAmountViewFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.gatewayProvider));

      this.refundRepoProvider = hi0.a_2.a(ServiceModuleProvideParcelWalletStoreFactory.create(appModuleParam, this.configProvider, this.walletSdkProvider, this.clientProvider));

      this.historyProvider = hi0.a_2.a(HistoryPresenterFactory.create(appModuleParam, this.configProvider, this.storeProvider));

    }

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
     * Like every MainProvider-backed provider in this class, it asks MainProvider afresh on each
     * get() and keeps no reference to the returned API.
     */
    private static final class ProfileProvider implements ck0.a_2<AreaRepository> {
      private final MainProvider dependencies;

      ProfileProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AreaRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainTabApi());
      }
    }

    private static final class StoreProvider implements ck0.a_2<AppRepository> {
      private final MainProvider dependencies;

      StoreProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainCacheApi());
      }
    }

    /**
     * Backed by getMainLinksApi(). The ProfileApi it returns feeds five factories.
     */
    private static final class SessionProvider implements ck0.a_2<ProfileApi> {
      private final MainProvider dependencies;

      SessionProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ProfileApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainLinksApi());
      }
    }

    /**
     * Reads getMainDocumentApi(), the same call ServiceComponent's SettingsProvider makes; both
     * return RidesApi.
     */
    private static final class ContextProvider implements ck0.a_2<RidesApi> {
      private final MainProvider dependencies;

      ContextProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RidesApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainDocumentApi());
      }
    }

    private static final class CacheProvider implements ck0.a_2<FoodRepository> {
      private final MainProvider dependencies;

      CacheProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FoodRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainImportApi());
      }
    }

    private static final class DeviceProvider implements ck0.a_2<RideInfoApi> {
      private final MainProvider dependencies;

      DeviceProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RideInfoApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainRoutingApi());
      }
    }

    /**
     * Uses the same getMainOnboardingApi() source as FeatureComponent's GatewayProvider. Here it
     * is used by RouterFactory2 and the payment-amount view.
     */
    private static final class GatewayProvider implements ck0.a_2<SubscriptionRepository> {
      private final MainProvider dependencies;

      GatewayProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SubscriptionRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainOnboardingApi());
      }
    }

    /**
     * Backed by getMainMenuApi(), the same call MessagingComponent's DbProvider makes.
     */
    private static final class DbProvider implements ck0.a_2<CourierRepository> {
      private final MainProvider dependencies;

      DbProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CourierRepository get() {
        return dagger.internal.Preconditions.e(dependencies.getMainMenuApi());
      }
    }

    /**
     * Supplies AppSettings from getMainAccountApi(). The location presenter and the refund and
     * invoice views depend on it.
     */
    private static final class NetworkProvider implements ck0.a_2<AppSettings> {
      private final MainProvider dependencies;

      NetworkProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppSettings get() {
        return dagger.internal.Preconditions.e(dependencies.getMainAccountApi());
      }
    }

    private static final class ClientProvider implements ck0.a_2<ParcelApi> {
      private final MainProvider dependencies;

      ClientProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ParcelApi get() {
        return dagger.internal.Preconditions.e(dependencies.getMainSurveyApi());
      }
    }

    /**
     * The WalletManager for the five payment views comes from getMainSummaryApi(), read on each
     * get().
     */
    private static final class WalletSdkProvider implements ck0.a_2<WalletManager> {
      private final MainProvider dependencies;

      WalletSdkProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public WalletManager get() {
        return dagger.internal.Preconditions.e(dependencies.getMainSummaryApi());
      }
    }
  }
}
