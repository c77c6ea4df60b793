/*
 * Exposes NetworkModule.provideRidesApiService as a javax.inject.Provider of RideService: the
 * module and a Retrofit provider are kept from construction, and get() delegates to the static
 * provideRidesApiService with the Retrofit just resolved.
 */
package app.di5;

import api.RideService;

/**
 * Yields the RideService that NetworkModuleProvideRidesApiRepositoryFactory takes, built from a
 * retrofit2.Retrofit.
 */
public final class NetworkModuleProvideRidesApiServiceFactory implements javax.inject.Provider<RideService> {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> mainProvider;

  public NetworkModuleProvideRidesApiServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  /**
   * Static counterpart of the constructor; it resolves nothing.
   */
  public static NetworkModuleProvideRidesApiServiceFactory create(NetworkModule networkModule,
      javax.inject.Provider<retrofit2.Retrofit> provider) {
    return new NetworkModuleProvideRidesApiServiceFactory(networkModule, provider);
  }

  public static RideService provideRidesApiService(NetworkModule networkModule,
      retrofit2.Retrofit authToken) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // neither this method nor get() returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideRidesApiService(authToken));
  }

  @Override
  public RideService get() {
    // A retrofit2.Retrofit is fetched from mainProvider on each call.
    return provideRidesApiService(this.module, this.mainProvider.get());
  }
}
