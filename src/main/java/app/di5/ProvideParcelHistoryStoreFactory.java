package app.di5;

import app.api.services.ParcelApi;
import app.mvp.base2.Presenter;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Supplies a Presenter from ParcelModule.provideParcelHistoryStore. This class holds no result
 * between calls.
 */
public final class ProvideParcelHistoryStoreFactory implements InstanceProvider {
  private final ParcelModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ParcelApi> dependencyProvider;

  public ProvideParcelHistoryStoreFactory(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // All three fields are final and unchecked. A null provider fails on the first get().
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideParcelHistoryStoreFactory create(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ParcelApi> dependencyProvider) {
    return new ProvideParcelHistoryStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelHistoryStore}.
   */
  public static Presenter provideParcelHistoryStore(ParcelModule instance, FeatureConfig config,
      ParcelApi dependency) {
    // A null instance throws NullPointerException. The result is handed to
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideParcelHistoryStore(config, dependency));
  }

  /**
   * Resolves config first and then ParcelApi, every time it is called.
   */
  @Override
  public Presenter get() {
    return provideParcelHistoryStore(module, configProvider.get(), dependencyProvider.get());
  }
}
