package app.di5;

import api.ZenleVikApi;
import auth.AuthToken;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Turns an AuthToken into a ZenleVikApi via NetworkModule. The token is fetched fresh each
 * time.
 */
public final class ProvideZenleVikApiServiceFactory implements InstanceProvider {
  private final NetworkModule module;

  private final InstanceProvider<AuthToken> dependencyProvider;

  public ProvideZenleVikApiServiceFactory(NetworkModule module,
      InstanceProvider<AuthToken> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideZenleVikApiService}.
   */
  public static ZenleVikApi provideZenleVikApiService(NetworkModule instance,
      AuthToken dependency) {
    // The instance must not be null. The returned Api passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideZenleVikApiService(dependency));
  }

  public static ProvideZenleVikApiServiceFactory create(NetworkModule module,
      InstanceProvider<AuthToken> dependencyProvider) {
    return new ProvideZenleVikApiServiceFactory(module, dependencyProvider);
  }

  /**
   * Since the token provider is asked on every call, each new Api gets the provider's current
   * token.
   */
  @Override
  public ZenleVikApi get() {
    return provideZenleVikApiService(module, dependencyProvider.get());
  }
}
