/*
 * Supplies a CourierRequestPresenter on demand by delegating to
 * ServiceModule.provideVerificationStore. The module and the providers for CompositeDisposable and
 * AppRepository live in final fields written once by the constructor or create. Each get() pulls
 * both values anew, CompositeDisposable first, and funnels them through the static method, so the
 * injection path and direct callers share the same null check. No presenter is kept between calls.
 */
package di;

import app.di5.ServiceModule;
import zenlevik.contract.CourierRequestPresenter;
import app.api.services.AppRepository;

/**
 * Supplies a CourierRequestPresenter from ServiceModule.provideVerificationStore, using an io.reactivex.disposables.CompositeDisposable
 * and an AppRepository.
 */
public final class ServiceModule_ProvideVerificationStoreFactory implements javax.inject.Provider<CourierRequestPresenter> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  public ServiceModule_ProvideVerificationStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideVerificationStoreFactory create(ServiceModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider) {
    // Calls no provider, so building the factory creates no dependency.
    return new ServiceModule_ProvideVerificationStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers holding both values. The result passes through dagger.internal.Preconditions.f.
   */
  public static CourierRequestPresenter provideVerificationStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // The check is checkNotNullFromProvides: a null return from the module becomes a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVerificationStore(source, extra));
  }

  @Override
  public CourierRequestPresenter get() {
    return provideVerificationStore(module, sourceProvider.get(), extraProvider.get());
  }
}
