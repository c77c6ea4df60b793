package app.di5;

import api.RideService;

/**
 * Yields the RideService that NetworkModuleProvideRidesApiRepositoryFactory takes, built from a
 * ul0.t_2.
 */
public final class NetworkModuleProvideRidesApiServiceFactory implements ck0.a_2<RideService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> mainProvider;

  public NetworkModuleProvideRidesApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideRidesApiServiceFactory create(NetworkModule networkModule,
      ck0.a_2<ul0.t_2> provider) {
    return new NetworkModuleProvideRidesApiServiceFactory(networkModule, provider);
  }

  public static RideService provideRidesApiService(NetworkModule networkModule,
      ul0.t_2 authToken) {
    return dagger.internal.Preconditions.f(networkModule.provideRidesApiService(authToken));
  }

  @Override
  public RideService get() {
    // A ul0.t_2 is fetched from mainProvider on each call.
    return provideRidesApiService(this.module, this.mainProvider.get());
  }
}
