/*
 * Builds a CourierRepository from a CourierApi: get() asks the injected provider for the API and
 * passes it to NetworkModule.provideCourierApiRepository. No result is cached, so repeated get()
 * calls repeat both the provider lookup and the module call.
 */
package app.di5;

import api.CourierApi;
import app.api.services.CourierRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideCourierApiRepositoryFactory implements Provider {
  private final NetworkModule module;

  private final Provider<CourierApi> dependencyProvider;

  public ProvideCourierApiRepositoryFactory(NetworkModule module,
      Provider<CourierApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideCourierApiRepository}.
   */
  public static CourierRepository provideCourierApiRepository(NetworkModule instance,
      CourierApi dependency) {
    // Static, so the same wiring can run with a CourierApi already in hand. A null return from the
    // module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCourierApiRepository(dependency));
  }

  public static ProvideCourierApiRepositoryFactory create(NetworkModule module,
      Provider<CourierApi> dependencyProvider) {
    return new ProvideCourierApiRepositoryFactory(module, dependencyProvider);
  }

  @Override
  public CourierRepository get() {
    return provideCourierApiRepository(module, dependencyProvider.get());
  }
}
