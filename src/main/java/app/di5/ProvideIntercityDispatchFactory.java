/*
 * Hands out a CitySearchView built by ZenleVikModule.provideIntercityDispatch from a
 * CompositeDisposable and an OrderRepository. Each is obtained from an injected provider at the
 * moment get() runs. The module and both providers are fixed at construction and never replaced.
 */
package app.di5;

import app.api.services.OrderRepository;
import app.melletec.CitySearchView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a CitySearchView from ZenleVikModule. No value is retained, so two get() calls
 * make two module calls.
 */
public final class ProvideIntercityDispatchFactory implements Provider<CitySearchView> {
  private final ZenleVikModule module;

  /**
   * Declared with the fully qualified disposable type, but it is the same CompositeDisposable the
   * other factories in this package take.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

  private final Provider<OrderRepository> dependencyProvider;

  public ProvideIntercityDispatchFactory(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider,
      Provider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityDispatch}.
   */
  public static CitySearchView provideIntercityDispatch(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository dependency) {
    // Requires a non-null instance. The returned object passes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideIntercityDispatch(config, dependency));
  }

  /**
   * Mirrors the constructor and does no null checks, so a null provider surfaces only as a
   * NullPointerException when get() dereferences it.
   */
  public static ProvideIntercityDispatchFactory create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider, Provider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityDispatchFactory(module, configProvider, dependencyProvider);
  }

  @Override
  public CitySearchView get() {
    // The disposable is fetched first, then the repository, matching the module method's parameter
    // order.
    return provideIntercityDispatch(module, configProvider.get(), dependencyProvider.get());
  }
}
