/*
 * get() pulls a BahokApi from the provider and passes it to
 * NetworkModule.provideZenleVikApiRepository to obtain an OrderRepository. That is the same
 * OrderRepository type the intercity factories in this package take as input. Nothing is stored
 * between calls.
 */
package app.di5;

import api.BahokApi;
import app.api.services.OrderRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps NetworkModule.provideZenleVikApiRepository. It takes a single BahokApi
 * provider and no config.
 */
public final class ProvideZenleVikApiRepositoryFactory implements Provider {
  private final NetworkModule module;

  private final Provider<BahokApi> dependencyProvider;

  public ProvideZenleVikApiRepositoryFactory(NetworkModule module,
      Provider<BahokApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideZenleVikApiRepository}.
   */
  public static OrderRepository provideZenleVikApiRepository(NetworkModule instance,
      BahokApi dependency) {
    // A null repository from the module is turned into a NullPointerException by Preconditions
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideZenleVikApiRepository(dependency));
  }

  public static ProvideZenleVikApiRepositoryFactory create(NetworkModule module,
      Provider<BahokApi> dependencyProvider) {
    return new ProvideZenleVikApiRepositoryFactory(module, dependencyProvider);
  }

  @Override
  public OrderRepository get() {
    return provideZenleVikApiRepository(module, dependencyProvider.get());
  }
}
