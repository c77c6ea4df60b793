/*
 * Supplies a ProfileService by passing the Retrofit from its provider to
 * NetworkModule.provideUserApiService. get() resolves the Retrofit on every call and delegates to
 * the static provideDispatcher, which can also be called with an existing Retrofit.
 */
package app.di5;

import api.ProfileService;

/**
 * Provides the {@link ProfileService} from the {@link NetworkModule}.
 */
public final class DispatcherFactory implements javax.inject.Provider<ProfileService> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> firstProvider;

  public DispatcherFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static DispatcherFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    return new DispatcherFactory(module, firstProvider);
  }
  public static ProfileService provideDispatcher(NetworkModule module, retrofit2.Retrofit authToken) {
    // A NullPointerException is thrown here if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserApiService(authToken));
  }

  @Override public ProfileService get() {
    return provideDispatcher(module, firstProvider.get());
  }
}
