/*
 * Turns a ul0.t_2 value into a SubscriptionService via NetworkModule.providePlusApiService. The
 * module and sourceProvider are fixed at construction; each get() reads the source again and
 * invokes the module, holding no result.
 */
package di;

import api.SubscriptionService;

public final class NetworkModule_ProvidePlusApiServiceFactory implements ck0.a_2<SubscriptionService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> sourceProvider;

  public NetworkModule_ProvidePlusApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvidePlusApiServiceFactory create(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    return new NetworkModule_ProvidePlusApiServiceFactory(module, sourceProvider);
  }

  /**
   * The module's output passes through dagger.internal.Preconditions.f before it is returned.
   */
  public static SubscriptionService providePlusApiService(NetworkModule instance, ul0.t_2 source) {
    return dagger.internal.Preconditions.f(instance.providePlusApiService(source));
  }

  @Override
  public SubscriptionService get() {
    // The SubscriptionService produced here is the type that
    // NetworkModule_ProvidePlusApiRepositoryFactory reads from its own source.
    return providePlusApiService(module, sourceProvider.get());
  }
}
