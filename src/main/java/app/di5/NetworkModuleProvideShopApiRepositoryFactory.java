/*
 * Turns an EcommerceService into an OrderApi via NetworkModule.provideShopApiRepository. get()
 * resolves the stored EcommerceService provider and passes its value to the static method, which
 * can also be called directly with a service already in hand.
 */
package app.di5;

import api.EcommerceService;
import app.api.services.OrderApi;

public final class NetworkModuleProvideShopApiRepositoryFactory implements javax.inject.Provider<OrderApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<EcommerceService> mainProvider;

  public NetworkModuleProvideShopApiRepositoryFactory(NetworkModule module, javax.inject.Provider<EcommerceService> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideShopApiRepositoryFactory create(NetworkModule networkModule,
      javax.inject.Provider<EcommerceService> provider) {
    return new NetworkModuleProvideShopApiRepositoryFactory(networkModule, provider);
  }

  public static OrderApi provideShopApiRepository(NetworkModule networkModule,
      EcommerceService ecommerceService) {
    // A null OrderApi from the module raises a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideShopApiRepository(ecommerceService));
  }

  @Override
  public OrderApi get() {
    return provideShopApiRepository(this.module, this.mainProvider.get());
  }
}
