/*
 * Produces a SettingsHandle by passing a CompositeDisposable and an AppRepository, each from its
 * own provider, to ServiceModule.provideSettingsStore. The factory holds only those three
 * references, so every get() repeats the provider lookups and the module call.
 */
package app.di5;

import app.api.services.AppRepository;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import settings.SettingsHandle;

public final class ProvideSettingsStoreFactory implements Provider<SettingsHandle> {
  private final ServiceModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<AppRepository> dependencyProvider;

  public ProvideSettingsStoreFactory(ServiceModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideSettingsStore}.
   */
  public static SettingsHandle provideSettingsStore(ServiceModule instance, CompositeDisposable config,
      AppRepository dependency) {
    // Static, so the module call can run without providers. A null handle from the module becomes
    // a NullPointerException from Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsStore(config, dependency));
  }

  /**
   * Same as calling the constructor; none of the arguments are checked.
   */
  public static ProvideSettingsStoreFactory create(ServiceModule module,
      Provider<CompositeDisposable> configProvider, Provider<AppRepository> dependencyProvider) {
    return new ProvideSettingsStoreFactory(module, configProvider, dependencyProvider);
  }

  @Override
  public SettingsHandle get() {
    return provideSettingsStore(module, configProvider.get(), dependencyProvider.get());
  }
}
