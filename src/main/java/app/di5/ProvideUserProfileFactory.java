/*
 * Supplies a UserProfileStore by giving UserCoreModule.provideUserProfile a FeatureConfig and a
 * ProfileApi from two InstanceProvider inputs. It uses the same module type as the account factory
 * but needs no AppRepository. Nothing is cached, so each get() repeats the lookups and the module
 * call.
 */
package app.di5;

import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import userprofile.UserProfileStore;
import app.api.services.ProfileApi;

public final class ProvideUserProfileFactory implements InstanceProvider {
  private final UserCoreModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ProfileApi> dependencyProvider;

  public ProvideUserProfileFactory(UserCoreModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ProfileApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Equivalent to the constructor. No argument is checked here, so a null provider fails only once
   * get() uses it.
   */
  public static ProvideUserProfileFactory create(UserCoreModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ProfileApi> dependencyProvider) {
    return new ProvideUserProfileFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link UserCoreModule#provideUserProfile}.
   */
  public static UserProfileStore provideUserProfile(UserCoreModule instance, FeatureConfig config,
      ProfileApi dependency) {
    return NullChecks.checkNotNull(instance.provideUserProfile(config, dependency));
  }

  @Override
  public UserProfileStore get() {
    return provideUserProfile(module, configProvider.get(), dependencyProvider.get());
  }
}
