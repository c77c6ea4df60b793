package app.di5;

import android.content.Context;
import app.city.AppSettings;

/**
 * Provides the {@link AppSettings} from the {@link CoreModule}.
 */
public final class PreferencesFactory implements javax.inject.Provider<AppSettings> {
  private final CoreModule module;
  private final javax.inject.Provider<Context> firstProvider;

  public PreferencesFactory(CoreModule module, javax.inject.Provider<Context> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static AppSettings providePreferences(CoreModule module, Context applicationContext) {
    // Builds the AppSettings from the Context through provideAppSettings, passed through
    // dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppSettings(applicationContext));
  }
  public static PreferencesFactory create(CoreModule module, javax.inject.Provider<Context> firstProvider) {
    return new PreferencesFactory(module, firstProvider);
  }

  /**
   * User app settings.
   */
  @Override public AppSettings get() {
    // Reads the Context provider on every call and asks the module again.
    return providePreferences(module, firstProvider.get());
  }
}
