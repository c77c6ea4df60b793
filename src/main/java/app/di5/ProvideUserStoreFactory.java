package app.di5;

import app.api.services.ProfileApi;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import pickupview.PickupView;

/**
 * Builds a PickupView from ServiceModule on every get(). Nothing is cached here, so any sharing of
 * the result is up to the caller.
 */
public final class ProvideUserStoreFactory implements InstanceProvider {
  private final ServiceModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ProfileApi> dependencyProvider;

  public ProvideUserStoreFactory(ServiceModule module, InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ProfileApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideUserStoreFactory create(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ProfileApi> dependencyProvider) {
    return new ProvideUserStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ServiceModule#provideUserStore}.
   */
  public static PickupView provideUserStore(ServiceModule instance, FeatureConfig config,
      ProfileApi dependency) {
    // The module's result passes through NullChecks.checkNotNull before it is returned. A null
    // instance throws NullPointerException here.
    return NullChecks.checkNotNull(instance.provideUserStore(config, dependency));
  }

  /**
   * Each call asks both providers again. Java evaluates arguments left to right, so configProvider
   * runs before dependencyProvider.
   */
  @Override
  public PickupView get() {
    return provideUserStore(module, configProvider.get(), dependencyProvider.get());
  }
}
