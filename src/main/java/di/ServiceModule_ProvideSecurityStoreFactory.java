package di;

import security.SecurityStore;
import app.api.services.AppRepository;

/**
 * Supplies a SecurityStore from ServiceModule.provideSecurityStore, using an mi0.a_2 and an
 * AppRepository.
 */
public final class ServiceModule_ProvideSecurityStoreFactory implements ck0.a_2<SecurityStore> {
  private final ServiceModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  private final ck0.a_2<AppRepository> extraProvider;

  public ServiceModule_ProvideSecurityStoreFactory(ServiceModule module, ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideSecurityStoreFactory create(ServiceModule module,
      ck0.a_2<mi0.a_2> sourceProvider, ck0.a_2<AppRepository> extraProvider) {
    return new ServiceModule_ProvideSecurityStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static form for callers already holding both. The output goes through hi0.b_2.f.
   */
  public static SecurityStore provideSecurityStore(ServiceModule instance, mi0.a_2 source,
      AppRepository extra) {
    return hi0.b_2.f(instance.provideSecurityStore(source, extra));
  }

  @Override
  public SecurityStore get() {
    // Each call re-reads source, then extra.
    return provideSecurityStore(module, sourceProvider.get(), extraProvider.get());
  }
}
