/*
 * Builds a LocationPresenter by calling ServiceModule.provideCheckoutStore with a
 * CompositeDisposable, AppSettings, an AppRepository and a ProfileApi. The module and four
 * providers are stored at construction; get() resolves each provider in that argument order and
 * delegates to the static provideCheckoutStore, which refuses a null result.
 */
package app.di5;

import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import app.city.AppSettings;
import app.location4.LocationPresenter;

public final class ServiceModuleProvideCheckoutStoreFactory implements javax.inject.Provider<LocationPresenter> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies the AppSettings, the second argument; keyProvider then gives the AppRepository and
   * extraProvider the ProfileApi.
   */
  private final javax.inject.Provider<AppSettings> dataProvider;

  private final javax.inject.Provider<AppRepository> keyProvider;

  private final javax.inject.Provider<ProfileApi> extraProvider;

  public ServiceModuleProvideCheckoutStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider,
      javax.inject.Provider<AppSettings> provider2, javax.inject.Provider<AppRepository> provider3,
      javax.inject.Provider<ProfileApi> provider4) {
    this.module = module;
    this.mainProvider = provider;
    this.dataProvider = provider2;
    this.keyProvider = provider3;
    this.extraProvider = provider4;
  }

  public static ServiceModuleProvideCheckoutStoreFactory create(ServiceModule serviceModule,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider, javax.inject.Provider<AppSettings> provider2,
      javax.inject.Provider<AppRepository> provider3, javax.inject.Provider<ProfileApi> provider4) {
    return new ServiceModuleProvideCheckoutStoreFactory(serviceModule, provider, provider2, provider3, provider4);
  }

  public static LocationPresenter provideCheckoutStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppSettings appSettings, AppRepository appRepository,
      ProfileApi profileApi) {
    // A null from the module is turned into a NullPointerException by checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideCheckoutStore(mainDisposable, appSettings, appRepository, profileApi));
  }

  @Override
  public LocationPresenter get() {
    // All four providers are asked again on each call, and no presenter is cached in this class.
    return provideCheckoutStore(this.module, this.mainProvider.get(), this.dataProvider.get(), this.keyProvider.get(), this.extraProvider.get());
  }
}
