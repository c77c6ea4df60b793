package app.di5;

import app.api.services.ParcelApi;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import parcel2.OnTransitPresenter;

/**
 * Supplies an OnTransitPresenter from ParcelModule. Nothing is cached here.
 */
public final class ProvideParcelLabelStoreFactory implements InstanceProvider {
  private final ParcelModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<ParcelApi> dependencyProvider;

  public ProvideParcelLabelStoreFactory(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    // Providers are stored without checks. A null one fails lazily in get().
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideParcelLabelStoreFactory create(ParcelModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<ParcelApi> dependencyProvider) {
    return new ProvideParcelLabelStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelLabelStore}.
   */
  public static OnTransitPresenter provideParcelLabelStore(ParcelModule instance,
      FeatureConfig config, ParcelApi dependency) {
    // The instance must be non-null. The result goes through NullChecks.checkNotNull before it is
    // returned.
    return NullChecks.checkNotNull(instance.provideParcelLabelStore(config, dependency));
  }

  /**
   * Resolves config, then ParcelApi, each time it is called, so callers get a new module call
   * every time.
   */
  @Override
  public OnTransitPresenter get() {
    return provideParcelLabelStore(module, configProvider.get(), dependencyProvider.get());
  }
}
