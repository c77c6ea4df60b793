/*
 * Turns a RideService into a RidesApi through NetworkModule.provideRidesApiRepository. The
 * RideService provider is stored at construction and resolved only inside get(), once per call,
 * before the static provideRidesApiRepository runs.
 */
package app.di5;

import api.RideService;
import app.api.services.RidesApi;

public final class NetworkModuleProvideRidesApiRepositoryFactory implements javax.inject.Provider<RidesApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<RideService> mainProvider;

  public NetworkModuleProvideRidesApiRepositoryFactory(NetworkModule module, javax.inject.Provider<RideService> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideRidesApiRepositoryFactory create(NetworkModule networkModule,
      javax.inject.Provider<RideService> provider) {
    return new NetworkModuleProvideRidesApiRepositoryFactory(networkModule, provider);
  }

  public static RidesApi provideRidesApiRepository(NetworkModule networkModule,
      RideService rideService) {
    // checkNotNullFromProvides returns the module's RidesApi as is and throws a
    // NullPointerException if it is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideRidesApiRepository(rideService));
  }

  @Override
  public RidesApi get() {
    return provideRidesApiRepository(this.module, this.mainProvider.get());
  }
}
