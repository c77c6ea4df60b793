/*
 * Adapts ServiceModule.provideBannerStore to javax.inject.Provider. The constructor stores the
 * module and the two providers untouched; each get() resolves the disposable provider and then the
 * AppRepository provider, and passes both to the static provideBannerStore.
 */
package app.di5;

import app.api.services.AppRepository;
import banner.BannerStore;

/**
 * Yields a BannerStore from ServiceModule.provideBannerStore, using the io.reactivex.disposables.CompositeDisposable and AppRepository
 * providers.
 */
public final class ServiceModuleProvideBannerStoreFactory implements javax.inject.Provider<BannerStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final javax.inject.Provider<AppRepository> keyProvider;

  public ServiceModuleProvideBannerStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider,
      javax.inject.Provider<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  /**
   * Static shorthand for the constructor; nothing is resolved here.
   */
  public static ServiceModuleProvideBannerStoreFactory create(ServiceModule serviceModule,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider, javax.inject.Provider<AppRepository> provider2) {
    return new ServiceModuleProvideBannerStoreFactory(serviceModule, provider, provider2);
  }

  public static BannerStore provideBannerStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    // checkNotNullFromProvides returns the module's BannerStore unchanged, and throws a
    // NullPointerException if it is null, so get() never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideBannerStore(mainDisposable, appRepository));
  }

  @Override
  public BannerStore get() {
    // No BannerStore is kept between calls; each one asks the module again.
    return provideBannerStore(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
