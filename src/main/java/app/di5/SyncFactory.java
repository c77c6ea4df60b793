/*
 * Supplies a ShopOrderStore from ShopModule.provideShopOrderStore, fed with a CompositeDisposable
 * and an OrderApi. Only the module and the two providers are stored. get() resolves both per call
 * and delegates to the static provideSync, which can also be called directly with existing values,
 * so no store is cached here.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderApi;
import shoporder.ShopOrderStore;

/**
 * Provides the {@link ShopOrderStore} from the {@link ShopModule}.
 */
public final class SyncFactory implements Provider<ShopOrderStore> {
  private final ShopModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<OrderApi> secondProvider;

  public SyncFactory(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<OrderApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static SyncFactory create(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<OrderApi> secondProvider) {
    return new SyncFactory(module, firstProvider, secondProvider);
  }
  public static ShopOrderStore provideSync(ShopModule module, io.reactivex.disposables.CompositeDisposable subscriptions, OrderApi storeOrderApi) {
    // Returns what provideShopOrderStore builds from the subscriptions and the OrderApi, after
    // dagger.internal.Preconditions.f.
    return Preconditions.checkNotNullFromProvides(module.provideShopOrderStore(subscriptions, storeOrderApi));
  }

  @Override public ShopOrderStore get() {
    // Throws a NullPointerException if the module returns null. The arguments are resolved left to
    // right, so the CompositeDisposable comes before the OrderApi.
    return provideSync(module, firstProvider.get(), secondProvider.get());
  }
}
