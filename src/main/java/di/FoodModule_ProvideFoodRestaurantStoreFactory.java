/*
 * Connects FoodModule.provideFoodRestaurantStore to the javax.inject.Provider interface for
 * RideActionPresenter. The constructor and create store the module and providers without calling
 * them. get() then fetches the CompositeDisposable before the FoodRepository, following Java's
 * left-to-right argument order, and passes both to the static method that runs the module.
 */
package di;

import app.di5.FoodModule;
import javax.inject.Provider;
import app.contracts.RideActionPresenter;
import app.api.services.FoodRepository;

public final class FoodModule_ProvideFoodRestaurantStoreFactory implements Provider<RideActionPresenter> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodRestaurantStoreFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodRestaurantStoreFactory create(FoodModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, Provider<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodRestaurantStoreFactory(module, sourceProvider, extraProvider);
  }

  public static RideActionPresenter provideFoodRestaurantStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    // A null from the module is turned into a NullPointerException by checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodRestaurantStore(source, extra));
  }

  @Override
  public RideActionPresenter get() {
    // No result is kept, so each get() builds a new value via the module.
    return provideFoodRestaurantStore(module, sourceProvider.get(), extraProvider.get());
  }
}
