/*
 * Adapts NetworkModule.provideParcelApiService to a Provider of ParcelService built from a
 * Retrofit instance.
 */
package app.di5;

import api.ParcelService;

/**
 * Provides the {@link ParcelService} of {@link NetworkModule#provideParcelApiService}; each get() asks the module again.
 */
public final class ParcelServiceFactory implements javax.inject.Provider<ParcelService> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ParcelServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ParcelServiceFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ParcelServiceFactory(module, retrofitProvider);
  }

  @Override public ParcelService get() {
    // Retrofit is requested and the module called on every get(), with no caching here. A null
    // service throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideParcelApiService(retrofitProvider.get()));
  }
}
