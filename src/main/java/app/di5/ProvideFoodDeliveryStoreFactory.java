/*
 * Produces a FoodCollectionPresenter from FoodModule.provideFoodDeliveryStore, fed by a
 * CompositeDisposable provider and a FoodRepository provider. The factory keeps only the module
 * and the two providers. Each get() therefore obtains both inputs again and calls the module
 * afresh.
 */
package app.di5;

import app.api.services.FoodRepository;
import app.food2.FoodCollectionPresenter;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideFoodDeliveryStoreFactory implements Provider<FoodCollectionPresenter> {
  private final FoodModule module;

  /**
   * Queried on every get(). Whether calls share one CompositeDisposable depends on the provider
   * passed in, not on this class.
   */
  private final Provider<CompositeDisposable> configProvider;

  private final Provider<FoodRepository> dependencyProvider;

  public ProvideFoodDeliveryStoreFactory(FoodModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodDeliveryStoreFactory create(FoodModule module,
      Provider<CompositeDisposable> configProvider, Provider<FoodRepository> dependencyProvider) {
    return new ProvideFoodDeliveryStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodDeliveryStore}.
   */
  public static FoodCollectionPresenter provideFoodDeliveryStore(FoodModule instance,
      CompositeDisposable config, FoodRepository dependency) {
    // A null presenter from the module raises NullPointerException via Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodDeliveryStore(config, dependency));
  }

  @Override
  public FoodCollectionPresenter get() {
    return provideFoodDeliveryStore(module, configProvider.get(), dependencyProvider.get());
  }
}
