package app.di5;

import app.api.services.OrderRepository;
import app.melletec.CitySearchView;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Builds a CitySearchView from ZenleVikModule. No value is retained, so two get() calls
 * make two module calls.
 */
public final class ProvideIntercityDispatchFactory implements InstanceProvider {
  private final ZenleVikModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<OrderRepository> dependencyProvider;

  public ProvideIntercityDispatchFactory(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<OrderRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // No null checks are made here. Failures show up when get() uses the provider.
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ZenleVikModule#provideIntercityDispatch}.
   */
  public static CitySearchView provideIntercityDispatch(ZenleVikModule instance,
      FeatureConfig config, OrderRepository dependency) {
    // Requires a non-null instance. The returned object passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideIntercityDispatch(config, dependency));
  }

  public static ProvideIntercityDispatchFactory create(ZenleVikModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<OrderRepository> dependencyProvider) {
    return new ProvideIntercityDispatchFactory(module, configProvider, dependencyProvider);
  }

  /**
   * Queries configProvider, then dependencyProvider, on each call.
   */
  @Override
  public CitySearchView get() {
    return provideIntercityDispatch(module, configProvider.get(), dependencyProvider.get());
  }
}
