package app.di5;

import app.api.services.FoodRepository;
import app.restaurant.view.OrderItemView;

/**
 * Each get() re-fetches config and source and calls FoodModule.provideFoodHistoryStore again. No
 * OrderItemView is held between calls.
 */
public final class ConverterFactory implements ck0.a_2<OrderItemView> {
  private final FoodModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<FoodRepository> source;

  public ConverterFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ConverterFactory create(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<FoodRepository> source) {
    return new ConverterFactory(module, config, source);
  }

  /**
   * Usable without a factory instance. The output goes through dagger.internal.Preconditions.f.
   */
  public static OrderItemView provideConverter(FoodModule module, io.reactivex.disposables.CompositeDisposable config,
      FoodRepository source) {
    return dagger.internal.Preconditions.f(module.provideFoodHistoryStore(config, source));
  }

  @Override
  public OrderItemView get() {
    return provideConverter(module, config.get(), source.get());
  }
}
