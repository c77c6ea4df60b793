package app.di5;

import app.api.services.ParcelApi;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import parcel.history.ParcelHistoryPresenter;

/**
 * Yields a ParcelHistoryPresenter from ParcelModule.provideParcelPickupStore. No result is cached
 * here.
 */
public final class ProvideParcelPickupStoreFactory implements InstanceProvider {
  private final ParcelModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ParcelApi> dependencyProvider;

  public ProvideParcelPickupStoreFactory(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // Stored unchecked. A null provider fails on the first get().
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideParcelPickupStoreFactory create(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ParcelApi> dependencyProvider) {
    return new ProvideParcelPickupStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelPickupStore}.
   */
  public static ParcelHistoryPresenter provideParcelPickupStore(ParcelModule instance,
      FeatureConfig config, ParcelApi dependency) {
    // A null instance throws NullPointerException. The result is passed through
    // NullChecks.checkNotNull before it is returned.
    return NullChecks.checkNotNull(instance.provideParcelPickupStore(config, dependency));
  }

  /**
   * Resolves config, then ParcelApi, anew on each call.
   */
  @Override
  public ParcelHistoryPresenter get() {
    return provideParcelPickupStore(module, configProvider.get(), dependencyProvider.get());
  }
}
