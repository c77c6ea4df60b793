package app.di5;

import api.ZenleVikApi;
import app.api.services.OrderRepository;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Wraps NetworkModule.provideZenleVikApiRepository. It takes a single ZenleVikApi
 * provider and no config.
 */
public final class ProvideZenleVikApiRepositoryFactory implements InstanceProvider {
  private final NetworkModule module;

  private final InstanceProvider<ZenleVikApi> dependencyProvider;

  public ProvideZenleVikApiRepositoryFactory(NetworkModule module,
      InstanceProvider<ZenleVikApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideZenleVikApiRepository}.
   */
  public static OrderRepository provideZenleVikApiRepository(NetworkModule instance,
      ZenleVikApi dependency) {
    // For callers that already hold the Api. A null instance throws NullPointerException, and the
    // result passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideZenleVikApiRepository(dependency));
  }

  public static ProvideZenleVikApiRepositoryFactory create(NetworkModule module,
      InstanceProvider<ZenleVikApi> dependencyProvider) {
    return new ProvideZenleVikApiRepositoryFactory(module, dependencyProvider);
  }

  /**
   * Fetches the Api and builds a new OrderRepository on every call.
   */
  @Override
  public OrderRepository get() {
    return provideZenleVikApiRepository(module, dependencyProvider.get());
  }
}
