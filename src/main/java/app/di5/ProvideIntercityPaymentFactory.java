/*
 * Supplies a ZenleVikView by calling ZenleVikModule.provideIntercityPayment with a
 * CompositeDisposable and an OrderRepository fetched from two providers. Because get() queries
 * both providers on every call, each resulting view receives whatever those providers return at
 * that time.
 */
package app.di5;

import app.api.services.OrderRepository;
import app.courier.intercity3.ZenleVikView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns a ZenleVikView from ZenleVikModule. This class holds nothing between
 * calls.
 */
public final class ProvideIntercityPaymentFactory implements Provider<ZenleVikView> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

  /**
   * Supplies the OrderRepository argument; how that repository is built is left entirely to this
   * provider.
   */
  private final Provider<OrderRepository> dependencyProvider;

  public ProvideIntercityPaymentFactory(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider,
      Provider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Gives the same result as the constructor. A null provider is accepted here and fails later
   * with NullPointerException inside get().
   */
  public static ProvideIntercityPaymentFactory create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> configProvider, Provider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityPaymentFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityPayment}.
   */
  public static ZenleVikView provideIntercityPayment(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository dependency) {
    // Requires a non-null instance. Config comes before OrderRepository, and the result passes
    // through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideIntercityPayment(config, dependency));
  }

  @Override
  public ZenleVikView get() {
    // Each call yields whatever the module builds. Two calls give two distinct views only if the
    // module creates a new one each time.
    return provideIntercityPayment(module, configProvider.get(), dependencyProvider.get());
  }
}
