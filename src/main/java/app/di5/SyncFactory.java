package app.di5;

import app.api.services.OrderApi;
import shop.ShopOrderStore;

/**
 * Provides the {@link ShopOrderStore} from the {@link ShopModule}.
 */
public final class SyncFactory implements ck0.a_2<ShopOrderStore> {
  private final ShopModule module;
  private final ck0.a_2<mi0.a_2> firstProvider;
  private final ck0.a_2<OrderApi> secondProvider;

  public SyncFactory(ShopModule module, ck0.a_2<mi0.a_2> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static SyncFactory create(ShopModule module, ck0.a_2<mi0.a_2> firstProvider, ck0.a_2<OrderApi> secondProvider) {
    return new SyncFactory(module, firstProvider, secondProvider);
  }
  public static ShopOrderStore provideSync(ShopModule module, mi0.a_2 subscriptions, OrderApi storeOrderApi) {
    // Returns what provideShopOrderStore builds from the subscriptions and the OrderApi, after
    // hi0.b_2.f.
    return hi0.b_2.f(module.provideShopOrderStore(subscriptions, storeOrderApi));
  }

  @Override public ShopOrderStore get() {
    // Each call reads both providers and asks the module again.
    return provideSync(module, firstProvider.get(), secondProvider.get());
  }
}
