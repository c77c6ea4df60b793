/*
 * Builds an ImageApi from a PharmaService by way of NetworkModule.providePharmaApiRepository,
 * pulling the PharmaService from sourceProvider. Only the module and that source are held, both
 * fixed at construction. Each get() reads a PharmaService and calls the module again, storing
 * nothing.
 */
package di;

import app.api.services.ImageApi;
import api.PharmaService;

public final class NetworkModule_ProvidePharmaApiRepositoryFactory implements ck0.a_2<ImageApi> {
  private final NetworkModule module;

  private final ck0.a_2<PharmaService> sourceProvider;

  public NetworkModule_ProvidePharmaApiRepositoryFactory(NetworkModule module, ck0.a_2<PharmaService> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static NetworkModule_ProvidePharmaApiRepositoryFactory create(NetworkModule module, ck0.a_2<PharmaService> sourceProvider) {
    return new NetworkModule_ProvidePharmaApiRepositoryFactory(module, sourceProvider);
  }

  /**
   * The module's result is passed through dagger.internal.Preconditions.f before it is returned.
   */
  public static ImageApi providePharmaApiRepository(NetworkModule instance, PharmaService source) {
    return dagger.internal.Preconditions.f(instance.providePharmaApiRepository(source));
  }

  @Override
  public ImageApi get() {
    // The PharmaService is read first; if that read throws, providePharmaApiRepository is not
    // called.
    return providePharmaApiRepository(module, sourceProvider.get());
  }
}
