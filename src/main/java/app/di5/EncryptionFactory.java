/*
 * Supplies a FoodListView by passing a CompositeDisposable and a FoodRepository to
 * FoodModule.provideFoodCheckoutStore. The instance only holds the module and the two providers.
 * get() pulls a fresh value from each provider and hands them to the static provideEncryption, so
 * every call reaches the module again.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.food.view.FoodListView;

/**
 * Provides the {@link FoodListView} from the {@link FoodModule}.
 */
public final class EncryptionFactory implements Provider<FoodListView> {
  private final FoodModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<FoodRepository> secondProvider;

  public EncryptionFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static EncryptionFactory create(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<FoodRepository> secondProvider) {
    return new EncryptionFactory(module, firstProvider, secondProvider);
  }
  public static FoodListView provideEncryption(FoodModule module, io.reactivex.disposables.CompositeDisposable subscriptions, FoodRepository restaurantApi) {
    return Preconditions.checkNotNullFromProvides(module.provideFoodCheckoutStore(subscriptions, restaurantApi));
  }

  @Override public FoodListView get() {
    // The CompositeDisposable is requested before the FoodRepository because Java evaluates
    // arguments left to right.
    return provideEncryption(module, firstProvider.get(), secondProvider.get());
  }
}
