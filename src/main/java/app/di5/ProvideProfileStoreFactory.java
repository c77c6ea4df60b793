package app.di5;

import app.api.services.AppRepository;
import app.view.CarServiceView;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Returns a CarServiceView from ServiceModule.provideProfileStore. This class never keeps the
 * result.
 */
public final class ProvideProfileStoreFactory implements InstanceProvider {
  private final ServiceModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<AppRepository> dependencyProvider;

  public ProvideProfileStoreFactory(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // The fields are final and set only here. A null provider is caught only on get().
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideProfileStore}.
   */
  public static CarServiceView provideProfileStore(ServiceModule instance, FeatureConfig config,
      AppRepository dependency) {
    // The instance must be non-null. The result passes through NullChecks.checkNotNull before it
    // is returned.
    return NullChecks.checkNotNull(instance.provideProfileStore(config, dependency));
  }

  public static ProvideProfileStoreFactory create(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<AppRepository> dependencyProvider) {
    return new ProvideProfileStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * Asks configProvider, then dependencyProvider, on every call.
   */
  @Override
  public CarServiceView get() {
    return provideProfileStore(module, configProvider.get(), dependencyProvider.get());
  }
}
