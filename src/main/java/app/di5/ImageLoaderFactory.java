/*
 * Supplies a RestaurantListPresenter by handing a CompositeDisposable and a FoodRepository to
 * FoodModule.provideFoodMenuStore. Construction via create or the constructor only records the
 * module and two providers. get() resolves them on every call and passes the values to the static
 * provideImageLoader, so two get() calls make two module calls unless the module or providers
 * share instances.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.restaurant.list.RestaurantListPresenter;

/**
 * Provides the {@link RestaurantListPresenter} from the {@link FoodModule}.
 */
public final class ImageLoaderFactory implements Provider<RestaurantListPresenter> {
  private final FoodModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<FoodRepository> secondProvider;

  public ImageLoaderFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ImageLoaderFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    return new ImageLoaderFactory(module, firstProvider, secondProvider);
  }
  public static RestaurantListPresenter provideImageLoader(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    // Returns the result of provideFoodMenuStore for the subscriptions and the FoodRepository,
    // passed through dagger.internal.Preconditions.f.
    return Preconditions.checkNotNullFromProvides(module.provideFoodMenuStore(subscriptions, restaurantApi));
  }

  @Override public RestaurantListPresenter get() {
    // A null result from the module surfaces here as a NullPointerException, not as a null
    // presenter.
    return provideImageLoader(module, firstProvider.get(), secondProvider.get());
  }
}
