/*
 * Adapts NetworkModule.providePocketApiService to the javax.inject.Provider interface. The
 * constructor and create only store the module and the Retrofit provider; each get() resolves that
 * provider, hands the value to the static providePocketApiService, and returns whatever
 * DealsService the module builds.
 */
package app.di5;

import api.DealsService;

/**
 * Yields a DealsService from NetworkModule.providePocketApiService. It takes a retrofit2.Retrofit, the type
 * NetworkModuleProvideRetrofitFactory supplies.
 */
public final class NetworkModuleProvidePocketApiServiceFactory implements javax.inject.Provider<DealsService> {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> mainProvider;

  public NetworkModuleProvidePocketApiServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvidePocketApiServiceFactory create(NetworkModule networkModule,
      javax.inject.Provider<retrofit2.Retrofit> provider) {
    return new NetworkModuleProvidePocketApiServiceFactory(networkModule, provider);
  }

  public static DealsService providePocketApiService(NetworkModule networkModule, retrofit2.Retrofit authToken) {
    // A null DealsService from the module is turned into a NullPointerException here instead of
    // being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.providePocketApiService(authToken));
  }

  @Override
  public DealsService get() {
    // A retrofit2.Retrofit is fetched from mainProvider on each call.
    return providePocketApiService(this.module, this.mainProvider.get());
  }
}
