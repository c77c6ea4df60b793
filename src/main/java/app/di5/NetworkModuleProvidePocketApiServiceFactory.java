package app.di5;

import api.DealsService;

/**
 * Yields a DealsService from NetworkModule.providePocketApiService. It takes a ul0.t_2, the type
 * NetworkModuleProvideRetrofitFactory supplies.
 */
public final class NetworkModuleProvidePocketApiServiceFactory implements ck0.a_2<DealsService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> mainProvider;

  public NetworkModuleProvidePocketApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvidePocketApiServiceFactory create(NetworkModule networkModule,
      ck0.a_2<ul0.t_2> provider) {
    return new NetworkModuleProvidePocketApiServiceFactory(networkModule, provider);
  }

  public static DealsService providePocketApiService(NetworkModule networkModule, ul0.t_2 authToken) {
    return dagger.internal.Preconditions.f(networkModule.providePocketApiService(authToken));
  }

  @Override
  public DealsService get() {
    // A ul0.t_2 is fetched from mainProvider on each call.
    return providePocketApiService(this.module, this.mainProvider.get());
  }
}
