package app.di5;

import app.stringset.StringSet;

/**
 * Provides the {@link StringSet} from the {@link CoreModule}.
 */
public final class ServiceFactory implements javax.inject.Provider<StringSet> {
  private final CoreModule module;

  public ServiceFactory(CoreModule module) {
    this.module = module;
  }
  public static StringSet provideService(CoreModule module) {
    // The StringSet is whatever provideLogger returns; no other input is needed.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogger());
  }

  /**
   * Creates a new ServiceFactory instance.
   */
  public static ServiceFactory create(CoreModule module) {
    return new ServiceFactory(module);
  }

  @Override public StringSet get() {
    // Delegates to the static method, asking the module again each call.
    return provideService(module);
  }
}
