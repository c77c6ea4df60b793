package app.di5;

import app.courier.confirm.CourierConfirmView;

/**
 * Yields a CourierConfirmView from ServiceModule.provideOnboardingStore. Its only dependency is
 * the mi0.a_2 from mainProvider.
 */
public final class ServiceModuleProvideOnboardingStoreFactory implements ck0.a_2<CourierConfirmView> {
  private final ServiceModule module;

  private final ck0.a_2<mi0.a_2> mainProvider;

  public ServiceModuleProvideOnboardingStoreFactory(ServiceModule module, ck0.a_2<mi0.a_2> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static ServiceModuleProvideOnboardingStoreFactory create(ServiceModule serviceModule,
      ck0.a_2<mi0.a_2> provider) {
    return new ServiceModuleProvideOnboardingStoreFactory(serviceModule, provider);
  }

  /**
   * Takes a resolved value rather than a provider, so it can be called directly with an existing
   * mi0.a_2.
   */
  public static CourierConfirmView provideOnboardingStore(ServiceModule serviceModule,
      mi0.a_2 mainDisposable) {
    return hi0.b_2.f(serviceModule.provideOnboardingStore(mainDisposable));
  }

  @Override
  public CourierConfirmView get() {
    return provideOnboardingStore(this.module, this.mainProvider.get());
  }
}
