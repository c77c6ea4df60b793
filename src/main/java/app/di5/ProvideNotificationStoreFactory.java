package app.di5;

import app.api.services.AppRepository;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import notifications.NotificationStore;

/**
 * Produces a NotificationStore via ServiceModule. No value is kept, so each get() is a new module
 * call.
 */
public final class ProvideNotificationStoreFactory implements InstanceProvider {
  private final ServiceModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<AppRepository> dependencyProvider;

  public ProvideNotificationStoreFactory(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // References are stored without checks. A null provider fails lazily.
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideNotificationStore}.
   */
  public static NotificationStore provideNotificationStore(ServiceModule instance,
      FeatureConfig config, AppRepository dependency) {
    // A null instance throws NullPointerException. Config precedes AppRepository, matching the
    // module method, and the result goes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideNotificationStore(config, dependency));
  }

  public static ProvideNotificationStoreFactory create(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<AppRepository> dependencyProvider) {
    return new ProvideNotificationStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * Both providers are queried on every call, config first.
   */
  @Override
  public NotificationStore get() {
    return provideNotificationStore(module, configProvider.get(), dependencyProvider.get());
  }
}
