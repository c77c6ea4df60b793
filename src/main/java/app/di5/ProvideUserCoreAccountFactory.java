/*
 * Builds an AccountPresenter through UserCoreModule.provideUserCoreAccount from a FeatureConfig,
 * an AppRepository and a ProfileApi, each taken from its own InstanceProvider. The factory stores
 * only the module and the three providers. Every get() queries all three again before calling the
 * module, and the module's result passes through NullChecks before it is returned.
 */
package app.di5;

import account.AccountPresenter;
import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

public final class ProvideUserCoreAccountFactory implements InstanceProvider {
  private final UserCoreModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<AppRepository> dependencyProvider;

  /**
   * The third module argument. The order config, dependency, extra is the same in the constructor,
   * create, the static method and get().
   */
  private final InstanceProvider<ProfileApi> extraProvider;

  public ProvideUserCoreAccountFactory(UserCoreModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<AppRepository> dependencyProvider, InstanceProvider<ProfileApi> extraProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * <p>See {@link UserCoreModule#provideUserCoreAccount}.
   */
  public static AccountPresenter provideUserCoreAccount(UserCoreModule instance,
      FeatureConfig config, AppRepository dependency, ProfileApi extra) {
    return NullChecks.checkNotNull(instance.provideUserCoreAccount(config, dependency, extra));
  }

  public static ProvideUserCoreAccountFactory create(UserCoreModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<AppRepository> dependencyProvider,
      InstanceProvider<ProfileApi> extraProvider) {
    return new ProvideUserCoreAccountFactory(module, configProvider, dependencyProvider, extraProvider);
  }

  @Override
  public AccountPresenter get() {
    // Providers are read left to right: config, repository, profile.
    return provideUserCoreAccount(module, configProvider.get(), dependencyProvider.get(), extraProvider.get());
  }
}
