package app.di5;

import app.api.services.FoodRepository;
import app.order2.OrderPaymentPresenter;

/**
 * Provides the {@link OrderPaymentPresenter} from the {@link FoodModule}.
 */
public final class ThrottleFactory implements ck0.a_2<OrderPaymentPresenter> {
  private final FoodModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<FoodRepository> secondProvider;

  public ThrottleFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ThrottleFactory create(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    return new ThrottleFactory(module, firstProvider, secondProvider);
  }
  public static OrderPaymentPresenter provideThrottle(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    // The OrderPaymentPresenter comes from provideFoodSearchStore with the subscriptions and the
    // FoodRepository, passed through dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.f(module.provideFoodSearchStore(subscriptions, restaurantApi));
  }

  @Override public OrderPaymentPresenter get() {
    // Both providers are read on each call, subscriptions first, and the module is asked again.
    return provideThrottle(module, firstProvider.get(), secondProvider.get());
  }
}
