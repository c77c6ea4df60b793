package app.di5;

import app.api.services.ParcelApi;
import app.parcel.transit.ParcelTransitPresenter;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;

/**
 * Yields a ParcelTransitPresenter from ParcelModule. The result is not stored, so each get()
 * builds a new one.
 */
public final class ProvideParcelPricingStoreFactory implements InstanceProvider {
  private final ParcelModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ParcelApi> dependencyProvider;

  public ProvideParcelPricingStoreFactory(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // No argument checks are made. A null provider surfaces as NullPointerException on the first
    // get().
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideParcelPricingStoreFactory create(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ParcelApi> dependencyProvider) {
    return new ProvideParcelPricingStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelPricingStore}.
   */
  public static ParcelTransitPresenter provideParcelPricingStore(ParcelModule instance,
      FeatureConfig config, ParcelApi dependency) {
    // The arguments must keep the order config, dependency. The result is then handed to
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideParcelPricingStore(config, dependency));
  }

  /**
   * Both providers are queried on each call, config first.
   */
  @Override
  public ParcelTransitPresenter get() {
    return provideParcelPricingStore(module, configProvider.get(), dependencyProvider.get());
  }
}
