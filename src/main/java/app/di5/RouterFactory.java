/*
 * Supplies a PlaceListContract built by ServiceModule.provideAccountStore from a
 * CompositeDisposable, an AppRepository and a ProfileApi. Its three providers are fixed at
 * construction. get() resolves each of them per call and hands the values to the static
 * provideRouter, which does the module call and rejects null, so results are not cached here.
 */
package app.di5;

import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import place.PlaceListContract;

/**
 * Provides the {@link PlaceListContract} from the {@link ServiceModule}.
 */
public final class RouterFactory implements javax.inject.Provider<PlaceListContract> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;
  private final javax.inject.Provider<ProfileApi> thirdProvider;

  public RouterFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider, javax.inject.Provider<ProfileApi> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }
  public static PlaceListContract provideRouter(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository, ProfileApi userApi) {
    // The arguments go through in the module's parameter order, and a null return throws a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAccountStore(subscriptions, coreRepository, userApi));
  }
  public static RouterFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider, javax.inject.Provider<ProfileApi> thirdProvider) {
    return new RouterFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  @Override public PlaceListContract get() {
    // The three providers are queried in order, CompositeDisposable first and ProfileApi last.
    return provideRouter(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
