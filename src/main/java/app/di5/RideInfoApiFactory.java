/*
 * Adapts NetworkModule.providePocketApiRepository to a Provider of RideInfoApi, built from a
 * DealsService supplied by its own provider.
 */
package app.di5;

import api.DealsService;
import app.api.services.RideInfoApi;

/**
 * Provides the {@link RideInfoApi} of {@link NetworkModule#providePocketApiRepository}; each get() asks the module again.
 */
public final class RideInfoApiFactory implements javax.inject.Provider<RideInfoApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<DealsService> dealsServiceProvider;

  public RideInfoApiFactory(NetworkModule module, javax.inject.Provider<DealsService> dealsServiceProvider) {
    this.module = module;
    this.dealsServiceProvider = dealsServiceProvider;
  }

  public static RideInfoApiFactory create(NetworkModule module, javax.inject.Provider<DealsService> dealsServiceProvider) {
    return new RideInfoApiFactory(module, dealsServiceProvider);
  }

  @Override public RideInfoApi get() {
    // Each call fetches a DealsService and asks the module again, caching nothing. A null result
    // throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePocketApiRepository(dealsServiceProvider.get()));
  }
}
