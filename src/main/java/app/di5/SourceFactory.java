/*
 * Supplies a ParcelApi by passing the ParcelService from its provider to
 * NetworkModule.provideParcelApiRepository. Every get() repeats both the lookup and the call.
 */
package app.di5;

import api.ParcelService;
import app.api.services.ParcelApi;

public final class SourceFactory implements javax.inject.Provider<ParcelApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<ParcelService> source;

  public SourceFactory(NetworkModule module, javax.inject.Provider<ParcelService> source) {
    this.module = module;
    this.source = source;
  }

  public static SourceFactory create(NetworkModule module, javax.inject.Provider<ParcelService> source) {
    return new SourceFactory(module, source);
  }

  /**
   * The result passes through dagger.internal.Preconditions.f.
   */
  public static ParcelApi provideSource(NetworkModule module, ParcelService source) {
    // A null from the module is turned into a NullPointerException by checkNotNullFromProvides
    // rather than returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideParcelApiRepository(source));
  }

  @Override
  public ParcelApi get() {
    return provideSource(module, source.get());
  }
}
