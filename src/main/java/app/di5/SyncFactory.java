package app.di5;

import app.api.services.OrderApi;
import shoporder.ShopOrderStore;

/**
 * Provides the {@link ShopOrderStore} from the {@link ShopModule}.
 */
public final class SyncFactory implements ck0.a_2<ShopOrderStore> {
  private final ShopModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<OrderApi> secondProvider;

  public SyncFactory(ShopModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static SyncFactory create(ShopModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    return new SyncFactory(module, firstProvider, secondProvider);
  }
  public static ShopOrderStore provideSync(ShopModule module, io.reactivex.disposables.CompositeDisposable subscriptions, OrderApi storeOrderApi) {
    // Returns what provideShopOrderStore builds from the subscriptions and the OrderApi, after
    // dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.f(module.provideShopOrderStore(subscriptions, storeOrderApi));
  }

  @Override public ShopOrderStore get() {
    // Each call reads both providers and asks the module again.
    return provideSync(module, firstProvider.get(), secondProvider.get());
  }
}
