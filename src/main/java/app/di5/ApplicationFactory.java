package app.di5;

import android.app.Application;

/**
 * Provides the main application instance.
 */
public final class ApplicationFactory implements javax.inject.Provider<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }
  public static Application provideApplication(ApplicationModule module) {
    // Returns the module's getApplication result after dagger.internal.Preconditions.f; this factory stores only the
    // module.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideApplication());
  }

  /**
   * Creates a new ApplicationFactory instance.
   */
  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Returns the main application instance.
   */
  @Override public Application get() {
    // Delegates to the static method on every call.
    return provideApplication(module);
  }
}
