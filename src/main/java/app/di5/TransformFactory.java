/*
 * Supplies an OrderDetailsListener from FoodModule.provideFoodFavouritesStore, fed with a
 * CompositeDisposable and a FoodRepository resolved from stored providers. Every get() resolves
 * both and repeats the module call, as this class keeps no result.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.order.view.OrderDetailsListener;

public final class TransformFactory implements Provider<OrderDetailsListener> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<FoodRepository> source;

  public TransformFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static TransformFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    return new TransformFactory(module, config, source);
  }

  /**
   * Callable without an instance. The result always goes through dagger.internal.Preconditions.f.
   */
  public static OrderDetailsListener provideTransform(FoodModule module,
      io.reactivex.disposables.CompositeDisposable config, FoodRepository source) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // it returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideFoodFavouritesStore(config, source));
  }

  @Override
  public OrderDetailsListener get() {
    // Resolution runs left to right, CompositeDisposable before FoodRepository.
    return provideTransform(module, config.get(), source.get());
  }
}
