package di;

import zenlevik.contract.CourierRequestPresenter;
import app.api.services.AppRepository;

/**
 * Supplies a CourierRequestPresenter from ServiceModule.provideVerificationStore, using an mi0.a_2
 * and an AppRepository.
 */
public final class ServiceModule_ProvideVerificationStoreFactory implements ck0.a_2<CourierRequestPresenter> {
  private final ServiceModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  private final ck0.a_2<AppRepository> extraProvider;

  public ServiceModule_ProvideVerificationStoreFactory(ServiceModule module, ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideVerificationStoreFactory create(ServiceModule module,
      ck0.a_2<mi0.a_2> sourceProvider, ck0.a_2<AppRepository> extraProvider) {
    return new ServiceModule_ProvideVerificationStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers holding both values. The result passes through hi0.b_2.f.
   */
  public static CourierRequestPresenter provideVerificationStore(ServiceModule instance, mi0.a_2 source,
      AppRepository extra) {
    return hi0.b_2.f(instance.provideVerificationStore(source, extra));
  }

  @Override
  public CourierRequestPresenter get() {
    // Source, then extra, are read afresh on each call.
    return provideVerificationStore(module, sourceProvider.get(), extraProvider.get());
  }
}
