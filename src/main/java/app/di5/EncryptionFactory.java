package app.di5;

import app.api.services.FoodRepository;
import app.food.view.FoodListView;

/**
 * Provides the {@link FoodListView} from the {@link FoodModule}.
 */
public final class EncryptionFactory implements ck0.a_2<FoodListView> {
  private final FoodModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<FoodRepository> secondProvider;

  public EncryptionFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static EncryptionFactory create(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<FoodRepository> secondProvider) {
    return new EncryptionFactory(module, firstProvider, secondProvider);
  }
  public static FoodListView provideEncryption(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    // The FoodListView comes from provideFoodCheckoutStore with the subscriptions and the
    // FoodRepository, in that order.
    return dagger.internal.Preconditions.f(module.provideFoodCheckoutStore(subscriptions, restaurantApi));
  }

  @Override public FoodListView get() {
    // Each call reads both providers and asks the module again.
    return provideEncryption(module, firstProvider.get(), secondProvider.get());
  }
}
