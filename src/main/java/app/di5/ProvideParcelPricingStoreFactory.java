/*
 * Produces a ParcelTransitPresenter by calling ParcelModule.provideParcelPricingStore with a
 * CompositeDisposable and a ParcelApi, both pulled from their providers when get() runs. Only the
 * module and the two providers are stored, so nothing is reused between calls.
 */
package app.di5;

import app.api.services.ParcelApi;
import app.parcel.transit.ParcelTransitPresenter;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideParcelPricingStoreFactory implements Provider<ParcelTransitPresenter> {
  private final ParcelModule module;

  private final Provider<CompositeDisposable> configProvider;

  /**
   * Provides the ParcelApi argument. A null from it goes straight to the module, since this class
   * does not check it.
   */
  private final Provider<ParcelApi> dependencyProvider;

  public ProvideParcelPricingStoreFactory(ParcelModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideParcelPricingStoreFactory create(ParcelModule module,
      Provider<CompositeDisposable> configProvider, Provider<ParcelApi> dependencyProvider) {
    // Produces the same object the constructor would; no argument checks.
    return new ProvideParcelPricingStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelPricingStore}.
   */
  public static ParcelTransitPresenter provideParcelPricingStore(ParcelModule instance,
      CompositeDisposable config, ParcelApi dependency) {
    // The arguments must keep the order config, dependency. The result is then handed to
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideParcelPricingStore(config, dependency));
  }

  @Override
  public ParcelTransitPresenter get() {
    return provideParcelPricingStore(module, configProvider.get(), dependencyProvider.get());
  }
}
