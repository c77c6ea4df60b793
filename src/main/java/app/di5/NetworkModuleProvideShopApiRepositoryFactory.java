package app.di5;

import api.EcommerceService;
import app.api.services.OrderApi;

/**
 * Yields an OrderApi from an EcommerceService through NetworkModule.provideShopApiRepository.
 */
public final class NetworkModuleProvideShopApiRepositoryFactory implements ck0.a_2<OrderApi> {
  private final NetworkModule module;

  private final ck0.a_2<EcommerceService> mainProvider;

  public NetworkModuleProvideShopApiRepositoryFactory(NetworkModule module, ck0.a_2<EcommerceService> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideShopApiRepositoryFactory create(NetworkModule networkModule,
      ck0.a_2<EcommerceService> provider) {
    return new NetworkModuleProvideShopApiRepositoryFactory(networkModule, provider);
  }

  public static OrderApi provideShopApiRepository(NetworkModule networkModule,
      EcommerceService ecommerceService) {
    return dagger.internal.Preconditions.f(networkModule.provideShopApiRepository(ecommerceService));
  }

  @Override
  public OrderApi get() {
    // The EcommerceService is fetched from mainProvider on every call, and nothing is kept between
    // calls.
    return provideShopApiRepository(this.module, this.mainProvider.get());
  }
}
