/*
 * Wraps NetworkModule.provideAddressApiService as a javax.inject.Provider: the module and a
 * retrofit2.Retrofit provider are stored, and get() passes the resolved Retrofit to the static
 * provideAddressApiService.
 */
package app.di5;

import api.AddressApi;

/**
 * Yields the AddressApi that NetworkModuleProvideAddressApiRepositoryFactory takes, built from a
 * retrofit2.Retrofit.
 */
public final class NetworkModuleProvideAddressApiServiceFactory implements javax.inject.Provider<AddressApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> mainProvider;

  public NetworkModuleProvideAddressApiServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static AddressApi provideAddressApiService(NetworkModule networkModule, retrofit2.Retrofit authToken) {
    // The module's result is returned unchanged unless it is null, in which case
    // checkNotNullFromProvides throws a NullPointerException, so get() never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideAddressApiService(authToken));
  }

  /**
   * Equivalent to the constructor; the provider is stored, not called.
   */
  public static NetworkModuleProvideAddressApiServiceFactory create(NetworkModule networkModule,
      javax.inject.Provider<retrofit2.Retrofit> provider) {
    return new NetworkModuleProvideAddressApiServiceFactory(networkModule, provider);
  }

  @Override
  public AddressApi get() {
    // A retrofit2.Retrofit is fetched from mainProvider on each call.
    return provideAddressApiService(this.module, this.mainProvider.get());
  }
}
