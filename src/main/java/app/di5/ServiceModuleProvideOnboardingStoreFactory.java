package app.di5;

import app.courier.confirm.CourierConfirmView;

/**
 * Yields a CourierConfirmView from ServiceModule.provideOnboardingStore. Its only dependency is
 * the io.reactivex.disposables.CompositeDisposable from mainProvider.
 */
public final class ServiceModuleProvideOnboardingStoreFactory implements javax.inject.Provider<CourierConfirmView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  public ServiceModuleProvideOnboardingStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static ServiceModuleProvideOnboardingStoreFactory create(ServiceModule serviceModule,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider) {
    return new ServiceModuleProvideOnboardingStoreFactory(serviceModule, provider);
  }

  /**
   * Takes a resolved value rather than a provider, so it can be called directly with an existing
   * io.reactivex.disposables.CompositeDisposable.
   */
  public static CourierConfirmView provideOnboardingStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideOnboardingStore(mainDisposable));
  }

  @Override
  public CourierConfirmView get() {
    return provideOnboardingStore(this.module, this.mainProvider.get());
  }
}
