/*
 * Assembles a PocketPresenter through ServiceModule.provideSignInStore, which needs four
 * dependencies: a CompositeDisposable, an AppRepository, a ProfileApi and a RideInfoApi. Each has
 * its own provider field, set once at construction alongside the module. Every get() asks all four
 * providers in declaration order and passes the results straight to the module, keeping no result
 * between calls.
 */
package di;

import app.di5.ServiceModule;
import app.presentation.pocket.PocketPresenter;
import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;

public final class ServiceModule_ProvideSignInStoreFactory implements javax.inject.Provider<PocketPresenter> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  private final javax.inject.Provider<ProfileApi> thirdProvider;

  private final javax.inject.Provider<RideInfoApi> fourthProvider;

  public ServiceModule_ProvideSignInStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider, javax.inject.Provider<ProfileApi> thirdProvider,
      javax.inject.Provider<RideInfoApi> fourthProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ServiceModule_ProvideSignInStoreFactory create(ServiceModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider,
      javax.inject.Provider<ProfileApi> thirdProvider, javax.inject.Provider<RideInfoApi> fourthProvider) {
    return new ServiceModule_ProvideSignInStoreFactory(module, sourceProvider, extraProvider, thirdProvider, fourthProvider);
  }

  public static PocketPresenter provideSignInStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra, ProfileApi third, RideInfoApi fourth) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so any
    // PocketPresenter returned here is non-null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSignInStore(source, extra, third, fourth));
  }

  @Override
  public PocketPresenter get() {
    // Providers are called left to right; if one throws, those after it are not called and the
    // module method never runs.
    return provideSignInStore(module, sourceProvider.get(), extraProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
