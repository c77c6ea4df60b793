package app.di5;

import support.SupportService;

/**
 * Takes only the module. Each get() re-runs CoreModule.provideTimer and returns its result via
 * dagger.internal.Preconditions.f.
 */
public final class NetworkFactory implements javax.inject.Provider<SupportService> {
  private final CoreModule module;

  public NetworkFactory(CoreModule module) {
    this.module = module;
  }

  public static NetworkFactory create(CoreModule module) {
    return new NetworkFactory(module);
  }

  public static SupportService provideNetwork(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTimer());
  }

  @Override
  public SupportService get() {
    return provideNetwork(module);
  }
}
