package app.di5;

import api.AddressApi;

/**
 * Yields the AddressApi that NetworkModuleProvideAddressApiRepositoryFactory takes, built from a
 * ul0.t_2.
 */
public final class NetworkModuleProvideAddressApiServiceFactory implements ck0.a_2<AddressApi> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> mainProvider;

  public NetworkModuleProvideAddressApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static AddressApi provideAddressApiService(NetworkModule networkModule, ul0.t_2 authToken) {
    return dagger.internal.Preconditions.f(networkModule.provideAddressApiService(authToken));
  }

  public static NetworkModuleProvideAddressApiServiceFactory create(NetworkModule networkModule,
      ck0.a_2<ul0.t_2> provider) {
    return new NetworkModuleProvideAddressApiServiceFactory(networkModule, provider);
  }

  @Override
  public AddressApi get() {
    // A ul0.t_2 is fetched from mainProvider on each call.
    return provideAddressApiService(this.module, this.mainProvider.get());
  }
}
