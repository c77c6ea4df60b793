/*
 * Turns a FoodService into a FoodRepository: get() takes the service from its provider and passes
 * it to NetworkModule.provideFoodApiRepository. Each get() builds anew through the module.
 */
package app.di5;

import api.FoodService;
import app.api.services.FoodRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideFoodApiRepositoryFactory implements Provider {
  private final NetworkModule module;

  private final Provider<FoodService> dependencyProvider;

  public ProvideFoodApiRepositoryFactory(NetworkModule module,
      Provider<FoodService> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFoodApiRepositoryFactory create(NetworkModule module,
      Provider<FoodService> dependencyProvider) {
    return new ProvideFoodApiRepositoryFactory(module, dependencyProvider);
  }

  /**
   * <p>See {@link NetworkModule#provideFoodApiRepository}.
   */
  public static FoodRepository provideFoodApiRepository(NetworkModule instance,
      FoodService dependency) {
    // Static, so the module call can run without providers. A null repository from the module is
    // refused with NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodApiRepository(dependency));
  }

  @Override
  public FoodRepository get() {
    return provideFoodApiRepository(module, dependencyProvider.get());
  }
}
