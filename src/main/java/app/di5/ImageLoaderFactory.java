package app.di5;

import app.api.services.FoodRepository;
import app.restaurant.list.RestaurantListPresenter;

/**
 * Provides the {@link RestaurantListPresenter} from the {@link FoodModule}.
 */
public final class ImageLoaderFactory implements ck0.a_2<RestaurantListPresenter> {
  private final FoodModule module;
  private final ck0.a_2<mi0.a_2> firstProvider;
  private final ck0.a_2<FoodRepository> secondProvider;

  public ImageLoaderFactory(FoodModule module, ck0.a_2<mi0.a_2> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ImageLoaderFactory create(FoodModule module, ck0.a_2<mi0.a_2> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    return new ImageLoaderFactory(module, firstProvider, secondProvider);
  }
  public static RestaurantListPresenter provideImageLoader(FoodModule module, mi0.a_2 subscriptions, FoodRepository restaurantApi) {
    // Returns the result of provideFoodMenuStore for the subscriptions and the FoodRepository,
    // passed through hi0.b_2.f.
    return hi0.b_2.f(module.provideFoodMenuStore(subscriptions, restaurantApi));
  }

  @Override public RestaurantListPresenter get() {
    // Reads both providers and asks the module each time; no RestaurantListPresenter is cached
    // here.
    return provideImageLoader(module, firstProvider.get(), secondProvider.get());
  }
}
