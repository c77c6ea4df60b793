package app.di5;

import app.api.services.FoodRepository;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import food2.FoodView;

/**
 * Builds a FoodView from FoodModule. No instance is held, so each get() produces a new call to the
 * module.
 */
public final class ProvideFoodReviewStoreFactory implements InstanceProvider {
  private final FoodModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<FoodRepository> dependencyProvider;

  public ProvideFoodReviewStoreFactory(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<FoodRepository> dependencyProvider) {
    // Stored without checks. Null providers fail lazily in get().
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodReviewStoreFactory create(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<FoodRepository> dependencyProvider) {
    return new ProvideFoodReviewStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodReviewStore}.
   */
  public static FoodView provideFoodReviewStore(FoodModule instance, FeatureConfig config,
      FoodRepository dependency) {
    // Argument order must match the module method: config, then repository. The result goes
    // through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideFoodReviewStore(config, dependency));
  }

  /**
   * Both providers are consulted anew on each call, config first.
   */
  @Override
  public FoodView get() {
    return provideFoodReviewStore(module, configProvider.get(), dependencyProvider.get());
  }
}
