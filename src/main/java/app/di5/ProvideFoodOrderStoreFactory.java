package app.di5;

import app.api.services.FoodRepository;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import food3.RestaurantView;

/**
 * Creates a new RestaurantView through FoodModule on each get(). No instance is kept between
 * calls.
 */
public final class ProvideFoodOrderStoreFactory implements InstanceProvider {
  private final FoodModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<FoodRepository> dependencyProvider;

  /**
   * The providers are stored unchecked. A null provider fails only when get() reaches it.
   */
  public ProvideFoodOrderStoreFactory(FoodModule module, InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodOrderStoreFactory create(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<FoodRepository> dependencyProvider) {
    return new ProvideFoodOrderStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodOrderStore}.
   */
  public static RestaurantView provideFoodOrderStore(FoodModule instance, FeatureConfig config,
      FoodRepository dependency) {
    // A null instance throws NullPointerException. The module's result goes through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideFoodOrderStore(config, dependency));
  }

  /**
   * Resolves config, then the repository, on every call.
   */
  @Override
  public RestaurantView get() {
    return provideFoodOrderStore(module, configProvider.get(), dependencyProvider.get());
  }
}
