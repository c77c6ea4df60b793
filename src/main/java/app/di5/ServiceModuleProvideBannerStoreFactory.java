package app.di5;

import app.api.services.AppRepository;
import banner.BannerStore;

/**
 * Yields a BannerStore from ServiceModule.provideBannerStore, using the io.reactivex.disposables.CompositeDisposable and AppRepository
 * providers.
 */
public final class ServiceModuleProvideBannerStoreFactory implements ck0.a_2<BannerStore> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<AppRepository> keyProvider;

  public ServiceModuleProvideBannerStoreFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static ServiceModuleProvideBannerStoreFactory create(ServiceModule serviceModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<AppRepository> provider2) {
    return new ServiceModuleProvideBannerStoreFactory(serviceModule, provider, provider2);
  }

  public static BannerStore provideBannerStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    return dagger.internal.Preconditions.f(serviceModule.provideBannerStore(mainDisposable, appRepository));
  }

  @Override
  public BannerStore get() {
    // Both providers are asked on every call. This class itself never keeps a BannerStore between
    // calls.
    return provideBannerStore(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
