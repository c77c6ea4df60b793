/*
 * Produces a PharmaService through NetworkModule.providePharmaApiService from a ul0.t_2 value
 * obtained from sourceProvider. The two final fields are set at construction and never changed,
 * and every get() reads the source anew before calling the module, keeping no result.
 */
package di;

import api.PharmaService;

public final class NetworkModule_ProvidePharmaApiServiceFactory implements ck0.a_2<PharmaService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> sourceProvider;

  public NetworkModule_ProvidePharmaApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvidePharmaApiServiceFactory create(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    return new NetworkModule_ProvidePharmaApiServiceFactory(module, sourceProvider);
  }

  /**
   * The module's output passes through dagger.internal.Preconditions.f before it is returned.
   */
  public static PharmaService providePharmaApiService(NetworkModule instance, ul0.t_2 source) {
    return dagger.internal.Preconditions.f(instance.providePharmaApiService(source));
  }

  @Override
  public PharmaService get() {
    // The PharmaService produced here is the type that
    // NetworkModule_ProvidePharmaApiRepositoryFactory takes as its source.
    return providePharmaApiService(module, sourceProvider.get());
  }
}
