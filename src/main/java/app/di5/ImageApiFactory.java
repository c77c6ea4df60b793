/*
 * Adapts NetworkModule.providePharmaApiRepository to a Provider of ImageApi, feeding it a
 * PharmaService taken from its own provider.
 */
package app.di5;

import api.PharmaService;
import app.api.services.ImageApi;

/**
 * Provides the {@link ImageApi} of {@link NetworkModule#providePharmaApiRepository}; each get() asks the module again.
 */
public final class ImageApiFactory implements javax.inject.Provider<ImageApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<PharmaService> pharmaServiceProvider;

  public ImageApiFactory(NetworkModule module, javax.inject.Provider<PharmaService> pharmaServiceProvider) {
    this.module = module;
    this.pharmaServiceProvider = pharmaServiceProvider;
  }

  public static ImageApiFactory create(NetworkModule module, javax.inject.Provider<PharmaService> pharmaServiceProvider) {
    return new ImageApiFactory(module, pharmaServiceProvider);
  }

  @Override public ImageApi get() {
    // Each call resolves a PharmaService and asks the module anew, with no caching. A null result
    // throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePharmaApiRepository(pharmaServiceProvider.get()));
  }
}
