/*
 * Builds a SubscriptionService on demand. get() takes a Retrofit from the injected provider and
 * passes it to NetworkModule.providePlusApiService. Dagger's checkNotNullFromProvides then throws
 * if the module returns null.
 */
package app.di5;

import api.SubscriptionService;

/**
 * Provides the {@link SubscriptionService} of {@link NetworkModule#providePlusApiService}; each get() asks the module again.
 */
public final class SubscriptionServiceFactory implements javax.inject.Provider<SubscriptionService> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public SubscriptionServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SubscriptionServiceFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new SubscriptionServiceFactory(module, retrofitProvider);
  }

  @Override public SubscriptionService get() {
    // The Retrofit provider is asked on every call, so how that provider is scoped decides whether
    // the same Retrofit comes back each time.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlusApiService(retrofitProvider.get()));
  }
}
