/*
 * Supplies a FoodMessagePresenter by passing a CompositeDisposable and a FoodRepository, each from
 * a stored provider, to FoodModule.provideFoodDeliveryFeeStore. Construction only records the
 * inputs. Every get() resolves the providers and repeats the module call, keeping no result.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.food2.FoodMessagePresenter;

public final class ParserFactory2 implements Provider<FoodMessagePresenter> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<FoodRepository> source;

  public ParserFactory2(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ParserFactory2 create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<FoodRepository> source) {
    return new ParserFactory2(module, config, source);
  }

  /**
   * The presenter is whatever provideFoodDeliveryFeeStore returns, after it passes through
   * dagger.internal.Preconditions.f.
   */
  public static FoodMessagePresenter provideParser(FoodModule module, io.reactivex.disposables.CompositeDisposable config,
      FoodRepository source) {
    // A null return from the module makes checkNotNullFromProvides throw NullPointerException
    // instead of passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideFoodDeliveryFeeStore(config, source));
  }

  @Override
  public FoodMessagePresenter get() {
    // config.get() is evaluated before source.get(), matching the parameter order of
    // provideParser.
    return provideParser(module, config.get(), source.get());
  }
}
