package app.di5;

import api.CourierApi;
import app.api.services.CourierRepository;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Wraps NetworkModule.provideCourierApiRepository. It has no config dependency, only the
 * CourierApi provider.
 */
public final class ProvideCourierApiRepositoryFactory implements InstanceProvider {
  private final NetworkModule module;

  private final InstanceProvider<CourierApi> dependencyProvider;

  public ProvideCourierApiRepositoryFactory(NetworkModule module,
      InstanceProvider<CourierApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideCourierApiRepository}.
   */
  public static CourierRepository provideCourierApiRepository(NetworkModule instance,
      CourierApi dependency) {
    // Callers that already hold a CourierApi can use this without a provider. The instance must
    // not be null.
    return NullChecks.checkNotNull(instance.provideCourierApiRepository(dependency));
  }

  public static ProvideCourierApiRepositoryFactory create(NetworkModule module,
      InstanceProvider<CourierApi> dependencyProvider) {
    return new ProvideCourierApiRepositoryFactory(module, dependencyProvider);
  }

  /**
   * Every call fetches a CourierApi afresh and builds a new repository from it.
   */
  @Override
  public CourierRepository get() {
    return provideCourierApiRepository(module, dependencyProvider.get());
  }
}
