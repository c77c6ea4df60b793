package app.di5;

import app.courier.confirm.CourierConfirmView;

/**
 * Yields a CourierConfirmView from ServiceModule.provideOnboardingStore. Its only dependency is
 * the io.reactivex.disposables.CompositeDisposable from mainProvider.
 */
public final class ServiceModuleProvideOnboardingStoreFactory implements ck0.a_2<CourierConfirmView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  public ServiceModuleProvideOnboardingStoreFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static ServiceModuleProvideOnboardingStoreFactory create(ServiceModule serviceModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider) {
    return new ServiceModuleProvideOnboardingStoreFactory(serviceModule, provider);
  }

  /**
   * Takes a resolved value rather than a provider, so it can be called directly with an existing
   * io.reactivex.disposables.CompositeDisposable.
   */
  public static CourierConfirmView provideOnboardingStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable) {
    return dagger.internal.Preconditions.f(serviceModule.provideOnboardingStore(mainDisposable));
  }

  @Override
  public CourierConfirmView get() {
    return provideOnboardingStore(this.module, this.mainProvider.get());
  }
}
