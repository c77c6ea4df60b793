/*
 * Supplies a RestaurantPresenter produced by FoodModule.provideFoodCartStore from a
 * CompositeDisposable and a FoodRepository. The factory keeps only the module and the two
 * providers given to create or the constructor. Each get() resolves both providers and delegates
 * to the static provideNetworkClient, so every call reaches the module again and this class never
 * reuses a result.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.food.restaurant3.RestaurantPresenter;

/**
 * Provides the {@link RestaurantPresenter} from the {@link FoodModule}.
 */
public final class NetworkClientFactory implements Provider<RestaurantPresenter> {
  private final FoodModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<FoodRepository> secondProvider;

  public NetworkClientFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static RestaurantPresenter provideNetworkClient(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    // Returns what provideFoodCartStore builds from the subscriptions and the FoodRepository,
    // passed through dagger.internal.Preconditions.f.
    return Preconditions.checkNotNullFromProvides(module.provideFoodCartStore(subscriptions, restaurantApi));
  }
  public static NetworkClientFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    return new NetworkClientFactory(module, firstProvider, secondProvider);
  }

  @Override public RestaurantPresenter get() {
    // A null from the module raises a NullPointerException here, and the CompositeDisposable is
    // obtained before the FoodRepository.
    return provideNetworkClient(module, firstProvider.get(), secondProvider.get());
  }
}
