/*
 * Supplies an OnTransitPresenter through ParcelModule.provideParcelLabelStore, built from a
 * CompositeDisposable and a ParcelApi that two providers hand over on each get(). The factory
 * keeps only the module and the providers and stores no result.
 */
package app.di5;

import app.api.services.ParcelApi;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import parcel2.OnTransitPresenter;

public final class ProvideParcelLabelStoreFactory implements Provider<OnTransitPresenter> {
  private final ParcelModule module;

  private final Provider<CompositeDisposable> configProvider;

  /**
   * The ParcelApi source, the same type the other parcel factories in this package take. Whether
   * they all receive one instance depends on the provider wiring.
   */
  private final Provider<ParcelApi> dependencyProvider;

  public ProvideParcelLabelStoreFactory(ParcelModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Same as the constructor. A null provider goes unnoticed until get() calls it.
   */
  public static ProvideParcelLabelStoreFactory create(ParcelModule module,
      Provider<CompositeDisposable> configProvider, Provider<ParcelApi> dependencyProvider) {
    return new ProvideParcelLabelStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelLabelStore}.
   */
  public static OnTransitPresenter provideParcelLabelStore(ParcelModule instance,
      CompositeDisposable config, ParcelApi dependency) {
    // The instance must be non-null. The result goes through Preconditions.checkNotNullFromProvides before it is
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideParcelLabelStore(config, dependency));
  }

  @Override
  public OnTransitPresenter get() {
    return provideParcelLabelStore(module, configProvider.get(), dependencyProvider.get());
  }
}
