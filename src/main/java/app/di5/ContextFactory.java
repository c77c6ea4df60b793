package app.di5;

import android.content.Context;

/**
 * A factory for the Android Context of the {@link ApplicationModule}.
 */
public final class ContextFactory implements javax.inject.Provider<Context> {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {
    this.module = module;
  }
  public static Context provideContext(ApplicationModule module) {
    // Returns the module's getContext result after passing it through dagger.internal.Preconditions.f; no Context is
    // cached here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext());
  }

  /**
   * Creates a new ContextFactory instance.
   */
  public static ContextFactory create(ApplicationModule module) {
    return new ContextFactory(module);
  }

  /**
   * Returns the module's Context.
   */
  @Override public Context get() {
    // Delegates to the static method, so each call asks the module again.
    return provideContext(module);
  }
}
