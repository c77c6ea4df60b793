/*
 * Produces a PickupView from ServiceModule.provideUserStore, which takes a CompositeDisposable and
 * a ProfileApi drawn from two javax.inject providers. Only the module and the providers are kept,
 * so each get() re-queries both and calls the module again.
 */
package app.di5;

import app.api.services.ProfileApi;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import pickupview.PickupView;

public final class ProvideUserStoreFactory implements Provider<PickupView> {
  private final ServiceModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<ProfileApi> dependencyProvider;

  public ProvideUserStoreFactory(ServiceModule module, Provider<CompositeDisposable> configProvider,
      Provider<ProfileApi> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Same as the constructor, with no checks.
   */
  public static ProvideUserStoreFactory create(ServiceModule module,
      Provider<CompositeDisposable> configProvider, Provider<ProfileApi> dependencyProvider) {
    return new ProvideUserStoreFactory(module, configProvider, dependencyProvider);
  }

  /**
   * <p>See {@link ServiceModule#provideUserStore}.
   */
  public static PickupView provideUserStore(ServiceModule instance, CompositeDisposable config,
      ProfileApi dependency) {
    // A null module throws NullPointerException here. A null result from the module is rejected by
    // Preconditions with the same exception.
    return Preconditions.checkNotNullFromProvides(instance.provideUserStore(config, dependency));
  }

  @Override
  public PickupView get() {
    return provideUserStore(module, configProvider.get(), dependencyProvider.get());
  }
}
