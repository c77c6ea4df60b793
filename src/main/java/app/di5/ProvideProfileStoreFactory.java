/*
 * Supplies a CarServiceView from ServiceModule.provideProfileStore, combining a
 * CompositeDisposable and an AppRepository from two injected providers. Nothing is cached, so each
 * get() asks both providers and calls the module again.
 */
package app.di5;

import app.api.services.AppRepository;
import app.view.CarServiceView;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideProfileStoreFactory implements Provider<CarServiceView> {
  private final ServiceModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<AppRepository> dependencyProvider;

  public ProvideProfileStoreFactory(ServiceModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<AppRepository> dependencyProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideProfileStore}.
   */
  public static CarServiceView provideProfileStore(ServiceModule instance, CompositeDisposable config,
      AppRepository dependency) {
    // A null module throws NullPointerException at the call. A null view from the module is
    // rejected by Preconditions with the same exception.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileStore(config, dependency));
  }

  public static ProvideProfileStoreFactory create(ServiceModule module,
      Provider<CompositeDisposable> configProvider, Provider<AppRepository> dependencyProvider) {
    return new ProvideProfileStoreFactory(module, configProvider, dependencyProvider);
  }

  @Override
  public CarServiceView get() {
    // The disposable is fetched first, then the repository, in argument order.
    return provideProfileStore(module, configProvider.get(), dependencyProvider.get());
  }
}
