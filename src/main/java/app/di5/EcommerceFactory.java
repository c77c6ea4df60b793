/*
 * Adapts NetworkModule.provideShopApiService to a Provider of EcommerceService built from a
 * Retrofit instance.
 */
package app.di5;

import api.EcommerceService;

/**
 * Provides the {@link EcommerceService} of {@link NetworkModule#provideShopApiService}; each get() asks the module again.
 */
public final class EcommerceFactory implements javax.inject.Provider<EcommerceService> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public EcommerceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static EcommerceFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new EcommerceFactory(module, retrofitProvider);
  }

  @Override public EcommerceService get() {
    // Retrofit is fetched on every call and the result is not cached. A null from the module
    // raises NullPointerException rather than reaching the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideShopApiService(retrofitProvider.get()));
  }
}
