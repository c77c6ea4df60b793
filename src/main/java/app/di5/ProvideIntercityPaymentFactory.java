package app.di5;

import app.api.services.OrderRepository;
import app.courier.intercity3.ZenleVikView;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Returns a ZenleVikView from ZenleVikModule. This class holds nothing between
 * calls.
 */
public final class ProvideIntercityPaymentFactory implements InstanceProvider {
  private final ZenleVikModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<OrderRepository> dependencyProvider;

  public ProvideIntercityPaymentFactory(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // All fields are final and unchecked. A null provider is noticed only in get().
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideIntercityPaymentFactory create(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityPaymentFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityPayment}.
   */
  public static ZenleVikView provideIntercityPayment(ZenleVikModule instance,
      FeatureConfig config, OrderRepository dependency) {
    // Requires a non-null instance. Config comes before OrderRepository, and the result passes
    // through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideIntercityPayment(config, dependency));
  }

  /**
   * Resolves config, then OrderRepository, anew each time it is called.
   */
  @Override
  public ZenleVikView get() {
    return provideIntercityPayment(module, configProvider.get(), dependencyProvider.get());
  }
}
