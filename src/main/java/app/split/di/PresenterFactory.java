package app.split.di;

import app.network.api.LocationService;
import atm.withdraw.contract.ObteNoPresenter;

/**
 * Builds the presenter from the module, pulling a fresh value from each of the two providers on
 * every get().
 */
public final class PresenterFactory implements ck0.a_2<ObteNoPresenter> {
  private final MelvaRiaModule module;

  private final ck0.a_2<LocationService> dependencyProvider;

  private final ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider;

  public PresenterFactory(MelvaRiaModule module,
      ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider, ck0.a_2<LocationService> dependencyProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PresenterFactory create(MelvaRiaModule module,
      ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> serviceProvider, ck0.a_2<LocationService> dependencyProvider) {
    return new PresenterFactory(module, serviceProvider, dependencyProvider);
  }

  /**
   * Can be called without a factory instance. get() delegates here with the values it pulled from
   * both providers.
   */
  public static ObteNoPresenter providePresenter(MelvaRiaModule instance,
      io.reactivex.rxjava3.disposables.CompositeDisposable service, LocationService dependency) {
    return dagger.internal.Preconditions.f(instance.provideSplitRepository( service, dependency));
  }

  @Override
  public ObteNoPresenter get() {
    return providePresenter(module, serviceProvider.get(), dependencyProvider.get());
  }
}
