package app.di5;

import app.api.services.FoodRepository;
import app.food2.FoodMessagePresenter;

/**
 * Each get() fetches config and source anew and re-runs FoodModule.provideFoodDeliveryFeeStore.
 * Nothing is kept between calls.
 */
public final class ParserFactory2 implements ck0.a_2<FoodMessagePresenter> {
  private final FoodModule module;

  private final ck0.a_2<mi0.a_2> config;

  private final ck0.a_2<FoodRepository> source;

  public ParserFactory2(FoodModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ParserFactory2 create(FoodModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<FoodRepository> source) {
    return new ParserFactory2(module, config, source);
  }

  /**
   * The presenter is whatever provideFoodDeliveryFeeStore returns, after it passes through
   * hi0.b_2.f.
   */
  public static FoodMessagePresenter provideParser(FoodModule module, mi0.a_2 config,
      FoodRepository source) {
    return hi0.b_2.f(module.provideFoodDeliveryFeeStore(config, source));
  }

  @Override
  public FoodMessagePresenter get() {
    return provideParser(module, config.get(), source.get());
  }
}
