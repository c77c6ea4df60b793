/*
 * Supplies an OrderItemView from FoodModule.provideFoodHistoryStore, fed by a CompositeDisposable
 * and a FoodRepository pulled from two stored providers. Every get() resolves them again and calls
 * the module again, since this class holds no result.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.restaurant.view.OrderItemView;

public final class ConverterFactory implements Provider<OrderItemView> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<FoodRepository> source;

  public ConverterFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ConverterFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    return new ConverterFactory(module, config, source);
  }

  /**
   * Usable without a factory instance. The output goes through dagger.internal.Preconditions.f.
   */
  public static OrderItemView provideConverter(FoodModule module, io.reactivex.disposables.CompositeDisposable config,
      FoodRepository source) {
    // If provideFoodHistoryStore returns null, checkNotNullFromProvides throws
    // NullPointerException; otherwise the value is returned as is.
    return Preconditions.checkNotNullFromProvides(module.provideFoodHistoryStore(config, source));
  }

  @Override
  public OrderItemView get() {
    // config.get() runs before source.get() because Java evaluates arguments left to right.
    return provideConverter(module, config.get(), source.get());
  }
}
