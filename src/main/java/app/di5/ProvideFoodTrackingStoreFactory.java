/*
 * Yields a StringPresenter from FoodModule.provideFoodTrackingStore, which receives a
 * CompositeDisposable and a FoodRepository taken from the two injected providers. The class holds
 * no result, so each get() repeats the provider lookups and the module call.
 */
package app.di5;

import app.api.services.FoodRepository;
import app.review.StringPresenter;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideFoodTrackingStoreFactory implements Provider<StringPresenter> {
  private final FoodModule module;

  /**
   * Read on every get(). Whether presenters share a CompositeDisposable is decided by this
   * provider.
   */
  private final Provider<CompositeDisposable> configProvider;

  private final Provider<FoodRepository> dependencyProvider;

  public ProvideFoodTrackingStoreFactory(FoodModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Equivalent to the constructor. No inputs are checked here, so a null provider fails only once
   * get() runs.
   */
  public static ProvideFoodTrackingStoreFactory create(FoodModule module,
      Provider<CompositeDisposable> configProvider, Provider<FoodRepository> dependencyProvider) {
    return new ProvideFoodTrackingStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodTrackingStore}.
   */
  public static StringPresenter provideFoodTrackingStore(FoodModule instance, CompositeDisposable config,
      FoodRepository dependency) {
    // Preconditions turns a null presenter from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodTrackingStore(config, dependency));
  }

  @Override
  public StringPresenter get() {
    return provideFoodTrackingStore(module, configProvider.get(), dependencyProvider.get());
  }
}
