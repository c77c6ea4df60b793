/*
 * Adapts NetworkModule.providePlusApiRepository to a Provider of ConfigApi, feeding it a
 * SubscriptionService taken from the given provider.
 */
package app.di5;

import api.SubscriptionService;
import app.api.services.ConfigApi;

/**
 * Provides the {@link ConfigApi} of {@link NetworkModule#providePlusApiRepository}; each get() asks the module again.
 */
public final class ConfigApiFactory implements javax.inject.Provider<ConfigApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<SubscriptionService> subscriptionServiceProvider;

  public ConfigApiFactory(NetworkModule module, javax.inject.Provider<SubscriptionService> subscriptionServiceProvider) {
    this.module = module;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  public static ConfigApiFactory create(NetworkModule module, javax.inject.Provider<SubscriptionService> subscriptionServiceProvider) {
    return new ConfigApiFactory(module, subscriptionServiceProvider);
  }

  @Override public ConfigApi get() {
    // A null from the module throws NullPointerException here. Because this class caches nothing,
    // a single shared ConfigApi needs an outer wrapper such as DoubleCheck.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlusApiRepository(subscriptionServiceProvider.get()));
  }
}
