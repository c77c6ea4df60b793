/*
 * Derives a RideInfoApi from a DealsService through NetworkModule.providePocketApiRepository.
 * sourceProvider is read for a DealsService on every get() call, and the module method runs each
 * time since no result is stored.
 */
package di;

import app.api.services.RideInfoApi;
import api.DealsService;

public final class NetworkModule_ProvidePocketApiRepositoryFactory implements ck0.a_2<RideInfoApi> {
  private final NetworkModule module;

  private final ck0.a_2<DealsService> sourceProvider;

  public NetworkModule_ProvidePocketApiRepositoryFactory(NetworkModule module, ck0.a_2<DealsService> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvidePocketApiRepositoryFactory create(NetworkModule module, ck0.a_2<DealsService> sourceProvider) {
    return new NetworkModule_ProvidePocketApiRepositoryFactory(module, sourceProvider);
  }

  /**
   * The module's result is passed through dagger.internal.Preconditions.f before it is returned.
   */
  public static RideInfoApi providePocketApiRepository(NetworkModule instance, DealsService source) {
    return dagger.internal.Preconditions.f(instance.providePocketApiRepository(source));
  }

  @Override
  public RideInfoApi get() {
    // RideInfoApi is also the dependency type taken by PocketModule_ProvidePocketWalletFactory and
    // ServiceModule_ProvideSignInStoreFactory.
    return providePocketApiRepository(module, sourceProvider.get());
  }
}
