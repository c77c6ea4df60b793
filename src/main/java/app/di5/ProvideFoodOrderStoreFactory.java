/*
 * Produces a RestaurantView by handing a CompositeDisposable and a FoodRepository, each drawn from
 * its own provider, to FoodModule.provideFoodOrderStore. Nothing is cached, so two get() calls
 * mean two module calls, each with its own pair of provider lookups.
 */
package app.di5;

import app.api.services.FoodRepository;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import food3.RestaurantView;

public final class ProvideFoodOrderStoreFactory implements Provider<RestaurantView> {
  private final FoodModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<FoodRepository> dependencyProvider;

  public ProvideFoodOrderStoreFactory(FoodModule module, Provider<CompositeDisposable> configProvider,
      Provider<FoodRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodOrderStoreFactory create(FoodModule module,
      Provider<CompositeDisposable> configProvider, Provider<FoodRepository> dependencyProvider) {
    return new ProvideFoodOrderStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodOrderStore}.
   */
  public static RestaurantView provideFoodOrderStore(FoodModule instance, CompositeDisposable config,
      FoodRepository dependency) {
    // The module must be non-null. If it returns null, Preconditions throws NullPointerException
    // rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodOrderStore(config, dependency));
  }

  @Override
  public RestaurantView get() {
    // Arguments are evaluated left to right, so the disposable provider is asked before the
    // repository provider.
    return provideFoodOrderStore(module, configProvider.get(), dependencyProvider.get());
  }
}
