/*
 * Supplies a FoodView from FoodModule.provideFoodReviewStore, combining a CompositeDisposable and
 * a FoodRepository from two providers. No result is cached, so every get() asks both providers
 * again and builds through the module anew.
 */
package app.di5;

import app.api.services.FoodRepository;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import food2.FoodView;

public final class ProvideFoodReviewStoreFactory implements Provider<FoodView> {
  private final FoodModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<FoodRepository> dependencyProvider;

  public ProvideFoodReviewStoreFactory(FoodModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodReviewStoreFactory create(FoodModule module,
      Provider<CompositeDisposable> configProvider, Provider<FoodRepository> dependencyProvider) {
    return new ProvideFoodReviewStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodReviewStore}.
   */
  public static FoodView provideFoodReviewStore(FoodModule instance, CompositeDisposable config,
      FoodRepository dependency) {
    // A null module throws NullPointerException at this call. A null FoodView from the module is
    // rejected the same way by Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodReviewStore(config, dependency));
  }

  @Override
  public FoodView get() {
    // The disposable provider is queried before the repository provider, following Java's
    // left-to-right argument evaluation.
    return provideFoodReviewStore(module, configProvider.get(), dependencyProvider.get());
  }
}
