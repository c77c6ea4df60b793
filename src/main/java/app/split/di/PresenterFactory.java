/*
 * Adapts MelvaRiaModule.provideSplitRepository into a javax.inject.Provider of ObteNoPresenter.
 * Each get() reads the disposable and LocationService providers and calls the module method. It
 * adds no caching of its own, so a component that wants one instance wraps it in DoubleCheck.
 */
package app.split.di;

import app.network.api.LocationService;
import atm.withdraw.contract.ObteNoPresenter;

public final class PresenterFactory implements javax.inject.Provider<ObteNoPresenter> {
  private final MelvaRiaModule module;

  private final javax.inject.Provider<LocationService> dependencyProvider;

  private final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider;

  public PresenterFactory(MelvaRiaModule module,
      javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider, javax.inject.Provider<LocationService> dependencyProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Static entry point used by the component wiring; it captures the given providers without
   * reading them.
   */
  public static PresenterFactory create(MelvaRiaModule module,
      javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider, javax.inject.Provider<LocationService> dependencyProvider) {
    return new PresenterFactory(module, serviceProvider, dependencyProvider);
  }

  public static ObteNoPresenter providePresenter(MelvaRiaModule instance,
      io.reactivex.rxjava3.disposables.CompositeDisposable service, LocationService dependency) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSplitRepository( service, dependency));
  }

  @Override
  public ObteNoPresenter get() {
    // Reads both providers on every call; caching, if any, comes from how those providers were
    // built.
    return providePresenter(module, serviceProvider.get(), dependencyProvider.get());
  }
}
