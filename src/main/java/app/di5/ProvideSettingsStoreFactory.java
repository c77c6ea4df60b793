package app.di5;

import app.api.services.AppRepository;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import settings.SettingsStore;

/**
 * Yields a SettingsStore through ServiceModule. Each get() calls the module afresh.
 */
public final class ProvideSettingsStoreFactory implements InstanceProvider {
  private final ServiceModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<AppRepository> dependencyProvider;

  public ProvideSettingsStoreFactory(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // References are stored as passed. A null provider is noticed only in get().
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideSettingsStore}.
   */
  public static SettingsStore provideSettingsStore(ServiceModule instance, FeatureConfig config,
      AppRepository dependency) {
    // The order config, repository must match the module method. The result goes through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideSettingsStore(config, dependency));
  }

  public static ProvideSettingsStoreFactory create(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<AppRepository> dependencyProvider) {
    return new ProvideSettingsStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * Both providers are re-queried per call, config before AppRepository.
   */
  @Override
  public SettingsStore get() {
    return provideSettingsStore(module, configProvider.get(), dependencyProvider.get());
  }
}
