/*
 * Supplies a SocialAuth from ServiceModule.provideSocialAuth, which takes no inputs. get() calls
 * the static provideDatabase each time without caching.
 */
package app.di5;

import social.SocialAuth;

/**
 * Provides the {@link SocialAuth} from the {@link ServiceModule}.
 */
public final class DatabaseFactory implements javax.inject.Provider<SocialAuth> {
  private final ServiceModule module;

  public DatabaseFactory(ServiceModule module) {
    this.module = module;
  }
  public static DatabaseFactory create(ServiceModule module) {
    return new DatabaseFactory(module);
  }
  public static SocialAuth provideDatabase(ServiceModule module) {
    // A null from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSocialAuth());
  }

  @Override public SocialAuth get() {
    return provideDatabase(module);
  }
}
