/*
 * Supplies an OrderPaymentPresenter produced by FoodModule.provideFoodSearchStore from a
 * CompositeDisposable and a FoodRepository. The factory keeps the module and the two providers
 * given at construction. Every get() resolves both providers and goes through the static
 * provideThrottle, so each call reaches the module again and this class holds no result.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.order2.OrderPaymentPresenter;

/**
 * Provides the {@link OrderPaymentPresenter} from the {@link FoodModule}.
 */
public final class ThrottleFactory implements Provider<OrderPaymentPresenter> {
  private final FoodModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<FoodRepository> secondProvider;

  public ThrottleFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ThrottleFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    return new ThrottleFactory(module, firstProvider, secondProvider);
  }
  public static OrderPaymentPresenter provideThrottle(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    // The OrderPaymentPresenter comes from provideFoodSearchStore with the subscriptions and the
    // FoodRepository, passed through dagger.internal.Preconditions.f.
    return Preconditions.checkNotNullFromProvides(module.provideFoodSearchStore(subscriptions, restaurantApi));
  }

  @Override public OrderPaymentPresenter get() {
    // A null return from provideFoodSearchStore is rejected with a NullPointerException instead of
    // being returned.
    return provideThrottle(module, firstProvider.get(), secondProvider.get());
  }
}
