/*
 * Produces a CitySearchPresenter through ZenleVikModule.provideIntercityTracking, passing in a
 * CompositeDisposable and an OrderRepository read from two providers when get() runs. It has the
 * same shape as the dispatch and payment factories beside it. Only the module method and the
 * result type differ.
 */
package app.di5;

import app.api.services.OrderRepository;
import app.melletec.CitySearchPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns a CitySearchPresenter from ZenleVikModule. Each get() makes a new module call,
 * since no value is stored.
 */
public final class ProvideIntercityTrackingFactory implements Provider<CitySearchPresenter> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

  /**
   * The OrderRepository source. If this provider returns null, the module receives a null
   * argument, since nothing here checks it.
   */
  private final Provider<OrderRepository> dependencyProvider;

  public ProvideIntercityTrackingFactory(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider,
      Provider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityTracking}.
   */
  public static CitySearchPresenter provideIntercityTracking(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository dependency) {
    // Requires a non-null instance. The module's result passes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideIntercityTracking(config, dependency));
  }

  /**
   * Builds the same object as the constructor and checks none of its arguments.
   */
  public static ProvideIntercityTrackingFactory create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider, Provider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityTrackingFactory(module, configProvider, dependencyProvider);
  }

  @Override
  public CitySearchPresenter get() {
    // The disposable is fetched before the repository because Java evaluates the arguments left to
    // right.
    return provideIntercityTracking(module, configProvider.get(), dependencyProvider.get());
  }
}
