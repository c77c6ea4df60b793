package app.di5;

import app.api.services.FoodRepository;
import app.review.StringPresenter;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Supplies a StringPresenter through FoodModule. This class retains nothing between calls.
 */
public final class ProvideFoodTrackingStoreFactory implements InstanceProvider {
  private final FoodModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<FoodRepository> dependencyProvider;

  public ProvideFoodTrackingStoreFactory(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // Fields are final and set only here. Null values are not rejected.
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodTrackingStoreFactory create(FoodModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<FoodRepository> dependencyProvider) {
    return new ProvideFoodTrackingStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodTrackingStore}.
   */
  public static StringPresenter provideFoodTrackingStore(FoodModule instance, FeatureConfig config,
      FoodRepository dependency) {
    // Config comes before the repository, matching the module method. The result goes through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideFoodTrackingStore(config, dependency));
  }

  /**
   * Both providers are resolved again per call, config first.
   */
  @Override
  public StringPresenter get() {
    return provideFoodTrackingStore(module, configProvider.get(), dependencyProvider.get());
  }
}
