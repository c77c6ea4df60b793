/*
 * Supplies a WebViewCallback by handing a FeatureConfig and an AppRepository, read from two
 * InstanceProvider inputs, to ShopModule.provideShopSettingsStore. Unlike the
 * javax.inject.Provider factories in this package, its inputs are InstanceProvider objects, and it
 * checks the result with NullChecks rather than Preconditions. No result is cached between get()
 * calls.
 */
package app.di5;

import app.api.services.AppRepository;
import app.location3.WebViewCallback;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

public final class ProvideShopSettingsStoreFactory implements InstanceProvider {
  private final ShopModule module;

  /**
   * Read on each get() to obtain the FeatureConfig, which the module receives as its first
   * argument.
   */
  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<AppRepository> dependencyProvider;

  public ProvideShopSettingsStoreFactory(ShopModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideShopSettingsStoreFactory create(ShopModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<AppRepository> dependencyProvider) {
    return new ProvideShopSettingsStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ShopModule#provideShopSettingsStore}.
   */
  public static WebViewCallback provideShopSettingsStore(ShopModule instance, FeatureConfig config,
      AppRepository dependency) {
    return NullChecks.checkNotNull(instance.provideShopSettingsStore(config, dependency));
  }

  @Override
  public WebViewCallback get() {
    return provideShopSettingsStore(module, configProvider.get(), dependencyProvider.get());
  }
}
