package app.di5;

import app.address7.OngoingState;

/**
 * Takes only the module. Each get() re-runs CoreModule.provideEventBus and returns its result via
 * dagger.internal.Preconditions.f.
 */
public final class SessionFactory2 implements javax.inject.Provider<OngoingState> {
  private final CoreModule module;

  public SessionFactory2(CoreModule module) {
    this.module = module;
  }

  public static SessionFactory2 create(CoreModule module) {
    return new SessionFactory2(module);
  }

  public static OngoingState provideSession(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEventBus());
  }

  @Override
  public OngoingState get() {
    return provideSession(module);
  }
}
