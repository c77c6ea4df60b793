package app.di5;

import app.api.services.OrderRepository;
import app.melletec.CitySearchPresenter;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Returns a CitySearchPresenter from ZenleVikModule. Each get() makes a new module call,
 * since no value is stored.
 */
public final class ProvideIntercityTrackingFactory implements InstanceProvider {
  private final ZenleVikModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<OrderRepository> dependencyProvider;

  public ProvideIntercityTrackingFactory(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // No argument checks are made. A null provider is caught lazily in get().
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityTracking}.
   */
  public static CitySearchPresenter provideIntercityTracking(ZenleVikModule instance,
      FeatureConfig config, OrderRepository dependency) {
    // Requires a non-null instance. The module's result passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideIntercityTracking(config, dependency));
  }

  public static ProvideIntercityTrackingFactory create(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityTrackingFactory(module, configProvider, dependencyProvider);
  }

  /**
   * Queries configProvider before dependencyProvider, again on each call.
   */
  @Override
  public CitySearchPresenter get() {
    return provideIntercityTracking(module, configProvider.get(), dependencyProvider.get());
  }
}
