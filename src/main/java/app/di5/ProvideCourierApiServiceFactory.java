package app.di5;

import api.CourierApi;
import auth.AuthToken;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Turns an AuthToken into a CourierApi via NetworkModule. The token is fetched fresh on every
 * get().
 */
public final class ProvideCourierApiServiceFactory implements InstanceProvider {
  private final NetworkModule module;

  private final InstanceProvider<AuthToken> dependencyProvider;

  public ProvideCourierApiServiceFactory(NetworkModule module,
      InstanceProvider<AuthToken> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideCourierApiService}.
   */
  public static CourierApi provideCourierApiService(NetworkModule instance, AuthToken dependency) {
    // The instance must not be null. The module's result passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideCourierApiService(dependency));
  }

  public static ProvideCourierApiServiceFactory create(NetworkModule module,
      InstanceProvider<AuthToken> dependencyProvider) {
    return new ProvideCourierApiServiceFactory(module, dependencyProvider);
  }

  /**
   * Because the token provider is asked on each call, the module always receives the provider's
   * current token.
   */
  @Override
  public CourierApi get() {
    return provideCourierApiService(module, dependencyProvider.get());
  }
}
