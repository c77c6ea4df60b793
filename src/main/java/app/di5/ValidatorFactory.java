/*
 * Supplies an ItemSelectionListener produced by ShopModule.provideShopCatalogStore from a
 * CompositeDisposable and an OrderApi. Creation only stores the module and both providers. get()
 * resolves the two providers on each call and delegates to the static provideValidator, which
 * performs the module call, so any sharing of the result is up to the module and the providers.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderApi;
import app.ui.sheet.ItemSelectionListener;

/**
 * Provides the {@link ItemSelectionListener} from the {@link ShopModule}.
 */
public final class ValidatorFactory implements Provider<ItemSelectionListener> {
  private final ShopModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<OrderApi> secondProvider;

  public ValidatorFactory(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<OrderApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ValidatorFactory create(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<OrderApi> secondProvider) {
    return new ValidatorFactory(module, firstProvider, secondProvider);
  }
  public static ItemSelectionListener provideValidator(ShopModule module, io.reactivex.disposables.CompositeDisposable subscriptions, OrderApi orderApi) {
    // Returns what provideShopCatalogStore builds from the subscriptions and the OrderApi, after
    // dagger.internal.Preconditions.f.
    return Preconditions.checkNotNullFromProvides(module.provideShopCatalogStore(subscriptions, orderApi));
  }

  @Override public ItemSelectionListener get() {
    // If the module returns null, a NullPointerException is thrown here, and the
    // CompositeDisposable is fetched before the OrderApi.
    return provideValidator(module, firstProvider.get(), secondProvider.get());
  }
}
