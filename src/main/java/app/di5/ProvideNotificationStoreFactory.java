/*
 * Builds a NotificationStore via ServiceModule.provideNotificationStore from a CompositeDisposable
 * and an AppRepository, each supplied by its own provider. Only the module and the providers are
 * kept, so every get() re-queries both and calls the module again.
 */
package app.di5;

import app.api.services.AppRepository;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import notification.NotificationStore;

public final class ProvideNotificationStoreFactory implements Provider<NotificationStore> {
  private final ServiceModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<AppRepository> dependencyProvider;

  public ProvideNotificationStoreFactory(ServiceModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideNotificationStore}.
   */
  public static NotificationStore provideNotificationStore(ServiceModule instance,
      CompositeDisposable config, AppRepository dependency) {
    // Static, so the module call can be made with values already at hand. A null store from the
    // module leads to NullPointerException from Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationStore(config, dependency));
  }

  public static ProvideNotificationStoreFactory create(ServiceModule module,
      Provider<CompositeDisposable> configProvider, Provider<AppRepository> dependencyProvider) {
    return new ProvideNotificationStoreFactory(module, configProvider, dependencyProvider);
  }

  @Override
  public NotificationStore get() {
    // The disposable provider is called first, then the repository provider, in argument order.
    return provideNotificationStore(module, configProvider.get(), dependencyProvider.get());
  }
}
