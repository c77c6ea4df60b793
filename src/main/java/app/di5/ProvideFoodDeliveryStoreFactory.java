package app.di5;

import app.api.services.FoodRepository;
import app.food2.FoodCollectionPresenter;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Supplies a FoodCollectionPresenter through FoodModule. Every get() repeats the module call,
 * since no result is stored.
 */
public final class ProvideFoodDeliveryStoreFactory implements InstanceProvider {
  private final FoodModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<FoodRepository> dependencyProvider;

  public ProvideFoodDeliveryStoreFactory(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // Stored as given, with no null checks.
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodDeliveryStoreFactory create(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<FoodRepository> dependencyProvider) {
    return new ProvideFoodDeliveryStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodDeliveryStore}.
   */
  public static FoodCollectionPresenter provideFoodDeliveryStore(FoodModule instance,
      FeatureConfig config, FoodRepository dependency) {
    // The argument order config, repository must match the module method. A null instance throws
    // NullPointerException, and the result goes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideFoodDeliveryStore(config, dependency));
  }

  /**
   * Both providers are resolved per call, config first.
   */
  @Override
  public FoodCollectionPresenter get() {
    return provideFoodDeliveryStore(module, configProvider.get(), dependencyProvider.get());
  }
}
