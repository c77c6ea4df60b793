/*
 * Produces a ParcelService by calling NetworkModule.provideParcelApiService with a ul0.t_2 value
 * read from sourceProvider. Both fields are set once, and each get() reads the source again and
 * reruns the module method, holding no cached ParcelService.
 */
package di;

import api.ParcelService;

public final class NetworkModule_ProvideParcelApiServiceFactory implements ck0.a_2<ParcelService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> sourceProvider;

  public NetworkModule_ProvideParcelApiServiceFactory(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvideParcelApiServiceFactory create(NetworkModule module, ck0.a_2<ul0.t_2> sourceProvider) {
    return new NetworkModule_ProvideParcelApiServiceFactory(module, sourceProvider);
  }

  /**
   * The module call's result is passed through dagger.internal.Preconditions.f before it is returned.
   */
  public static ParcelService provideParcelApiService(NetworkModule instance, ul0.t_2 source) {
    return dagger.internal.Preconditions.f(instance.provideParcelApiService(source));
  }

  @Override
  public ParcelService get() {
    // The source is read first; if that read throws, the module method is never reached.
    return provideParcelApiService(module, sourceProvider.get());
  }
}
