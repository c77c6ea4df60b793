/*
 * Supplies a RestaurantPresenter from FoodModule.provideFoodPromoStore, given a
 * CompositeDisposable and a FoodRepository taken from stored providers. Each get() resolves both
 * providers and calls the module again, since nothing is cached here.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.food.restaurant.RestaurantPresenter;

public final class MapperFactory2 implements Provider<RestaurantPresenter> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<FoodRepository> source;

  public MapperFactory2(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static MapperFactory2 create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    return new MapperFactory2(module, config, source);
  }

  /**
   * Static for direct use. The result goes through dagger.internal.Preconditions.f.
   */
  public static RestaurantPresenter provideMapper(FoodModule module, io.reactivex.disposables.CompositeDisposable config,
      FoodRepository source) {
    // checkNotNullFromProvides throws NullPointerException for a null module result, so neither
    // this method nor get() returns null.
    return Preconditions.checkNotNullFromProvides(module.provideFoodPromoStore(config, source));
  }

  @Override
  public RestaurantPresenter get() {
    // Providers are resolved left to right: CompositeDisposable first, then FoodRepository.
    return provideMapper(module, config.get(), source.get());
  }
}
