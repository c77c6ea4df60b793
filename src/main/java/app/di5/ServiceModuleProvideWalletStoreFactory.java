package app.di5;

import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.city.AppSettings;
import app.ui.payment.RefundView;
import pay.analytics.WalletManager;

/**
 * Yields a RefundView from ServiceModule.provideWalletStore. At six dependencies, spanning rides,
 * food and parcel types, it is the widest binding in this group.
 */
public final class ServiceModuleProvideWalletStoreFactory implements ck0.a_2<RefundView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<AppSettings> dataProvider;

  private final ck0.a_2<WalletManager> sourceProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  private final ck0.a_2<ParcelApi> optionProvider;

  /**
   * Fields follow parameter position, not their names: dataProvider is AppSettings, sourceProvider
   * the WalletManager, keyProvider the RidesApi, extraProvider the FoodRepository and
   * optionProvider the ParcelApi.
   */
  public ServiceModuleProvideWalletStoreFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<AppSettings> provider2, ck0.a_2<WalletManager> provider3,
      ck0.a_2<RidesApi> provider4, ck0.a_2<FoodRepository> provider5,
      ck0.a_2<ParcelApi> provider6) {
    this.module = module;
    this.mainProvider = provider;
    this.dataProvider = provider2;
    this.sourceProvider = provider3;
    this.keyProvider = provider4;
    this.extraProvider = provider5;
    this.optionProvider = provider6;
  }

  public static ServiceModuleProvideWalletStoreFactory create(ServiceModule serviceModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<AppSettings> provider2,
      ck0.a_2<WalletManager> provider3, ck0.a_2<RidesApi> provider4,
      ck0.a_2<FoodRepository> provider5, ck0.a_2<ParcelApi> provider6) {
    return new ServiceModuleProvideWalletStoreFactory(serviceModule, provider, provider2, provider3, provider4, provider5, provider6);
  }

  public static RefundView provideWalletStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppSettings appSettings, WalletManager walletManager,
      RidesApi ridesApi, FoodRepository foodRepository, ParcelApi parcelApi) {
    return dagger.internal.Preconditions.f(serviceModule.provideWalletStore(mainDisposable, appSettings, walletManager, ridesApi, foodRepository, parcelApi));
  }

  @Override
  public RefundView get() {
    // All six providers resolve on every call, in provideWalletStore's parameter order. The types
    // are distinct, so a misordered argument is a compile error.
    return provideWalletStore(this.module, this.mainProvider.get(), this.dataProvider.get(), this.sourceProvider.get(), this.keyProvider.get(), this.extraProvider.get(), this.optionProvider.get());
  }
}
