/*
 * Yields a ParcelHistoryPresenter from ParcelModule.provideParcelPickupStore, which takes a
 * CompositeDisposable and a ParcelApi drawn from two providers. No result is held, so every get()
 * queries both providers and runs the module method again.
 */
package app.di5;

import app.api.services.ParcelApi;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import parcel.history.ParcelHistoryPresenter;

public final class ProvideParcelPickupStoreFactory implements Provider<ParcelHistoryPresenter> {
  private final ParcelModule module;

  /**
   * Read on each get(). This factory never disposes of or otherwise uses the CompositeDisposable
   * itself; it only passes it on.
   */
  private final Provider<CompositeDisposable> configProvider;

  private final Provider<ParcelApi> dependencyProvider;

  public ProvideParcelPickupStoreFactory(ParcelModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<ParcelApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Builds the same object as the constructor and checks nothing.
   */
  public static ProvideParcelPickupStoreFactory create(ParcelModule module,
      Provider<CompositeDisposable> configProvider, Provider<ParcelApi> dependencyProvider) {
    return new ProvideParcelPickupStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ParcelModule#provideParcelPickupStore}.
   */
  public static ParcelHistoryPresenter provideParcelPickupStore(ParcelModule instance,
      CompositeDisposable config, ParcelApi dependency) {
    // A null instance throws NullPointerException. The result is passed through
    // Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideParcelPickupStore(config, dependency));
  }

  @Override
  public ParcelHistoryPresenter get() {
    // The disposable is obtained before the ParcelApi, following left-to-right argument
    // evaluation.
    return provideParcelPickupStore(module, configProvider.get(), dependencyProvider.get());
  }
}
