package app.di5;

import app.api.services.FoodRepository;
import app.order.view.OrderDetailsListener;

/**
 * Each get() re-fetches config and source and calls FoodModule.provideFoodFavouritesStore again.
 * This class keeps no listener between calls.
 */
public final class TransformFactory implements ck0.a_2<OrderDetailsListener> {
  private final FoodModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<FoodRepository> source;

  public TransformFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static TransformFactory create(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<FoodRepository> source) {
    return new TransformFactory(module, config, source);
  }

  /**
   * Callable without an instance. The result always goes through dagger.internal.Preconditions.f.
   */
  public static OrderDetailsListener provideTransform(FoodModule module,
      io.reactivex.disposables.CompositeDisposable config, FoodRepository source) {
    return dagger.internal.Preconditions.f(module.provideFoodFavouritesStore(config, source));
  }

  @Override
  public OrderDetailsListener get() {
    return provideTransform(module, config.get(), source.get());
  }
}
