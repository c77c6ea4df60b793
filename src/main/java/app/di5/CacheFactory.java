/*
 * Supplies a LocationView built by ServiceModule.provideAddressSearchStore from a
 * CompositeDisposable and an AreaRepository. get() fetches both from the stored providers and
 * passes them, with the module, to the static provideCache, which can also be called directly with
 * ready values. No instance is kept between calls.
 */
package app.di5;

import app.api.services.AreaRepository;
import app.location.view.LocationView;

/**
 * Provides the {@link LocationView} from the {@link ServiceModule}.
 */
public final class CacheFactory implements javax.inject.Provider<LocationView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AreaRepository> secondProvider;

  public CacheFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static LocationView provideCache(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AreaRepository areaApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddressSearchStore(subscriptions, areaApi));
  }
  public static CacheFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    return new CacheFactory(module, firstProvider, secondProvider);
  }

  @Override public LocationView get() {
    // Java evaluates arguments left to right, so the CompositeDisposable provider is asked before
    // the AreaRepository one.
    return provideCache(module, firstProvider.get(), secondProvider.get());
  }
}
