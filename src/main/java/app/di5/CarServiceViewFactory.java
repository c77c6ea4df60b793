package app.di5;

import app.api.services.AppRepository;
import app.view.CarServiceView;

/**
 * Provides the {@link CarServiceView} from the {@link ServiceModule}.
 */
public final class CarServiceViewFactory implements javax.inject.Provider<CarServiceView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;

  public CarServiceViewFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static CarServiceViewFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    return new CarServiceViewFactory(module, firstProvider, secondProvider);
  }
  public static CarServiceView provideProfileStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfileStore(subscriptions, coreRepository));
  }

  @Override public CarServiceView get() {
    return provideProfileStore(module, firstProvider.get(), secondProvider.get());
  }
}
