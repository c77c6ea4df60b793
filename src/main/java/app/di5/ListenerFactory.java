package app.di5;

import app.address7.PermissionHelper;

/**
 * Takes only the module. Each get() re-runs CoreModule.provideRetryPolicy and returns its result
 * via dagger.internal.Preconditions.f.
 */
public final class ListenerFactory implements javax.inject.Provider<PermissionHelper> {
  private final CoreModule module;

  public ListenerFactory(CoreModule module) {
    this.module = module;
  }

  public static ListenerFactory create(CoreModule module) {
    return new ListenerFactory(module);
  }

  public static PermissionHelper provideListener(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRetryPolicy());
  }

  @Override
  public PermissionHelper get() {
    return provideListener(module);
  }
}
