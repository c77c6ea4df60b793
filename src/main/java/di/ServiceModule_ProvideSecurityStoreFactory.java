/*
 * Turns ServiceModule.provideSecurityStore into a javax.inject.Provider of SecurityStore. The
 * three final fields, set once by the constructor or create, are the module and the providers for
 * CompositeDisposable and AppRepository. get() draws a fresh value from each provider and hands
 * both to the static method, where the module runs and its result is checked; nothing is cached.
 */
package di;

import app.di5.ServiceModule;
import security.SecurityStore;
import app.api.services.AppRepository;

/**
 * Supplies a SecurityStore from ServiceModule.provideSecurityStore, using an io.reactivex.disposables.CompositeDisposable and an
 * AppRepository.
 */
public final class ServiceModule_ProvideSecurityStoreFactory implements javax.inject.Provider<SecurityStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  public ServiceModule_ProvideSecurityStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideSecurityStoreFactory create(ServiceModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider) {
    return new ServiceModule_ProvideSecurityStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers already holding both. The output goes through dagger.internal.Preconditions.f.
   */
  public static SecurityStore provideSecurityStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // The check is checkNotNullFromProvides, which throws NullPointerException if
    // provideSecurityStore yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSecurityStore(source, extra));
  }

  @Override
  public SecurityStore get() {
    // Argument order fixes the fetch order: CompositeDisposable first, then AppRepository.
    return provideSecurityStore(module, sourceProvider.get(), extraProvider.get());
  }
}
