/*
 * Supplies a ProfileApi by wrapping the ProfileService from its provider with
 * NetworkModule.provideUserApiRepository. The factory holds only the module and that provider.
 * get() fetches the ProfileService on every call and delegates to the static
 * provideSettingsRepository, so nothing is cached here.
 */
package app.di5;

import api.ProfileService;
import app.api.services.ProfileApi;

/**
 * Provides the {@link ProfileApi} from the {@link NetworkModule}.
 */
public final class SettingsRepositoryFactory implements javax.inject.Provider<ProfileApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<ProfileService> firstProvider;

  public SettingsRepositoryFactory(NetworkModule module, javax.inject.Provider<ProfileService> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static SettingsRepositoryFactory create(NetworkModule module, javax.inject.Provider<ProfileService> firstProvider) {
    return new SettingsRepositoryFactory(module, firstProvider);
  }
  /**
   * The ProfileService goes to provideUserApiRepository, and the ProfileApi it returns passes
   * through dagger.internal.Preconditions.f.
   */
  public static ProfileApi provideSettingsRepository(NetworkModule module, ProfileService userService) {
    // A null result from the module throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserApiRepository(userService));
  }

  @Override public ProfileApi get() {
    return provideSettingsRepository(module, firstProvider.get());
  }
}
