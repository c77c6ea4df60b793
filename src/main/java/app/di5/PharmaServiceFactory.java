/*
 * Adapts NetworkModule.providePharmaApiService to a Provider of PharmaService created from a
 * Retrofit instance. ImageApiFactory takes a provider of this type as its input.
 */
package app.di5;

import api.PharmaService;

/**
 * Provides the {@link PharmaService} of {@link NetworkModule#providePharmaApiService}; each get() asks the module again.
 */
public final class PharmaServiceFactory implements javax.inject.Provider<PharmaService> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public PharmaServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PharmaServiceFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new PharmaServiceFactory(module, retrofitProvider);
  }

  @Override public PharmaService get() {
    // Each call asks the Retrofit provider and the module again and keeps nothing. A null service
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePharmaApiService(retrofitProvider.get()));
  }
}
