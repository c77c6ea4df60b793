package app.di5;

import app.api.services.OrderApi;
import app.ui.sheet.ItemSelectionListener;

/**
 * Provides the {@link ItemSelectionListener} from the {@link ShopModule}.
 */
public final class ValidatorFactory implements ck0.a_2<ItemSelectionListener> {
  private final ShopModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<OrderApi> secondProvider;

  public ValidatorFactory(ShopModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static ValidatorFactory create(ShopModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    return new ValidatorFactory(module, firstProvider, secondProvider);
  }
  public static ItemSelectionListener provideValidator(ShopModule module, io.reactivex.disposables.CompositeDisposable subscriptions, OrderApi orderApi) {
    // Returns what provideShopCatalogStore builds from the subscriptions and the OrderApi, after
    // dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.f(module.provideShopCatalogStore(subscriptions, orderApi));
  }

  @Override public ItemSelectionListener get() {
    // Reads both providers on each call and keeps no result.
    return provideValidator(module, firstProvider.get(), secondProvider.get());
  }
}
