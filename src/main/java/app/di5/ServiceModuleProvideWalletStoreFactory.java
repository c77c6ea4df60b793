/*
 * Builds a RefundView through ServiceModule.provideWalletStore, which takes six values: a
 * CompositeDisposable, AppSettings, a WalletManager, a RidesApi, a FoodRepository and a ParcelApi.
 * The constructor and create store the module and six matching providers; get() resolves all six
 * in that order and passes them to the static provideWalletStore, which rejects a null result.
 */
package app.di5;

import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.city.AppSettings;
import app.ui.payment.RefundView;
import pay.analytics.WalletManager;

public final class ServiceModuleProvideWalletStoreFactory implements javax.inject.Provider<RefundView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies AppSettings, the second argument. The later fields map as sourceProvider to
   * WalletManager, keyProvider to RidesApi, extraProvider to FoodRepository and optionProvider to
   * ParcelApi.
   */
  private final javax.inject.Provider<AppSettings> dataProvider;

  private final javax.inject.Provider<WalletManager> sourceProvider;

  private final javax.inject.Provider<RidesApi> keyProvider;

  private final javax.inject.Provider<FoodRepository> extraProvider;

  private final javax.inject.Provider<ParcelApi> optionProvider;

  /**
   * Parameters provider to provider6 are assigned in the same order the module method takes its
   * arguments.
   */
  public ServiceModuleProvideWalletStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider,
      javax.inject.Provider<AppSettings> provider2, javax.inject.Provider<WalletManager> provider3,
      javax.inject.Provider<RidesApi> provider4, javax.inject.Provider<FoodRepository> provider5,
      javax.inject.Provider<ParcelApi> provider6) {
    this.module = module;
    this.mainProvider = provider;
    this.dataProvider = provider2;
    this.sourceProvider = provider3;
    this.keyProvider = provider4;
    this.extraProvider = provider5;
    this.optionProvider = provider6;
  }

  public static ServiceModuleProvideWalletStoreFactory create(ServiceModule serviceModule,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider, javax.inject.Provider<AppSettings> provider2,
      javax.inject.Provider<WalletManager> provider3, javax.inject.Provider<RidesApi> provider4,
      javax.inject.Provider<FoodRepository> provider5, javax.inject.Provider<ParcelApi> provider6) {
    return new ServiceModuleProvideWalletStoreFactory(serviceModule, provider, provider2, provider3, provider4, provider5, provider6);
  }

  public static RefundView provideWalletStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppSettings appSettings, WalletManager walletManager,
      RidesApi ridesApi, FoodRepository foodRepository, ParcelApi parcelApi) {
    // checkNotNullFromProvides returns the RefundView unchanged, or throws a NullPointerException
    // if the module gave null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideWalletStore(mainDisposable, appSettings, walletManager, ridesApi, foodRepository, parcelApi));
  }

  @Override
  public RefundView get() {
    // Each call resolves all six providers again; this class keeps no RefundView between calls.
    return provideWalletStore(this.module, this.mainProvider.get(), this.dataProvider.get(), this.sourceProvider.get(), this.keyProvider.get(), this.extraProvider.get(), this.optionProvider.get());
  }
}
