/*
 * Builds a ConfigApi from a SubscriptionService using NetworkModule.providePlusApiRepository.
 * sourceProvider supplies the SubscriptionService, read once per get() call right before the
 * module runs. Neither field changes after construction and no ConfigApi is cached, so each get()
 * returns whatever the module returns for that call.
 */
package di;

import app.api.services.ConfigApi;
import api.SubscriptionService;

public final class NetworkModule_ProvidePlusApiRepositoryFactory implements ck0.a_2<ConfigApi> {
  private final NetworkModule module;

  private final ck0.a_2<SubscriptionService> sourceProvider;

  public NetworkModule_ProvidePlusApiRepositoryFactory(NetworkModule module, ck0.a_2<SubscriptionService> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvidePlusApiRepositoryFactory create(NetworkModule module, ck0.a_2<SubscriptionService> sourceProvider) {
    return new NetworkModule_ProvidePlusApiRepositoryFactory(module, sourceProvider);
  }

  /**
   * The module's result is passed through dagger.internal.Preconditions.f before it is returned.
   */
  public static ConfigApi providePlusApiRepository(NetworkModule instance, SubscriptionService source) {
    return dagger.internal.Preconditions.f(instance.providePlusApiRepository(source));
  }

  @Override
  public ConfigApi get() {
    // A throwing sourceProvider stops the call before the module is reached.
    return providePlusApiRepository(module, sourceProvider.get());
  }
}
