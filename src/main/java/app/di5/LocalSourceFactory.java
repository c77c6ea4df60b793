/*
 * Supplies an AppRepository by passing the MainApi from its provider to
 * NetworkModule.provideCoreApiRepository. get() fetches that MainApi on every call and delegates
 * to the static provideLocalSource, so this class caches nothing.
 */
package app.di5;

import api.MainApi;
import app.api.services.AppRepository;

/**
 * Provides the {@link AppRepository} from the {@link NetworkModule}.
 */
public final class LocalSourceFactory implements javax.inject.Provider<AppRepository> {
  private final NetworkModule module;
  private final javax.inject.Provider<MainApi> firstProvider;

  public LocalSourceFactory(NetworkModule module, javax.inject.Provider<MainApi> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static AppRepository provideLocalSource(NetworkModule module, MainApi mainApi) {
    // Throws a NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCoreApiRepository(mainApi));
  }
  public static LocalSourceFactory create(NetworkModule module, javax.inject.Provider<MainApi> firstProvider) {
    return new LocalSourceFactory(module, firstProvider);
  }

  @Override public AppRepository get() {
    return provideLocalSource(module, firstProvider.get());
  }
}
